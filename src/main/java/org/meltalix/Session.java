/*
 * Holds one timetable session as string fields with case-insensitive keys, plus parsed start,
 * length and end times and cached week and weekday numbers that are parsed on first use. Accessors
 * throw MissingFieldException when a field or time is absent. The day and time checks (isToday,
 * isNow, hasPassed, getDate) compare the weekday number with DayHelper's number for today, and
 * compare Time values. Setting the start or the length recomputes the end once both are known.
 * compareTo looks at weekday numbers first and falls back to start times.
 */
package org.meltalix;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.meltalix.gd.GMapsLocation;
import org.meltalix.util.DayHelper;
import org.meltalix.util.Time;

public class Session implements Comparable<Session>, Serializable {

	private static final long serialVersionUID = 1L;

	public static final String
		CODE = "code",
		TYPE = "type",
		DESC = "description",
		STAFF = "staff",
		WEEK = "week",
		WEEKDAY = "weekday",
		LOC_NAME = "locations";
	
	/**
	 * isValid needs all four of these keys. Description, weekday and locations are not among them,
	 * so a valid session can still throw from getWeekdayName or getLocationName.
	 */
	public static String[] CORE_KEYS = {
		CODE, TYPE, STAFF, WEEK
	};
	
	/**
	 * set lower-cases keys, and get and has look keys up the same way.
	 */
	private HashMap<String, String> fields = new HashMap<String, String>();
	
	private Time startTime, lengthTime, endTime;
	
	/**
	 * Gives every new session a default type, so getType succeeds even when the input supplies no
	 * type.
	 */
	public Session() {
		set(TYPE, "Session");
	}
	
	/**
	 * Returns the live map. Keys put into it directly skip lower-casing and cannot be found by has
	 * or get if they contain capitals.
	 */
	public HashMap<String, String> getFields() {
		return fields;
	}
	
	public boolean isValid() {
		return has(CORE_KEYS);
	}
	
	/**
	 * Writes each field as key=[value] followed by a space. The order follows HashMap iteration
	 * and is not defined.
	 */
	public String dump() {
		String dump = "";
		for (final Iterator<String> fieldsIterator = fields.keySet().iterator(); fieldsIterator.hasNext();) {
			final String key = fieldsIterator.next();
			dump += key + "=[" + fields.get(key) + "] ";
		}
		return dump;
	}
	
	public void set(final String key, final String value) {
		fields.put(key.toLowerCase(), value);
	}
	
	public String get(final String key) throws MissingFieldException {
		if (has(key)) {
			return fields.get(key.toLowerCase());
		}
		throw missingFieldName(key);
	}
	
	/**
	 * Only the text before the first comma is parsed, so "3,4,5" gives 3. Text that is not a
	 * number throws NumberFormatException.
	 */
	public int getInt(final String key) throws MissingFieldException {
		final String split = get(key).split(",")[0];
		return Integer.parseInt(split);
	}
	public double getDouble(final String key) throws MissingFieldException {
		final String split = get(key).split(",")[0];
		return Double.parseDouble(split);
	}
	
	/**
	 * @param keys Fields to query the existence of
	 * @return <code>true</code> iff all fields exist
	 */
	public boolean has(final String... keys) {
		// With no keys the loop never runs, and the result is true.
		for (String k : keys) {
			if (!fields.containsKey(k.toLowerCase()))
				return false;
		}
		return true;
	}
	
	/**
	 * Latitude and longitude come from the "loc-lat" and "loc-lng" fields, each using only its
	 * first comma-separated part.
	 */
	public Location getLocation() throws MissingFieldException {
		return new GMapsLocation(getDouble("loc-lat"), getDouble("loc-lng"));
	}
	
	/**
	 * The cached week and weekday hold -1 until first parsed. After that they are never refreshed,
	 * even if the fields change later.
	 */
	private List<Integer> weeks = null;
	private int weekday = -1;
	private int week = -1;
	
	/**
	 * The "week" field is tried first, then the weeks list. A week of 0 or less never matches
	 * directly, and an empty weeks list falls through to the exception.
	 */
	public boolean isWeek(final int week) throws MissingFieldException {
		final int wk = has(WEEK) ? getWeek() : 0;
		if (wk > 0 && wk == week)
			return true;
		// When a week field exists but does not match, and weeks is null, this still throws. A
		// session with week "5" answers isWeek(5) with true but throws on isWeek(6).
		if (weeks != null) {
			if (weeks.contains(week))
				return true;
			if (!weeks.isEmpty())
				return false;
		}
		throw new MissingFieldException("Session does not have any recognised week fields");
	}
	
