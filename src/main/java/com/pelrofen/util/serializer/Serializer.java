/*
 * Saves one serializable object to a file and loads one back, either by a given filename or
 * through a file dialog. The dialog methods read the last-used directory from a properties file in
 * the working directory and open the dialog there. They join the chosen directory and file name,
 * then do the I/O through an instance that holds that path and the object. After that they store
 * the directory for the next dialog. The static currentObject field is shared state that main
 * writes out on "s" and replaces on "d". Errors are printed to standard output and swallowed.
 */
package com.pelrofen.util.serializer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Properties;

public class Serializer
{
       /**
        * Path that the instance read and write methods open.
        */
       private String filename;
       /**
        * Object that serialize() writes; null when the instance is only used for reading.
        */
       private java.io.Serializable object;
       
       /**
        * Shared across the class; main writes it for "s" and overwrites it for "d", with null if
        * the load is cancelled or fails.
        */
       public static java.io.Serializable currentObject;
       
       // properties for main() support
       public static final String PARAM_SERIALIZE = "s";
       /**
        * main compares both flags ignoring case, so "S" and "D" are accepted too.
        */
       public static final String PARAM_DESERIALIZE = "d";
       
       // used for storing list of last directory navigated to
       private static final String TOOL_LAST_PATH_KEY = "LAST_PATH";
       /**
        * Resolved against the user.dir system property; getLastPath and storeLastPath build the
        * same path from it.
        */
       private static final String PROPS_FILENAME = "com.pelrofen.util.serializer.LAST_PATH.properties";
          
       public Serializer(String filename, java.io.Serializable object)
       {
         this.filename = filename;
         this.object = object;
       }

       /**
        * Returns null if the dialog is cancelled or anything throws.
        */
       public static Object deserialize()
       {
         Object result = null;
         try
         {
           // create FileDialog instance for deserializing - pass in parent frame, title and mode
           java.awt.Frame frame = new java.awt.Frame();
           // The hidden Frame serves as the dialog's owner and is disposed once the user has
           // chosen.
           java.awt.FileDialog fd = new java.awt.FileDialog(frame, "Load Object", java.awt.FileDialog.LOAD);
      
           // set target directory of the FileDialog
           String lastPath = getLastPath();
           // lastPath is null when the properties file or its key is missing, and then the dialog
           // keeps its default directory.
           if (lastPath != null)
             fd.setDirectory(lastPath);
      
           // show the dialog
           fd.show();
         
           // build the chosen file path; null when the dialog was cancelled
           String filename = fd.getFile() == null ? null : fd.getDirectory() + fd.getFile();
           frame.dispose();

           // if filename wasn't null, then deserialize its content
           if (filename != null)
           {
                // The one-argument overload catches its own exceptions, so a failed read gives
                // null here but the directory is still stored below.
                result = deserialize(filename);
                
                // store last path navigated to
                int lastIndex = filename.lastIndexOf(java.io.File.separatorChar);
                // With '/' as separator, "/data/objs/a.ser" gives lastIndex 10 and stores
                // "/data/objs"; a name with no separator is stored whole.
                String targetDir = lastIndex < 0? filename : filename.substring(0, lastIndex);
                storeLastPath(targetDir);
           }
              
            } catch (Exception e)
            {
                System.out.println("Encountered unexpected exception in Serializer: " + e);
            }
            
            return result;
         }

         /**
          * Wraps the path in an instance with no object and reads through it; any exception is
          * printed and null returned.
          */
         public static Object deserialize(String filename)
         {
            Object result = null;
            try 
            {   
                Serializer serialTool = new Serializer(filename, null);
                result = serialTool.deserializeFromFile();
               
            }
            catch (Exception ex)
            {
                System.out.println("Encountered unexpected exception in Serializer: " + ex);
            }
            
            return result;
                        
         }
         
         /**
          * Reads exactly one object from the start of the file; both streams are closed by
          * try-with-resources, and I/O or class-lookup failures propagate.
          */
         private Object deserializeFromFile() throws Exception
         {
            try (java.io.FileInputStream fis = new java.io.FileInputStream(this.filename);
                 java.io.ObjectInputStream in = new java.io.ObjectInputStream(fis))
            {
                return in.readObject();
            }
        }
         
        public static java.io.Serializable getCurrentObject()
        {
            return currentObject;
        }
        
        /**
         * A missing properties file raises FileNotFoundException, which is printed here, so the
         * result is null.
         */
        private static String getLastPath()
        {
            Properties props = new Properties();
            String propsFilePrefix = System.getProperty("user.dir");
            String result = null;
            
            File propsFile = new File(propsFilePrefix + File.separator + PROPS_FILENAME);
            try
            {
                FileInputStream fis = new FileInputStream(propsFile);
                BufferedInputStream bis = new BufferedInputStream(fis);
                props.load(bis);
                fis.close();
                result = props.getProperty(TOOL_LAST_PATH_KEY);
                
            } catch (Exception e)
            {
                System.out.println("Encountered error loading Props file: " + e);
            }
            
            return result;
        }
        
