// Stand-in for HMS JOS's AppParams (library not served here).
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {
    public AppParams(AccountAuthParams params) {
    }
}