	/**
	 * Without a week field, the fallback checks each week from the given one up to 52 through
	 * isWeek. With weeks [3, 10], afterWeekIncl(5) tries weeks 5 to 9 and returns true at 10.
	 */
	public boolean afterWeekIncl(final int week) throws MissingFieldException {
		try {
			if (getWeek() >= week)
				return true;
			return false;
		} catch (MissingFieldException mfe) {
			// normal, expected condition.
			for (int checkWeek = week; checkWeek <= 52; checkWeek++) {
				if (isWeek(checkWeek)) {
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * Returns true only when the session's weekday comes strictly after the given day number.
	 */
	public boolean afterDay(final int day) throws MissingFieldException {
		if (day < getWeekdayNumber())
			return true;
		return false;
	}
	
	public boolean afterDay(final String d) throws MissingFieldException {
		if (DayHelper.number(d) < getWeekdayNumber())
			return true;
		return false;
	}
	
	/**
	 * The times are set only through the setters. A time that was never set throws instead of
	 * being null.
	 */
	public Time getStartTime() throws MissingFieldException {
		if (startTime == null)
			throw new MissingFieldException("Session does not have have start time");
		return startTime;
	}
	
	public Time getEndTime() throws MissingFieldException {
		if (endTime == null)
			throw new MissingFieldException("Session does not have have end time");
		return endTime;
	}
	
	public Time getLength() throws MissingFieldException {
		if (lengthTime == null)
			throw new MissingFieldException("Session does not have have length time");
		return lengthTime;
	}
	
	/**
	 * Joins the weeks as "3, 10"; an empty list gives "". This needs setWeeks to have been called
	 * with a non-null list.
	 */
	public String exportWeeks() {
		String ws = "";
		boolean separate = false;
		for (int w : weeks) {
			if (separate)
				ws += ", ";
			ws += w;
			separate = true;
		}
		return ws;
	}
	
	public boolean isDay(final int d) throws MissingFieldException {
		if (getWeekdayNumber() == d) { // Equal
			return true;
		}
		return false;
	}
	
	/**
	 * Case-sensitive prefix match against the raw weekday field: "Mon" matches "Monday", but fails
	 * when the field holds a number.
	 */
	public boolean isDay(final String d) throws MissingFieldException {
		return getWeekdayName().startsWith(d);
	}
	
	/**
	 * A null start time throws NullPointerException, which isNow and isTime catch and treat as
	 * false.
	 */
	public boolean isStartAfter(final Time time) {
		return startTime.isAfter(time);
	}
	
	/**
	 * A session with no end time is never treated as still running.
	 */
	public boolean isEndAfter(final Time time) {
		if (endTime == null) {	
			return false;
		}
		return endTime.isAfter(time);
	}
	
	public boolean isToday() throws MissingFieldException {
		if (DayHelper.getTodayNumber() == getWeekdayNumber())
			return true;
		return false;
	}
	
	public boolean isTomorrow() throws MissingFieldException {
		// Wraps past the end of the week, so a today number of 6 is compared with 0.
		if ((DayHelper.getTodayNumber() + 1) % 7 == getWeekdayNumber())
			return true;
		return false;
	}
	
	/**
	 * Timestamp of the session on its weekday within the current week.
	 * Effectively, shifts today by the weekday difference and sets the time to the session time.
	 * @returns Session Starttime as a timestamp
	 */
	public long getDate() throws MissingFieldException {
		return getDate(false);
	}
	
	/**
	 * Timestamp of the session on its weekday within the current week.
	 * Effectively, shifts today by the weekday difference and sets the time to the session time.
	 * @param finishDate Whether to take the start date or end date
	 * @returns Session date as a timestamp
	 */
	public long getDate(final boolean finishDate) throws MissingFieldException {
		// Moves the calendar from Time.getCalendar by (weekday - today) days. With today 3 and the
		// session on day 1 the shift is -2, so an earlier weekday gives a time in the past, not in
		// the following week.
		final int today = DayHelper.getTodayNumber();
		final int weekday = getWeekdayNumber();
		
		final Time t = finishDate ? getEndTime() : getStartTime();
		
		// diff between today and sessionday
		final Calendar c = Time.getCalendar();
		c.add(Calendar.DATE, weekday - today);
		c.set(Calendar.HOUR_OF_DAY, t.getHour());
		c.set(Calendar.MINUTE, t.getMin());
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		
		return c.getTimeInMillis();
	}
	
	public boolean isNow() throws MissingFieldException {
		if (!isToday())
			return false;
		Time now = Time.getNow();
		try {
			if (!isStartAfter(now) && isEndAfter(now))
				return true;
			return false;
		} catch (NullPointerException e) {
			return false;
		}
	}
	
	public boolean isTime(final Time now) throws MissingFieldException {
		if (!isToday())
			return false;
		try {
			if (!isStartAfter(now) && isEndAfter(now))
				return true;
			return false;
		} catch (NullPointerException e) {
			return false;
		}
	}
	
	/**
	 * An earlier weekday counts as passed. On the same day the end time is compared with now, and
	 * a missing end time throws NullPointerException.
	 */
	public boolean hasPassed() throws MissingFieldException {
		final int today = DayHelper.getTodayNumber();
		final int seday = getWeekdayNumber();
		if (seday < today) {
			return true;
		} else if (today == seday) {
			final Time now = Time.getNow();
			return isTimeBeforeEnd(now);
		} else {
			return false;
		}
	}
	
	public boolean isTimeBeforeEnd(final Time time) {
		return endTime.isBefore(time);
	}
	
	@Deprecated
	public boolean isWithinTravel() throws MissingFieldException {
		final Time now = Time.getNow();
		final int travel = has(Static.Fields.TRAVEL_DURATION) ? (getInt(Static.Fields.TRAVEL_DURATION) / 60) : 0;
		return now.add(new Time(travel)).isBefore(endTime);
	}
	
	/**
	 * Both overloads recompute the end time from start plus length.
	 */
	public void setStartTime(final String startTime) {
		this.startTime = Time.parseString(startTime);
		updateEndTime();
	}
	public void setStartTime(final Time startTime) {
		this.startTime = startTime;
		updateEndTime();
	}
	
	/**
	 * A later setStartTime or setLengthTime overwrites this once both start and length are known.
	 */
	public void setEndTime(final String endTime) {
		this.endTime = Time.parseString(endTime);
	}
	public void setEndTime(final Time endTime) {
		this.endTime = endTime;
	}
	
	public void setLengthTime(final String lengthTime) {
		this.lengthTime = Time.parseString(lengthTime);
		updateEndTime();
	}
	@Deprecated
	public void setWeeks(final List<Integer> weeks) {
		this.weeks = weeks;
	}
	
	public boolean withinDays(final int from, final int to) throws MissingFieldException {
		int daynum = getWeekdayNumber();
		if (from <= daynum && daynum <= to) {
			return true;
		}
		return false;
	}
	
	/**
	 * Does nothing until both start and length are set, so an end set directly stays in place
	 * while either is missing.
	 */
	private void updateEndTime() {
		if (startTime == null || lengthTime == null)
			return;
		endTime = startTime.getAddedTime(lengthTime);
	}
	
	public String getType() throws MissingFieldException {
		return get("type");
	}
	
	public String getWeekdayName() throws MissingFieldException {
		return get("weekday");
	}
	
	/**
	 * A numeric weekday string is used as it is, and anything else goes through DayHelper.number.
	 * The result is cached.
	 */
	public int getWeekdayNumber() throws MissingFieldException {
		if (weekday > -1)
			return weekday;
		String wkdval = get("weekday");
		try {
			// attempt to use saved integer weekday value
			return (weekday = Integer.parseInt(wkdval));
		} catch (NumberFormatException nfe) {
			// failed, so use day string translator
			return (weekday = DayHelper.number(wkdval));	
		}
	}
	
	/**
	 * A missing field throws MissingFieldException, while a value that is not a number throws the
	 * unchecked NumberFormatException.
	 */
	public int getWeek() throws MissingFieldException {
		if (week > -1)
			return week;
		String wkval = get("week");
		try {
			// attempt to use saved integer week value
			return (week = Integer.parseInt(wkval));
		} catch (NumberFormatException nfe) {
			throw nfe;
		}
	}
	
	public String getLocationName() throws MissingFieldException {
		return get("locations");
	}
	
	public String getModuleName() throws MissingFieldException {
		return get("description");
	}
	
	/**
	 * A missing weekday counts as 0 and a missing start as Time(0). On different days the result
	 * is the day difference times 24, so Tuesday (2) against Monday (1) gives 24.
	 */
	public int compareTo(final Session o) {
		int o_day, m_day;
		try { o_day = o.getWeekdayNumber(); } catch (MissingFieldException e) { o_day = 0; }
		try { m_day = this.getWeekdayNumber(); } catch (MissingFieldException e) { m_day = 0; }
		if (o_day == m_day) {
			Time o_time, m_time;
			try { 			o_time = o.getStartTime();		} 	catch (MissingFieldException e) { o_time = new Time(0); }
			try { 			m_time = this.getStartTime();	} 	catch (MissingFieldException e) { m_time = new Time(0); }
			return o_time.compareTo(m_time);
		} else {
			return (m_day - o_day) * 24;
		}
	}
	
	private MissingFieldException missingFieldName(String field) {
		return new MissingFieldException("Session does not have required field: " + field);
	}
	
}