        /**
         * Only a single argument is accepted, and it must be one of the two flags.
         */
        public static void main(String[] args)
        {
           //   - only supporting single arguments
           if (args.length != 1)
           {
              showImproperUsageMsg();
              return;
           }
           
           String arg = args[0];
           
           if (arg.equalsIgnoreCase(PARAM_SERIALIZE))
           {
              // currentObject is only set by setCurrentObject or by a prior "d" request in the
              // same JVM.
              if (getCurrentObject() == null)
              {
                 showNoCurrentObjectMsg();
                 return;
              }
              
              serialize(getCurrentObject());
           }
           else if (arg.equalsIgnoreCase(PARAM_DESERIALIZE))
           {
              // Objects read by ObjectInputStream implement Serializable, and null casts cleanly,
              // so a cancel or failed read just leaves currentObject null.
              Serializable result = (Serializable) deserialize();
              setCurrentObject(result);
           }
           else
              showImproperUsageMsg();
 
    }
         
        /**
         * Creates or truncates the file and writes the held object, null included; failures
         * propagate to the caller.
         */
        public void serialize() throws Exception
        {
          try (java.io.FileOutputStream fos = new java.io.FileOutputStream(this.filename);
               java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(fos))
          {
            out.writeObject(object);
            out.flush();
          }
        }
        
        /**
         * Counterpart of the no-argument deserialize, using a SAVE-mode dialog.
         */
        public static void serialize(Serializable object)
        {
          try
          {
            //  prompt the user for where to serialize the instance
            java.awt.Frame frame = new java.awt.Frame();
            java.awt.FileDialog fd = new java.awt.FileDialog(frame, "Save Object", java.awt.FileDialog.SAVE);
            
            // set target directory of the FileDialog
            String lastPath = getLastPath();
            if (lastPath != null)
              fd.setDirectory(lastPath);
            
            // show the dialog
            fd.show();
      
            // check results for writing, and serialize as needed; null when the dialog was cancelled
            String filename = fd.getFile() == null ? null : fd.getDirectory() + fd.getFile();
            frame.dispose();
            System.out.println("Serializer got filename: " + filename);

            if (filename != null)
            {
              Serializer serialTool = new Serializer(filename, object);   
              // If this write throws, the catch below skips storeLastPath, so a failed save
              // records no directory.
              serialTool.serialize();
              
              // store last path navigated to
              int lastIndex = filename.lastIndexOf(java.io.File.separatorChar);
              // Same directory extraction as in deserialize: everything before the last separator,
              // or the whole name if there is none.
              String targetDir = lastIndex < 0? filename : filename.substring(0, lastIndex);
              storeLastPath(targetDir);
            }

          } catch (Exception e)
          {
            System.out.println("Encountered unexpected exception in Serializer: " + e);
          }
        }
        
        /**
         * No check is made, so null is accepted and clears the shared object.
         */
        public static void setCurrentObject(Serializable target)
        {
           currentObject = target;
        }
        
        // for use when caller attempts to run class directly as an application
        // - no arguments or more than one is improper
        private static void showImproperUsageMsg()
        {
              System.out.println("Improper arguments specified.");
              System.out.println(" - expecting only one argument");
              System.out.println(" - specify " + PARAM_SERIALIZE + " to indicate a request to Serialize the current Object");
              System.out.println(" - specify " + PARAM_DESERIALIZE + " to indicate a request to Deserialize an Object from disk");
        }

        // for use when trying to serialize with no current object specified yet
        private static void showNoCurrentObjectMsg()
        {
              System.out.println("The serialize()" + 
                                 " request requires that you have specified a current object in the " +
                                 "Serializer class.");
              System.out.println(" - use the static com.pelrofen.util.serializer.Serializer.setCurrentObject() method to do this");
        }
        
        // stores the last directory path navigated to for future file dialogs
        private static void storeLastPath(String lastPath)
        {
            Properties props = new Properties();
            String propsFilePrefix = System.getProperty("user.dir");
            
            File propsFile = new File(propsFilePrefix + File.separator + PROPS_FILENAME);
            // Prints the resolved properties path on every store.
            System.out.println("Serializer is using file for temporary storage: " + propsFile);
            
            try
            {
                // retrieve exist items from Props file, if available
                if (propsFile.exists())
                {
                    FileInputStream fis = new FileInputStream(propsFile);
                    BufferedInputStream bis = new BufferedInputStream(fis);
                    props.load(bis);
                    fis.close();
                }
                
                // store last directory found for location retrieval
                props.put(TOOL_LAST_PATH_KEY, lastPath);

                // store updated props back out
                FileOutputStream fos = new FileOutputStream(propsFile);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                // Writes the comment line as a header, followed by every key=value pair.
                props.save(bos, "Utility file for com.pelrofen.util.Serializer");
                bos.flush();
                bos.close();

           } catch (Exception e)
           {
               System.out.println("Encountered error loading Props file: " + e);
           }
       }
}
