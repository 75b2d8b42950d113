/*
 * Shows configured functions whose headline or pinyin match the search keyword, reading them from
 * ConfigurableManager's cached app config. onCreateView builds the adapter around the shared mList
 * before calling lazyLoad, because filterFunction clears, refills and notifies through it.
 * lazyLoad runs again when the fragment is unhidden or a search refresh arrives while visible, and
 * switches the view model between the empty state and dismissed by the result. Hiding the fragment
 * clears the list and resets isFirstLoad.
 */
package com.jalvono.community.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.community.R;
import com.jalvono.community.databinding.FragmentSearchFunctionBinding;
import com.jalvono.community.view.adapter.SearchFunctionAdapter;
import com.jalvono.community.view.listener.ISearchListener;
import com.jalvono.community.view.listener.ISearchRefreshListener;
import com.jalvono.community.viewmodel.SearchViewModel;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigAppResp;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.configurable.model.ConfigPage;
import com.jalvono.library.view.BaseFragment;
import com.jalvono.library.view.itemdecoration.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 搜索功能列表页
 */
public class SearchFunctionFragment extends BaseFragment<SearchViewModel, FragmentSearchFunctionBinding> implements ISearchRefreshListener {

    /**
     * The same instance is handed to the adapter, so it is only cleared and refilled in place,
     * never reassigned.
     */
    private List<ConfigFunction> mList = new ArrayList<>();

    private SearchFunctionAdapter mAdapter;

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
        return R.layout.fragment_search_function;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        mAdapter = new SearchFunctionAdapter(getActivity(), mList);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        // Called only after mAdapter exists, since filterFunction dereferences the adapter.
        lazyLoad();
        return root;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (getActivity() == null) return;
        // The host activity must implement ISearchListener or this cast throws.
        String keyword = ((ISearchListener) getActivity()).getKeyword();
        filterFunction(keyword);
        if (mList == null || mList.isEmpty()) {
            mViewModel.showEmpty(R.string.empty_data_tips);
        } else {
            mViewModel.dismissAll();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Resets the BaseFragment flag isFirstLoad and empties the list, so the next time the
            // fragment is shown it starts from a clean list.
            isFirstLoad = true;
            clearData();
        } else {
            if (isAdded()) lazyLoad();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onSearchRefresh() {
        // isVisible comes from BaseFragment; a hidden page ignores refreshes and reloads when it
        // is unhidden instead.
        if (!isVisible) return;
        lazyLoad();
    }

    /**
     * 清除数据
     */
    public void clearData() {
        if (mAdapter == null || mList == null) return;
        mList.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 筛选功能
     *
     * @param keyword
     */
    private void filterFunction(String keyword) {
        // Clearing first means that an early return on missing config leaves an empty list, which
        // lazyLoad then reports as the empty state.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        ConfigAppResp configAppResp = ConfigurableManager.getInstance().getConfigAppResp();
        if (configAppResp == null || configAppResp.getConfApp() == null) return;
        List<ConfigPage> configPages = configAppResp.getConfApp().getConfPages();
        if (configPages == null) return;
        for (ConfigPage configPage : configPages) {
            // Only the first page with this code, and within it the first module with the matching
            // content style, are searched; a null module or function list also ends the search
            // with no matches.
            if ("YGJ_5_YSH_SY".equals(configPage.getPageCode())) {
                List<ConfigModule> funcList = configPage.getConfModules();
                if (funcList == null) return;
                for (ConfigModule configModule : funcList) {
                    if ("viewItem_023".equals(configModule.getContentStyle())) {
                        List<ConfigFunction> configFunctionList = configModule.getConfFuncs();
                        if (configFunctionList == null) return;
                        for (ConfigFunction configFunction : configFunctionList) {
                            // The headline match is case-sensitive on the raw keyword, while
                            // pinyin is matched against the lowercased keyword. For example,
                            // keyword "AB" matches pinyin "xabc" but not headline "xabc". A null
                            // keyword throws NullPointerException here.
                            if (configFunction.getHeadline().contains(keyword) || configFunction.getPinyin().contains(keyword
                                    .toLowerCase())) {
                                mList.add(configFunction);
                            }
                        }
                        // The keyword is stored on the adapter only when the target module is
                        // found, so rows can highlight it.
                        mAdapter.setKeyWord(keyword);
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }
}
