/*
 * A geographic point, read as double-precision latitude and longitude.
 */
package org.meltalix;

public interface Location {

	public double getLat();
	
	public double getLng();
	
}
