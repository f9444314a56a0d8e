/*
 * Formats epoch milliseconds as a 24-hour HH:mm:ss string in the default time zone; getNowDate
 * applies this to the current time.
 */
package com.taltarex.studentmanager.live.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天消息上显示的时间
 */
public class Util {

    public static String timesTamp(long millis) {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    public static String getNowDate() {
        return timesTamp(System.currentTimeMillis());
    }
}
