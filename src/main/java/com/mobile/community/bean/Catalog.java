package com.mobile.community.bean;

public class Catalog {

}
