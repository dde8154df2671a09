// Stand-in for HMS Account's AccountAuthService (library not served here): its sign-in intent opens the stand-in sign-in page.
package com.huawei.hms.support.account.service;

import android.app.Activity;
import android.content.Intent;

public class AccountAuthService {
    private final Activity activity;

    public AccountAuthService(Activity activity) {
        this.activity = activity;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInActivity.class);
    }
}
