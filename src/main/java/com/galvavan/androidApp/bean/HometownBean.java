/*
 * A plain holder of hometown, country, province and city names and ids as public String fields,
 * with no accessors or checks.
 */
package com.galvavan.androidApp.bean;

public class HometownBean {
    public String id;
    public String myHometown;
    public String hometownName;
    public String countryName;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String hometownType;
    public String name;
}
