package org.meltalix;

/**
 * 
 * A custom exception.
 * 
 * TODO Log end-user messages.
 * TODO Insert end-user messages with %ss
 * 
 */
public class MeltaLixException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Checked exception, so callers must catch or declare it; TimetableException extends it.
	 */
	public MeltaLixException(final String message) {
		super(message);
	}

	public MeltaLixException(final String message, final Throwable cause) {
		super(message,cause);
		//TODO log exception to server
	}
	
}
