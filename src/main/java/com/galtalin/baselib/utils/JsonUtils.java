/*
 * Turns JSON text into an object of the given class with one shared Gson, returning null instead
 * of throwing.
 */
package com.galtalin.baselib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON to objects; null for empty or broken JSON.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        // Blank input such as "  " returns null before Gson sees it.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
