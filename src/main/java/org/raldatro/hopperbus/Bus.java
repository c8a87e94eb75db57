/*
 * One route as a mutable record: name and info start null, and days starts as an empty list.
 */
package org.raldatro.hopperbus;

import java.util.ArrayList;
import java.util.List;

/**
 * A bus route: its name, a line of information and the days it runs.
 */
public class Bus {

	private String name = null;
	private String info = null;
	/**
	 * getDays hands out this list itself, not a copy, so changes through it change the Bus.
	 */
	private List<Day> days = new ArrayList<Day>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public List<Day> getDays() {
		return days;
	}
}
