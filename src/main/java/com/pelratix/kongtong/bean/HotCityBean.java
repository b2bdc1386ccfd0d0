/*
 * Immutable record of a chosen place: its display name, province, city, county, and longitude and
 * latitude kept as strings. CityListActivity builds it from one comma-separated entry and passes
 * it as an intent extra, which needs it to be Serializable.
 */
package com.pelratix.kongtong.bean;

import java.io.Serializable;

public class HotCityBean implements Serializable {

    /**
     * Coordinates stay strings, as in the city list and in the saved preferences, so no parsing
     * happens here.
     */
    private final String name, province, city, county, lon, lat;

    public HotCityBean(String name, String province, String city, String county, String lon, String lat) {
        this.name = name;
        this.province = province;
        this.city = city;
        this.county = county;
        this.lon = lon;
        this.lat = lat;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getLon() {
        return lon;
    }

    public String getLat() {
        return lat;
    }
}
