package com.tencent.tauth;

/** Stand-in for the QQ Connect SDK's error value (the stand-in service never reports one). */
public class UiError {
}
