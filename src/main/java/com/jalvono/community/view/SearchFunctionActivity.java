/*
 * Finds app functions by keyword among those in the cached app configuration, and shows the
 * matches in a list or a tip text. Typing and the keyboard search action both call filterFunction.
 * filterFunction rebuilds mConfigFunctions in place and, when it reaches the target module, passes
 * the keyword to the adapter built with that list and notifies it. When nothing matches, the two
 * callers act differently: typing leaves the visibility as it was, while the search action shows a
 * not-found tip containing the keyword.
 */
package com.jalvono.community.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalvono.community.R;
import com.jalvono.community.databinding.ActivitySearchFunctionBinding;
import com.jalvono.community.view.adapter.SearchFunctionAdapter;
import com.jalvono.community.viewmodel.SearchFunctionViewModel;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigAppResp;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.configurable.model.ConfigPage;
import com.jalvono.library.view.BaseFragmentActivity;
import com.jalvono.library.view.itemdecoration.RecycleViewDivider;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:搜索功能
 */
@Route(path = "/main/search_function")
public class SearchFunctionActivity extends BaseFragmentActivity<SearchFunctionViewModel, ActivitySearchFunctionBinding> implements View.OnClickListener {

    private SearchFunctionAdapter mAdapter;

    @Override
    public SearchFunctionViewModel getViewModel() {
        return getViewModelByProviders(SearchFunctionViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding.imgLeft.setOnClickListener(this);
        mBinding.cancelTxt.setOnClickListener(this);

        // The adapter is given mConfigFunctions itself, which filterFunction later clears and
        // refills instead of replacing.
        mAdapter = new SearchFunctionAdapter(this, mConfigFunctions);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        mBinding.recyclerView.setAdapter(mAdapter);

        mBinding.inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty edit runs a filter; an empty or all-space input instead shows the
                // prompt tip and hides the list.
                String keyword = mBinding.inputEt.getText().toString().trim();
                if (keyword.length() > 0) {
                    filterFunction(keyword);

                    // With no matches, the list and the tip keep whatever visibility they had
                    // after the previous edit.
                    if (!mConfigFunctions.isEmpty()) {
                        mBinding.searchTipsLayout.setVisibility(View.GONE);
                        mBinding.recyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 未输入关键字
                    mBinding.searchTipsLayout.setVisibility(View.VISIBLE);
                    mBinding.recyclerView.setVisibility(View.GONE);
                    mBinding.searchTips.setText(R.string.search_function_key);
                }
            }
        });

        mBinding.inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    closeKeybord();
                    // Filters once more with the trimmed text, then picks the list or a formatted
                    // not-found tip; for input "ab" with no matches, the tip is the
                    // search_function_empty string with "ab" filled into its placeholder.
                    filterFunction(mBinding.inputEt.getText().toString().trim());

                    if (mConfigFunctions.isEmpty()) {
                        mBinding.searchTipsLayout.setVisibility(View.VISIBLE);
                        mBinding.recyclerView.setVisibility(View.GONE);
                        mBinding.searchTips.setText(String.format(getResources().getString(R.string.search_function_empty), mBinding.inputEt.getText().toString().trim()));
                    } else {
                        mBinding.searchTipsLayout.setVisibility(View.GONE);
                        mBinding.recyclerView.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the field's default action handling in place.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_txt:
            case R.id.img_left:
                // Both controls act like the system back button.
                onBackPressed();
                break;
        }
    }

    /**
     * Holds the current matches, and is emptied at the start of every filter.
     */
    List<ConfigFunction> mConfigFunctions = new ArrayList<>();


    private void filterFunction(String keyword) {
        // The list is cleared before the config checks, so a missing config leaves it empty and
        // the adapter is not notified.
        mConfigFunctions.clear();
        ConfigAppResp mConfigResp = ConfigurableManager.getInstance().getConfigAppResp();
        if (mConfigResp == null || mConfigResp.getConfApp() == null) {
            return;
        }
        // Only the first page with the fixed page code and a module with the fixed content style
        // is used; the method returns as soon as that module is processed.
        for (ConfigPage mConfigPage : mConfigResp.getConfApp().getConfPages()) {
            if ("YGJ_5_YSH_SY".equals(mConfigPage.getPageCode())) {// 首页
                List<ConfigModule> mConfigModules = mConfigPage.getConfModules();
                // Null modules on a matching page stop the page loop, so no later page is examined
                // and the adapter is not refreshed.
                if (mConfigModules == null) {
                    break;
                }
                for (ConfigModule mConfigModule : mConfigModules) {
                    if ("viewItem_023".equals(mConfigModule.getContentStyle())) { // 常用功能
                        List<ConfigFunction> mFunctions = mConfigModule.getConfFuncs();
                        // Null functions end the search without updating the adapter, which leaves
                        // the list cleared above unrefreshed.
                        if (mFunctions == null) {
                            return;
                        }
                        for (ConfigFunction mFunction : mFunctions) {
                            // 全称和首字符
                            if (mFunction.getHeadline().contains(keyword) || mFunction.getPinyin().contains(keyword.toLowerCase())) {
                                mConfigFunctions.add(mFunction);
                            }
                        }

                        // The keyword is handed to the adapter before the refresh, so the redrawn
                        // rows can use it.
                        mAdapter.setKeyWord(keyword);
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_function;
    }
}
