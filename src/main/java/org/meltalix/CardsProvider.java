package org.meltalix;

import java.util.List;

public interface CardsProvider {
	
	/**
	 * Builds the cards for the given timetable. Failures are reported as MeltaLixException.
	 */
	public abstract List<ECard> renderCards(Timetable timetable) throws MeltaLixException;
	
}
