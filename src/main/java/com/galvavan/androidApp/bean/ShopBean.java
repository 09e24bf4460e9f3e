package com.galvavan.androidApp.bean;

import java.io.Serializable;

/**
 * A shop or organisation entry on the maps and in the shopkeeper lists. Serializable because
 * MarkerBean and HomeNearbyImageBean carry it; nothing reads a field of it.
 */
public class ShopBean implements Serializable {
}
