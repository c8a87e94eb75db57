/*
 * Extends a module listing with a school, a core flag and the module's own sessions, plus a static
 * helper that joins the sessions of many modules into one list.
 */
package org.meltalix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Module extends ModuleListing implements Serializable {

	private static final long serialVersionUID = 1L;

	private String school = null;
	private Boolean core = null;
	
	private List<Session> sessions = new ArrayList<Session>();
	
	public Module(final String code) {
		super(code);
	}
	
	
	public void setSchool(final String school) {
		this.school = school;
	}

	public void setCore(final Boolean core) {
		this.core = core;
	}
	
	public String getSchool() {
		return school;
	}
	
	/**
	 * Unboxes core, so this throws NullPointerException until setCore has been given a non-null
	 * value.
	 */
	public boolean isCore() {
		return core;
	}
	
	/**
	 * Returns the live list, so callers add sessions by changing it directly.
	 */
	public List<Session> getSessions() {
		return sessions;
	}
	
	/**
	 * Keeps the module order and skips any module whose session list is null.
	 */
	public static List<Session> exportSessions(final List<Module> modules) {
		final List<Session> modulesSessions = new ArrayList<Session>();
		for (Module m : modules) {
			final List<Session> moduleSessions = m.getSessions();
			if (moduleSessions != null)
				modulesSessions.addAll(moduleSessions);
		}
		return modulesSessions;
	}
	
}
