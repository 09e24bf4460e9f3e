/*
 * Gson fills nickname by field name; any other profile fields in the JSON are dropped.
 */
package com.galvavan.androidApp.third;

/**
 * EventBus event with the QQ user of a finished QQ sign-in (the QQ user-info JSON, read with Gson).
 */
public class QQUserInfo {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
