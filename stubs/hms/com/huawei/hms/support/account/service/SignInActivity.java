// Stand-in for HMS Core's Huawei ID sign-in page (HMS is not served here): it signs in the Huawei ID the device
// holds (its accounts of type com.huawei.hwid) and answers that account, or cancels when the device holds none.
package com.huawei.hms.support.account.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignInActivity extends Activity {
    public static final String OPEN_ID = "open_id";
    public static final String UNION_ID = "union_id";
    public static final String DISPLAY_NAME = "display_name";
    private static final String HUAWEI_ID = "com.huawei.hwid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] ids = AccountManager.get(this).getAccountsByType(HUAWEI_ID);
        if (ids.length == 0) {
            setResult(RESULT_CANCELED);
        } else {
            // The open id is the ID's for this app only; the union id is the same for every app.
            setResult(RESULT_OK, new Intent()
                    .putExtra(OPEN_ID, digest(ids[0].name + "@" + getPackageName()))
                    .putExtra(UNION_ID, digest(ids[0].name))
                    .putExtra(DISPLAY_NAME, ids[0].name));
        }
        finish();
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
