/*
 * Read-only weather reading for a city; temp is a string, so parse it before any numeric use.
 */
package com.mobile.community.bean;

public class WeatherRes {
    private String temp;
    private String city;
    private String weather;

    public String getTemp() {
        return temp;
    }

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }
}
