/*
 * Gathers constant values shared across the package: string keys for request and response fields,
 * integer response codes, millisecond durations and an email domain check. Many keys are built by
 * joining parts with hyphens. The nested classes hold only static members and share no state. The
 * composite keys in Fields are computed once, when Fields is initialised, by calling its join
 * helper.
 */
package org.meltalix;

/**
 * Class to hold common static values used throughout MeltaLix.
 * 
 *
 */
public class Static {
	
	/**
	 * HTTP Communications' Field Names. Also used for some generic field names within MeltaLix's data structures. Populated manually.
	 * 
	 *
	 */
	public static class Fields {
		
		/** Login authentication string **/
		public static final String AUTHCODE 		= "authcode";
		
		public static final String CLASS_SIZE 			= "class-size";
		
		public static final String CODE 			= "code";
		
		/** Submitted GPS coordinates **/
		public static final String COORDS 			= "coords";
		
		public static final String DATE 			= "date";
		
		public static final String DAY 				= "day";
		
		public static final String DAY_NUM 			= "day-num";
		
		public static final String DESCRIPTION 			= "desc";
		
		public static final String DOMAIN 				= "domain";
		
		public static final String DURATION 			= "duration";
		
		/** Student's login email **/
		public static final String EMAIL 			= "email";
		
		public static final String ENABLED 			= "enabled";
		
		public static final String LABEL 				= "label";
		public static final String START  				= "start";
		public static final String END 				= "end";
		
		public static final String FLAT_NAME 		= "flat-name";
		
		/** GCM Registration ID **/
		public static final String GCM_REG_ID 			= "gcmregid";
		
		public static final String INSTITUTION 		= "institution";
		
		public static final String LAST_UPDATED 	= "lastupdate";
		
		public static final String LATE_TRANSIT_ARRIVE 	= "late";
		
		public static final String LIMITED 			= "limited";
		
		public static final String LINK 			= "link";
		
		/**
		 * LAT and LOC_LAT share the key "lat", as LNG and LOC_LNG share "lng", so either name
		 * reads the same map entry or request field.
		 */
		public static final String LAT 				= "lat";
		public static final String LOC_LAT 				= "lat";
		
		public static final String LNG 				= "lng";
		public static final String LOC_LNG 				= "lng";
		
		public static final String LOC 				= "loc";
		
		/**
		 * LOCATION is the single letter "l", distinct from LOC ("loc") and LOC_CODE ("loccode");
		 * these are separate keys despite similar names.
		 */
		public static final String LOCATION 		= "l";
		
		public static final String LOC_CODE 				= "loccode";
		
		public static final String LOC_HOME 				= "lochome";
		
		public static final String MAP 				= "map";
		
		/** Boolean transmitting a new login or registration **/
		public static final String LOGIN 			= "login";
		public static final String ACTION 			= "action";
		
		public static final String MODE 			= "mode";
		
		public static final String MODULE 			= "module-name";
		
		public static final String MODULE_CODE 		= "module";
		
		public static final String NAME 			= "name";
		
		public static final String NONE 			= "none";
		/** Student's login password **/
		public static final String PASSWORD 		= "password";
		
		public static final String PRESENT 			= "present";
		
		public static final String PROGRAMME_ID 	= "programmeid";
		
		public static final String PROGRESS 	= "progress";
		
		/** Boolean transmitting a new login or registration **/
		public static final String REGISTER 		= "register";
		
		/** Server's response **/
		public static final String RESPONSE 		= "response";
		
		/** API Version of request format **/
		public static final String API_VERSION = "v";
		
		
		/**
		 * Keys built through j are not compile-time constants, so unlike the plain literals above
		 * they cannot serve as switch case labels; each is computed when Fields is initialised,
		 * giving "room-code", "room-name" and so on.
		 */
		public static final String ROOM_CODE 			= j("room","code");
		public static final String ROOM_NAME 			= j("room","name");
		public static final String ROOM_SIZE 			= j("room","size");
		public static final String ROOM_FILL 			= j("room","fill");
		public static final String ROOM_LAT 			= j("room","lat");
		public static final String ROOM_LNG 			= j("room","lng");
		
