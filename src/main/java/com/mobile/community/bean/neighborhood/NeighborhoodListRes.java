/*
 * Response holding a list of neighborhood items, handed out with null entries dropped.
 */
package com.mobile.community.bean.neighborhood;

import com.mobile.community.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class NeighborhoodListRes {

    private List<NeighborhoodItem> infos;

    // 过滤掉为 null 的条目
    public List<NeighborhoodItem> getInfos() {
        // A new list is built on each call, so changes to the returned list do not reach infos.
        List<NeighborhoodItem> filterList = new ArrayList<NeighborhoodItem>();
        if(!CollectionUtils.isNullOrEmpty(infos)) {
            for (NeighborhoodItem item : infos) {
                if(item != null){
                    filterList.add(item);
                }
            }
            return filterList;
        }else{
            // A null or empty infos is returned as is, so callers can receive null here.
            return infos;
        }
    }

    public void setInfos(List<NeighborhoodItem> infos) {
        this.infos = infos;
    }
}
