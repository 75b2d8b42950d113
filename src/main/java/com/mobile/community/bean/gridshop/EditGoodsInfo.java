/*
 * Carries the goods data that the edit screen works on, created either empty or from an existing
 * GoodsItem. The copying constructor turns the item's specifications into GoodsSku entries holding
 * price, sku name and stock count. It turns the item's detail entries into GoodsDescItem entries
 * numbered by their position. The result is new lists that the edit form can change without
 * touching the lists of the source item.
 */
package com.mobile.community.bean.gridshop;

import com.mobile.community.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改商品前的接收信息
 */

public class EditGoodsInfo implements Serializable {
    private String name;
    private String describes;//商品的详细描述
    private int goodsId;//商品id
    private int supportDis;//是否支持配送，有1和0
    private String defaultImageUrl;
    private String defaultImagekey;
    private List<GoodsSku> skus;
    private List<GoodsDescItem> descList;

    public EditGoodsInfo(){

    }

    /**
     * Scalar fields are copied straight across, and supportDis takes the item's distribution flag.
     * The specifications loop has no null check, so getSpecifications() must return a list. A null
     * or empty detail list only leaves descList empty.
     */
    public EditGoodsInfo(GoodsItem goodsItem){
        this.name=goodsItem.getName();
        this.describes=goodsItem.getDescribes();
        this.goodsId=goodsItem.getId();
        this.supportDis=goodsItem.getIsSupportDistribution();
        this.defaultImageUrl=goodsItem.getDefaultImageUrl();
        this.defaultImagekey=goodsItem.getDefaultImagekey();

        List<GoodsSpecification> specifications=goodsItem.getSpecifications();
        this.skus=new ArrayList<>();
        for (GoodsSpecification item:specifications
             ) {
            GoodsSku sku=new GoodsSku();
            sku.setPrice(item.getPrice());
            sku.setSkuName(item.getSku());
            sku.setStoreCount(item.getStoreCount());
            skus.add(sku);
        }

        this.descList=new ArrayList<>();
        // step is the zero-based position in the source detail list, not the entry's own
        // showIndex. For example, three details with showIndex 5, 2 and 9 get steps 0, 1 and 2.
        int i = 0;
        if(!CollectionUtils.isNullOrEmpty(goodsItem.getGoodsDetail())){
            for (GoodDetailItem item:goodsItem.getGoodsDetail()
                    ) {
                GoodsDescItem descItem=new GoodsDescItem();
                descItem.setDescribes(item.getDescribes());
                descItem.setImageUrl(item.getImageUrl());
                descItem.setImageKey(item.getImageKey());
                descItem.setStep(i);
                descList.add(descItem);
                i++;
            }
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public int getSupportDis() {
        return supportDis;
    }

    public void setSupportDis(int supportDis) {
        this.supportDis = supportDis;
    }

    public String getDefaultImageUrl() {
        return defaultImageUrl;
    }

    public void setDefaultImageUrl(String defaultImageUrl) {
        this.defaultImageUrl = defaultImageUrl;
    }

    public String getDefaultImagekey() {
        return defaultImagekey;
    }

    public void setDefaultImagekey(String defaultImagekey) {
        this.defaultImagekey = defaultImagekey;
    }

    public List<GoodsSku> getSkus() {
        return skus;
    }

    public void setSkus(List<GoodsSku> skus) {
        this.skus = skus;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public List<GoodsDescItem> getDescList() {
        return descList;
    }

    public void setDescList(List<GoodsDescItem> descList) {
        this.descList = descList;
    }
}
