/*
 * Wraps a numeric status in an IOException, so it can travel through the network failure path and
 * be read back with getCode.
 */
package com.galvavan.androidApp.http;

import java.io.IOException;

/**
 * Thrown by ResultInterceptor when an HTTP 200 body carries "code": 401 (session no longer valid);
 * BaseCallBack.onFailure hands getCode() to onReStatus.
 */
public class StatusCodeException extends IOException {

    private final int code;

    public StatusCodeException(int code) {
        super("status code " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
