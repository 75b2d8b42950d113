package com.hikvision.sdk.net.bean;

public class LoginData {
}
