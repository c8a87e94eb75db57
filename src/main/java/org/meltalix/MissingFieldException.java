/*
 * Carries only a message, passed unchanged to MeltaLixException, and adds no fields.
 */
package org.meltalix;

/**
 * Thrown when a Session lacks a field, time or week that was asked for. Extends MeltaLixException,
 * so handlers for that type also catch it.
 */
public class MissingFieldException extends MeltaLixException {

	private static final long serialVersionUID = 1L;

	public MissingFieldException(final String message) {
		super(message);
	}
	
}
