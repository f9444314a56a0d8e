/*
 * Static helpers for local files: an existence check on a path, and an ACTION_VIEW intent whose
 * MIME type is looked up from the file extension.
 */
package com.taltarex.studentmanager.live.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 下载的课件：判断是否已存在，用系统里能打开该类型的应用打开。
 */
public class OpenFileUtils {

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /**
     * 没有能打开的应用时 startActivity 抛出异常，由调用处处理。
     */
    public static void openFile(Context context, File file) {
        String name = file.getName();
        // Takes the text after the last dot, lower-cased. With no dot, lastIndexOf gives -1, so
        // the whole name is used: "README" becomes "readme".
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-activity Context start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
        context.startActivity(intent);
    }
}