		/** Session ID **/
		public static final String SESSION 			= "session";
		/**
		 * SESSION_CODE holds the same string as CODE, so both address one entry.
		 */
		public static final String SESSION_CODE			= "code";
		
		public static final String SIGNATURE 		= "signature";
		
		public static final String STATUS 			= "status";
		
		public static final String SUPPORT 			= "support";
		
		public static final String SWIPABLE 		= "swipable";
		
		public static final String TIME 			= "time";
		
		public static final String TIMETABLE 		= "timetable";
		
		public static final String TITLE 			= "title";
		
		public static final String TRAVEL 			= "travel";
		
		public static final String TUTOR 			= "tutor";
		
		public static final String TYPE 			= "type";
		
		public static final String WEEK 			= "week";
		
		public static final String WEEKS 			= "weeks";
		
		/**
		 * These private parts serve only to build the public hyphenated keys below, such as
		 * DISPLAY_TIME; each is declared before its first use in an initialiser.
		 */
		private static final String SPOTLIGHT 			= "spotlight";
		
		private static final String NOTIFICATION 			= "notification";
		
		private static final String EXPIRY 			= "expiry";
		
		private static final String DISPLAY 			= "display";
		
		private static final String ROOM 			= "room";
		
		public static final String PROGRESS_TYPE 	= j("progress", TYPE);
		/**
		 * Three parts join to "progress-label-start"; the rest of this group follow the same
		 * pattern, so PROGRESS_TIME_END becomes "progress-time-end".
		 */
		public static final String PROGRESS_LABEL_START 	= j("progress", LABEL, START);
		public static final String PROGRESS_LABEL_END 	= j("progress", LABEL, END);
		public static final String PROGRESS_TIME_START = j("progress", TIME, START);
		public static final String PROGRESS_TIME_END = j("progress", TIME, END);
		public static final String PROGRESS_VALUE 	= j("progress", "value");
		public static final String PROGRESS_MAX 	= j("progress", "max");
		/**
		 * The PROGRESS constant gives the same "progress" prefix as the literal used above, so the
		 * key is "progress-cancelled".
		 */
		public static final String PROGRESS_CANCELLED 	= j(PROGRESS, "cancelled");
		
		/**
		 * STATUS_CODE is "status-code" and TIME_START is "time-start"; they differ from the bare
		 * CODE and START keys.
		 */
		public static final String STATUS_CODE 		= j(STATUS, CODE);
		public static final String TIME_START 		= j(TIME, START);
		public static final String TIME_END 		= j(TIME, END);
		
		public static final String DISPLAY_TIME 		= j(DISPLAY, TIME);
		
		public static final String EXPIRY_TIME 		= j(EXPIRY, TIME);
		
		public static final String NOTIFICATION_TIME 		= j(NOTIFICATION, TIME);
		
		public static final String SPOTLIGHT_TIME 		= j(SPOTLIGHT, TIME);
		
		public static final String TIME_DURATION 		= j(TIME, DURATION);
		
		public static final String TRAVEL_DURATION 		= j(TRAVEL, DURATION);
		
		private static final String SRC 				= "src";
		
		private static final String IMAGE 				= "image";
		
		private static final String FILL 			= "fill";
		
		private static final String SIZE 			= "size";
		
		private static final String MAIN 			= "main";
		
		private static final String TEXT 			= "text";
		
		
		public static final String CANCELLED 				= "cancelled";
		
		public static final String ASSUMED 				= "assumed";
		
		public static final String IMAGE_SRC 			= j(IMAGE,SRC);
		
		/**
		 * Gives "image-main-src", and IMAGE_TEXT_SRC gives "image-text-src".
		 */
		public static final String IMAGE_MAIN_SRC 		= j(IMAGE,MAIN,SRC);
		
