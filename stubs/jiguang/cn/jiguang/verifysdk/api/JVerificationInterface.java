// Stand-in for JVerification's one-click login calls (library not served here), for the app's JGHelper: the
// carrier's side is the phone's own SIM. With a line number on the SIM (TelephonyManager, where the app may read
// it), pre-login succeeds, the masked number and the SIM's operator are answered, and the token carries the number
// for the backend's check (stubs/server); with none, every call fails and callers fall back to SMS login.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JVerificationInterface {
    private static final String NO_NUMBER = "no carrier number (one-click login not available)";

    public static void init(Context context) {
    }

    /** 7000 when the SIM has a number, else 7001. */
    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (number(context) == null) listener.onResult(7001, NO_NUMBER);
        else listener.onResult(7000, "pre-login ok");
    }

    /** 7000 with the number masked as 138****8000 and the SIM's operator, else 7001. */
    public static void getMaskedNumber(Context context, VerifyListener listener) {
        String number = number(context);
        if (number == null) listener.onResult(7001, NO_NUMBER, "");
        else listener.onResult(7000, number.substring(0, 3) + "****" + number.substring(7), operator(context));
    }

    /** 6000 with a one-time login token, else 6001. */
    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        String number = number(context);
        if (number == null) {
            listener.onResult(6001, NO_NUMBER, "");
            return;
        }
        String token = UUID.randomUUID() + ":" + number;
        listener.onResult(6000, Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP), operator(context));
    }

    /** The SIM's mainland mobile number (11 digits, without +86), or null. */
    private static String number(Context context) {
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String line;
        try {
            line = phone == null ? null : phone.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
        if (line == null) return null;
        String digits = line.replaceAll("[^0-9]", "").replaceFirst("^86(?=1\\d{10}$)", "");
        return digits.matches("1\\d{10}") ? digits : null;
    }

    private static String operator(Context context) {
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return phone.getSimOperatorName();
    }
}
