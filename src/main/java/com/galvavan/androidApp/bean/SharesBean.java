package com.galvavan.androidApp.bean;

/**
 * Answer of shootLoc/sharePic. Only named by a view callback that does nothing with it.
 */
public class SharesBean {
}
