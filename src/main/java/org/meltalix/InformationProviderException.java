package org.meltalix;

/**
 * Extends MeltaLixException, so handlers for that type also catch provider failures.
 */
public class InformationProviderException extends MeltaLixException {

	private static final long serialVersionUID = 1L;

	public InformationProviderException(String message) {
		super(message);
	}
	
	public InformationProviderException(String message, Throwable throwable) {
		super(message, throwable);
	}
	
}
