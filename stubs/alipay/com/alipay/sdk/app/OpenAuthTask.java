// Stand-in for Alipay's OpenAuthTask (the registry serves the SDK, but it is a payment service that must answer unpaid here): the agreement signing reports a cancel (6001).
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public class OpenAuthTask {
    public enum BizType { Deduct }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        callback.onResult(6001, "用户取消", null);
    }
}
