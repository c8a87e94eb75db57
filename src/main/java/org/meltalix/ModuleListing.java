package org.meltalix;

/**
 * A module as found by a search; InformationProvider expands it into a full Module.
 */
public class ModuleListing {

	protected String code = null;
	
	public ModuleListing(final String code) {
		this.code = code;
	}
	
	public String getCode() {
		return code;
	}
	
}
