package com.mobile.community.bean.identicalfloor;

public class IndexBarrageItem {

}
