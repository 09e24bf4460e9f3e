/*
 * Pairs a sort mode with the list of travel notes sorted that way.
 */
package com.galvavan.androidApp.bean;

import java.util.List;

public class YJListBaseBean {

    public int type;//类型(0:默认推荐排序，1:按最新笔记排序)
    public List<YJListBean> travelNotesList;//旅行笔记列表

}
