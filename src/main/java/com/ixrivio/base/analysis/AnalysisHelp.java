package com.ixrivio.base.analysis;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Attribution: resolves the distribution channel that every request payload carries. Java, because
 * callers read the channel both as {@code curChannel} and as {@code getCurChannel()}.
 */
public final class AnalysisHelp {
    public static String curChannel = "";

    private AnalysisHelp() {
    }

    public static String getCurChannel() {
        return curChannel;
    }

    public static void init(Application app) {
        init(app, null);
    }

    /**
     * Reads the channel from the manifest meta-data "CHANNEL" (empty when absent), then runs onReady.
     */
    public static void init(Application app, Runnable onReady) {
        try {
            Bundle meta = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String channel = meta == null ? null : meta.getString("CHANNEL");
            if (channel != null) {
                curChannel = channel;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (onReady != null) {
            onReady.run();
        }
    }
}
