/*
 * Process-wide singleton list of the shopping items currently selected in the cart. Callers add,
 * remove, count or clear entries, and getCaCheUpdate returns the live list itself, so changes made
 * through it show up in every later call.
 */
package com.mobile.community.cache;

import com.mobile.community.bean.ShoppingItem;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarSelectedCache {
	private List<ShoppingItem> caCheUpdate;
	private static ShoppingCarSelectedCache instance;

	public ShoppingCarSelectedCache() {
		caCheUpdate = new ArrayList<ShoppingItem>();
	}

	public synchronized static ShoppingCarSelectedCache getInstance() {
		if (instance == null) {
			instance = new ShoppingCarSelectedCache();
		}
		return instance;
	}
	
	public void add(ShoppingItem shoppingItem) {
		caCheUpdate.add(shoppingItem);
	}

	public int getcaCheUpdateSize() {
		return caCheUpdate.size();
	}

	/**
	 * Removes only the first element that equals matches; an absent item leaves the list
	 * unchanged.
	 */
	public void deleteShopping(ShoppingItem shoppingItem) {
		caCheUpdate.remove(shoppingItem);
	}

	public void clearCaCheUpdate() {
		caCheUpdate.clear();
	}

	public List<ShoppingItem> getCaCheUpdate() {
		return caCheUpdate;
	}

}
