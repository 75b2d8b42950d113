/*
 * Whole-file text I/O in UTF-8 that reports failure by its return value (null or false) instead of
 * throwing IOException.
 */
package com.jalvono.smarthome.tc.tcsdk.support.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {

    /** The whole file as UTF-8 text, or null when it can't be read. */
    public static String readFromFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Creates missing parent directories, then replaces any existing file with the content;
     * returns false if the write fails.
     */
    public static boolean saveToFile(String path, String content) {
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                // The mkdirs result is not checked; a directory that is still missing shows up as
                // a failed write and false.
                file.getParentFile().mkdirs();
            }
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
