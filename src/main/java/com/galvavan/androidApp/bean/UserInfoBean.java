/*
 * Read-only profile holder: every field has only a getter, so values arrive with the object and
 * code cannot change them here. Flags and codes are ints, so a missing value reads as 0, not null.
 */
package com.galvavan.androidApp.bean;

/**
 * The signed-in user's profile as the server returns it at login and from the profile call.
 * coordinateEncryption is the per-user factor ToolUtils.encrypt applies to the fraction of a
 * coordinate; the open-id flags are 1 when that third-party account is bound.
 */
public class UserInfoBean {
    /**
     * Text fields such as the id, token and names stay null when absent.
     */
    private String userId;
    private String accessToken;
    private String userName;
    private String loginUserName;
    private String avatar;
    private String mobile;
    private String birthday;
    private int gender;
    private int firstRegister;
    private int qqOpenId;
    private int weChatOpenId;
    /**
     * An int, so a profile without this factor gives 0 to ToolUtils.encrypt.
     */
    private int coordinateEncryption;

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public int getFirstRegister() {
        return firstRegister;
    }

    public int getQqOpenId() {
        return qqOpenId;
    }

    public int getWeChatOpenId() {
        return weChatOpenId;
    }

    public int getCoordinateEncryption() {
        return coordinateEncryption;
    }
}
