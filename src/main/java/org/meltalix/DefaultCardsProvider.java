package org.meltalix;

import java.util.List;

public class DefaultCardsProvider implements CardsProvider {

	/**
	 * Always returns null rather than an empty list.
	 */
	public List<ECard> renderCards(final Timetable timetable) {
		return null;
	}
	
}
