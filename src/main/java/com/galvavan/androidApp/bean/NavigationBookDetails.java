/*
 * Read-only like entry holding a user name and the like time as a string; nothing here parses the
 * time.
 */
package com.galvavan.androidApp.bean;

/**
 * One user in a picture's like or comment list: who, and when they liked it.
 */
public class NavigationBookDetails {
    private String userName;
    private String thumbsUpTime;

    public String getUserName() {
        return userName;
    }

    public String getThumbsUpTime() {
        return thumbsUpTime;
    }
}
