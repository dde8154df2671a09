/*
 * Each instance owns one ConcurrentHashMap, and the static getCache returns that same map, so
 * callers share and change it.
 */
package app.core.support.serialization;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 线程安全的缓存映射表。
 */
public final class SerializerRegistry {

    public final ConcurrentHashMap cache = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap getCache(SerializerRegistry registry) {
        return registry.cache;
    }
}
