/*
 * Hosts a keyword search screen that switches one container between two fragments: a history list
 * while the input is empty, and a result list after a search. A search starts from the keyboard's
 * search action or from any caller of startSearch. startSearch records the keyword in search
 * history, posts an event on the shared bus and brings in the result fragment. The fragments array
 * and currentIndex are the shared state. switchFragment is the only place that changes
 * currentIndex, and it can only do so after onCreate has built the array.
 */
package com.jalvono.community.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalvono.community.R;
import com.jalvono.community.databinding.ActivitySearchBinding;
import com.jalvono.community.view.fragment.SearchHistoryFragment;
import com.jalvono.community.view.fragment.SearchResultFragment;
import com.jalvono.community.view.listener.ISearchListener;
import com.jalvono.community.viewmodel.SearchViewModel;
import com.jalvono.database.greendao.SearchHistoryManager;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.jalvono.library.view.BaseFragment;
import com.jalvono.library.view.BaseFragmentActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.utils.ToastUtils;

@Route(path = "/main/search")
public class SearchActivity extends BaseFragmentActivity<SearchViewModel, ActivitySearchBinding> implements View.OnClickListener, ISearchListener {
    /**
     * Index 0 holds the history fragment and index 1 the result fragment; switchFragment indexes
     * into it directly, so any other index would throw.
     */
    protected BaseFragment[] fragments;
    private boolean mBlockCompletion = true;
    /**
     * A value of -1 means no fragment is shown yet, so the first switchFragment call never takes
     * the same-index shortcut.
     */
    protected int currentIndex = -1;

    @Override
    public SearchViewModel getViewModel() {
        return getViewModelByProviders(SearchViewModel.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding.imgLeft.setOnClickListener(this);
        mBinding.cancelTxt.setOnClickListener(this);

        // Returning false lets the input field still run its default handling for the action after
        // the search starts.
        mBinding.inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent kv) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch(mBinding.inputEt.getText().toString().trim());
                }
                return false;
            }
        });

        fragments = new BaseFragment[2];
        fragments[0] = new SearchHistoryFragment();
        fragments[1] = new SearchResultFragment();
        mBinding.inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!mBlockCompletion) {
                    return;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, including the setText call inside startSearch.
                if (mBinding.inputEt.getText().toString().length() == 0) { // 输入框清空后回到搜索历史
                    switchFragment(R.id.content_frame, 0);
                } else { // keyword changed: show the result fragment again
                    // The result fragment is re-shown only when it is already the current one;
                    // typing while history is visible keeps history on screen.
                    if (currentIndex == 1 && fragments[1].isAdded()) {
                        fragments[1].show();
                    }
                }
            }
        });

        // 默认显示搜索历史
        switchFragment(R.id.content_frame, 0);
    }

    /**
     * The keyboard action passes trimmed text, but other callers' text is used as given; empty
     * input only raises a toast and refocuses the field.
     */
    public void startSearch(String search) {
        // validate search keyword
        if (TextUtils.isEmpty(search)) {
            ToastUtils.showShortToast(this, R.string.input_search_keyword);
            mBinding.inputEt.requestFocus();
            return;
        }
        // Setting the text fires afterTextChanged: with history current that callback does
        // nothing, and with results current it re-shows them.
        mBinding.inputEt.setText(search);
        closeKeybord();

        SearchHistoryManager.getInstance().insert(search);

        EventBusManager.getInstance().post(new EventMessage<>("from_seach_history_change_to_all"));
        // 点击搜索后请求并显示搜索结果
        switchResultFragment();
    }

    /**
     * 切换到搜索结果Fragment界面
     */
    private void switchResultFragment() {
        switchFragment(R.id.content_frame, 1);
    }

    @Override
    public String getKeyword() {
        // Returns the same trimmed text that the keyboard action hands to startSearch.
        return mBinding.inputEt.getText().toString().trim();
    }


    @Override
    public void onClick(View v) {
        // The back arrow and the cancel text both close the screen.
        switch (v.getId()) {
            case R.id.cancel_txt:
            case R.id.img_left:
                finish();
                break;
        }
    }


    /**
     * 切换到指定的fragment
     */
    public void switchFragment(int contentId, int i) {
        // No transaction is started once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        if (fragments == null) {
            return;
        }

        // With the same index there is no transaction; the fragment is only re-shown if attached,
        // and the other fragments keep their state.
        if (i == currentIndex) {
            if (fragments[i].isAdded()) {
                fragments[i].show();
            }
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // A fragment added here is not reported as added until the transaction executes, so the
        // loop below skips it and the add makes it visible.
        if (!fragments[i].isAdded()) {
            ft.add(contentId, fragments[i]);
        }

        for (int j = 0, len = fragments.length; j < len; j++) {
            BaseFragment fragment = fragments[j];
            if (!fragment.isAdded()) {
                continue;
            }
            // Each attached fragment gets both its own show or hide call and the matching
            // transaction operation.
            if (i == j) {
                fragment.show();
                ft.show(fragment);
            } else {
                fragment.hide();
                ft.hide(fragment);
            }
        }

        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        // This commits even after the activity state has been saved, without throwing; the change
        // can then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
        // This is set right away even though the commit runs later, so repeated calls with the
        // same index take the shortcut above.
        currentIndex = i;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }
}
