package com.jalvono.account.model;

import com.jalvono.library.widget.advrecyclerview.expandable.ExpandableDataProvider;

/**
 * 我的界面分组
 */
public class MineItemGroup extends ExpandableDataProvider.GroupData {

    private long groupId;

    @Override
    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
