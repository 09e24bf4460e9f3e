package com.amap.api.services.core;

/**
 * Stand-in for the Amap search SDK's AMapException: a search error with its numeric code
 * (1000 means success in that SDK).
 */
public class AMapException extends Exception {
    private final int errorCode;

    public AMapException(String errorMessage, int errorCode) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
