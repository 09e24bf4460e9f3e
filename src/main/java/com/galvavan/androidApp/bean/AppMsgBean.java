/*
 * Plain message record exposed through public fields, with no accessors or checks.
 */
package com.galvavan.androidApp.bean;

public class AppMsgBean {
    public int id;
    public int isShow;
    public String msgId;
    public String msgTitle;
    public String msgText;
}
