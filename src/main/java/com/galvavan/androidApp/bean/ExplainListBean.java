/*
 * Read-only title and time for one help-list row; both stay null until filled.
 */
package com.galvavan.androidApp.bean;

/**
 * One instruction article in the help list: its title and publication time.
 */
public class ExplainListBean {
    private String title;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
