/*
 * Walks a DOM tree of bus timetable data from the top down: parseBus reads the name, info and days
 * children, parseDays turns each recognised day element into a Day with its stops, and parseStops
 * builds one StopDepartures from a stop's name and departure times. Element names that match
 * nothing, including whitespace text nodes named #text, are skipped at every level.
 */
package org.raldatro.hopperbus;

import java.util.ArrayList;
import java.util.List;

import org.meltalix.util.Time;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static methods for parsing XML documents describing bus timetable data, as well
 * as extracting information from the DOM trees and input. Bus data is stored in hierarchal
 * classes, such as Day, Bus and StopDepartures. This way nested information such as stop-departure
 * times can be packaged up neat and easily accessed.
 */
public class BusParser {

	public static Bus parseBus (Node docNode) {
		Bus bus = new Bus();
		List<Day> days = bus.getDays();
		NodeList nodelist = docNode.getChildNodes();
		for (int i = 0; i < nodelist.getLength(); i++) {
			Node n = nodelist.item(i);
			if (n != null && n.getNodeName() != null) {
				if (n.getNodeName().equals("name")) {
					String name = n.getTextContent();
					bus.setName(name);
				} else if (n.getNodeName().equals("info")) {
					String info = n.getTextContent();
					bus.setInfo(info);
				} else if (n.getNodeName().equals("days")) {
					// Days from several days elements are appended to the same list rather than
					// replacing it.
					List<Day> moreDays = parseDays(n);
					days.addAll(moreDays);
				}
			}
		}
		return bus;
	}

	public static List<Day> parseDays (Node dayNode) {
		List<Day> days = new ArrayList<Day>();
		Node validNode = null;
		NodeList nodelist = dayNode.getChildNodes();
		for (int i = 0; i < nodelist.getLength(); i++) {
			Node n = nodelist.item(i);
			if (n != null && n.getNodeName() != null) {
				// A Day is created for every child but only added when the name matched one of the
				// five categories; validNode is reset after each use so a later unmatched node is
				// not parsed with a stale element.
				Day day = new Day();
				if (n.getNodeName().equals("Mon-Fri")) {
					day.setDayCategory(Day.DayCategory.Weekday);
					validNode = n;
				} else if (n.getNodeName().equals("Mon-Thu")) {
					day.setDayCategory(Day.DayCategory.MonThur);
					validNode = n;
				} else if (n.getNodeName().equals("Fri")) {
					day.setDayCategory(Day.DayCategory.Friday);
					validNode = n;
				} else if (n.getNodeName().equals("Sat")) {
					day.setDayCategory(Day.DayCategory.Saturday);
					validNode = n;
				} else if (n.getNodeName().equals("Sun")) {
					day.setDayCategory(Day.DayCategory.Sunday);
					validNode = n;
				}
				if (validNode != null) {
					List<StopDepartures> dlist = day.getStopDepartures();
					NodeList nodes = validNode.getChildNodes();
					for (int j = 0; j < nodes.getLength(); j++) {
						Node node = nodes.item(j);
						if (node != null && node.getNodeName() != null) {
							if (node.getNodeName().equals("stops")) {
								// Each stops child becomes its own StopDepartures, kept in
								// document order.
								StopDepartures sd = parseStops(node);
								dlist.add(sd);
							}
						}
					}
					days.add(day);
					validNode = null;
				}
			}
		}
		return days;
	}

	public static StopDepartures parseStops (Node stopNode) {
		StopDepartures stops = new StopDepartures();
		List<Time> departures = stops.getDepartures();
		NodeList nodelist = stopNode.getChildNodes();
		for (int i = 0; i < nodelist.getLength(); i++) {
			Node n = nodelist.item(i);
			if (n != null && n.getNodeName() != null) {
				if (n.getNodeName().equals("name")) stops.setName(n.getTextContent());
				if (n.getNodeName().equals("departures")) {
					String departTime = n.getTextContent();
					// Each departures element carries one time; strings that Time.parseString
					// cannot read yield null and are dropped. For example, "9:05" becomes 9 * 60 +
					// 5 = 545 minutes.
					Time stamp = Time.parseString(departTime);
					if (stamp != null) departures.add(stamp);
				}
			}
		}
		return stops;
	}
}
