/*
 * Both methods open the private "config" file through preferences and branch on the value's type
 * in the same order: Integer, Boolean, Float, Long, and anything else as a string. Writes use
 * apply, so a read later in the same process sees the new value at once while the disk write
 * finishes in the background. A key must be read back with a default of the type it was written
 * as, because the typed getters throw ClassCastException on a mismatch.
 */
package com.taltarex.studentmanager.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltarex.studentmanager.MyApplication;

/**
 * Values kept in the "config" preferences; the type of the value (or of the default) picks the
 * getter and setter. A null context falls back to the application.
 */
public class SharedPreferenceUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences preferences(Context context) {
        // getInstance is null before Application.onCreate, so a null context passed in that window
        // fails.
        Context c = context == null ? MyApplication.getInstance() : context;
        return c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored through toString, so a Double 1.5 becomes "1.5"; a null value
            // removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = preferences(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A String or null default ends up here; a default of any other type, such as a Double,
        // throws ClassCastException at the cast.
        return sp.getString(key, (String) defaultValue);
    }
}
