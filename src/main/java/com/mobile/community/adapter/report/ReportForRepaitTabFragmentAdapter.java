/*
 * Supplies the five tabs of the repair list. Each position creates a ReportForRepairsTagFragment
 * for a fixed mode key: all, to deal with, dealing, dealt and reviewed. Titles and the page count
 * come from the constructor's array. Positions past 4 return null, so the array is expected to
 * hold at most five titles, in tab order.
 */
package com.mobile.community.adapter.report;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mobile.community.fragment.report.ReportForRepairsTagFragment;

public class ReportForRepaitTabFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * This array sets both the page count and the tab labels.
     */
    private String mTitles[];
    public ReportForRepaitTabFragmentAdapter(FragmentManager fm,String mTitles[]) {
        super(fm);
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call. The state pager decides when to call this and
        // when to restore a saved one.
        switch (position){
            case 0:
                return ReportForRepairsTagFragment.newInstance("report_all");

            case 1:
                return ReportForRepairsTagFragment.newInstance("report_to_dealing");

            case 2:
                return ReportForRepairsTagFragment.newInstance("report_dealing");

            case 3:
                return ReportForRepairsTagFragment.newInstance("report_dealed");

            case 4:
                return ReportForRepairsTagFragment.newInstance("report_reviewd");
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The index must fall within mTitles, otherwise an ArrayIndexOutOfBoundsException is
        // thrown.
        return mTitles[position];
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }
}
