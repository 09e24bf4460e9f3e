package com.galvavan.androidApp.bean;

/**
 * Photographer traces near a travel navigation. Only named by a view callback that does
 * nothing with it.
 */
public class NearbyImageBeans {
}
