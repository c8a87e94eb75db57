package org.meltalix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.meltalix.util.DayHelper;

/**
 * A Timetable is not a complete picture of every session, however, it is sufficient
 * for use and has no unnecessary sessions.
 * 
 * When creating an up-to-date timetable for today, the following are included:
 * <p/>
 * - next session&nbsp;&nbsp;&nbsp;&nbsp;[and sessions up to one making up a complete week]
 * - all of today's sessions that follow [and sessions up to one making up a complete day]
 * <p/>
 * 
 * 
 * TODO Refactor date stuff out of this.
 * 
 */
public class Timetable {
	
	/** Filter only unexpired sessions. */
	public static final UnexpiredSessionFilter mUnexpiredSessionFilter = new UnexpiredSessionFilter();
	
	/**
	 * The (fat) timetable can hold many filtering criteria, however it can also be in certain "states":
	 */
	public enum State {
		/** The end of the current programme has been reached - sessions must not be used. **/
		PROGRAMME_ENDED,
		/** There are no sessions in the current week - sessions must not be used. **/
		WEEK_EMPTY,
		/** There are no more sessions (week) - sessions must not be used. **/
		WEEK_ENDED,
		/** There are no further sessions today - sessions must not be used. **/
		DAY_ENDED,
		/** There are further sessions left - sessions must be used. **/
		LIVE,
		/** The state can be ignored and all sessions can be used. **/
		ALL,
		/** An update has been requested and sessions must be re-downloaded. **/
		UPDATE,
		/** no information provider **/
		UNAVAILABLE,
		/** something has gone wrong **/
		ERROR;
	}
	
	/**
	 * The number of milliseconds to wait before
	 * requesting the current week number from the
	 * information provider again.
	 */
	public static final int WEEK_EXPIRE = 1*Static.TimeMillis.MINS_1;
	
	/**
	 * Timetable state flag.
	 */
	private State state = null;
	
	private InformationProvider infoProvider = null;
	
	/** This is assume to be the correct week number. **/
	private int week = 0;
	
	/**
	 * Starts true so the first getWeek call always asks the provider.
	 */
	private boolean fastWeek = true;
	
	/** The time that we last checked the timetable's week number. **/
	private long lastWeekUpdate = 0L;
	
	/** The timetable is a holder of sessions. **/
	private List<Session> sessions = new ArrayList<Session>();
	
	/**
	 * Basic Timetable constructor.
	 * 
	 * @param infoProvider the (up-to-date) information provider to appraise
	 * the week number.
	 * @throws InformationProviderException if there is no provided information
	 */
	public Timetable(
			final InformationProvider infoProvider
			)
					throws InformationProviderException 
	{
		// Construction requires a provider and a non-zero week; week 0 is treated as no valid
		// week.
		if (infoProvider != null) {
			this.infoProvider = infoProvider;
			if (getWeek() == 0)
				throw new InformationProviderException("InformationProvider does not provide valid week");
		} else
			throw new InformationProviderException("InformationProvider cannot be null");
	}
	
	/**
	 * Get the current calendar's week position (e.g. the 3rd week of teaching, 4th week of some training programme, etc.)
	 * 
	 * @return the current week number
	 */
	public int getWeek() {
		
		final long now = System.currentTimeMillis();
		// Refetches on every call while the provider answers in under 1 ms, while the week is 0,
		// or once WEEK_EXPIRE (60,000 ms) has passed. Otherwise the cached week is returned.
		if (fastWeek || week == 0 || now - lastWeekUpdate > WEEK_EXPIRE) {
			week = infoProvider.getCurrentWeek();
			lastWeekUpdate = System.currentTimeMillis();
			// A call taking 1 ms or more switches to cached mode until a later refetch measures
			// fast again.
			fastWeek = (lastWeekUpdate - now < 1);
		}
		
		return week;
		
	}
	
	public State getState() {
		return state;
	}
	
