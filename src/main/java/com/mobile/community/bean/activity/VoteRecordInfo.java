package com.mobile.community.bean.activity;

public class VoteRecordInfo {

}
