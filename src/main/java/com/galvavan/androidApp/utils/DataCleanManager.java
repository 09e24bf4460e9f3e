/*
 * Measures and clears the app's internal and external cache folders. getTotalCacheSize sums a
 * recursive walk of both folders and formats the byte count; clearAllCache recursively empties
 * both. The external folder is skipped whenever the system reports none.
 */
package com.galvavan.androidApp.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's caches (internal and external cache folders).
 */
public class DataCleanManager {

    /** Total cache size as text, e.g. "0K", "12.5KB", "3.2MB". */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) size += getFolderSize(external);
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) deleteDir(external);
    }

    /** Deletes everything inside dir, keeping dir itself. */
    private static void deleteDir(File dir) {
        // listFiles gives null for a plain file or an unreadable folder, which ends the recursion
        // there.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) deleteDir(child);
            // A folder's children are removed first because File.delete cannot remove a folder
            // that still has contents.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            // A folder's size is the sum of all files below it; the folders themselves add
            // nothing.
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    /** Bytes as K/KB/MB/GB text; anything under 1 KB (an empty cache too) is "0K". */
    private static String getFormatSize(double size) {
        double kb = size / 1024;
        // For example, 1023 bytes is 0.999 KB and shows "0K", and 1536 bytes is 1.5 KB and shows
        // "1.50KB".
        if (kb < 1) return "0K";
        double mb = kb / 1024;
        if (mb < 1) return scale(kb) + "KB";
        double gb = mb / 1024;
        if (gb < 1) return scale(mb) + "MB";
        return scale(gb) + "GB";
    }

    private static String scale(double value) {
        // Going through Double.toString rounds the printed decimal digits half-up, not the binary
        // value; two decimal places are always kept.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
