// Stand-in for HMS's OnSuccessListener (library not served here).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
