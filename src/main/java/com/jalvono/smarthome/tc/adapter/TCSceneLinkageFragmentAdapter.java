/*
 * Pager adapter with one TCSceneLinkageListFragment page per scene. Every page is built from the
 * same device number and sub-device list plus its own scene, and the scene name is used as the tab
 * title.
 */
package com.jalvono.smarthome.tc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalvono.smarthome.model.tc.TCSenceRes;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.fragment.TCSceneLinkageListFragment;

import java.util.ArrayList;
import java.util.List;

public class TCSceneLinkageFragmentAdapter extends FragmentStatePagerAdapter {
    private List<TCSceneLinkageListFragment> fragments;

    private String mNum;
    private ArrayList<TCSubDevice> mSubDevices;
    private List<TCSenceRes.TCSence> mTCSences;

    public TCSceneLinkageFragmentAdapter(FragmentManager supportFragmentManager, String num, ArrayList<TCSubDevice> subDevices, List<TCSenceRes.TCSence> tcSences) {
        super(supportFragmentManager);
        mNum = num;
        mSubDevices = subDevices;
        mTCSences = tcSences;
        // with five scenes the last one is not shown as a page
        if (mTCSences != null && mTCSences.size() == 5) {
            // This removes the entry from the caller's own list object, so five scenes become four
            // pages and the caller's list shrinks to four as well.
            mTCSences.remove(mTCSences.size() - 1);
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // A new fragment is built on every call; FragmentStatePagerAdapter calls getItem only when
        // it must create a page it holds no instance for.
        return TCSceneLinkageListFragment.newInstance(mNum, mSubDevices, mTCSences.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTCSences.get(position).getName();
    }

    @Override
    public int getCount() {
        return mTCSences == null ? 0 : mTCSences.size();
    }
}
