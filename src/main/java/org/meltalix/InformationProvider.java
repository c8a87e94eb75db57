/*
 * Abstracts a source of course, module and timetable data: lookups by code, turning search
 * listings into full objects, text search, the current week number, and building a Timetable from
 * sessions.
 */
package org.meltalix;

import java.util.List;

public interface InformationProvider {

	public abstract Course queryCourse(String code);

	public abstract Module queryModule(String code);
	
	public abstract Course expandCourseListing(CourseListing listing);
	
	public abstract Module expandModuleListing(ModuleListing listing);
	
	public abstract List<CourseListing> searchCourse(String q);

	public abstract List<ModuleListing> searchModule(String q);
	
	public abstract int getCurrentWeek();
	
	/**
	 * Builds a Timetable from the given sessions. May throw MeltaLixException.
	 */
	public abstract Timetable getTimetable(final List<Session> sessions) throws MeltaLixException;
	
}
