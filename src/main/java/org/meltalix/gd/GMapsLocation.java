/*
 * An immutable latitude-longitude pair; both values are stored as given, with no range check.
 */
package org.meltalix.gd;

import org.meltalix.Location;

/**
 * A point given by latitude and longitude, as Google Maps takes it.
 */
public class GMapsLocation implements Location {

	private final double lat;
	private final double lng;
	
	public GMapsLocation(final double lat, final double lng) {
		this.lat = lat;
		this.lng = lng;
	}
	
	public double getLat() {
		return lat;
	}
	
	public double getLng() {
		return lng;
	}
	
}
