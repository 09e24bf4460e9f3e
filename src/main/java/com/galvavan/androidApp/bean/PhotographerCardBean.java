/*
 * Read-only counters for a photographer card, each exposed through a getter only.
 */
package com.galvavan.androidApp.bean;

/**
 * A photographer's card: picture counts (all, public, with a navigable position, shared,
 * labelled) and the time of the newest upload.
 */
public class PhotographerCardBean {
    private int picCount;
    private int openPicCount;
    /**
     * The navigable counts sit beside the plain counts; each is its own number from the server,
     * not derived here.
     */
    private int navigationPicCount;
    private int openNavigationPicCount;
    private int sharePicCount;
    private int picLabelCount;
    /**
     * Kept as received text, and null when nothing was sent.
     */
    private String newTime;

    public int getPicCount() {
        return picCount;
    }

    public int getOpenPicCount() {
        return openPicCount;
    }

    public int getNavigationPicCount() {
        return navigationPicCount;
    }

    public int getOpenNavigationPicCount() {
        return openNavigationPicCount;
    }

    public int getSharePicCount() {
        return sharePicCount;
    }

    public int getPicLabelCount() {
        return picLabelCount;
    }

    public String getNewTime() {
        return newTime;
    }
}
