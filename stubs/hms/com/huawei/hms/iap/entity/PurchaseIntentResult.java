// Stand-in for HMS IAP's PurchaseIntentResult (library not served here); never delivered, as createPurchaseIntent fails.
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    public Status getStatus() {
        return Status.NOT_AVAILABLE;
    }
}
