/*
 * A mutable pair of public strings that keeps Object's identity-based equals and hashCode.
 */
package com.galvavan.androidApp.bean;

public class KeyValue {
    public String key;
    public String value;
}
