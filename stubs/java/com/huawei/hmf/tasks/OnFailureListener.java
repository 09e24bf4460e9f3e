package com.huawei.hmf.tasks;

/**
 * Stand-in for the HMF tasks library's OnFailureListener: called with a failed task's exception.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
