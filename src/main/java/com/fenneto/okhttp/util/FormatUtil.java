/*
 * Emptiness checks that tolerate null: null and empty both count as empty.
 */
package com.fenneto.okhttp.util;

import java.util.Map;

public class FormatUtil {

    public static boolean isMapNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
