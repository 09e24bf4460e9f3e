/*
 * Wraps a single int, which is 0 when unset, since an int cannot be null.
 */
package com.galvavan.androidApp.bean;

public class ExistFootprintNoteBean {

    private int existFootprintNote;

    public int getExistFootprintNote() {
        return existFootprintNote;
    }

    public void setExistFootprintNote(int existFootprintNote) {
        this.existFootprintNote = existFootprintNote;
    }
}
