package com.huawei.hms.location;

/**
 * Stand-in for the HMS Location Kit's LocationRequest: the interval wanted for updates (the
 * accuracy and address wanted are taken and not kept).
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval = 3600000;

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setNeedAddress(boolean needAddress) {
        return this;
    }
}
