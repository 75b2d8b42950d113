package com.aliyun.alink;

public class AlinkSDK {
}
