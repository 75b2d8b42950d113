/*
 * Holds hot items and regroups them into display rows of two. toHotLineShowItems copies infos into
 * a working list and doubles an odd-sized list so every row can be paired. It then wraps each
 * consecutive pair in a HotLineShowItem; a single item becomes one row holding just that item.
 */
package com.mobile.community.bean;

import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * HotLineRes
 * 热点api
 */
public class HotLineRes implements Serializable{
    private List<HotItem> infos;

    public List<HotItem> getInfos() {
        return infos;
    }

    public void setInfos(List<HotItem> infos) {
        this.infos = infos;
    }

    public List<HotLineShowItem> toHotLineShowItems(){
        List<HotLineShowItem> showItems = new ArrayList<>();
        List<HotItem> items = new ArrayList<>();
        //数量为奇数（且多于一条）时把列表再加一遍，凑成双行
        if(!CollectionUtils.isNullOrEmpty(getInfos())) {
            items.addAll(getInfos());
            // With 3 items the working list becomes a,b,c,a,b,c, giving the rows (a,b), (c,a),
            // (b,c); with 4 items no doubling happens.
            if(CollectionUtils.getSize(getInfos())>1&&CollectionUtils.getSize(getInfos())%2==1){
                items.addAll(getInfos());
            }
        }
        if(items.size()==1){
            HotLineShowItem div = new HotLineShowItem();
            List<HotItem> data = new ArrayList<>();
            data.add(items.get(0));
            div.setItems(data);
            showItems.add(div);
        }else{
            // At this point the size is always even, including 0, so items.get(i+1) stays in
            // range; null or empty infos produce an empty result.
            for(int i=0;i<items.size();i+=2){
                HotLineShowItem div = new HotLineShowItem();
                List<HotItem> data = new ArrayList<>();
                data.add(items.get(i));
                data.add(items.get(i+1));
                div.setItems(data);
                showItems.add(div);
            }
        }
        LogUtils.d("toHotLineShowItems "+showItems.size());
        return showItems;
    }
}
