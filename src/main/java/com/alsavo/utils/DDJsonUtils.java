package com.alsavo.utils;

import com.google.gson.Gson;

public class DDJsonUtils {
    private static final Gson GSON = new Gson();

    /** The bean of the given type read from json; null when the text does not parse. */
    public static Object parseBean(String json, Class<?> type) {
        try {
            // Gson gives null for null or empty text, and any parse failure is caught and also
            // gives null.
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
