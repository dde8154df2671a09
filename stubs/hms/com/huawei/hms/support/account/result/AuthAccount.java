// Stand-in for HMS Account's AuthAccount (library not served here); never produced, as sign-in fails.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    public String getDisplayName() {
        return null;
    }

    public String getAvatarUriString() {
        return null;
    }

    public String getOpenId() {
        return null;
    }

    public String getUnionId() {
        return null;
    }
}
