// Stand-in for HMS IAP's IapClient (library not served here): HMS Core is present but no Huawei ID is signed in, so nothing is bought.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

public class IapClient {
    public Task<IsEnvReadyResult> isEnvReady() {
        return new Task<>(new ApiException(Status.NOT_LOGIN));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        return new Task<>(new IapApiException(Status.NOT_LOGIN));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent intent) {
        return new PurchaseResultInfo();
    }
}
