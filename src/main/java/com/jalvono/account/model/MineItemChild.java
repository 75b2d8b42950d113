package com.jalvono.account.model;

import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.library.widget.advrecyclerview.expandable.ExpandableDataProvider;

/**
 * 我的界面分组下的一项功能
 */
public class MineItemChild extends ExpandableDataProvider.ChildData {

    private long childId;
    private ConfigFunction configFunction;

    @Override
    public long getChildId() {
        return childId;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    public ConfigFunction getConfigFunction() {
        return configFunction;
    }

    public void setConfigFunction(ConfigFunction configFunction) {
        this.configFunction = configFunction;
    }
}