	public Timetable setState(final State state) {
		this.state = state;
		return this;
	}
	
	/**
	 * Return the first session in this timetable that matches the filter.
	 * 
	 * @return the matching session, or null if it does not exist.
	 */
	public Session getSession(final SessionFilter sessionFilter) {
		
		for (Session session : getSessions())
			if (sessionFilter.include(session))
				return session;
		
		return null;
	}
	
	/**
	 * Return the next session, in this timetable, that follows
	 * the current moment.
	 * 
	 * @return the next session, or null if it does not exist.
	 */
	public Session getNextSession() {
		return getSession(mUnexpiredSessionFilter);
		
		
	}
	
	public Session getLastSession() {
		
		final List<Session> sessions = getSessions();
		
		if (!sessions.isEmpty())
			return sessions.get(sessions.size()-1);
		else
			return null;
		
	}
	
	/**
	 * Returns the held list itself, not a copy; the update methods and filterLive narrow it in
	 * place.
	 */
	public List<Session> getSessions() {
		return sessions;
	}
	
	public List<Session> getSessions(final SessionFilter sessionFilter) {
		
		final List<Session> out = new ArrayList<Session>();
		
		for (Session s : getSessions())
			if (sessionFilter.include(s))
				out.add(s);
		
		return out;
	}
	
	/**
	 * Removes non-matching sessions from the held list in place.
	 */
	public Timetable updateSessions(final SessionFilter sessionFilter) {
		
		Iterator<Session> iter = getSessions().iterator();
		
		while (iter.hasNext())
			if (!sessionFilter.include(iter.next()))
				iter.remove();
		
		return this;
	}
	
	/**
	 * Clears, copies in and sorts the held list, so Session must be Comparable.
	 */
	public Timetable updateSessions(final List<Session> s) {
		sessions.clear();
		sessions.addAll(s);
		Collections.sort(this.sessions);
		return this;
	}
	
	/**
	 * Each step narrows the result of the previous one; the returned state tells which sessions
	 * remain.
	 */
	public Timetable filterLive() {
		
		final int week = getWeek();
		final int today = DayHelper.getTodayNumber();
		
		updateSessions(new FutureWeeksSessionFilter(week));
		
		if (getSessions().size() == 0)
			return setState(State.PROGRAMME_ENDED);
		
		// Next week's sessions are captured before narrowing to this week removes them. They
		// replace the list when this week is empty or has ended, and may themselves be empty.
		final List<Session> nextWeek = getSessions(new WeekSessionFilter(week + 1));
		
		updateSessions(new WeekSessionFilter(week));
		
		if (getSessions().size() == 0)
			return updateSessions(nextWeek).setState(State.WEEK_EMPTY);
		
		// Keeps sessions from today through day 7.
		updateSessions(new DayRangeSessionFilter(today,7));
		
		if (getSessions().size() == 0)
			return updateSessions(nextWeek).setState(State.WEEK_ENDED);
		
		Collections.sort(getSessions());
		
		final List<Session> todaySessions = 
				(getSessions(
						new CombinedSessionFilter(false, 
								mUnexpiredSessionFilter,
								new DayRangeSessionFilter(today)
						)
				));
		
		// DAY_ENDED leaves the rest of the week in place, including today's passed sessions.
		if (todaySessions.size() == 0)
			return setState(State.DAY_ENDED);
		
		// LIVE keeps only today's unexpired sessions, in sorted order.
		return setState(State.LIVE).updateSessions(todaySessions);
		
	}
	
	public boolean hasExpired() {
		// An empty list also counts as expired.
		if (getNextSession() == null)
			return true;
		else
			return false;
	}
	
