/*
 * A full course, holding only the code it inherits from CourseListing.
 */
package org.meltalix;

/**
 * The full course that a CourseListing expands into.
 */
public class Course extends CourseListing {

	public Course(final String code) {
		this.code = code;
	}
	
}
