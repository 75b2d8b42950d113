/*
 * Lets the user pick a city and returns its name to the hosting activity as the "selectedCityName"
 * extra with RESULT_OK, then finishes that activity. After the views are built, one request
 * fetches all areas. Its success callback sorts the city list into mCitys, adds a button per hot
 * city to the list header and binds the list adapter. A pick can come from the recommended-city
 * button, a hot-city button or a list row, and each route ends in setResult. The quick index bar
 * scrolls the list to the first city whose pinyin starts with the touched letter and briefly shows
 * that letter in the centre.
 */
package com.mobile.community.fragment.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.adapter.AddressAdapter;
import com.mobile.community.bean.address.Cities;
import com.mobile.community.bean.address.City;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.QuickIndexBar;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.fresh.WordWrapView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description:选择城市页面
 */
public class AddressFragment extends BaseNewFragment implements View.OnClickListener {

    /**
     * Header container that receives one inflated button per hot city from the server response.
     */
    private WordWrapView headGridView;
    private ListView lv;
    /**
     * Main-thread handler used only to hide the letter hint after a delay.
     */
    private Handler mHandler = new Handler();
    private TextView tv_center;
    private Cities responseCities;//定位，热门省市
    /**
     * Starts empty, so list clicks and the index bar find nothing until the response replaces this
     * reference with the sorted server list.
     */
    private List<City> mCitys = new ArrayList<City>();//省市列表，通过sort排序和处理

    public static AddressFragment newInstance() {
        return new AddressFragment();
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.address_main, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title listener, the views and the header must exist before getCitys runs, because
        // the response callback writes into headGridView and lv.
        setTitleData();
        setinitViews();
        getCitys();
    }

    private void setTitleData() {
        mHeadLayout.setTitleText("当前城市");
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
            }
        });

    }

    /**
     * 初始化控件信息
     */
    private void setinitViews() {
        tv_center = (TextView) mContentView.findViewById(R.id.tv_center);
        lv = (ListView) mContentView.findViewById(R.id.lv);
        View headView = View.inflate(getActivity(), R.layout.address_list_head, null);
        lv.addHeaderView(headView);
        headGridView = (WordWrapView) headView.findViewById(R.id.list_head_gridview);

        final Button recommandButton = (Button) headView.findViewById(R.id.address_head_recommand);
        // getArguments() must return a Bundle here, so whoever creates this fragment has to set
        // one; newInstance sets none.
        final String recommandCity = getArguments().getString("recommandCity");
        if (!TextUtils.isEmpty(recommandCity)) {
            recommandButton.setText(recommandCity);

            recommandButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 关闭当前界面
                    setResult(recommandButton.getText().toString());
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the header layout.
            recommandButton.setVisibility(View.INVISIBLE);
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 第0项是头布局
                if (position > 0) {
                    // The header occupies position 0, so a tap on position 3 maps to
                    // mCitys.get(2).
                    City city = mCitys.get(position - 1);
                    setResult(city.getAreaName());
                }
            }
        });

        QuickIndexBar bar = (QuickIndexBar) mContentView.findViewById(R.id.bar);
        bar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {

            @Override
            public void onLetterUpdate(String letter) {
                showLetter(letter);// 显示字母

                // 根据字母，修改listview的位置
                for (int i = 0; i < mCitys.size(); i++) {
                    City city = mCitys.get(i);
                    // Matches on the first pinyin character as a one-letter string, which needs
                    // each city to have a non-empty pinyin; the first hit in mCitys order is the
                    // row scrolled to.
                    if (TextUtils.equals(letter, city.getPinyin().charAt(0) + "")) {
                        // 移动指定条目至顶端
                        lv.setSelection(i + lv.getHeaderViewsCount());
                        break;
                    }
                }
            }
        });
    }

    /**
     * Every pick goes through here, and the activity is finished right after the result is set, so
     * the caller receives the name in its result callback.
     */
    private void setResult(String mCity) {
        Intent intent = new Intent();
        intent.putExtra("selectedCityName", mCity);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    // 显示字母提示
    protected void showLetter(String l) {
        // 设置当前需要显示的字母提示
        tv_center.setText(l);
        // Clearing every pending callback before posting restarts the 2000 ms timer, so the hint
        // stays visible until two seconds after the last letter change, not the first.
        tv_center.setVisibility(View.VISIBLE);
        // 移除之前设置消息
        mHandler.removeCallbacksAndMessages(null);
        // 延时2s，隐藏字母对话框显示
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tv_center.setVisibility(View.GONE);
            }

        }, 2000);
    }

    private void getCitys() {
        // The fragment is the listener, so the answer comes back through onResponseSuccess or one
        // of the failure overrides below; the request is sent without a community id.
        YJLGsonRequest request = new YJLGsonRequest<Cities>("base.communityService.findAllArea", Cities.class, this);
        request.setNeedCommunityId(false);
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(true);
    }

    @Override
    public void onResponseSuccess(Object result, boolean isCache, Object jsonString, Object requestParams) {
        super.onResponseSuccess(result, isCache, jsonString, requestParams);

        // Any other result type reaching this shared callback is ignored.
        if (result instanceof Cities) {

            responseCities = (Cities) result;
            // 1. 组装和排序处理数据
            List<City> citiesTmp = responseCities.getCities();
            // Sorting happens before the adapter is created, so list positions follow the same
            // order the click and index handlers read from mCitys.
            fillAndSortData(citiesTmp);
            // 2. 热门城市控件设置数据
            List<City> hotCities = responseCities.getHotCity();
            fillData2HotCityView(hotCities);

            // 3. 适配器设置数据
            lv.setAdapter(new AddressAdapter(mCitys, getActivity()));
        }
    }

    /**
     * 热门城市控件填充数据
     *
     * @param hotCities
     */
    private void fillData2HotCityView(List<City> hotCities) {
        if (hotCities != null) {
            for (City city : hotCities) {
                View view = View.inflate(getActivity(), R.layout.address_gridview_item,
                        null);
                Button hotCityBtn = (Button) view.findViewById(R.id.gridview_item_hot);
                hotCityBtn.setText(city.getAreaName());
                // The tag carries the City so onClick can read its name without a lookup.
                hotCityBtn.setTag(city);
                hotCityBtn.setOnClickListener(this);
                headGridView.addView(view);
            }
        }
    }

    /**
     * 组装和排序处理数据
     */
    private void fillAndSortData(List<City> cities) {
        mCitys = cities;
        // Sorts the server's list in place by City's natural ordering; mCitys and the response
        // object then share this one list.
        Collections.sort(mCitys);//需要City实现Comparable
    }

    /**
     * Both failure callbacks only defer to the base class, so after a failure the list stays empty
     * and only the recommended-city button can be used.
     */
    @Override
    public void onResponseFailure(VolleyError error, Object requestKey,
                                  Object jsonString) {
        super.onResponseFailure(error, requestKey, jsonString);

    }

    @Override
    public void onResponseCodeFailure(int errorCode, String errorMessage,
                                      String jsonString, Object requestKey, Object jsonStr) {
        super.onResponseCodeFailure(errorCode, errorMessage, jsonString,
                requestKey, jsonStr);
    }

    @Override
    public void onClick(View v) {// 热门城市
        if (v instanceof Button) {
            if (v.getTag() instanceof City) {
                City city = (City) v.getTag();
                setResult(city.getAreaName());
            }
        }
    }
}
