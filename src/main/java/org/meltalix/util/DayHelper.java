/*
 * Maps between Monday-based day numbers and day names, both for today and for text.
 */
package org.meltalix.util;

import java.util.Calendar;

/**
 * Day numbers run 0..6 with Monday 0 and Sunday 6, so the week starts on Monday.
 */
public class DayHelper {

    private static final String[] DAY_NAMES = {
        "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"
    };

    /** Today's number in UK time */
    public static int getTodayNumber() {
        // Calendar counts Sunday as 1 and Saturday as 7; shifting by 5 puts Monday at 0.
        return (Time.getCalendar().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /**
     * Reads a day name, whole or cut to at least its first three letters ("Monday", "Mon",
     * "TUES"), whatever its case. Any other text gives -1.
     */
    public static int number(String day) {
        // A null day throws NullPointerException here. The length test stops "T" from matching
        // Tuesday. Three letters already tell the days apart, so the first match is the only one:
        // "THU" lowers to "thu" and matches thursday at 3. Text longer than a name, such as
        // "mondays", never matches.
        String d = day.toLowerCase();
        for (int i = 0; i < DAY_NAMES.length; i++) {
            if (d.length() >= 3 && DAY_NAMES[i].startsWith(d)) return i;
        }
        return -1;
    }
}
