/*
 * Formats epoch milliseconds with a pattern in the default locale and time zone; in UTC, 0 gives
 * "00:00".
 */
package com.pelsatro.goddess.vod.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /**
     * Epoch milliseconds as "HH:mm".
     */
    public static String format(long millis) {
        return format(millis, "HH:mm");
    }

    public static String format(long millis, String pattern) {
        // A new SimpleDateFormat on each call, because one instance is not safe to share between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
