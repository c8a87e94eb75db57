/*
 * A card whose data lives as named fields in SuperFields, read and written through set, get, has,
 * match and remove, with typed accessors for text, links, flags and times. Progress has two modes,
 * chosen by the PROGRESS_TYPE field: "time", which setProgress writes together with start and end
 * timestamps and labels, and "value", which is read from PROGRESS_VALUE and PROGRESS_MAX. The
 * display and expiry times decide whether isRelevantTime counts the card.
 */
package org.meltalix;

import java.io.Serializable;

public class ECard extends SuperFields implements Serializable {

	private static final long serialVersionUID = -8846124856371536387L;
	
	/**
	 * These are the values that setType and isType work with; CardFactory tags session cards with
	 * SESSION.
	 */
	public static final String
		SESSION = "session",
		TRAVEL = "travel",
		SELECT_COURSE = "select_course";
	
	/**
	 * Title and description are stored as fields. The type stays unset until setType is called, so
	 * isType returns false until then.
	 */
	public ECard(String t, String d) {
		setTitle(t);
		setDesc(d);
	}
	
	/**
	 * Returns true only for "time" progress whose end lies after its start. A card with "value"
	 * progress still returns false here.
	 */
	public boolean hasProgressInfo() {
		if (!has(Static.Fields.PROGRESS_TYPE))
			return false;
		if (match(Static.Fields.PROGRESS_TYPE, "time")) {
			final long context_end_time = getProgressEndTime();
			final long context_start_time = getProgressStartTime();
			if (has(Static.Fields.PROGRESS_TYPE) && context_end_time > context_start_time) {
				// Card has time progress information.
				return true;
			}
		}
		else
			return false;
		return false;
	}
	
	/**
	 * For time progress, with start 1000, end 3000 and now 2000, the portion is 1000 of 2000,
	 * giving 50. Before the start it gives 0. At or after the end it gives 100.
	 */
	public int getProgressPercentage(final long now) {
		if (match(Static.Fields.PROGRESS_TYPE, "time")) {
			final long context_end_time = getProgressEndTime();
			final long context_start_time = getProgressStartTime();
			if (now >= context_end_time) {
				// expired
				return 100;
			}
			final long context_portion = now - context_start_time;
			final long context_max_length = context_end_time - context_start_time;
			// When now is at or before the start, the portion is zero or negative and the result
			// is 0.
			if (context_max_length > context_portion && context_portion > 0) {
				return (int)((context_portion * 100) / context_max_length);
			}
			else {
				return 0;
			}
		}
		// Value mode defaults to 0 out of 100, and integer division drops any fraction: value 3
		// with max 12 gives 300 / 12 = 25.
		if (match(Static.Fields.PROGRESS_TYPE, "value")) {
			int value = 0;
			int max = 100;
			if (has(Static.Fields.PROGRESS_VALUE)) {
				value = getInt(Static.Fields.PROGRESS_VALUE);
			}
			if (has(Static.Fields.PROGRESS_MAX)) {
				max = getInt(Static.Fields.PROGRESS_MAX);
			}
			return ((value * 100) / max);
		}
		// A card with no progress type, or a type other than "time" or "value", reports 0.
		return 0;
	}
	
	public String getProgressStartLabel() {
		return getString(Static.Fields.PROGRESS_LABEL_START);
	}
	
	public String getProgressEndLabel() {
		return getString(Static.Fields.PROGRESS_LABEL_END);
	}
	
	public long getProgressStartTime() {
		return getLong(Static.Fields.PROGRESS_TIME_START);
	}
	
	public long getProgressEndTime() {
		return getLong(Static.Fields.PROGRESS_TIME_END);
	}
	
	public void setProgress(final long start_time, final long end_time, final String start_label, final String end_label) {
		set(Static.Fields.PROGRESS_TIME_START, start_time);
		set(Static.Fields.PROGRESS_TIME_END, end_time);
		set(Static.Fields.PROGRESS_LABEL_START, start_label);
		set(Static.Fields.PROGRESS_LABEL_END, end_label);
		set(Static.Fields.PROGRESS_TYPE, "time");
	}
	
	/**
	 * Only the type field is removed and the stored times and labels remain. With no type,
	 * hasProgressInfo returns false and getProgressPercentage returns 0.
	 */
	public void clearProgressInfo() {
		remove(Static.Fields.PROGRESS_TYPE);
	}
	
