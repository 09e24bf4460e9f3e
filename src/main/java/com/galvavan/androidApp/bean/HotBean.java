package com.galvavan.androidApp.bean;

/**
 * Recommended places (dic/getRecommend). Only named by a view callback that does nothing with
 * it.
 */
public class HotBean {
}
