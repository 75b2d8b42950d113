package com.mobile.community.kankan.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 */
public interface WheelViewAdapter {
	/**
	 * Returns view for specified item
	 * 
	 * @param index
	 *            the item index
	 * @param cachedView
	 *            the old view for reusing if possible
	 * @param parent
	 *            the parent container that this view will eventually be
	 *            attached to
	 * @return item view
	 */
	View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * Returns view for empty items outside the range
	 * 
	 * @param cachedView
	 *            the old view for reusing if possible
	 * @param parent
	 *            the parent container that this view will eventually be
	 *            attached to
	 * @return empty item view
	 */
	View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * 
	 * @param observer
	 *            the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * Returns items count
	 * 
	 * @return the items count
	 */
	int getItemsCount();
}
