package com.lib;

public class DevSDK {
}
