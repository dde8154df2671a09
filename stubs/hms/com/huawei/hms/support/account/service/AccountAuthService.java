// Stand-in for HMS Account's AccountAuthService (library not served here): its sign-in intent names no activity, there being no HMS Core.
package com.huawei.hms.support.account.service;

import android.content.Intent;

public class AccountAuthService {
    public Intent getSignInIntent() {
        return new Intent();
    }
}
