/*
 * Polls one URL in a loop on its own thread and writes each response to a PrintWriter, either
 * standard output or a log file. main parses the arguments, builds the poller, starts it and joins
 * it, so the program runs as long as the polling thread. Each pass in run writes a delimiter, a
 * timestamp and the body, flushes, then sleeps for the refresh interval. The loop ends on
 * interrupt or on an IOException, and a closing delimiter with the exit time is written after it.
 */
package com.pelrofen.devtools.urlpoller;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Date;

public class URLPoller extends Thread {
    /**
     * writer for the responses we read from the url
     */
    private PrintWriter   out;
    /**
     * The URL we are polling
     */
    private URL           url;
    /**
     * Both constructors assign this field, so the initializer is always replaced by the value
     * passed in.
     */
    private int           refreshIntervalSec = 10;
    /**
     * Delimiter in output between each poll
     */
    private static final String POLL_DELIMETER =
    "\n----------------------------------------------------------------------------\n";

    private static final String INFO_MSG = "Usage: URLPoller <url to poll> [-f|--file <logfile name>] [-r|--refresh <secs betw each refresh>]";

    public URLPoller(URL url, int refreshSec) {
        // Output goes to standard output, but nothing reaches the console until run calls flush
        // after each poll.
        this(url, new PrintWriter(System.out), refreshSec);
    }

    /**
     * Constructor
     */
    public URLPoller(URL url, PrintWriter out, int refreshSec) {
        this.url = url;
        this.out = out;
        this.refreshIntervalSec = refreshSec;
    }

    public static void exitWithInfoMsg() {
        System.out.println(INFO_MSG);
        System.exit(1);
    }

    /**
     * The url is the argument that is no option, before or after them; -r/--refresh and -f/--file
     * each take the next argument as their value. A missing url or value, or a non-numeric refresh,
     * ends the program with the usage message.
     */
    public static void main(String[] argv) throws Exception {
        String url             = null;
        String logFileName     = null;
        int    refreshInterval = 10;
        ///// Interpret command line arguments ///////////////////////////////
        try {
            String paramName = null;
            for (int i = 0; i < argv.length; i++) {
                paramName = argv[i];
                if (paramName.equals("-r") || paramName.equals("--refresh")) {
                    // A trailing -r or -f makes argv[i+1] throw, which the catch below turns into
                    // the usage exit.
                    refreshInterval = Integer.parseInt(argv[i+1]);
                    // Skip the consumed value so it is not taken as the url.
                    i++;
                    continue;
                } else if (paramName.equals("-f") || paramName.equals("--file")) {
                    logFileName = argv[i+1];
                    i++;
                    continue;
                }
                // Any non-option argument becomes the url, so with several the last one wins; for
                // "a -r 5 b" the url is "b" and the interval is 5.
                url = paramName;
            }
        } catch (Exception e) {
            System.out.println("Caught a "+e.toString()+" while parsing command line args");
            exitWithInfoMsg();
        }

        if (url==null)
            exitWithInfoMsg();

        URLPoller p = null;
        if (logFileName == null) {
            p = new URLPoller(new URL(url), refreshInterval);
        } else {
            p = new URLPoller(new URL(url),
                              new PrintWriter(new FileWriter(logFileName)),
                              refreshInterval);
        }
        p.start();
        try {
            p.join();
        } catch (InterruptedException ie) {}
    }

    public void run() {
        System.out.print("logging ...");
        while (!isInterrupted()) {
            try {
                out.print(POLL_DELIMETER);
                out.print(new java.util.Date().toString());
                out.print('\n');
                Object o = url.getContent();
                if (o instanceof InputStream) {
                    try (InputStream is = (InputStream)o) {
                        // A stream result is copied byte by byte, and each byte becomes the char
                        // with the same value, so no charset decoding happens.
                        int nextChar = is.read();
                        while (nextChar != -1) {
                            out.print((char)nextChar);
                            nextChar = is.read();
                        }
                    }
                } else {
                    out.print(o.toString());
                }
            } catch (IOException e) {
                e.printStackTrace(new PrintWriter(out));
                // A failed read stops polling for good instead of retrying after the sleep.
                break;
            }
            out.flush();
            try {
               // Seconds are converted to milliseconds for sleep; 10 gives 10000.
               Thread.sleep(refreshIntervalSec * 1000);
            } catch (InterruptedException e) {
                // sleep clears the interrupt; set it again so the loop ends.
                interrupt();
            }
        }
        out.print(POLL_DELIMETER);
        out.println("Exited at " + new java.util.Date());
        out.flush();
        System.out.println("done");
    }
}
