/*
 * Reads a map entry as text through toString.
 */
package com.tellerel.gamesdk.common.utils_base.tools;

import java.util.Map;

public class MapUtil {

    /**
     * The value as text, or null when the key is missing.
     */
    public static String getString(Map<String, ?> map, String key) {
        Object value = map.get(key);
        // A key mapped to null also gives null, because get cannot tell that apart from a missing
        // key.
        return value == null ? null : value.toString();
    }
}
