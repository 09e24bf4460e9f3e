/*
 * Generic wrapper that callers unpack in order: first check isSuccess or getCode, then read
 * getData, which can be null.
 */
package com.galvavan.androidApp.bean;

/**
 * Envelope of every API answer: {"code", "message", "data"}. code 200 means success; other codes
 * (401 for a lost session, business codes such as 10100) come with a message to show. data is null
 * when the answer carries none.
 */
public class BaseModel<T> {
    private int    code;
    private String message;
    private T      data;

    /** True only for code 200. */
    public boolean isSuccess() {
        // Any other value, including other 2xx codes such as 201, counts as failure.
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
