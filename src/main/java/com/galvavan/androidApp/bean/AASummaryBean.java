/*
 * Read-only holder for one shared-cost entry, exposing four strings through getters only.
 */
package com.galvavan.androidApp.bean;

/**
 * One expense entry of a group's shared costs, as the expense review dialog shows it: the day
 * it was spent, its cost category (name), the member who paid and the member's note.
 */
public class AASummaryBean {
    /**
     * With no setters or constructor arguments, these fields stay null until something outside
     * this class fills them.
     */
    private String time;
    private String name;
    private String userName;
    private String content;

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }
}
