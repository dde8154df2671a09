// Stand-in for JVerification's one-click login calls (library not served here), for the app's JGHelper: no carrier number is ever found.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    private static final String NO_NUMBER = "no carrier number (one-click login not available)";

    public static void init(Context context) {
    }

    /** Always fails (7001), so callers fall back to SMS login. */
    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        listener.onResult(7001, NO_NUMBER);
    }

    /** Always fails (6001): no token. */
    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        listener.onResult(6001, NO_NUMBER, "");
    }
}
