package com.hikvision.sdk;

public class VMSNetSDK {
}
