/*
 * Plain data holder filled by Gson through field names. It has only getters, so nothing in the app
 * changes the values after parsing.
 */
package com.galvavan.androidApp.third;

/**
 * EventBus event with the WeChat user of a finished WeChat sign-in (the user-info JSON of the WeChat
 * API, read with Gson: openid, unionid, nickname).
 */
public class WXUserInfo {
    private String openid;
    private String unionid;
    private String nickname;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }
}
