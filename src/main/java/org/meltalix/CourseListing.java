/*
 * Holds a course code, which stays null until something assigns it.
 */
package org.meltalix;

public class CourseListing {

	protected String code = null;
	
	public String getCode() {
		return code;
	}
	
}
