/*
 * Runs URLPoller against a local HTTP server that always answers with one text body, and against a
 * port with nothing listening, checking the log text it writes.
 */
package com.pelrofen.devtools.urlpoller;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class URLPollerTest {
	/**
	 * (?s) lets each .* cross line breaks, so the timestamp may sit anywhere in the log.
	 */
	private static final String TIMESTAMP = "(?s).*\\w{3} \\w{3} \\d{2} \\d{2}:\\d{2}:\\d{2} .*";

	@TempDir
	Path root;

	@Test
	void writesEachResponseAfterADelimiterAndATimestampUntilInterrupted() throws Exception {
		// Port 0 asks the system for a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "polled body".getBytes();
			exchange.getResponseHeaders().set("Content-Type", "text/plain");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		StringWriter log = new StringWriter();
		URLPoller poller = new URLPoller(new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/"), new PrintWriter(log), 60);
		// A daemon thread cannot keep the test JVM alive if interruption fails to stop it.
		poller.setDaemon(true);
		try {
			poller.start();
			// Waits at most 100 × 50 ms, about five seconds, for the first body to appear.
			for (int i = 0; i < 100 && !log.toString().contains("polled body"); i++)
				Thread.sleep(50);
			poller.interrupt();
			poller.join(10000);
		} finally {
			server.stop(0);
		}

		String written = log.toString();
		assertTrue(written.startsWith("\n-----"), written);
		assertTrue(written.matches(TIMESTAMP), written);
		assertTrue(written.contains("polled body"), written);
		assertFalse(poller.isAlive());
		assertTrue(written.contains("Exited at "), written);
	}

	@Test
	void aClosedPortEndsPollingWithTheStackTraceAndTrailerWhenOptionsComeFirst() throws Exception {
		int port;
		// The port is freed when the socket closes, so a connection to it is most likely refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Path log = root.resolve("poll.log");

		// The -f option and its log file come before the URL.
		URLPoller.main(new String[] { "-f", log.toString(), "http://127.0.0.1:" + port + "/" });

		String written = Files.readString(log);
		assertTrue(written.contains("java.net.ConnectException"), written);
		assertTrue(written.contains("Exited at "), written);
	}
}