	public Timetable refreshState() 
			throws MeltaLixException 
			{
		
		// Only DAY_ENDED changes here: it becomes LIVE once the next unexpired session falls
		// today, and stays when there is none. A null state throws NullPointerException.
		switch(state) {
		case DAY_ENDED:
			// check to see if there are any new sessions (i.e. day changed)
			if (!hasExpired() && getNextSession().isToday())
				setState(State.LIVE);
			break;
		case PROGRAMME_ENDED:
			break;
		case WEEK_EMPTY:
			break;
		case WEEK_ENDED:
			break;
		case LIVE:
			break;
		case ALL:
			break;
		case UPDATE:
			break;
		case ERROR:
			break;
		default:
			break;
		
		}
		
		return this;
	}
	
	
	/**
	 * A class that can be used to filter sessions based
	 * on some arbitrary criteria.
	 * 
	 *
	 */
	interface SessionFilter {
		boolean include(Session session);
	}
	
	final static class UnexpiredSessionFilter implements SessionFilter {
		
		// FIXME we need to take into account the device's timezone, and the internal time
		// just read the time of the last response. On the proviso that they're all in it.
		
		@Override
		public boolean include(Session session) {
			// A session missing a needed field is excluded instead of failing the whole pass; the
			// other filters do the same.
			try {
				return !session.hasPassed();
			} catch (MissingFieldException e) {
				return false;
			}
		}
	}
	
	final static class WeekSessionFilter implements SessionFilter {
		
		private final int filterWeek;
		
		public WeekSessionFilter(int week) {
			this.filterWeek = week;
		}
		
		@Override
		public boolean include(Session session) {
			
			try {
				return (session.isWeek(filterWeek));
			} catch (MissingFieldException e) {
				return false;
			}
		}
	}
	
	final static class FutureWeeksSessionFilter implements SessionFilter {
		
		private final int filterWeek;
		
		public FutureWeeksSessionFilter(int filterWeek) {
			this.filterWeek = filterWeek;
		}
		
		@Override
		public boolean include(Session session) {
			
			try {
				return (session.afterWeekIncl(filterWeek));
			} catch (MissingFieldException e) {
				return false;
			}
		}
	}
	
	final static class DayRangeSessionFilter implements SessionFilter {
		
		private final int dayMin;
		private final int dayMax;
		
		/**
		 * Single-day form: the minimum and maximum are the same day.
		 */
		public DayRangeSessionFilter(final int dayMatch){
			this.dayMax = dayMatch;
			this.dayMin = dayMatch;
		}
		
		public DayRangeSessionFilter(
				final int dayMin,
				final int dayMax
				) 
		{
			this.dayMin = dayMin;
			this.dayMax = dayMax;
		}
		
		@Override
		public boolean include(Session session) {
			
			try {
				return session.withinDays(dayMin, dayMax);
			} catch (MissingFieldException e) {
				return false;
			}
		}
	}
	
	final static class LimitSessionFilter implements SessionFilter {
		
		private int sessionLimit = 0;
		private int sessionCount = 0;
		
		public LimitSessionFilter(final int sessionLimit) {
			this.sessionLimit = sessionLimit;
		}
		
		@Override
		public boolean include(Session session) {
			// Counts every call and admits the first sessionLimit of them. The count never resets,
			// so use one instance per pass.
			sessionCount++;
			if (sessionCount <= sessionLimit)
				return true;
			else
				return false;
		}
		
	}
	
	final static class CombinedSessionFilter implements SessionFilter {
		
		private final SessionFilter[] sessionFilters;
		
		private final boolean matchAny;
		
		public CombinedSessionFilter(
				final boolean matchAny,
				final SessionFilter... sessionFilters
				)
		{
			this.sessionFilters = sessionFilters;
			this.matchAny = matchAny;
		}
		
		@Override
		public boolean include(Session session) {
			
			// With no filters, any-mode rejects and all-mode accepts. Both modes stop at the first
			// filter that decides.
			if (matchAny) {
				
				for (SessionFilter sf : sessionFilters)
					if (sf.include(session))
						return true;
				return false;
				
			} else {
				
				for (SessionFilter sf : sessionFilters)
					if (!sf.include(session))
						return false;
				return true;
				
			}
			
		}
		
	}
	
}
