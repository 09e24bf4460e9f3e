package com.galvavan.androidApp.bean;

/**
 * One member of a group's team (GroupDetailsBean.teamInfoPeople). Nothing reads a field of it.
 */
public class GroupInfoBean {
}
