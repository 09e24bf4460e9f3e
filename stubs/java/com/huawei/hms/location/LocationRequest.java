package com.huawei.hms.location;

/**
 * Stand-in for the HMS Location Kit's LocationRequest: the interval and accuracy wanted for updates.
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval = 3600000;
    private int priority = 102;
    private boolean needAddress;

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }
}
