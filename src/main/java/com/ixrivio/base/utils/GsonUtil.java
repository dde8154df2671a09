package com.ixrivio.base.utils;

import com.google.gson.Gson;

/**
 * The shared Gson instance; callers read it both as {@code gson} and as {@code getGson()}.
 */
public final class GsonUtil {
    public static final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static Gson getGson() {
        return gson;
    }
}
