/*
 * Hosts three search result tabs in a ViewPager with a tab strip: function, news and idle-used
 * search fragments, titled from a string array. The fragment list is built in onCreateView and
 * served to the pager by TitleAdapter. show() asks each child that implements
 * ISearchRefreshListener to refresh, and onHiddenChanged forwards the hidden state to every child
 * before handling it itself.
 */
package com.jalvono.community.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.community.R;
import com.jalvono.community.databinding.FragmentSearchResultBinding;
import com.jalvono.community.view.listener.ISearchRefreshListener;
import com.jalvono.community.viewmodel.SearchViewModel;
import com.jalvono.library.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜素结果
 * Fragment
 *
 */

public class SearchResultFragment extends BaseFragment<SearchViewModel, FragmentSearchResultBinding>{
    private String[] mTitles;
    /**
     * Package-visible so TitleAdapter can read it; its index is the tab position.
     */
    List<Fragment> mFragments;
    private TitleAdapter mTitleAdapter;

    @Override
    public SearchViewModel getViewModel() {
        return getViewModelByProviders(SearchViewModel.class);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflaterDelegate, @Nullable ViewGroup container,
                                    @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflaterDelegate, container, savedInstanceState);

        // getCount uses the number of titles, so this array and mFragments must have the same
        // length or getItem goes out of range.
        mTitles = getResources().getStringArray(R.array.search_result_tab_title);

        mFragments = new ArrayList<>();
        mFragments.add(new SearchFunctionFragment());
        mFragments.add(new SearchNewsFragment());
        mFragments.add(new SearchIdleUsedFragment());

        // The child fragment manager is used because the pages live inside this fragment.
        mTitleAdapter = new TitleAdapter(getChildFragmentManager());
        mBinding.viewPager.setAdapter(mTitleAdapter);
        mBinding.tabLayout.setViewPager(mBinding.viewPager);
        return mBinding.getRoot();
    }

    @Override
    public void show() {
        super.show();

        // The null check covers show() running before onCreateView has built the list.
        if (mFragments != null && mFragments.size() > 0) {
            for (int i = 0; i < mFragments.size(); i++) {
                Fragment fragment = mFragments.get(i);
                if (fragment instanceof ISearchRefreshListener) {
                    ((ISearchRefreshListener) fragment).onSearchRefresh();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        // Forwarded so each child can react to the parent being hidden or shown;
        // SearchNewsFragment clears its rows on hide and reloads on show.
        if (mFragments != null && mFragments.size() > 0) {
            for (int i = 0; i < mFragments.size(); i++) {
                Fragment fragment = mFragments.get(i);
                fragment.onHiddenChanged(isHidden);
            }
        }
        super.onHiddenChanged(isHidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    class TitleAdapter extends FragmentStatePagerAdapter {

        public TitleAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            // No tabs until the titles are loaded in onCreateView.
            return mTitles == null ? 0 : mTitles.length;
        }

        //每次刷新都重新创建页面
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
