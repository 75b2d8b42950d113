/*
 * Read-only weather snapshot of temperature, city, condition, air quality, water quality and
 * humidity. Every value is a String, so units and formatting stay exactly as received; nothing
 * here parses numbers.
 */
package com.mobile.community.bean.yingshi;

public class EZWeather {
    private String temp;
    private String city;
    private String weather;
    private String quality;
    private String waterQuality;
    private String humidity;

    public String getTemp() {
        return temp;
    }

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }

    public String getQuality() {
        return quality;
    }

    public String getWaterQuality() {
        return waterQuality;
    }

    public String getHumidity() {
        return humidity;
    }
}
