/*
 * Contract for an indicator bound to a ViewPager: it gets page changes itself and can pass them on
 * to another listener.
 */
package com.mobile.community.widgets.autoscrollviewpager;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

	void setViewPager(ViewPager view);
	
    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);
    
    void notifyDataSetChanged();
    
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
