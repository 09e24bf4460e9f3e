package com.galvavan.androidApp.bean;

/**
 * A page of navigation books (navigationBook/listNavigationBook). Only named by a view callback
 * that does nothing with it.
 */
public class NavigationBookBean {
}
