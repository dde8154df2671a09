// Stand-in for HMS Account's AuthAccount (library not served here): the signed-in Huawei ID as the sign-in page answers it; no avatar.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String openId;
    private final String unionId;
    private final String displayName;

    public AuthAccount(String openId, String unionId, String displayName) {
        this.openId = openId;
        this.unionId = unionId;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUriString() {
        return "";
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }
}
