/*
 * Mutable index and type pair; both are 0 until set, so an event posted without setIndex refers to
 * the first list item.
 */
package com.mobile.community.event;

/**
 * 详情页改了列表中第 index 项时发给列表页的事件；type 说明改了什么
 */
public class SurroundingListFragmentEvent {

    private int index;
    private int type;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