		public static final String IMAGE_TEXT_SRC 		= j(IMAGE,TEXT,SRC);
		
		/** Unique request nonce **/
		public static final String UNIQUE 			= "unique";
		
		/** Max. of any progress range **/
		public static final String MAX 				= "max";
		
		/** Current value of any progress range **/
		public static final String VALUE 			= "value";
		
		/** A unique identifier for objects **/
		public static final String ID = "id";
		
		/** Search query **/
		public static final String QUERY = "q";
		
		/** Joins the given parts with "-" **/
		public static final String j(String...s) {
			// Builds the result by concatenating in a loop: the separator is empty before the
			// first part and "-" afterwards, so no leading or trailing hyphen appears. For
			// j("room","code") the result grows from nothing to "room" to "room-code"; with no
			// arguments the loop never runs, and a null part is appended as the text "null".
			String result = "";
			String separator = "";
			for (String separatee: s) {
				result += separator;
				result += separatee;
				separator = "-";
			}
			return result;
		}
		
	}
	
	/**
	 * Internal MeltaLix values for responses.
	 * 
	 * These should be changed at the server and here. This interaction should be hidden from the end-user.
	 * 
	 *
	 */
	public class Responses {
		
		/** We all know what error means **/
		public static final int ERROR = 0;
		
		/** We all know what ok means **/
		public static final int OK = 1;
		
		/** Password incorrect **/
		public final static int PASSWORD_INCORRECT = 2;
		
		/** Password too short **/
		public final static int PASSWORD_BAD = 3;
		
		/** Email incorrect **/
		public static final int EMAIL_BAD	= 4;
		
		/** Account already exists  **/
		public static final int EMAIL_ALREADY_EXISTS = 5;
		
		/** Registration  **/
		public static final int REGISTER = 6;
		
		/** Verification / registration code wrong  **/
		public static final int VERIFICATION_FAIL = 7;
		
		/** Request ill-formed  **/
		public static final int REQUEST_INVALID = 9;
		
		/** Incompatible Version  **/
		public static final int INCOMPATIBLE = 10;
		
	}
	
	/**
	 * Utility values for time: seconds and minutes in milliseconds,
	 * predominantly used as timeout values.
	 * 
	 *
	 */
	public class TimeMillis {
		
		/**
		 * All values are int milliseconds: SECS_10 is 10000, MINS_1 is 60000, MINS_10 is 600000,
		 * MINS_30 is 1800000 and HOURS_1 is 3600000, all well within int range.
		 */
		public static final int SECS_1 = 1000;
		
		public static final int SECS_10 = SECS_1*10;
		
		public static final int MINS_1 = SECS_1*60;
		
		public static final int MINS_10 = MINS_1*10;
		
		public static final int MINS_30 = MINS_1*30;
		
		public static final int HOURS_1 = MINS_1*60;
		
	}
	
	/**
	 * Holds the email checks; its only constructor is private, so the class is used only through
	 * its static members.
	 */
	public static class Validation {
		
		public final static String DOMAIN_AC_UK = ".ac.uk";
		
		public final static String DOMAIN_EDU = ".edu";
		
		public final static String DOMAIN_SCH_UK = ".sch.uk";
		
		private Validation() { /* don't let anyone instantiate this class */ }
		
		public static boolean validEmail(String email) {
			String domain = domain(email);
			if (
					(null != domain)
					&&
					(domain.endsWith(DOMAIN_AC_UK))
				 )
				return true;
			else
				return false;
		}
		
		public final static String domain(String email) {
			// String.split drops trailing empty strings, so "name@" yields one part and returns
			// null, while "@host.ac.uk" yields two parts, the first empty, and returns
			// "host.ac.uk"; toLowerCase uses the default locale.
			String[] splits = email.split("@");
			if (splits.length != 2)
				return null;
			else
				return splits[1].toLowerCase();
		}
		
	}
	
}
