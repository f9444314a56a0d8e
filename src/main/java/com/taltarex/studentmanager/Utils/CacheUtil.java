/*
 * Walks the internal and external cache folders recursively, either summing file lengths or
 * deleting every entry inside them. A null external folder counts as empty. getTotalCacheSize
 * turns the byte total into a readable string.
 */
package com.taltarex.studentmanager.Utils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class CacheUtil {

    public String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    public void clearAllCache(Context context) throws Exception {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        // listFiles gives null for a plain file, and also for a directory it cannot read, so such
        // an entry counts its own length.
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    private void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Recurses first, so a directory is empty before its own delete; the two top cache
            // folders themselves are kept.
            deleteContents(f);
            f.delete();
        }
    }
}
