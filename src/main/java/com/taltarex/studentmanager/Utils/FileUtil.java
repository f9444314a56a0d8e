/*
 * getPath turns a picked Uri into a file system path. It tries the file scheme first, then
 * document URIs by their provider authority, then any other content URI. Table-backed providers
 * are queried through getDataColumn for the "_data" column. The result is null when the authority
 * is not recognised, the media type is unknown, or the query finds no row.
 */
package com.taltarex.studentmanager.Utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FileUtil {

    /**
     * The file path behind a picked Uri: file URIs, the documents of the storage, downloads and
     * media providers, and content URIs with a "_data" column. null when none gives a path.
     */
    public static String getPath(Context context, Uri uri) {
        // File URIs already carry the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // A document id such as "primary:DCIM/a.jpg" splits into the volume "primary" and
                // a path relative to external storage, giving the storage root plus "/DCIM/a.jpg".
                // A volume other than primary falls through to null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // Here the path follows the four-character prefix:
                // "raw:/storage/emulated/0/Download/x.pdf" gives
                // "/storage/emulated/0/Download/x.pdf".
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                // Any other downloads id is a numeric row id appended to the public downloads URI;
                // Long.valueOf throws NumberFormatException on an id that is not a number.
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // An id such as "image:42" picks the image table and matches _id 42. Any type
                // other than image, video or audio leaves contentUri null, and getDataColumn then
                // returns null.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Reached with null when the media type was not recognised.
        if (uri == null) {
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor and skips the close when the query returns null.
        // getColumnIndexOrThrow throws if the provider has no "_data" column.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return null;
    }
}
