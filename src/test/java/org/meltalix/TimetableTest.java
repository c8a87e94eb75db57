/*
 * Exercises Timetable against a provider that only reports a week: construction checks, how
 * filterLive trims sessions and picks a state, refreshState, and the session filters. Sessions
 * carry only week, weekday and times, placed around the real current minute.
 */
package org.meltalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.meltalix.util.DayHelper;
import org.meltalix.util.Time;

public class TimetableTest {

	static final String[] DAYS = { "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday" };

	/** A session in the given week and on the given day, between two minutes of that day. */
	static Session session(final int week, final int day, final int start, final int end) {
		final Session s = new Session();
		s.set(Session.WEEK, String.valueOf(week));
		// day indexes DAYS with Monday as 0, matching DayHelper.
		s.set(Session.WEEKDAY, DAYS[day]);
		s.setStartTime(new Time(start));
		s.setEndTime(new Time(end));
		return s;
	}

	/** The caller's part: a provider that gives only the week. */
	static InformationProvider weekProvider(final int week) {
		return new InformationProvider() {
			public Course queryCourse(String code) { return null; }
			public Module queryModule(String code) { return null; }
			public Course expandCourseListing(CourseListing listing) { return null; }
			public Module expandModuleListing(ModuleListing listing) { return null; }
			public List<CourseListing> searchCourse(String q) { return null; }
			public List<ModuleListing> searchModule(String q) { return null; }
			// Only the week is answered; every other query gives null.
			public int getCurrentWeek() { return week; }
			public Timetable getTimetable(List<Session> sessions) { return null; }
		};
	}

	@Test
	public void refusesNoProviderAndWeekZero() {
		// The constructor rejects a null provider and a current week of 0 with
		// InformationProviderException, so the week is read as soon as the timetable is built.
		assertThrows(InformationProviderException.class, () -> new Timetable(null));
		assertThrows(InformationProviderException.class, () -> new Timetable(weekProvider(0)));
	}

	@Test
	public void filterLiveKeepsTodaysSessionsStillToEnd() throws MeltaLixException {
		final int today = DayHelper.getTodayNumber();
		final int now = Time.getNow().getAbsMin();
		final Session lastWeek = session(4, today, now - 1, now + 1);
		final Session passed = session(5, today, now - 2, now - 1);
		final Session live = session(5, today, now - 1, now + 1);
		final Session later = session(5, today, now + 60, now + 120);
		final Session nextWeek = session(6, today, now - 1, now + 1);

		// With week 5 current, filterLive keeps only week-5 sessions today that have not ended, in
		// start order. lastWeek, nextWeek and passed are dropped, and the input order of later
		// before live is reversed.
		final Timetable timetable = new Timetable(weekProvider(5))
				.updateSessions(Arrays.asList(later, nextWeek, passed, live, lastWeek))
				.filterLive();

		assertEquals(Timetable.State.LIVE, timetable.getState());
		assertEquals(Arrays.asList(live, later), timetable.getSessions());
		// A session already under way counts as the next one.
		assertSame(live, timetable.getNextSession());
		assertSame(later, timetable.getLastSession());
		assertFalse(timetable.hasExpired());
	}

	@Test
	public void filterLiveStates() throws MeltaLixException {
		final int today = DayHelper.getTodayNumber();
		final int now = Time.getNow().getAbsMin();
		final Session nextWeek = session(6, today, now - 1, now + 1);

		final Timetable ended = new Timetable(weekProvider(5));
		// With only an earlier week's session, the state is PROGRAMME_ENDED and nothing is kept,
		// so there is no last session.
		ended.updateSessions(Arrays.asList(session(4, today, now - 1, now + 1))).filterLive();
		assertEquals(Timetable.State.PROGRAMME_ENDED, ended.getState());
		assertTrue(ended.hasExpired());
		assertNull(ended.getLastSession());

		final Timetable empty = new Timetable(weekProvider(5));
		// With only next week's session, the state is WEEK_EMPTY and the list is left as it was.
		empty.updateSessions(Arrays.asList(nextWeek)).filterLive();
		assertEquals(Timetable.State.WEEK_EMPTY, empty.getState());
		assertEquals(Arrays.asList(nextWeek), empty.getSessions());

		final Session passed = session(5, today, now - 2, now - 1);
		final Timetable dayEnded = new Timetable(weekProvider(5));
		// When all of today's sessions have ended, the state is DAY_ENDED; the passed session is
		// kept and next week's is dropped.
		dayEnded.updateSessions(Arrays.asList(passed, nextWeek)).filterLive();
		assertEquals(Timetable.State.DAY_ENDED, dayEnded.getState());
		assertEquals(Arrays.asList(passed), dayEnded.getSessions());
	}

	@Test
	public void refreshStateTurnsDayEndedLiveWhenTheNextSessionIsToday() throws MeltaLixException {
		final int now = Time.getNow().getAbsMin();
		final Timetable timetable = new Timetable(weekProvider(5))
				.updateSessions(Arrays.asList(session(5, DayHelper.getTodayNumber(), now - 1, now + 1)))
				.setState(Timetable.State.DAY_ENDED)
				.refreshState();
		assertEquals(Timetable.State.LIVE, timetable.getState());

		// Only today's passed session is left, so there is no next session.
		final Timetable dayEnded = new Timetable(weekProvider(5))
				.updateSessions(Arrays.asList(session(5, DayHelper.getTodayNumber(), now - 2, now - 1)))
				.filterLive()
				.refreshState();
		assertEquals(Timetable.State.DAY_ENDED, dayEnded.getState());
	}

	@Test
	public void sessionFilters() throws MeltaLixException {
		final Session monday = session(5, 0, 540, 600);
		final Timetable.SessionFilter week5 = new Timetable.WeekSessionFilter(5);
		final Timetable.SessionFilter tuesday = new Timetable.DayRangeSessionFilter(1);
		// Monday in week 5 fails the Tuesday filter but passes week 5. The true form, where any
		// filter suffices, includes it; the false form, needing every filter, does not.
		assertTrue(new Timetable.CombinedSessionFilter(true, tuesday, week5).include(monday));
		assertFalse(new Timetable.CombinedSessionFilter(false, week5, tuesday).include(monday));
		assertTrue(new Timetable.DayRangeSessionFilter(0, 6).include(monday));
		// A session with no week is excluded rather than throwing.
		assertFalse(new Timetable.WeekSessionFilter(5).include(new Session()));

		final Session tuesday1 = session(5, 1, 540, 600), tuesday2 = session(5, 1, 600, 660);
		// updateSessions orders by weekday then start, so a limit of 3 takes Monday, then both
		// Tuesdays in time order, and leaves Wednesday out.
		final Timetable timetable = new Timetable(weekProvider(5))
				.updateSessions(Arrays.asList(tuesday2, monday, session(5, 2, 540, 600), tuesday1));
		assertEquals(Arrays.asList(monday, tuesday1, tuesday2),
				timetable.getSessions(new Timetable.LimitSessionFilter(3)));
	}

}
