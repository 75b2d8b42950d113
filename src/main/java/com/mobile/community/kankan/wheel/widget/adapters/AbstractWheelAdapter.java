/*
 * Keeps the DataSetObservers that a wheel such as WheelView registers, and lets subclasses tell
 * them that the data changed or became invalid. getEmptyItem returns null here, so WheelView falls
 * back to its own invisible placeholder.
 */
package com.mobile.community.kankan.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮适配器的基类：管理数据变化的观察者
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    /**
     * Created on first registration; null means no observer has registered yet.
     */
    private List<DataSetObserver> datasetObservers;

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<>();
        }
        // Duplicates are not checked, so an observer registered twice is notified twice.
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    /**
     * 通知滚轮数据已变化
     */
    protected void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                observer.onChanged();
            }
        }
    }

    /**
     * 通知滚轮数据已失效
     */
    protected void notifyDataInvalidatedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                observer.onInvalidated();
            }
        }
    }
}