	/**
	 * A stored value of zero or less counts the same as no display time at all.
	 */
	public boolean hasDisplayTime() {
		if (has(Static.Fields.DISPLAY_TIME) && getLong(Static.Fields.DISPLAY_TIME) > 0)
			return true;
		return false;
	}
	
	public boolean hasExpiryTime() {
		if (has(Static.Fields.EXPIRY_TIME) && getLong(Static.Fields.EXPIRY_TIME) > 0)
			return true;
		return false;
	}

	public String getId() {
		return getString("id");
	}
	
	public String getDesc() {
		return getString("desc");
	}
	
	public String getLink() {
		return getString("link");
	}
	
	public String getMapCoords() {
		return getString("map");
	}
	
	/**
	 * These getters return 0 when the field is absent, and isRelevantTime relies on that.
	 */
	public long getNotificationTime() {
		return has(Static.Fields.NOTIFICATION_TIME) ? getLong(Static.Fields.NOTIFICATION_TIME) : 0;
	}
	
	public long getSpotlightTime() {
		return has(Static.Fields.SPOTLIGHT_TIME) ? getLong(Static.Fields.SPOTLIGHT_TIME) : 0;
	}
	
	public long getDisplayTime() {
		return has(Static.Fields.DISPLAY_TIME) ? getLong(Static.Fields.DISPLAY_TIME) : 0;
	}
	
	public long getExpiryTime() {
		return has(Static.Fields.EXPIRY_TIME) ? getLong(Static.Fields.EXPIRY_TIME) : 0;
	}

	public String getTitle() {
		return getString("title");
	}
	
	public String getType() {
		return getString("type");
	}
	
	public boolean hasMapCoords() {
		return has("map");
	}
	
	public boolean hasLink() {
		return has("link");
	}
	
	/**
	 * The flag has to be both present and true. A missing flag reads as false.
	 */
	public boolean isSwipable() {
		if (has("swipable") && is("swipable"))
			return true;
		return false;
	}
	
	/**
	 * A card with no type returns false here instead of failing on a null string.
	 */
	public boolean isType(String type_name) {
		if (has("type") && getString("type").equals(type_name))
			return true;
		return false;
	}
	
	public boolean isUnique() {
		if (has("unique") && is("unique"))
			return true;
		return false;
	}
	
	public boolean isRelevantNow() {
		final long time = System.currentTimeMillis();
		return isRelevantTime(time);
	}
	
	/**
	 * The window includes the display time and excludes the expiry time. With display 1000 and
	 * expiry 2000, time 1000 and time 1999 are relevant but 2000 is not. An expiry of zero or less
	 * means the card never expires.
	 */
	public boolean isRelevantTime(final long time) {
		if (getDisplayTime() <= time && (!hasExpiryTime() || time < getExpiryTime())) {
			return true;
		}
		return false;
	}
	
	public void setId(final String id) {
		set("id", id);
	}
	
	public void setDesc(String desc) {
		set("desc", desc);
	}
	
	public void setLink(String link) {
		set("link", link);
	}
	
	public void setMapCoords(String mapCoords) {
		set("map", mapCoords);
	}
	
	public boolean hasId() {
		return has("id");
	}
	
	public boolean hasNotificationTime() {
		return has(Static.Fields.NOTIFICATION_TIME);
	}
	
	public void setNotificationTime(final long value) {
		set(Static.Fields.NOTIFICATION_TIME, value);
	}
	
	public boolean hasSpotlightTime() {
		return has(Static.Fields.SPOTLIGHT_TIME);
	}
	
	public void setSpotlightTime(final long value) {
		set(Static.Fields.SPOTLIGHT_TIME, value);
	}
	
	public void setSwipable(final boolean swipable) {
		set("swipable", swipable);
	}
	
	public void setDisplayTime(final long displayTime) {
		set(Static.Fields.DISPLAY_TIME, displayTime);
	}
	
	public void setExpiryTime(final long expiryTime) {
		set(Static.Fields.EXPIRY_TIME, expiryTime);
	}
	
	public void setTitle(String title) {
		set("title", title);
	}
	
	public void setType(String type) {
		set("type", type);
	}
	
	public void setUnique(boolean unique) {
		set("unique", unique);
	}
	
}
