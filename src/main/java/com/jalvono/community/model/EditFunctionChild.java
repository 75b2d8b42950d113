/*
 * Holds one child row of an expandable list: an id returned to the list provider and the
 * ConfigFunction shown in that row.
 */
package com.jalvono.community.model;

import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.library.widget.advrecyclerview.expandable.ExpandableDataProvider;

public class EditFunctionChild extends ExpandableDataProvider.ChildData {

    private long childId;
    private ConfigFunction configFunction;

    @Override
    public long getChildId() {
        return childId;
    }

    public ConfigFunction getConfigFunction() {
        return configFunction;
    }

    public void setConfigFunction(ConfigFunction configFunction) {
        this.configFunction = configFunction;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }
}
