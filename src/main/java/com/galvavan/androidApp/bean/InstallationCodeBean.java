/*
 * Holds two code strings, szyCode and npwCode, each behind a plain getter and setter with no
 * validation. Both are null until set.
 */
package com.galvavan.androidApp.bean;

public class InstallationCodeBean {
    private String szyCode;
    private String npwCode;

    public String getSzyCode() {
        return szyCode;
    }

    public void setSzyCode(String szyCode) {
        this.szyCode = szyCode;
    }

    public String getNpwCode() {
        return npwCode;
    }

    public void setNpwCode(String npwCode) {
        this.npwCode = npwCode;
    }
}
