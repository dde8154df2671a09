// Stand-in for Alipay's OpenAuthTask (library not served here): the agreement signing reports a cancel (6001) unless a test sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public class OpenAuthTask {
    public enum BizType { Deduct }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    private static int answerCode = 6001;
    private static String answerMemo = "用户取消";
    private static Bundle answerBundle;

    public OpenAuthTask(Activity activity) {
    }

    /** For tests: what the next callbacks receive. */
    public static void setAnswer(int resultCode, String memo, Bundle bundle) {
        answerCode = resultCode;
        answerMemo = memo;
        answerBundle = bundle;
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        callback.onResult(answerCode, answerMemo, answerBundle);
    }
}
