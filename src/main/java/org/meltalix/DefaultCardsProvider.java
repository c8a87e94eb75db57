package org.meltalix;

import java.util.ArrayList;
import java.util.List;

public class DefaultCardsProvider implements CardsProvider {

	/**
	 * LIVE gives the week card and then a card for each session held, skipping any session whose
	 * card could not be made. WEEK_ENDED gives the end of week card, ERROR the error card, and any
	 * other state an empty list.
	 */
	public List<ECard> renderCards(final Timetable timetable) throws MeltaLixException {
		final List<ECard> cards = new ArrayList<ECard>();
		switch (timetable.getState()) {
			case LIVE:
				final List<Session> sessions = timetable.getSessions();
				// LIVE holds only today's sessions, so the first one names the day.
				cards.add(CardFactory.mkWkCard(CardFactory.Week.LIVE, timetable.getWeek(),
						sessions.get(0).getWeekdayName()));
				for (Session s : sessions) {
					final ECard sessionCard = CardFactory.mkSessionCard(s, null);
					if (sessionCard != null)
						cards.add(sessionCard);
				}
				return cards;
			case WEEK_ENDED:
				cards.add(CardFactory.mkWkCard(CardFactory.Week.END_WK, timetable.getWeek(), null));
				return cards;
			case ERROR:
				return CardFactory.makeSingleCardList(CardFactory.getTemplateCard(CardFactory.Template.UNEXPECTED_ERROR));
			default:
				return cards;
		}
	}
	
}
