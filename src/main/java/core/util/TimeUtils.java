/*
 * Checks an "HH:mm" time against a half-open range by parsing all three strings onto the same day.
 */
package core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Times are "HH:mm"; true when start <= now < end.
     */
    public static boolean isBetween(String start, String end, String now) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        Date time = format.parse(now);
        // From 08:00 to 09:00, 08:00 is true and 09:00 false. A range crossing midnight, such as
        // 22:00 to 02:00, never matches because end parses earlier than start.
        return !time.before(format.parse(start)) && time.before(format.parse(end));
    }
}
