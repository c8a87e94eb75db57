/*
 * The fields are private and have no setters, so name, building and campus stay null and both
 * coordinates stay empty strings.
 */
package org.meltalix;

/**
 * Class that gives information about rooms.
 */
@Deprecated
public class Room {

	private String name = null;
	private String building = null;
	private String campus = null;
	
	private String locLong = "";
	private String locLat = "";
	
	public String getName() { return name; }
	public String getBuilding() { return building; }
	public String getCampus() { return campus; }
	/**
	 * Each call returns a new array, with longitude first and latitude second.
	 */
	public String[] getLocation() {
		String[] loc = new String[2];
		loc[0] = locLong;
		loc[1] = locLat;
		return loc;
	}
	
}
