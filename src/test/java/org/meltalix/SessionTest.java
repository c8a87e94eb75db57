/*
 * Covers Session as a case-insensitive field record, its start, length and end arithmetic, its
 * week and weekday tests, its ordering, and checks against the current day and minute.
 */
package org.meltalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.meltalix.TimetableTest.session;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.meltalix.util.DayHelper;
import org.meltalix.util.Time;

public class SessionTest {

	@Test
	public void recordHoldsFieldsTimesWeeksAndDays() throws MeltaLixException {
		final Session s = new Session();
		// An empty session reports the type "Session" and is not valid until the fields below are
		// set.
		assertEquals("Session", s.getType());
		assertFalse(s.isValid());
		s.set("code", "CS101");
		s.set("staff", "Dr Ada");
		s.set("week", "3");
		s.set("weekday", "Tuesday");
		s.set("class-size", "30,40");
		s.set("loc-lat", "52.45");
		s.set("loc-lng", "-1.93");
		assertTrue(s.isValid());
		assertTrue(s.dump().contains("code=[CS101]"));
		// "30,40" reads as 30: only the part before the comma counts.
		assertEquals(30, s.getInt("class-size"));
		assertEquals(52.45, s.getLocation().getLat(), 0);
		assertEquals(-1.93, s.getLocation().getLng(), 0);
		assertThrows(MissingFieldException.class, () -> s.get("room"));
		s.set("Room", "LT1");
		// Keys ignore case: a key set as "Room" is read back as "ROOM".
		assertEquals("LT1", s.get("ROOM"));
		assertTrue(s.has("room", "Code"));

		s.setStartTime("9:30");
		s.setLengthTime("1:45");
		assertEquals("11:15", s.getEndTime().format());
		s.setEndTime("12:00");
		assertEquals("12:00", s.getEndTime().format());
		s.setStartTime(new Time(10, 0));
		// The end follows the start by the stored 1:45 length. Moving the start to 10:00 therefore
		// gives 11:45, not the 12:00 set before.
		assertEquals("11:45", s.getEndTime().format());

		assertEquals(3, s.getWeek());
		assertTrue(s.isWeek(3));
		// afterWeekIncl(n) holds for weeks at or after n: 3 passes and 4 fails.
		assertTrue(s.afterWeekIncl(3));
		assertFalse(s.afterWeekIncl(4));

		assertEquals(1, s.getWeekdayNumber());
		assertTrue(s.isDay(1));
		assertTrue(s.isDay("Tue"));
		assertTrue(s.afterDay(0));
		// afterDay is strict, so Tuesday is after Monday but not after itself; withinDays below
		// includes both ends.
		assertFalse(s.afterDay("tuesday"));
		assertTrue(s.withinDays(0, 1));
		assertFalse(s.withinDays(2, 6));
	}

	@Test
	public void weeksListAnswersWithoutAWeekField() throws MeltaLixException {
		final Session s = new Session();
		// Neither a week field nor a week list exists yet, so the check throws.
		assertThrows(MissingFieldException.class, () -> s.isWeek(3));
		s.setWeeks(Arrays.asList(3, 4));
		assertTrue(s.isWeek(4));
		assertFalse(s.isWeek(5));
		// With weeks 3 and 4 listed, 2 is met and 5 is not.
		assertTrue(s.afterWeekIncl(2));
		assertFalse(s.afterWeekIncl(5));
	}

	@Test
	public void sortsByWeekdayThenStartTime() {
		final Session wednesday = session(1, 2, 540, 600);
		final Session mondayLate = session(1, 0, 840, 900);
		final Session mondayEarly = session(1, 0, 600, 660);
		final List<Session> sessions = Arrays.asList(wednesday, mondayLate, mondayEarly);
		// Arrays.asList gives a fixed-size list that still sorts in place; the order is weekday
		// first, then start minute.
		Collections.sort(sessions);
		assertEquals(Arrays.asList(mondayEarly, mondayLate, wednesday), sessions);
	}

	@Test
	public void dayNamesGiveMondayBasedNumbers() {
		assertEquals(0, DayHelper.number("Monday"));
		assertEquals(3, DayHelper.number("THU"));
		assertEquals(6, DayHelper.number("sun"));
		assertEquals(-1, DayHelper.number("Funday"));
		// One letter is below the three-letter minimum.
		assertEquals(-1, DayHelper.number("T"));
	}

	@Test
	public void sessionAgainstNow() throws MeltaLixException {
		final int today = DayHelper.getTodayNumber();
		final int now = Time.getNow().getAbsMin();

		final Session live = session(1, today, now - 1, now + 1);
		assertTrue(live.isToday());
		assertTrue(live.isNow());
		assertFalse(live.hasPassed());
		// isTime holds within the session: now lies inside now-1..now+1, and now+2 lies past its
		// end.
		assertTrue(live.isTime(new Time(now)));
		assertFalse(live.isTime(new Time(now + 2)));
		assertEquals(live.getStartTime().toLong(), live.getDate());
		assertEquals(live.getEndTime().toLong(), live.getDate(true));

		final Session ended = session(1, today, now - 2, now - 1);
		// The session ended a minute ago, so it has passed and is not current.
		assertTrue(ended.hasPassed());
		assertFalse(ended.isNow());

		final Session tomorrow = session(1, (today + 1) % 7, now - 1, now + 1);
		assertTrue(tomorrow.isTomorrow());
		assertFalse(tomorrow.isToday());
		assertFalse(tomorrow.isNow());
		// Sunday's tomorrow is the Monday that started the week.
		assertEquals(today == 6, tomorrow.hasPassed());
	}

}
