package com.ixrivio.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background pool for disk writes and other off-main-thread work; read as {@code executor} and as
 * {@code getExecutor()}.
 */
public final class ThreadUtils {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static ExecutorService getExecutor() {
        return executor;
    }
}
