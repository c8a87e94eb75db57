/*
 * Checks the field-name and email helpers in Static, Time's parsing, formatting, wrap-around
 * addition and comparison, and the small request helpers.
 */
package org.meltalix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.HashMap;

import org.junit.Test;
import org.meltalix.Static;

public class UtilTest {

	@Test
	public void fieldNamesAndEmailChecks() {
		assertEquals("progress-label-start", Static.Fields.PROGRESS_LABEL_START);
		assertEquals("room-code", Static.Fields.ROOM_CODE);
		assertEquals("a-b-c", Static.Fields.j("a", "b", "c"));
		// Joining no parts gives the empty string.
		assertEquals("", Static.Fields.j());

		// domain keeps the part after the @ in lower case and gives null without an @. validEmail
		// accepts only that one domain and rejects a second @.
		assertEquals("bham.ac.uk", Static.Validation.domain("Ada@BHAM.ac.uk"));
		assertTrue(Static.Validation.validEmail("ada@BHAM.AC.UK"));
		assertFalse(Static.Validation.validEmail("ada@example.com"));
		assertFalse(Static.Validation.validEmail("ada@uni@bham.ac.uk"));
		assertNull(Static.Validation.domain("ada"));
	}

	@Test
	public void timeParsesFormatsAddsAndCompares() {
		assertEquals(570, Time.parseString("9:30").getAbsMin());
		// Seconds are ignored and a lone hour means minute 0; text that is not a time gives null.
		assertEquals(570, Time.parseString("9:30:15").getAbsMin());
		assertEquals(540, Time.parseString("9").getAbsMin());
		assertNull(Time.parseString("soon"));
		// The flag reads 1345 as HHMM: 13*60+45 = 825.
		assertEquals(825, new Time(true, 1345).getAbsMin());
		assertEquals(1345, new Time(13, 45).getNumber());
		assertEquals(825, Time.parseLong(new Time(13, 45).toLong()).getAbsMin());

		assertEquals("1:07", new Time(67).format());
		// 833 is 13:53, shown as 1:53pm; whole hours drop the minutes, and 12:05 counts as pm.
		assertEquals("1:53pm", new Time(833).format2());
		assertEquals("1pm", new Time(780).format2());
		assertEquals("12:05pm", new Time(725).format2());

		final Time late = new Time(23, 30);
		// 23:30 plus 1:45 is 25:15, which wraps past midnight to 1:15. getAddedTime leaves late
		// unchanged, while add changes it, so addMins(5) then starts from 1:15.
		assertEquals("1:15", late.getAddedTime(new Time(1, 45)).format());
		assertEquals("23:30", late.format());
		assertEquals("1:15", late.add(new Time(1, 45)).format());
		assertEquals("1:20", late.addMins(5).format());

		assertTrue(new Time(9, 0).isBefore(new Time(9, 1)));
		assertFalse(new Time(9, 0).isBefore(new Time(9, 0)));
		// isBefore is strict, but isAfter also holds for equal times.
		assertTrue(new Time(9, 0).isAfter(new Time(9, 0)));
		assertFalse(new Time(9, 0).isAfter(new Time(9, 1)));

		final Calendar today = Time.getCalendar();
		final Calendar at = Time.getCalendar();
		at.setTime(new Time(13, 45).toDateToday());
		assertEquals(today.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
		assertEquals(13, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(45, at.get(Calendar.MINUTE));
	}

	@Test
	public void requestHelpers() throws Exception {
		final HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("week", "3");
		assertEquals("week=3", QueryFactory.renderQuery(fields));
		fields.put("day", "Mon");
		final String query = QueryFactory.renderQuery(fields);
		// Field order follows the HashMap, so either order is accepted.
		assertTrue(query.equals("week=3&day=Mon") || query.equals("day=Mon&week=3"));

		// genHash output is pinned for two inputs, so any change to its digest or encoding fails
		// here.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Encryption.genHash(""));
		assertEquals("5d41402abc4b2a76b9719d911017c592", Encryption.genHash("hello"));

		assertTrue(Q.nNull("a", 1));
		assertFalse(Q.nNull("a", null));

		final UpdateHold hold = new UpdateHold();
		// A fresh hold is due at once; after update it is not due within the 60000 interval.
		assertTrue(hold.isDue(60000));
		hold.update();
		assertFalse(hold.isDue(60000));
	}

}
