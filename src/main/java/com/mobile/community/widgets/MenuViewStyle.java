/*
 * A mutable holder for the look of a drop-down menu: the divider color, the root background, the
 * text color, the item selector and the item gravity. All fields except gravity store resource
 * ids, which the code using this class has to resolve. The gravity field stores a Gravity
 * constant.
 */
package com.mobile.community.widgets;

import android.view.Gravity;

import com.jalvono.base.R;

public class MenuViewStyle {
	
	private int rootLayoutBackgroud;
	private int menuTextColor;
	private int menuItemSelector;
	private int menuItemGravity;
	private int lineColor;
	
	/**
	 * The line color comes first in the argument order, before the background, text color,
	 * selector and gravity.
	 */
	public MenuViewStyle(int lineColor,int rootLayoutBackgroud,int menuTextColor,int menuItemSelector,int menuItemGravity){
		this.lineColor = lineColor;
		this.rootLayoutBackgroud = rootLayoutBackgroud;
		this.menuTextColor = menuTextColor;
		this.menuItemSelector = menuItemSelector;
		this.menuItemGravity = menuItemGravity;
	}
	
	/**
	 * Builds a new instance on each call, so changing the returned style does not affect later
	 * defaults. Items are left-aligned by default.
	 */
	public static MenuViewStyle generateDefaultStyle(){
		return new MenuViewStyle(R.color.line_gray,R.drawable.ic_drop_down_menu_bg, 
				R.color.black, R.drawable.common_ll_selector,Gravity.LEFT);
	}

	public int getRootLayoutBackgroud() {
		return rootLayoutBackgroud;
	}

	public void setRootLayoutBackgroud(int rootLayoutBackgroud) {
		this.rootLayoutBackgroud = rootLayoutBackgroud;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public int getMenuTextColor() {
		return menuTextColor;
	}

	public void setMenuTextColor(int menuTextColor) {
		this.menuTextColor = menuTextColor;
	}

	public int getMenuItemSelector() {
		return menuItemSelector;
	}

	public void setMenuItemSelector(int menuItemSelector) {
		this.menuItemSelector = menuItemSelector;
	}

	public int getMenuItemGravity() {
		return menuItemGravity;
	}

	public void setMenuItemGravity(int menuItemGravity) {
		this.menuItemGravity = menuItemGravity;
	}

}
