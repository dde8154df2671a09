// Stand-in for HMS JOS's JosAppsClient (library not served here): init fails: the stand-in reaches no Huawei service.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class JosAppsClient {
    public Task<Void> init(AppParams params) {
        return new Task<>(new ApiException(Status.NOT_AVAILABLE));
    }
}
