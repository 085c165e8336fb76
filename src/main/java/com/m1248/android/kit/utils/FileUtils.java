/*
 * Writes an input stream's bytes to a file, making any missing parent directories first and
 * closing the stream on every path, including when the file cannot be opened.
 */
package com.m1248.android.kit.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies the stream into the file, creating or replacing it, and closes the stream.
     */
    public static void copyStreamToFile(File file, InputStream in) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            // A false return is ignored; if the directory still does not exist, the
            // FileOutputStream constructor below throws.
            parent.mkdirs();
        }
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            // Closes the input before rethrowing, because the finally block below is not reached
            // when opening fails.
            try {
                in.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            // The nested finally makes out.close() run even when in.close() throws.
            try {
                in.close();
            } finally {
                out.close();
            }
        }
    }
}
