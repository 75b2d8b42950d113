package com.jalvono.community.model;

import com.jalvono.library.widget.advrecyclerview.expandable.ExpandableDataProvider;

/**
 * Group row of the editable function and card lists: an id and the title shown above its
 * children.
 */
public class EditFunctionGroup extends ExpandableDataProvider.GroupData {

    private long groupId;
    private String name;

    @Override
    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
