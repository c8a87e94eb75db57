/*
 * Checks CardFactory's template, week and session cards, how DefaultCardsProvider chooses cards
 * from a Timetable's state, and ECard's progress and relevance arithmetic. Sessions come from
 * TimetableTest.session, so day numbers and minutes follow its Monday-zero, minute-of-day
 * convention.
 */
package org.meltalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.meltalix.util.DayHelper;
import org.meltalix.util.Time;

public class CardsTest {

	@Test
	public void factoryMakesTemplateWeekAndSessionCards() {
		assertEquals("Unexpected error :(", CardFactory.getTemplateCard(CardFactory.Template.UNEXPECTED_ERROR).getTitle());
		// A null template yields no card rather than an exception.
		assertNull(CardFactory.getTemplateCard(null));

		final ECard live = CardFactory.mkWkCard(CardFactory.Week.LIVE, 4, "Tuesday");
		assertEquals("Week 4", live.getTitle());
		assertTrue(live.getDesc().startsWith("It's Tuesday!"));
		// END_WK ignores the day, so null is accepted; END_DAY makes no card at all.
		assertEquals("You've finished for this week!", CardFactory.mkWkCard(CardFactory.Week.END_WK, 4, null).getDesc());
		assertNull(CardFactory.mkWkCard(CardFactory.Week.END_DAY, 4, "Tuesday"));

		// Tuesday of week 4, minutes 540-630, that is 9:00 to 10:30.
		final Session s = TimetableTest.session(4, 1, 540, 630);
		s.set(Session.TYPE, "Lecture");
		s.set(Session.DESC, "Algorithms");
		// No location name is set yet, so no card is made.
		final ECard missingLocation = CardFactory.mkSessionCard(s, null);
		assertNull(missingLocation);

		s.set(Session.LOC_NAME, "LT1");
		final ECard card = CardFactory.mkSessionCard(s, null);
		// The title uses format2 ("9am") while the progress labels use format ("9:00"), and the
		// expiry is the session end as a long.
		assertEquals("Lecture at 9am", card.getTitle());
		assertEquals("Algorithms in LT1", card.getDesc());
		assertTrue(card.isType(ECard.SESSION));
		assertEquals(new Time(10, 30).toLong(), card.getExpiryTime());
		assertTrue(card.hasProgressInfo());
		assertEquals("9:00", card.getProgressStartLabel());
		assertEquals("10:30", card.getProgressEndLabel());
	}

	@Test
	public void cardsForATimetableFollowItsState() throws MeltaLixException {
		final int today = DayHelper.getTodayNumber();
		final int now = Time.getNow().getAbsMin();
		// Minutes are offsets from now: live spans the current minute, later starts in an hour,
		// and passed ended a minute ago. They are passed in the order later, passed, live.
		final Session live = lecture(TimetableTest.session(4, today, now - 1, now + 1), "Algorithms");
		final Session later = lecture(TimetableTest.session(4, today, now + 60, now + 120), "Databases");
		final Session passed = lecture(TimetableTest.session(4, today, now - 2, now - 1), "Ethics");
		final Timetable timetable = new Timetable(TimetableTest.weekProvider(4))
				.updateSessions(Arrays.asList(later, passed, live)).filterLive();
		final CardsProvider provider = new DefaultCardsProvider();

		final List<ECard> cards = provider.renderCards(timetable);
		// The week card comes first, then one card per remaining session in start order; the
		// passed session was filtered out.
		assertEquals(3, cards.size());
		assertEquals("Week 4", cards.get(0).getTitle());
		assertTrue(cards.get(0).getDesc().startsWith("It's " + TimetableTest.DAYS[today] + "!"));
		assertEquals("Lecture at " + live.getStartTime().format2(), cards.get(1).getTitle());
		assertEquals("Algorithms in LT1", cards.get(1).getDesc());
		assertEquals("Lecture at " + later.getStartTime().format2(), cards.get(2).getTitle());
		assertEquals("Databases in LT1", cards.get(2).getDesc());

		// setState changes this same timetable and returns it, so each render below sees the
		// filtered sessions under a new state.
		assertEquals("You've finished for this week!",
				provider.renderCards(timetable.setState(Timetable.State.WEEK_ENDED)).get(0).getDesc());
		assertEquals(Arrays.asList(CardFactory.getTemplateCard(CardFactory.Template.UNEXPECTED_ERROR)),
				provider.renderCards(timetable.setState(Timetable.State.ERROR)));
		assertTrue(provider.renderCards(timetable.setState(Timetable.State.DAY_ENDED)).isEmpty());
	}

	private static Session lecture(final Session s, final String module) {
		s.set(Session.TYPE, "Lecture");
		s.set(Session.DESC, module);
		s.set(Session.LOC_NAME, "LT1");
		return s;
	}

	@Test
	public void progressByTimeAndByValue() {
		final ECard card = new ECard("t", "d");
		assertFalse(card.hasProgressInfo());
		assertEquals(0, card.getProgressPercentage(2000));

		// Progress runs from 1000 to 3000. A time before the start gives 0, and 2000 gives
		// (2000-1000)*100/2000 = 50. 2999 gives 99.95 cut down to 99, so values are truncated, and
		// at or past 3000 progress holds at 100.
		card.setProgress(1000, 3000, "start", "end");
		assertEquals(0, card.getProgressPercentage(500));
		assertEquals(50, card.getProgressPercentage(2000));
		assertEquals(99, card.getProgressPercentage(2999));
		assertEquals(100, card.getProgressPercentage(3000));
		assertEquals(100, card.getProgressPercentage(3001));

		// Clearing the type alone drops the progress info, leaving 0.
		card.set(Static.Fields.PROGRESS_TYPE, null);
		assertFalse(card.hasProgressInfo());
		assertEquals(0, card.getProgressPercentage(2000));

		card.clearProgressInfo();
		card.set(Static.Fields.PROGRESS_TYPE, "value");
		// A value type without a value or max still gives 0.
		assertEquals(0, card.getProgressPercentage(2000));
		card.set(Static.Fields.PROGRESS_VALUE, 30);
		card.set(Static.Fields.PROGRESS_MAX, 60);
		// Value progress reads 30 of 60 as 50, yet hasProgressInfo stays false for it.
		assertEquals(50, card.getProgressPercentage(2000));
		assertFalse(card.hasProgressInfo());
	}

	@Test
	public void relevanceAndFlags() {
		final ECard card = new ECard("t", "d");
		assertTrue(card.isRelevantNow());
		assertFalse(card.isSwipable());
		card.setSwipable(true);
		assertTrue(card.isSwipable());
		card.setDisplayTime(100);
		card.setExpiryTime(200);
		// Relevance runs from the display time inclusive to the expiry exclusive: 99 is too early,
		// 100 counts, 200 is already out.
		assertFalse(card.isRelevantTime(99));
		assertTrue(card.isRelevantTime(100));
		assertFalse(card.isRelevantTime(200));
		// Expiry 0 means none, so any later time stays relevant.
		card.setExpiryTime(0);
		assertFalse(card.hasExpiryTime());
		assertTrue(card.isRelevantTime(5000));
	}

}
