/*
 * Reads and writes a whole file as UTF-8 text. Failures are logged through AppLog.error. writeText
 * then returns silently; readText returns null.
 */
package com.pelsatro.goddess.publics.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import core.util.AppLog;

public class FileUtils {

    public static void writeText(File file, String text) {
        // FileOutputStream replaces any existing content. If the parent folder is missing, opening
        // throws FileNotFoundException, which is logged and the write is skipped.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            AppLog.error("writeText " + file + ": " + e);
        }
    }

    /**
     * @return the file's text, or null when it does not exist or cannot be read
     */
    public static String readText(File file) {
        // A missing file returns null without logging, so callers cannot tell it from a read
        // error.
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Collects the whole file in memory, 4096 bytes at a time, until read returns -1.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after every byte is collected keeps multi-byte characters that span
            // two chunks intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            AppLog.error("readText " + file + ": " + e);
            return null;
        }
    }
}
