package com.huawei.hmf.tasks;

/**
 * Stand-in for the HMF tasks library's OnSuccessListener: called with a task's result.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
