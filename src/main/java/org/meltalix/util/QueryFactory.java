package org.meltalix.util;

import java.util.HashMap;
import java.util.Iterator;

public class QueryFactory {

    static final String eq = "=";
    static final String amp = "&";

    private QueryFactory() {
    }

    /**
     * Convert the key-entries in the HashMap to
     * a URL query as can be appended onto the end of a URI.
     * Values are not URL encoded.
     */
    public static String renderQuery(HashMap<String, String> fields) {
        return renderQuery("", fields);
    }

    /**
     * This renderer takes an existing query and adds to it
     */
    private static String renderQuery(String startQuery, HashMap<String, String> fields) {
        String query = startQuery;
        // Pair order follows HashMap iteration, so it is not stable; {a=1, b=2} may render as
        // "a=1&b=2" or "b=2&a=1".
        Iterator<String> fieldIterator = fields.keySet().iterator();
        while (fieldIterator.hasNext()) {
            String key = fieldIterator.next();
            // "&" goes only between pairs, and is not doubled when the starting query already ends
            // in one.
            if (query.length() > 0 && !query.endsWith(amp)) query += amp;
            query += key + eq + fields.get(key);
        }
        return query;
    }
}
