/*
 * Read-only single path that stays null until filled from outside this class.
 */
package com.galvavan.androidApp.bean;

/**
 * Address of a generated image, such as the mini-program code for a share.
 */
public class PicPathBean {
    private String picPath;

    public String getPicPath() {
        return picPath;
    }
}
