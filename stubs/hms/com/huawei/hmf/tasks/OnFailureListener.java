// Stand-in for HMS's OnFailureListener (library not served here).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
