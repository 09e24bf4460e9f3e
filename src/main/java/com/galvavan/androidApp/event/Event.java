/*
 * Immutable pair of an int code and a typed payload, both fixed in the constructor and only read
 * afterwards.
 */
package com.galvavan.androidApp.event;

/**
 * EventBus message: the code (see EventCode) tells events apart, data carries the payload.
 */
public class Event<T> {
    private int code;
    private T data;

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
