package com.mobile.community.bean.activity;

public class PropertyFeePrestoreRecordInfo {

}
