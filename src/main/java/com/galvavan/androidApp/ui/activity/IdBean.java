/*
 * Read-only holder for one id; the class never sets it, so it arrives already filled.
 */
package com.galvavan.androidApp.ui.activity;

/**
 * Answer of the follow calls (home/focus, home/existFocus): id is the follow record's id, above
 * 0 while the current user follows the photographer and 0 when not.
 */
public class IdBean {
    private int id;

    public int getId() {
        return id;
    }
}
