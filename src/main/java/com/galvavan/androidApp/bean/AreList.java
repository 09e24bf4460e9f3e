/*
 * Row model for the address pickers: id is write-only here, name is read and written, and select
 * is toggled in place as the user picks a row.
 */
package com.galvavan.androidApp.bean;

/**
 * One area (country, province, city or district) in the address pickers: its code and name, and
 * whether the row is currently chosen (set by AddressDialogAdapter, not by the server).
 */
public class AreList {
    private String id;
    private String name;
    /**
     * Defaults to false, so a fresh row starts unselected.
     */
    private boolean select;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
