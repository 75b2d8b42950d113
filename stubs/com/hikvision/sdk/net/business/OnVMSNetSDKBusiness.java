package com.hikvision.sdk.net.business;

public class OnVMSNetSDKBusiness {
}
