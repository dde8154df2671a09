// Stand-in for HMS Account's AccountAuthManager (library not served here): the sign-in page's answer is the Huawei ID the device holds, or a failure when it holds none.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.account.service.SignInActivity;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthManager {
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService(activity);
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(SignInActivity.OPEN_ID)) {
            return new Task<>(new ApiException(Status.NOT_LOGIN));
        }
        return new Task<>(new AuthAccount(intent.getStringExtra(SignInActivity.OPEN_ID),
                intent.getStringExtra(SignInActivity.UNION_ID), intent.getStringExtra(SignInActivity.DISPLAY_NAME)), null);
    }
}
