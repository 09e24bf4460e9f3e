package com.galvavan.androidApp.bean;

/**
 * One entry of the phone prefix list (users/listPhonePrefix). The screens only hand the list on;
 * nothing in them reads a field of it.
 */
public class AreaBean {
}
