/*
 * Holds one day category of a bus's weekly schedule with its per-stop departure lists, and checks
 * whether the current moment falls in a given category.
 */
package org.raldatro.hopperbus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.meltalix.util.Time;

/** 
 * Describes the week schedule for a bus and provides
 * enums for selecting days by week 
 */
public class Day {

	private DayCategory dayCategory = null;
	private List<StopDepartures> stops = new ArrayList<StopDepartures>();

	public static enum DayCategory {
		Weekday, MonThur, Friday, Saturday, Sunday
	}

	/** Is it currently this type of day? */
	public static boolean is (DayCategory dc) {
		Date date = Time.getNowDate();
		// Matches short day names from DF_DAY in London time, so the result depends on the default
		// locale producing English names like Mon.
		String dayName = Time.DF_DAY.format(date);
		switch (dc) {
		case Weekday:
			if (dayName.equals("Mon") || dayName.equals("Tue")
					|| dayName.equals("Wed") || dayName.equals("Thu")
					|| dayName.equals("Fri")) {
				return true;
			}
			return false;
		// MonThur leaves out Friday, which has its own category; Weekday covers all five days.
		case MonThur:
			if (dayName.equals("Mon") || dayName.equals("Tue")
					|| dayName.equals("Wed") || dayName.equals("Thu")) {
				return true;
			}
			return false;
		case Friday:
			return dayName.equals("Fri");
		case Saturday:
			return dayName.equals("Sat");
		case Sunday:
			return dayName.equals("Sun");
		}
		return false;
	}
	
	public void setDayCategory(DayCategory dc) {
		this.dayCategory = dc;
	}
	
	public DayCategory getDayCateogory() {
		return dayCategory;
	}
	
	public List<StopDepartures> getStopDepartures() {
		return stops;
	}
}
