/*
 * IOException subclass that carries an HTTP status code. It subclasses IOException so it can be
 * thrown from an OkHttp interceptor, whose intercept method declares only IOException.
 */
package com.galvavan.androidApp.http;

import java.io.IOException;

/**
 * Thrown by ResultInterceptor when the server answers with an HTTP status other than 200; the
 * status reaches BaseCallBack.onFailure through getCode().
 */
public class HttpIntefException extends IOException {

    private final int code;

    public HttpIntefException(int code) {
        // The message reads, for example, "HTTP 404"; code keeps the number so checks need not
        // parse the message.
        super("HTTP " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
