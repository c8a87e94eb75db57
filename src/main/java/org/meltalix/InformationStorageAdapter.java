/*
 * Marker type that declares no methods, so implementing it adds no behaviour.
 */
package org.meltalix;

public interface InformationStorageAdapter {
	
}
