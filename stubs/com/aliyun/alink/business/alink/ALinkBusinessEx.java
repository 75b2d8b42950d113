package com.aliyun.alink.business.alink;

public class ALinkBusinessEx {
}
