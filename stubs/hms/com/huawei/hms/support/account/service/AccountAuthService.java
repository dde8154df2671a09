// Stand-in for HMS Account's AccountAuthService (library not served here): its sign-in intent names no activity: the stand-in signs no Huawei ID in.
package com.huawei.hms.support.account.service;

import android.content.Intent;

public class AccountAuthService {
    public Intent getSignInIntent() {
        return new Intent();
    }
}
