/*
 * A single public list that callers read directly; it is null until filled from outside.
 */
package com.galvavan.androidApp.bean;

import java.util.List;

/**
 * The user's shares (share/searchShareList); shareListCrater holds the ones the user created.
 */
public class SearchShareBean {
    public List<NearbyImageBean> shareListCrater;
}
