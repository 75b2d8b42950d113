/*
 * Carries the shopping cart entry ids to delete; the list is package-private and may be null.
 */
package com.mobile.community.bean;

import java.util.List;

/**
 * DeleteGoodsItem
 * 删除商品Bean
 */
public class DeleteGoodsItem {
    List<Integer> shopCarIds;

    public List<Integer> getShopCarIds() {
        return shopCarIds;
    }

    public void setShopCarIds(List<Integer> shopCarIds) {
        this.shopCarIds = shopCarIds;
    }
}
