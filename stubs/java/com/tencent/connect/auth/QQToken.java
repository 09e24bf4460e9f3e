package com.tencent.connect.auth;

/** Stand-in for the QQ Connect SDK's session token: no QQ sign-in takes place here, so it holds nothing. */
public class QQToken {
}
