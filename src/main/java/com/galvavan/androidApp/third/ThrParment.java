package com.galvavan.androidApp.third;

/**
 * Third-party platform settings.
 */
public class ThrParment {
    /** WeChat open-platform app id (placeholder; the real id is issued by the WeChat platform). */
    public static final String mAppId = "wx0000000000000000";
}
