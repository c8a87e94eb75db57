/*
 * Serves a bus timetable from a local HTTP server, reads it through DocumentInput and BusParser,
 * and checks what survives parsing. It also checks each day category against today's Monday-based
 * number.
 */
package org.raldatro.hopperbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.meltalix.util.DayHelper;
import org.meltalix.util.DocumentInput;

import com.sun.net.httpserver.HttpServer;

public class BusTest {

	/**
	 * Whitespace between elements, the unreadable departure "soon" and an empty Holiday element
	 * test what the parser skips.
	 */
	static final String XML = "<bus>\n <name>U1</name>\n <info>Campus loop</info>\n <days>\n"
			+ "  <Mon-Fri>\n   <stops><name>Library</name><departures>8:15</departures>"
			+ "<departures>soon</departures><departures>17:40</departures></stops>\n"
			+ "   <stops><name>Station</name><departures>8:30</departures></stops>\n  </Mon-Fri>\n"
			+ "  <Holiday/>\n  <Sat>\n   <stops><name>Library</name><departures>10:00</departures></stops>\n  </Sat>\n"
			+ " </days>\n</bus>";

	@Test
	public void downloadsAndParsesABusTimetable() throws Exception {
		// Port 0 lets the system pick a free port, read back below.
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			final byte[] body = XML.getBytes(StandardCharsets.UTF_8);
			// Any other path gets 404 but still receives the body.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/bus.xml") ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		final String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			// A 404 answer gives null rather than a stream.
			assertNull(DocumentInput.getInputStream(base + "/missing.xml"));
			final Bus bus;
			try (InputStream in = DocumentInput.getInputStream(base + "/bus.xml")) {
				bus = BusParser.parseBus(DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(in).getDocumentElement());
			}
			assertEquals("U1", bus.getName());
			assertEquals("Campus loop", bus.getInfo());
			// Holiday adds no day, so only the weekday and Saturday entries remain, in document
			// order.
			assertEquals(2, bus.getDays().size());
			final Day weekday = bus.getDays().get(0);
			assertEquals(Day.DayCategory.Weekday, weekday.getDayCateogory());
			assertEquals(Day.DayCategory.Saturday, bus.getDays().get(1).getDayCateogory());
			final StopDepartures library = weekday.getStopDepartures().get(0);
			assertEquals("Library", library.getName());
			// "soon" is dropped, leaving 8:15 and 17:40 in order.
			assertEquals(2, library.getDepartures().size());
			assertEquals("17:40", library.getDepartures().get(1).format());
			assertEquals("Station", weekday.getStopDepartures().get(1).getName());
		} finally {
			// Stops the server even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void dayCategoriesMatchToday() {
		final int today = DayHelper.getTodayNumber();
		// Weekday covers Monday to Friday (0-4) and MonThur covers 0-3.
		assertEquals(today < 5, Day.is(Day.DayCategory.Weekday));
		assertEquals(today < 4, Day.is(Day.DayCategory.MonThur));
		assertEquals(today == 4, Day.is(Day.DayCategory.Friday));
		assertEquals(today == 5, Day.is(Day.DayCategory.Saturday));
		assertEquals(today == 6, Day.is(Day.DayCategory.Sunday));
	}

}
