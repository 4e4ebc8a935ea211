package com.lorlenix.wygamesdk.utils;

public class StringUtils {
    /**
     * @return the value trimmed, null as ""
     */
    public static String sanitize(String value) {
        return value == null ? "" : value.trim();
    }
}
