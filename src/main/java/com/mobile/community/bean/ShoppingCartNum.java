/*
 * Stores a list of untyped maps through a setter and offers no getter.
 */
package com.mobile.community.bean;

import java.util.List;
import java.util.Map;

public class ShoppingCartNum {
    private List<Map> datas;

    public void setDatas(List<Map> datas) {
        this.datas = datas;
    }
}
