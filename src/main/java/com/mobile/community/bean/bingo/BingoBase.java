package com.mobile.community.bean.bingo;

public class BingoBase {

}
