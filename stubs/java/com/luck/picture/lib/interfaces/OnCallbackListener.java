package com.luck.picture.lib.interfaces;

/** Stand-in for PictureSelector's single-value callback. */
public interface OnCallbackListener<T> {
    void onCall(T data);
}
