/*
 * Holds just a module code, serializable and returned unchanged by getCode.
 */
package org.meltalix;

import java.io.Serializable;

/**
 * A module as found by a search; InformationProvider expands it into a full Module.
 */
public class ModuleListing implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Protected so subclasses can set it; a null code stays null.
	 */
	protected String code = null;
	
	public ModuleListing(final String code) {
		this.code = code;
	}
	
	public String getCode() {
		return code;
	}
	
}
