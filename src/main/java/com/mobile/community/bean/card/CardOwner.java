package com.mobile.community.bean.card;

public class CardOwner {

}
