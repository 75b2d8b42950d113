/*
 * Wraps a single CreateStoreResultItem under the field infos, the shape of the reply after a store
 * is opened.
 */
package com.mobile.community.bean.gridshop;

/**
 * @类名: CreateStoreResultItemRes
 * @描述: 开通店铺后返回报文
 */
public class CreateStoreResultItemRes {
    private CreateStoreResultItem infos;

    public CreateStoreResultItem getInfos() {
        return infos;
    }

    public void setInfos(CreateStoreResultItem infos) {
        this.infos = infos;
    }
}
