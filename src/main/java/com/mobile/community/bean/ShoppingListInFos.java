/*
 * Groups one seller's cart items with the seller's id, name and logistics type, plus selection and
 * short-stock flags for the group. getShoppingList copies the seller fields into every non-null
 * item before returning the list, so reading the list also changes the items. The counters and
 * selection filters read the field directly, without that copy.
 */
package com.mobile.community.bean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListInFos {

	private int sellerId;
	private int logisticsType;
	private String sellerName;
	private List<ShoppingItem>shoppingList ;
	private boolean selected;
	public boolean shortStoreCount;
	public boolean isSelected() {
		return selected;
	}
	public boolean isShortStoreCount() {
		return shortStoreCount;
	}
	public void setShortStoreCount(boolean shortStoreCount) {
		this.shortStoreCount = shortStoreCount;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public int getSellerId() {
		return sellerId;
	}
	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}
	public String getSellerName() {
		return sellerName;
	}
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public List<ShoppingItem> getShoppingList() {
	    // Runs on every call, so a later setSellerName or setLogisticsType reaches the items the
	    // next time this getter is used.
	    if (shoppingList!=null) {
	        for (ShoppingItem shoppingItem : shoppingList) {
	            if (shoppingItem!=null) {
	                shoppingItem.setSellName(sellerName);
	                shoppingItem.setSellerId(sellerId);
	                shoppingItem.setLogisticsType(logisticsType);
	            }
	        }
	    }
		return shoppingList;
	}
	public void setShoppingList(List<ShoppingItem> shoppingList) {
		this.shoppingList = shoppingList;
	}
	
	
	public int getShoppingListSize(){
		// Counts list entries, not goods; an absent list counts as 0.
		return null != shoppingList?shoppingList.size():0;
	}
	
	public int getShoppingListGoodsSize(){
		// Sums num over all entries, so items with num 2 and 3 give 5; an absent list gives 0, and
		// each entry must be non-null.
		int size = 0;
		if (null != shoppingList) {
			for (ShoppingItem shoppingItem : shoppingList) {
				size += shoppingItem.getNum();
			}
		}
		return size;
	}
	
	public List<ShoppingItem> getSelectedShoppingList() {
		return getShoppingListBySelectedStatus(true);
	}

	public List<ShoppingItem> getUnSelectedShoppingList() {
		return getShoppingListBySelectedStatus(false);
	}

	private List<ShoppingItem> getShoppingListBySelectedStatus(boolean selected) {
		// Returns a fresh list each call, empty when shoppingList is null; it holds the same item
		// objects, so changes to them show in shoppingList.
		List<ShoppingItem> sList = new ArrayList<ShoppingItem>();
		if (null != shoppingList) {
			for (ShoppingItem shoppingItem : shoppingList) {
				if (shoppingItem.isSelectd() == selected)
					sList.add(shoppingItem);
			}
		}
		return sList;
	}
    public int getLogisticsType() {
        return logisticsType;
    }
    public void setLogisticsType(int logisticsType) {
        this.logisticsType = logisticsType;
    }
}
