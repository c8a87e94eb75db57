/*
 * Builds ECard objects for the timetable: one shared error card held in a static map, week status
 * cards picked by a Week value, and session cards built from a Session's fields and times. The map
 * is filled once in the static initializer, so every getTemplateCard call hands back the same card
 * instance. mkWkCard and mkSessionCard return null when no card applies or the session cannot be
 * read, so callers must check for null before using the result.
 */
package org.meltalix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.meltalix.util.Time;

public class CardFactory {

	public static enum Template { UNEXPECTED_ERROR };
	
	public static final HashMap<Template, ECard> TEMPLATE_CARDS = new HashMap<Template, ECard>();
	
	static {
		{
			final ECard eCardUnexpectedError = new ECard("Unexpected error :(", "Sorry! There was an error processing your latest " +
					"timetable information. This is probably our fault and your timetable should return when the " +
					"issue is resolved. We apologise for inconvenience caused in the meantime.");
			TEMPLATE_CARDS.put(Template.UNEXPECTED_ERROR, eCardUnexpectedError);
		}
	}
	
	/**
	 * Only UNEXPECTED_ERROR has an entry, so any other template gives null here.
	 */
	public static ECard getTemplateCard(final Template template) {
		if (TEMPLATE_CARDS.containsKey(template)) {
			return TEMPLATE_CARDS.get(template);
		}
		return null;
	}
	
	public static List<ECard> makeSingleCardList(final ECard card) {
		final List<ECard> cards = new ArrayList<ECard>();
		cards.add(card);
		return cards;
	}
	
	public static enum Week { LIVE, END_DAY, END_WK, FRESHERS };
	
	/**
	 * The week number goes into the title for LIVE and END_WK, and the day name is used only by
	 * LIVE. END_DAY and any other value give null.
	 */
	public static ECard mkWkCard(final Week w, final int week, final String day) {
		switch (w) {
			case FRESHERS:
				return new ECard("Freshers week", "There aren't any sessions scheduled " +
						"in Student Now for your first week however you " +
						"should check with your school for important " +
						"sessions such as registration.");
			case LIVE:
				return new ECard("Week " + week, "It's " + day + "! " +
						"The latest session information for your day is available.");
			case END_DAY:
				// End of day card currently not in use.
				return null;
			case END_WK:
				return new ECard("Week " + week, "You've finished for this week!");
			default:
				return null;
		}
	}
	
	/**
	 * Any MeltaLixException thrown while reading the session, such as a missing field, is printed
	 * and turns into a null card.
	 */
	public static ECard mkSessionCard(final Session s, final String institution_domain) {
		try {
			final Time timeStart = s.getStartTime();
			final Time timeEnd = s.getEndTime();

			final String cardTitle = s.getType() + " at " + timeStart.format2();
			String cardDesc = 		s.getModuleName()  + " in " +
									s.getLocationName();
			
			final ECard sessionCard = new ECard(cardTitle, cardDesc);
			
			sessionCard.setType(ECard.SESSION);
			
			if (timeEnd != null) {
				// The card's expiry is set to the session's end, so isRelevantTime stops counting
				// the card once the session finishes.
				final long expiryTime = timeEnd.toLong();
				sessionCard.setExpiryTime(expiryTime);
				
				sessionCard.setProgress(timeStart.toLong(), timeEnd.toLong(),
						timeStart.format(), timeEnd.format());
			}
			return sessionCard;
		} catch (MeltaLixException e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
