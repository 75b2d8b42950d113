/*
 * Declares the two drawer-like actions of an expandable view: show and hide.
 */
package com.mobile.community.widgets.extabview;

/**
 * 通用分页扩展view行为，2个行为，(类似)抽屉的行为
 */
public interface ViewBaseAction {
    public void show();
    public void hide();
}
