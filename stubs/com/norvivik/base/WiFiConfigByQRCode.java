package com.norvivik.base;

public class WiFiConfigByQRCode {
}
