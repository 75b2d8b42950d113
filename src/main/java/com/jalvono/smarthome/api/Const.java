/*
 * Defines one public static string constant, TAG, whose value is SmartHome.
 */
package com.jalvono.smarthome.api;

/**
 * 全局的一些常量
 */

public class Const {

    public static final String TAG = "SmartHome";

}
