/*
 * Carries two lists of CommonType, one for years and one for shoot locations. Either may be null
 * until set, and their getters are declared in a different order from the fields.
 */
package com.galvavan.androidApp.bean;

import java.util.List;

public class FootPrintSearchBean {

    private List<CommonType> yearList;
    private List<CommonType> shootLocList;

    public List<CommonType> getShootLocList() {
        return shootLocList;
    }

    public void setShootLocList(List<CommonType> shootLocList) {
        this.shootLocList = shootLocList;
    }

    public List<CommonType> getYearList() {
        return yearList;
    }

    public void setYearList(List<CommonType> yearList) {
        this.yearList = yearList;
    }
}
