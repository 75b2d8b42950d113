package com.jalvono.commonmodel;

/**
 * 轮播图的一项
 */
public interface IBannerEntity {

    String getImgUrl();

    String getAdTitle();

    String getAdSubTitle();

    String geContent();
}
