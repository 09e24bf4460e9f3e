/*
 * Mostly public fields read directly; only userId is private, behind a getter.
 */
package com.galvavan.androidApp.bean;

/**
 * A user found by phone or name (card/getUserInfoByPhoneOrName): who it is, how many public
 * pictures, and isFocus 1 when the current user already follows them.
 */
public class SearchUserBean {
    private String userId;
    public String userName;
    public String mobile;
    /**
     * A count kept as text, unlike isFocus, which is an int flag.
     */
    public String openPicCount;
    public int isFocus;

    public String getUserId() {
        return userId;
    }
}
