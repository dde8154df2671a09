// Stand-in for HMS IAP's IsEnvReadyResult (library not served here); never delivered, as isEnvReady fails.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
    public int getReturnCode() {
        return -1;
    }

    public String getCountry() {
        return null;
    }

    public String getErrMsg() {
        return null;
    }
}
