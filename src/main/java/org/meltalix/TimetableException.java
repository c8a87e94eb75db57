package org.meltalix;

/**
 * 
 * This must to the end-user be rolled up with downloading as a "CommsNowException".
 * 
 */
public class TimetableException extends MeltaLixException {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Extends MeltaLixException, so handlers for the base type also catch timetable failures.
	 */
	public TimetableException(final String message) {
		super(message);
	}
	
	public TimetableException(final String message, final Throwable cause) {
		super(message,cause);
		//TODO log exception to server
	}
}
