package org.meltalix.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Convenience class meaning you don't have to use the messy inbuilt time classes.
 * Time is stored as a number of minutes past midnight; when parsed from a
 * Date or UNIX stamp, only the time of day is used.
 *
 * Time implements Comparable, and thus can be freely sorted.
 *
 * Timezone is UK time: GMT/BST applies.
 */
public class Time implements Comparable<Time> {

    public static final TimeZone TZ_DEFAULT = TimeZone.getTimeZone("Europe/London");
    /**
     * SimpleDateFormat keeps mutable state, so these shared formats must be used from one thread
     * at a time. "E" text follows the default locale.
     */
    public static final SimpleDateFormat DF_DAY = new SimpleDateFormat("E"); // Day e.g. Mon
    public static final SimpleDateFormat DF_TIME = new SimpleDateFormat("HH:mm"); // Time e.g. 12:00
    public static final SimpleDateFormat DF_DATE = new SimpleDateFormat("dd/MM/yyyy");
    public static final SimpleDateFormat DF_WEEK = new SimpleDateFormat("yw");

    static {
        DF_DAY.setTimeZone(TZ_DEFAULT); // For displaying day of week e.g. Monday
        DF_TIME.setTimeZone(TZ_DEFAULT); // For showing time of the day
        DF_DATE.setTimeZone(TZ_DEFAULT); // For showing the date
        DF_WEEK.setTimeZone(TZ_DEFAULT); // For showing the week of the YEAR - e.g. week 16 of the year
                                        // !!! Not to be confused with DateFormat's week-of-month
    }

    /** Number of minutes past midnight */
    private int minutes = 0;

    /**
     * Starts at hour 0, so minutes above 59 carry into hours: Time(67) is 1:07.
     */
    public Time (int minute) {
        setMinute(minute);
    }

    /**
     * Hour is set first because setMinute adds to the current hour; Time(1, 75) gives 135 minutes,
     * 2:15.
     */
    public Time (int hour, int minute) {
        setHour(hour);
        setMinute(minute);
    }

    /**
     * Splits value by factor: Time(true, 1345) is 13 h 45 min, 825 minutes.
     */
    public Time (boolean x, int value, int factor) {
        setHour(value / factor);
        setMinute(value % factor);
    }

    /**
     * Reads HHMM numbers, the inverse of getNumber: 930 is 9:30.
     */
    public Time (boolean x, int value) {
        this(x, value, 100);
    }

    /**
     * Only the first two colon fields are read: "9:30" is 570, "9:30:15" drops seconds, "9" gives
     * 540. Non-numeric fields give null.
     */
    public static Time parseString (String time) {
        String[] strArr = time.split(":");
        int[] intArr = new int[2];
        try {
            for (int i = 0; i < intArr.length && i < strArr.length; i++) intArr[i] = Integer.parseInt(strArr[i]);
            return new Time(intArr[1] + intArr[0] * 60);
        } catch (Exception e) {
            return null;

        }
    }

    public static Time parseLong (long stamp) {
        return parseDate(new Date(stamp));
    }

    public static Time parseDate (Date stamp) {
        // Formatting through DF_TIME keeps only the UK time of day and drops the date.
        return parseString(DF_TIME.format(stamp));
    }

    public int getHour () {
        // minutes is not wrapped by addMins or takeMins, so the hour can exceed 23 or go negative.
        return minutes/60;
    }

    public int getMin () {
        return minutes%60;
    }

    /** Get absolute number of minutes so far */
    public int getAbsMin () {
        return minutes;
    }

    public int getNumber () {
        int hour = getHour();
        int min = getMin();
        return hour*100 + min;
    }

    /**
     * Render time object into formatted string with minutes in
     * double numerals.
     * E.g. Time(67) renders as "1:07"
     */
    public String format () {
        int hour = getHour();
        int min = getMin();
        return hour + ":" + ((min < 10) ? ("0" + min) : min);
    }

    /**
     * Render the time in an AM/PM-style format. Only uses
     * numerals: I.e. Time(833) is formatted as "1:53pm"
     */
    public String format2 () {
        int hour = getHour();
        int min = getMin();
        // Hour 12 stays 12 with "pm" and hour 0 stays 0. Time(780) renders "1pm", omitting ":00".
        boolean pm = (hour >= 12);
        if (hour > 12) hour %= 12;
        return hour + ((min > 0) ? (":" + ((min < 10) ? ("0" + min) : min)) : "") + (pm ? "pm" : "am");
    }

    public void setHour (int hour) {
        // Keeps the minute part: setHour(5) on 9:30 gives 5:30.
        int min = getMin();
        minutes = hour * 60 + min;
    }

    public void setMinute (int min) {
        int hour = getHour();
        minutes = (hour * 60) + min;
    }

    public Time getAddedTime (Time another) {
        return add(another, true);
    }

    public Time addMins (int mins) {
        minutes += mins;
        return this;
    }

    public Time takeMins (int mins) {
        minutes -= mins;
        return this;
    }

    public Time add (Time another) {
        return add(another, false);
    }

    /**
     * Hours wrap modulo 24 and the day carry is dropped: 23:30 plus 1:45 gives 1:15. With
     * returnNew, this object is left unchanged.
     */
    private Time add (Time another, boolean returnNew) {
        int mins = getMin() + another.getMin();

        int hours = (mins / 60) + getHour() + another.getHour();

        hours = hours % 24; // Drop overflow - eg from 23 to 25 (1am)
        mins = mins % 60;

        if (returnNew) {
            return new Time(hours, mins);
        } else {
            setHour(hours);
            setMinute(mins);
            return this;
        }
    }

    @Override
    public int compareTo (Time another) {
        // Reversed from natural order: positive when this is earlier, so sorting puts later times
        // first.
        return another.getAbsMin() - getAbsMin();
    }

    public boolean isBefore (Time another) {
        // True only when strictly earlier.
        if (compareTo(another) > 0) {
            return true;
        }
        return false;
    }

    public boolean isAfter(Time another) {
        // Also true when both times are equal.
        if (compareTo(another) <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Return Date object based in the default timezone
     * and set to the time of day represented by this Time
     * object.
     * Note: The date section is *today* - it
     * is the time-of-day that may be accessed and formatting
     * of the time e.g. with SimpleDateFormat
     */
    public Date toDateToday () {
        // Today's date in UK time; Calendar is lenient by default, so an hour above 23 rolls into
        // a following day.
        Calendar c = getCalendar();
        c.set(Calendar.HOUR_OF_DAY, getHour());
        c.set(Calendar.MINUTE, getMin());
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Convert to UNIX stamp of today's date at this time of day */
    @Deprecated
    public long toLong () {
        return toDateToday().getTime();
    }

    /** Return Time object representing this moment */
    public static Time getNow() {
        long stamp = getNowLong();
        return parseLong(stamp);
    }

    /** Return UNIX stamp in milliseconds representing this moment */
    public static long getNowLong() {
        return System.currentTimeMillis();
    }

    /** Return Date object representing this moment in time */
    public static Date getNowDate() {
        return new Date();
    }

    /** Return calendar in the Default timezone */
    public static Calendar getCalendar() {
        return Calendar.getInstance(TZ_DEFAULT);
    }
}
