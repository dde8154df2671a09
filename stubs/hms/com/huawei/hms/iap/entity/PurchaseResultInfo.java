// Stand-in for HMS IAP's PurchaseResultInfo (library not served here): always a failed, unpaid result.
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    public int getReturnCode() {
        return -1;
    }

    public String getErrMsg() {
        return "not purchased";
    }

    public String getInAppPurchaseData() {
        return null;
    }

    public String getInAppDataSignature() {
        return null;
    }
}
