package com.aliyun.alink.business.login;

public class AlinkLoginBusiness {
}
