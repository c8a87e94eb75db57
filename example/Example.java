/*
 * Builds three 50-minute sessions around the current minute and lets Timetable keep the ones still
 * to come today. It prints those sessions and the cards DefaultCardsProvider makes from them. It
 * then parses a bus timetable held in a string and prints each day's departures per stop.
 * WeekProvider reports week 7 and session() writes week 7, and the weekday comes from DayHelper,
 * so every session falls in the current week and today.
 */
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.meltalix.Course;
import org.meltalix.CourseListing;
import org.meltalix.DefaultCardsProvider;
import org.meltalix.ECard;
import org.meltalix.InformationProvider;
import org.meltalix.Module;
import org.meltalix.ModuleListing;
import org.meltalix.Session;
import org.meltalix.Timetable;
import org.meltalix.util.DayHelper;
import org.meltalix.util.Time;
import org.raldatro.hopperbus.Bus;
import org.raldatro.hopperbus.BusParser;
import org.raldatro.hopperbus.Day;
import org.raldatro.hopperbus.StopDepartures;

/**
 * Builds today's timetable around the current time, and parses a small bus timetable.
 */
public class Example {

	/**
	 * Indexed by DayHelper.getTodayNumber, so the list must start at Monday to match that
	 * numbering and the names DayHelper.number reads back.
	 */
	static final String[] DAYS = { "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday" };

	/** The caller's part: this one only knows the week. */
	static class WeekProvider implements InformationProvider {
		public Course queryCourse(String code) { return null; }
		public Module queryModule(String code) { return null; }
		public Course expandCourseListing(CourseListing listing) { return null; }
		public Module expandModuleListing(ModuleListing listing) { return null; }
		public List<CourseListing> searchCourse(String q) { return null; }
		public List<ModuleListing> searchModule(String q) { return null; }
		/**
		 * Week 7 matches the WEEK field that session() writes, so the sessions count as this
		 * week's.
		 */
		public int getCurrentWeek() { return 7; }
		public Timetable getTimetable(List<Session> sessions) { return null; }
	}

	/**
	 * start is an absolute minute of the day and the end is always 50 minutes later, e.g. 600
	 * gives 10:00-10:50.
	 */
	static Session session(String type, String module, String room, int start) {
		final Session s = new Session();
		s.set(Session.TYPE, type);
		s.set(Session.DESC, module);
		s.set(Session.LOC_NAME, room);
		s.set(Session.WEEK, "7");
		s.set(Session.WEEKDAY, DAYS[DayHelper.getTodayNumber()]);
		s.setStartTime(new Time(start));
		s.setEndTime(new Time(start + 50));
		return s;
	}

	public static void main(String[] args) throws Exception {
		// Run at 10:00 (600), the lab is 11:30-12:20, the lecture 9:40-10:30 is under way, and the
		// seminar 8:00-8:50 is over.
		final int now = Time.getNow().getAbsMin();
		final List<Session> sessions = new ArrayList<Session>();
		sessions.add(session("Lab", "Databases", "CS 2.05", now + 90));
		sessions.add(session("Lecture", "Algorithms", "LT1", now - 20));
		sessions.add(session("Seminar", "Ethics", "Arts 101", now - 120));

		// updateSessions must come before filterLive, which works on the sessions already loaded.
		// As TimetableTest shows, the finished seminar is dropped and the rest come out in start
		// order, lecture then lab.
		final Timetable timetable = new Timetable(new WeekProvider()).updateSessions(sessions).filterLive();
		System.out.println("Week " + timetable.getWeek() + ", state " + timetable.getState());
		for (Session s : timetable.getSessions())
			System.out.println("  " + s.getType() + " " + s.getStartTime().format() + "-" + s.getEndTime().format()
					+ " " + s.getModuleName());
		for (ECard card : new DefaultCardsProvider().renderCards(timetable))
			System.out.println("  [" + card.getTitle() + "] " + card.getDesc());

		// Day element names choose the category: Mon-Fri reads as the weekday category and Sat as
		// Saturday.
		final String xml = "<bus><name>U1</name><info>Campus loop</info><days>"
				+ "<Mon-Fri><stops><name>Library</name><departures>8:15</departures><departures>8:45</departures></stops></Mon-Fri>"
				+ "<Sat><stops><name>Library</name><departures>10:00</departures></stops></Sat></days></bus>";
		final Bus bus = BusParser.parseBus(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement());
		System.out.println("Bus " + bus.getName() + ": " + bus.getInfo());
		for (Day day : bus.getDays())
			for (StopDepartures stop : day.getStopDepartures()) {
				String times = "";
				for (Time t : stop.getDepartures())
					times += " " + t.format();
				// Day.is tells whether today falls in the day's category, so the weekday block is
				// marked from Monday to Friday.
				System.out.println("  " + day.getDayCateogory() + (Day.is(day.getDayCateogory()) ? " (today) " : " ")
						+ stop.getName() + ":" + times);
			}
	}

}
