/*
 * Wraps one Gson instance, so JSON text maps to a given class and any object maps back to JSON
 * text.
 */
package com.tellerel.gamesdk.common.utils_base.lib.json.core;

import com.google.gson.Gson;

/**
 * JSON to objects and back, over Gson.
 */
public class JsonMapper {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
