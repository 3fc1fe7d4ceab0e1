package net.lanranor.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter {

    /**
     * Formats a time in milliseconds with the pattern, in the named time zone.
     */
    public static String format(long millis, String pattern, String timezone) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(timezone));
        return format.format(new Date(millis));
    }
}
