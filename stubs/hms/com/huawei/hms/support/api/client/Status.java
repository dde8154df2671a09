// Stand-in for HMS's Status (library not served here): a code and message, never resolvable.
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.IntentSender;

public class Status {
    /** What the other stand-in calls answer: the service is not reachable (-1, "not supported" to the callers). */
    public static final Status NOT_AVAILABLE = new Status(-1, "service not available");
    /** What the IAP and sign-in stand-ins answer: no Huawei ID is signed in (60050). */
    public static final Status NOT_LOGIN = new Status(60050, "Huawei ID not signed in");

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException(statusMessage);
    }
}
