/*
 * Public fields with no accessors; callers read distance and picList directly.
 */
package com.galvavan.androidApp.bean;

import java.util.List;

/**
 * Pictures near a picture (near/nearPic): the list and the search radius in metres.
 */
public class PicBean {
    public int distance;
    public List<NearbyImageBean> picList;
}
