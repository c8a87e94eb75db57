/*
 * Pairs a stop name, null until set, with a mutable list of times.
 */
package org.raldatro.hopperbus;

import java.util.ArrayList;
import java.util.List;

import org.meltalix.util.Time;

/**
 * A stop and the times a bus leaves it, in document order.
 */
public class StopDepartures {

	private String name = null;
	/**
	 * Returned directly by getDepartures, so changes through it change this object.
	 */
	private List<Time> departures = new ArrayList<Time>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Time> getDepartures() {
		return departures;
	}
}
