/*
 * Picker row whose server fields are read-only; select is the app's own mutable state.
 */
package com.galvavan.androidApp.bean;

/**
 * One picture type or custom label: id, name, its sort position, and whether the row is chosen
 * in the pickers.
 */
public class PicTypesBean {
    private String id;
    private String name;
    /**
     * Sort key only; nothing in this class sorts by it.
     */
    private int orderBy;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
