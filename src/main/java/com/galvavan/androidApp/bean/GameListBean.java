package com.galvavan.androidApp.bean;

/**
 * One entry of the phone picture match list (communityPicMatch). Only named by a view callback
 * that does nothing with it.
 */
public class GameListBean {
}
