/*
 * Callbacks a container sends to a module view when it is added or removed.
 */
package com.mobile.community.widgets.config;

public interface ConfigModuleInform {
	public static final String TAG="ConfigModuleInform";
	
	/**
	 * 在被添加到Container时回调
	 */
	public void onParentViewAttached();
	
	
	/**
	 * 在从Container移除时回调
	 */
	public void onParentViewDetached();
	
}
