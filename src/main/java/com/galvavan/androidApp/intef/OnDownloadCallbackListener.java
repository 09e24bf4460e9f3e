/*
 * Single callback handing back one URL string as its result.
 */
package com.galvavan.androidApp.intef;

public interface OnDownloadCallbackListener {
    void onResult(String url);
}
