/*
 * Carries the version-check answer: whether an update is needed, how urgent it is, the text to
 * show, and the download address.
 */
package com.galvavan.androidApp.bean;

public class VersionBean {
    /**
     * Int fields default to 0 when never set.
     */
    private int updateType;//0：有新版本，1：强制更新
    private String versionExplain;//版本说明
    private String tips;//更新说明
    /**
     * This field is public with no getter or setter, so code reads and writes it directly, unlike
     * the other fields.
     */
    public String appVersionUrl;//更新地址链接
    private int whetherUpdate;//是否需要更新(0:无需更新，1:需要更新)

    public int getWhetherUpdate() {
        return whetherUpdate;
    }

    public void setWhetherUpdate(int whetherUpdate) {
        this.whetherUpdate = whetherUpdate;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getVersionExplain() {
        return versionExplain;
    }

    public void setVersionExplain(String versionExplain) {
        this.versionExplain = versionExplain;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
}
