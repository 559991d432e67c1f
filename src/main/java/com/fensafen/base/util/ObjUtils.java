/*
 * Parses JSON into a given class through one Gson instance shared by all calls.
 */
package com.fensafen.base.util;

import com.google.gson.Gson;

/**
 * JSON to object through Gson.
 */
public class ObjUtils {
    private static final Gson sGson = new Gson();

    public static <T> T json2Obj(String json, Class<T> cls) {
        return sGson.fromJson(json, cls);
    }
}
