/*
 * Read-only holder for the QQ openid and unionid, exposed through getters only.
 */
package com.galvavan.androidApp.bean;

/**
 * The ids QQ's union-id lookup returns for the signed-in QQ account.
 */
public class QQBean {
    private String openid;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
