package com.taltarex.studentmanager.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Formats ms with the pattern, e.g. ("mm:ss", 65000) gives "01:05".
     */
    public static String ms2date(String pattern, long ms) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }

    /**
     * The current time, e.g. "2020-05-01 08:30:00".
     */
    public static String getDataNow() {
        return ms2date("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }
}
