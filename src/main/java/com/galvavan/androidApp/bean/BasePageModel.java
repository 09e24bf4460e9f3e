/*
 * Read-only page wrapper: pages stays 0 and list stays null if the object is never filled.
 */
package com.galvavan.androidApp.bean;

import java.util.List;

/**
 * One page of a paged list: the items of this page and the total number of pages, which the list
 * screens compare with their page counter to stop loading more.
 */
public class BasePageModel<T> {
    private int     pages;
    private List<T> list;

    public int getPages() {
        return pages;
    }

    public List<T> getList() {
        return list;
    }
}
