/*
 * Cart contents grouped as ShoppingListInFos entries, with a total goods count derived from them.
 */
package com.mobile.community.bean;

import java.util.List;

/**
 * GoodsInCar
 * 购车里的商品信息
 */
public class GoodsInCar {
    private List<ShoppingListInFos> infos;

    public List<ShoppingListInFos> getInfos() {
        return infos;
    }

    public void setInfos(List<ShoppingListInFos> infos) {
        this.infos = infos;
    }

    public int getGoodsNumber() {
    	int num = 0;
    	// Null infos give 0 and null entries are skipped. For example, entries with sizes 2 and 3
    	// give 5.
    	if(infos != null){
	        for (ShoppingListInFos s : infos) {
	        	if (s != null) {
	        		num = num + s.getShoppingListGoodsSize();
				}
	        }
    	}
        return num;
    }
}
