package com.galvavan.androidApp.bean;

/**
 * The share of a track being looked at, kept in GlobalValue. Nothing reads a field of it.
 */
public class ShareTrackLookBean {
}
