// Stand-in for Alipay's PayTask (library not served here): every payment comes back cancelled (6001) unless a test sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> answer;

    public PayTask(Activity activity) {
    }

    /** For tests: the map payV2 returns next; null restores the cancel answer. */
    public static void setAnswer(Map<String, String> map) {
        answer = map;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (answer != null) return new HashMap<>(answer);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        return result;
    }
}
