/*
 * Lets the user switch the app's server environment, picking from a list built from string arrays
 * or entering a custom host. The first list row shows the address in use now, the others show
 * preset addresses, and a footer holds the custom entry box. Picking an address stores it together
 * with the matching H5 address, clears the stored preferences, logs the user out and opens the
 * login page.
 */
package com.mobile.community.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.database.greendao.UserManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ViewHolder;
import com.mobile.community.widgets.TitleHeadLayout;

public class SwtichUrlNewFragment extends BaseNewFragment implements AdapterView.OnItemClickListener {
    private ListView mSwitchListview;
    private LinearLayout mFootView;
    private TextView mTvTitle;
    private EditText mSwitchEdit;
    private Button mSure;
    /**
     * Raw app_url entries, each expected as "title-address".
     */
    private String[] mUrlArr;
    /**
     * H5 addresses matched to environments by index 0 to 3 in go.
     */
    private String[] mH5rlArr;
    private String[] mContentArr;
    private String[] mTitleArr;

    public static SwtichUrlNewFragment newInstance() {
        return new SwtichUrlNewFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_switchurl_test;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        super.initHeaderView(headLayout);
        headLayout.setTitleText("切换环境");
        headLayout.hideRighLayout();
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mSwitchListview = getView(R.id.switch_listview);
        mSwitchListview.setOnItemClickListener(this);

        // Uses the same layout as a list row, but with the edit box and button shown, as the
        // custom entry footer.
        mFootView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_switchurl_test_item, null);
        mTvTitle = (TextView) mFootView.findViewById(R.id.tv_title);
        mSwitchEdit = (EditText) mFootView.findViewById(R.id.switch_edit);
        mSure = (Button) mFootView.findViewById(R.id.btn_sure);
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = mSwitchEdit.getText().toString();
                String host = TextUtils.isEmpty(input) ? "" : "http://" + input;
                go(host);
            }
        });
        mSwitchEdit.setVisibility(View.VISIBLE);
        mSure.setVisibility(View.VISIBLE);

        setData();
    }

    private void setData() {
        mTvTitle.setText("自定义：");

        mH5rlArr = getResources().getStringArray(R.array.h5_url);
        mUrlArr = getResources().getStringArray(R.array.app_url);
        if (mUrlArr.length > 0) {
            mTitleArr = new String[mUrlArr.length];
            mContentArr = new String[mUrlArr.length];
            for (int i = 0; i < mUrlArr.length; i++) {
                // An entry "Name-value" gives title Name and content value, the first two
                // dash-separated parts; an entry with no dash leaves both slots null.
                if (mUrlArr[i].contains("-")) {
                    String[] split = mUrlArr[i].split("-");
                    mTitleArr[i] = split[0];
                    mContentArr[i] = split[1];
                }
            }
        }
        // The footer is added before setAdapter, and its position in the list equals the number of
        // entries.
        mSwitchListview.addFooterView(mFootView);
        mSwitchListview.setAdapter(new SwtichUrlListAdapter(getActivity(), mTitleArr, mContentArr));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 shows the address already in use, so tapping it changes nothing.
        if (position == 0) {
            return;
        }
        // Catches the footer, whose position equals the array length; the footer handles input
        // through its own button.
        if (position >= mContentArr.length) {
            return;
        }
        go(mContentArr[position]);
    }

    private void go(String appUrl) {
        LogUtils.e("devuser--url ---" + appUrl);
        // Each address fragment maps to one H5 address by index; an address that matches none gets
        // an empty H5 address.
        if (!TextUtils.isEmpty(appUrl)) {
            String h5Url = "";
            if (appUrl.contains("test-host.example")) {
                h5Url = mH5rlArr[0];
            } else if (appUrl.contains("release-host.example")) {
                h5Url = mH5rlArr[1];
            } else if (appUrl.contains("prepare-host.example")) {
                h5Url = mH5rlArr[2];
            } else if (appUrl.contains("online-host.example")) {
                h5Url = mH5rlArr[3];
            }

            CommunityApplication.APP_URL = appUrl;
            CommunityApplication.H5_URL = h5Url;

            /**更新APP_URL地址*/
            PreferencesUtils.clearAllData(getActivity());
            PreferencesUtils.putString(getActivity(), "app_url", appUrl);
            PreferencesUtils.putString(getActivity(), "h5_url", h5Url);

            /**退出到登陆页面    */
            UserManager.getInstance().logout();
            ARouter.getInstance().build("/account/login").navigation(getActivity());
            getActivity().finish();
        }
    }

    private String subStringValue(String url) {
        //含有app.do时去掉末尾的app.do
        if (url.contains("app.do")) {
            url = url.substring(0, url.length() - 7);
        }

        if (url.contains("https")) {
            url = url.substring(8, url.length());
        } else {
            url = url.substring(7, url.length());
        }

        return url;
    }

    class SwtichUrlListAdapter extends BaseAdapter {
        Context context;
        String[] mTitle;
        String[] mContent;

        public SwtichUrlListAdapter(Context context, String[] title, String[] content) {
            this.context = context;
            this.mTitle = title;
            this.mContent = content;
        }

        @Override
        public int getCount() {
            if (mTitle != null) {
                return mTitle.length;
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.fragment_switchurl_test_item, null);
                View rlt = convertView.findViewById(R.id.rlt_item);
                // The row's first background and arrow visibility are saved in tags when the view
                // is inflated, so a recycled view can get them back after row 0 has changed them.
                rlt.setTag(R.id.rlt_item, rlt.getBackground());
                View ar = convertView.findViewById(R.id.arrow);
                ar.setTag(R.id.arrow, ar.getVisibility());
            }
            RelativeLayout rltItem = ViewHolder.get(convertView, R.id.rlt_item);
            TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
            TextView tv_content = ViewHolder.get(convertView, R.id.tv_content);
            ImageView arrow = ViewHolder.get(convertView, R.id.arrow);
            tv_title.setText(mTitle[position]);

            // Row 0 is white, keeps the arrow's saved visibility and shows the address in use now
            // instead of its own array entry; other rows restore the saved background and always
            // show the arrow.
            if (position == 0) {
                rltItem.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                arrow.setVisibility((Integer) arrow.getTag(R.id.arrow));
                tv_content.setText(subStringValue(CommunityApplication.APP_URL));
            } else {
                rltItem.setBackgroundDrawable((Drawable) rltItem.getTag(R.id.rlt_item));
                arrow.setVisibility(View.VISIBLE);
                tv_content.setText(subStringValue(mContent[position]));
            }

            return convertView;
        }
    }
}
