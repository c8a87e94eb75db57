/*
 * Stores any values in a serializable HashMap keyed by string. Its typed getters cast whatever was
 * stored under a key, so callers must know each value's type, since a mismatch throws
 * ClassCastException.
 */
package org.meltalix;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

public class SuperFields implements Serializable {
	
	private static final long serialVersionUID = 3340916455486453382L;
	
	private final HashMap<String,Object> fields = new HashMap<String, Object>();
	
	/**
	 * Returns true only if every given key is present, and true when no keys are given; a key
	 * mapped to null still counts as present.
	 */
	public boolean has(final String... key) {
		for (String k : key)
			if (!fields.containsKey(k))
				return false;
		return true;
	}
	
	public boolean is(final String key) {
		return (boolean)(fields.get(key));
	}
	
	/**
	 * Tries the keys in order and returns the first non-null string, so an absent first key falls
	 * through to the next one.
	 */
	public String getFString(final String... key) {
		String r;
		for (String k : key) {
			r = getString(k);
			if (null != r)
				return r;
		}
		return null;
	}
	
	public String getString(final String key) {
		return (String)(fields.get(key));
	}
	
	public Integer getInt(final String key) {
		return (Integer)(fields.get(key));
	}
	
	public Long getLong(final String key) {
		return (Long)(fields.get(key));
	}
	
	public String getSLong(final String key) {
		// A missing key gives the text "null", because a Long argument selects
		// String.valueOf(Object).
		return String.valueOf(getLong(key));
	}
	
	public boolean match(final String key, final Object o) {
		if (has(key))
			if (Objects.equals(fields.get(key), o))
				return true;
		return false;
	}
	
	public void set(final String key, final Object o) {
		fields.put(key, o);
	}
	
	public void remove(final String key) {
		fields.remove(key);
	}
	
}
