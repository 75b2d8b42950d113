/*
 * Shows a paged list of the user's parking-card applications, each with its review status. The
 * base list fragment calls firstLoaindData, onRefreshData or getNextPageData, and each of these
 * queues a request that setRequestData builds for a page index. Parsed pages come back through
 * onBindData, which merges them into myParkingCarDatas. That list is the same object the adapter
 * was built on in setInitializeView, so rows update by changing it and calling
 * notifyDataSetChanged. onBindData therefore relies on initDataOnActivityCreated having created
 * the adapter first.
 */
package com.mobile.community.fragment.card;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.MyParkingCar;
import com.mobile.community.bean.MyParkingCarRes;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyParkingCardFragment extends BaseNewListViewFragment implements View.OnClickListener {

    private MyParkingCarAdapter mParkingCarAdapter;
    /**
     * Shared by reference with mParkingCarAdapter. It is only cleared and appended to, never
     * reassigned, so the adapter keeps seeing the current rows.
     */
    private List<MyParkingCar> myParkingCarDatas = new ArrayList<>();

    public static MyParkingCardFragment newInstance() {
        return new MyParkingCardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
    }

    private void setHeadView() {
        mHeadLayout.setTitleText("我的停车卡");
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
     * Builds a "property.carcard.carCardApplys" request for a 1-based page index and PAGE_SIZE
     * items, with this fragment as the response listener.
     */
    private YJLGsonRequest<MyParkingCarRes> setRequestData(int pageIndex) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", PAGE_SIZE);
        YJLGsonRequest<MyParkingCarRes> carRequest =
                new YJLGsonRequest<MyParkingCarRes>("property.carcard.carCardApplys", map, MyParkingCarRes.class, this);
        carRequest.setParserKey("data");
        return carRequest;
    }

    private void setInitializeView() {
        mParkingCarAdapter = new MyParkingCarAdapter(getActivity(), myParkingCarDatas);
        setListViewDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.line_gray2)),10);
        mListView.setFooterDividersEnabled(false);
        mListView.setAdapter(mParkingCarAdapter);
    }

    @Override
    public void onResponseSuccess(Object o, boolean fromCache, Object extra, Object req) {
        super.onResponseSuccess(o, fromCache, extra, req);
    }

    @Override
    public void onResponseFailure(VolleyError e, Object extra, Object req) {
        super.onResponseFailure(e, extra, req);
    }

    /**
     * 加载下一页
     *
     * @param ter
     * @param type
     */
    @Override
    public void getNextPageData(String ter, LoadingUiType type) {
        // The next page is derived from how many items are already held. With a PAGE_SIZE of 10
        // and 20 items loaded, this asks for page 3; because of integer division, a partial count
        // such as 25 also yields page 3.
        int pageIndex = (myParkingCarDatas.size() / PAGE_SIZE) + 1;
        addYJLGsonRequest2QueueByTag(setRequestData(pageIndex), ter, type);
        startQueueRequests(true, ter);
    }

    /**
     * 初始化完成调用
     */
    @Override
    public void initDataOnActivityCreated() {
        setNeedHead(true);
        setHeadView();
        setInitializeView();
    }

    /**
     * 第一次加载时调用
     */
    @Override
    public void firstLoaindData(String tag, LoadingUiType type) {
        // The first load always asks for page 1, and it goes through the default queue rather than
        // a tagged one.
        addYJLGsonRequest2DefaultQueue(setRequestData(1));
        startDefaultQueueRequests(true);
    }

    /**
     * 刷新时调用，重新请求第一页
     *
     * @param tag
     * @param type
     */
    @Override
    public void onRefreshData(String tag, LoadingUiType type) {
        // Asks for page 1 again; onBindData clears the list while isTopRefreshing() is true, so
        // the refreshed page replaces the old rows instead of being appended to them.
        addYJLGsonRequest2QueueByTag(setRequestData(1), tag, type);
        startQueueRequests(true, tag);
    }

    /**
     * 数据返回时进行绑定
     *
     * @param result:请求回来数据
     * @param tag:请求对应的tag
     * @param fromCache:是否来自缓存
     */
    @Override
    public void onBindData(Object result, Object tag, boolean fromCache) {
        if (result instanceof MyParkingCarRes) {
            MyParkingCarRes res = (MyParkingCarRes) result;
            // Clearing only for a top refresh keeps the earlier pages when a next page arrives.
            if (isTopRefreshing()) {
                myParkingCarDatas.clear();
            }
            if (res.getInfos() != null) {
                myParkingCarDatas.addAll(res.getInfos());
                // A page shorter than PAGE_SIZE means there is nothing more to load, while a full
                // page keeps loading enabled. A null info list adds nothing and leaves the
                // load-over flag as it was.
                if (res.getInfos().size() < PAGE_SIZE) {
                    setLoadOver(true);
                } else {
                    setLoadOver(false);
                }
            }
            mParkingCarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断是否显示空数据界面
     *
     * @param result:请求回来数据
     */
    @Override
    public boolean showDataEmptyUI(Object result) {
        // Only a MyParkingCarRes whose info list is null or empty counts as empty; any other
        // result type returns false.
        if (result instanceof MyParkingCarRes) {
            MyParkingCarRes res = (MyParkingCarRes) result;
            if (res.getInfos() == null) {
                return true;
            }
            if (res.getInfos().size() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.apply_car_foot_add_btn) {
        } else if (id == R.id.apply_car_foot_save_btn) {
        }
    }

    /**
     * Fills one my_parking_car_fragment_item row per MyParkingCar from the shared list.
     */
    public class MyParkingCarAdapter extends YJLArrayAdapter<MyParkingCar> {

        public MyParkingCarAdapter(Context context, List<MyParkingCar> datas) {
            super(context, datas, R.layout.my_parking_car_fragment_item);
        }

        @Override
        public void bindItemData(View view, MyParkingCar data, ViewHolder holder) {
            // The view variable names do not match their content: mScan shows the community name,
            // mDeleteCar the vehicle model and mScanNum the plate number.
            TextView mScan = (TextView) view.findViewById(R.id.my_parking_car_list_item_pos);
            TextView mScanNum = (TextView) view.findViewById(R.id.apply_car_list_item_car_num);
            TextView mDeleteCar = (TextView) view.findViewById(R.id.my_parking_car_list_item_carname);
            TextView mStatus = (TextView) view.findViewById(R.id.my_parking_car_list_item_status);

            mScan.setText(data.getCommunityName());
            mDeleteCar.setText(data.getVechileMode());
            mScanNum.setText(data.getPlateNo());
            // Status 0 (under review) and 1 (approved) are drawn enabled, and 2 (failed review) is
            // drawn disabled. Any other value leaves the text and enabled state that the view
            // already had.
            if (data.getStatus() == 0) {
                mStatus.setText("审核中");
                mStatus.setEnabled(true);
            } else if (1 == data.getStatus()) {
                mStatus.setText("审核通过");
                mStatus.setEnabled(true);
            } else if (2 == data.getStatus()) {
                mStatus.setText("审核失败");
                mStatus.setEnabled(false);
            }
        }
    }
}
