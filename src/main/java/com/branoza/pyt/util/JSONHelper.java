package com.branoza.pyt.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns JSON into objects and back through one shared Gson. Bad JSON throws Gson's unchecked
 * JsonSyntaxException.
 */
public class JSONHelper {

    private static final Gson gson = new Gson();

    public static <T> T fromJSONObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * For generic types, e.g. new TypeToken<ResultLoginData>(){}.getType().
     */
    public static <T> T fromJSONObject(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJSONString(Object object) {
        return gson.toJson(object);
    }
}
