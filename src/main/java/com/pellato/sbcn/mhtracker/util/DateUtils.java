/*
 * Date parsing and formatting, each call with its own US-locale SimpleDateFormat, so no formatter
 * is shared between calls.
 */
package com.pellato.sbcn.mhtracker.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Null when the text does not fit the pattern.
     */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String format(Date date, String pattern) {
        // A null date formats to an empty string.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
