package com.tencent.tauth;

/** Stand-in for the QQ Connect SDK's result callback. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
