/*
 * One display row of hot items; getHotLineShowItemByPosition narrows a row to one of its entries.
 */
package com.mobile.community.bean;

import com.mobile.community.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * HotLineShowItem
 * 热点显示项
 */
public class HotLineShowItem {
    private List<HotItem> items;

    public List<HotItem> getItems() {
        return items;
    }

    public void setItems(List<HotItem> items) {
        this.items = items;
    }

    public HotLineShowItem getHotLineShowItemByPosition(int pos){
        HotLineShowItem item = new HotLineShowItem();
        List<HotItem> data = new ArrayList<>();
        // A pos equal to or past the size leaves data empty instead of throwing. The result is
        // always a new row, for example pos 1 of (a,b) gives (b).
        if(CollectionUtils.getSize(items)>pos){
            data.add(items.get(pos));
        }
        item.setItems(data);
        return item;
    }
}
