/*
 * Appends one record to a file, creating the file when absent and putting "#@#" before every
 * record but the first, so the file holds records joined by that separator. Class-level
 * synchronization keeps callers in one process from interleaving writes; a null file is ignored
 * and any exception is printed and swallowed.
 */
package com.lorvotra.statsdk.lib;

import java.io.File;
import java.io.FileOutputStream;

public final class FileAppender {
    public static synchronized void appendRecord(File file, String record) {
        if (file != null) {
            try {
                if (!file.exists()) {
                    file.createNewFile();
                } else {
                    // append seperator
                	record = "#@#" + record;
                }
                
                // Purpose is to open stream in append mode
                byte[] buffer = record.getBytes();
                FileOutputStream out = new FileOutputStream(file, true);
                try {
                    out.write(buffer, 0, buffer.length);
                } finally {
                    // Closing in finally releases the stream even when write throws.
                    out.close();
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }
}
