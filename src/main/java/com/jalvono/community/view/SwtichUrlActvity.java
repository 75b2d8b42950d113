/*
 * Points the app at another server, picked from a list built from a resource array or typed by
 * hand. Both paths end in go. go derives a matching web base URL and clears the shared-preferences
 * cache. It then stores the new addresses in static application fields and in preferences, and
 * re-initialises the HTTP client with the new base URL. Last, it closes every other activity and
 * opens the login route. setData loads the list entries and the web URL array that the click
 * handlers read later, so onCreate runs it before any click can happen.
 */
package com.jalvono.community.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvono.account.model.SwitchUrl;
import com.jalvono.account.viewmodel.SwitchUrlViewModel;
import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.community.R;
import com.jalvono.community.databinding.ActivitySwitchUrlBinding;
import com.jalvono.community.view.adapter.SwitchUrlAdapter;
import com.jalvono.http.RetrofitServiceManager;
import com.jalvono.library.BaseApplication;
import com.jalvono.library.view.BaseFragmentActivity;
import com.jalvono.library.view.adapter.IBaseRecyclerAdapter;
import com.jalvono.library.view.itemdecoration.RecycleViewDivider;
import com.jalvono.library.view.listener.OnItemClickListener;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.community.common.CommunityApplication;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/swtich_url")
public class SwtichUrlActvity extends BaseFragmentActivity<SwitchUrlViewModel, ActivitySwitchUrlBinding> {
    private TextView mTvTitle;
    private EditText mSwitchEdit;
    private Button mSure;
    private SwitchUrlAdapter mAdapter;
    /**
     * Entries parsed from the app-URL array; it stays null if that array is empty.
     */
    private List<SwitchUrl> mContentArr;
    private String[] mUrlArr;
    /**
     * Web base URLs that go reads by position: entry 0 for the first host marker through entry 3
     * for the fourth.
     */
    private String[] mH5rlArr;

    @Override
    public SwitchUrlViewModel getViewModel() {
        return getViewModelByProviders(SwitchUrlViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mSwitchEdit = (EditText) findViewById(R.id.switch_edit);
        mSure = (Button) findViewById(R.id.btn_sure);
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = mSwitchEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                String url = "http://"+content;
                go(url);

            }
        });
        setData();

    }

    private void setData() {
        mTvTitle.setText("自定义：");
        mH5rlArr = getResources().getStringArray(R.array.account_h5_url);
        mUrlArr = getResources().getStringArray(R.array.account_app_url);
        if (mUrlArr.length > 0) {
            mContentArr = new ArrayList<>();
            String arr[];
            for (int i = 0; i < mUrlArr.length; i++) {
                if (mUrlArr[i].contains("-")) {
                    arr = mUrlArr[i].split("-", 2);
                    SwitchUrl switchUrl = new SwitchUrl();
                    switchUrl.setTitle(arr[0]);
                    switchUrl.setContent(arr[1]);
                    mContentArr.add(switchUrl);
                }
            }
        }

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SwitchUrlAdapter(this, mContentArr);
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        mBinding.recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(IBaseRecyclerAdapter adapter, View view, int position) {
                // Ignores touch positions beyond the parsed entries.
                if (position >= mContentArr.size()) {
                    return;
                }
                String url = mContentArr.get(position).getContent();
                go(url);
            }
        });
    }

    private void go(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // This stays empty when the URL contains none of the four host markers; the markers are
        // tested in order, so the first one found wins.
        String h5Url = "";
        if (url.contains("community-a.example")) {
            h5Url = mH5rlArr[0];
        } else if (url.contains("community-b.example")) {
            h5Url = mH5rlArr[1];

        } else if (url.contains("community-c.example")) {
            h5Url = mH5rlArr[2];

        } else if (url.contains("community-d.example")) {
            h5Url = mH5rlArr[3];
        }
        // The cache must be cleared before the puts below, or the flags and URLs just written
        // would be wiped with everything else.
        CacheManager.getInstance().clear(Cacheable.CACHETYPE.SHARE_PREFS);
        // Static fields carry the active addresses for this process; the same values are also
        // written to preferences below.
        CommunityApplication.APP_URL = url;
        CommunityApplication.H5_URL = h5Url;
        CacheManager.getInstance().putBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "hasMigration", true);
        CacheManager.getInstance().putString(Cacheable.CACHETYPE.SHARE_PREFS, "app_url", url);
        CacheManager.getInstance().putString(Cacheable.CACHETYPE.SHARE_PREFS, "h5_url", h5Url);
        CacheManager.getInstance().putBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "guide", true);
        // The HTTP client is rebuilt for the new base URL before the login screen, or any other
        // screen that sends requests, opens.
        RetrofitServiceManager.getInstance().init(this, url);
        // Closes every other activity so none keeps state from the previous server, then opens
        // login and finishes this screen as well.
        BaseApplication.getInstance().popAllActivityExceptOne(SwtichUrlActvity.this);
        ARouter.getInstance().build("/account/login").navigation(SwtichUrlActvity.this);
        finish();
    }

    private String subStringValue(String s) {
        if (s.contains("app.do")) {
            s = s.substring(0, s.length() - 7);
        }
        if (s.contains("https")) {
            return s.substring(8, s.length());
        } else {
            return s.substring(7, s.length());
        }
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_url;
    }
}
