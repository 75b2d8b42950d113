/*
 * Lets the user pick one of their cars and a community, then submit a parking card application.
 * initDataOnActivityCreated builds the header and footer and queues two requests, one for the cars
 * and one for the communities. onBindData routes each response by its type: the car list refills
 * mCarInfos, the community list sets the default communityId, and the apply result either leaves
 * the screen or shows an error toast. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy, so an "add_success" message in between reloads the cars.
 */
package com.mobile.community.fragment.card;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.card.ApplyCardResultActivity;
import com.mobile.community.activity.card.MyParkingCardFragmentActivity;
import com.mobile.community.activity.mine.MyCarAddActivity;
import com.mobile.community.adapter.ApplyCarListAdapter;
import com.mobile.community.bean.ApplyCardResultRes;
import com.mobile.community.bean.ParkingCommunity;
import com.mobile.community.bean.ParkingCommunityRes;
import com.mobile.community.bean.activity.MyCarInfo;
import com.mobile.community.bean.activity.MyCarInfoRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyCardFragment extends BaseNewListViewFragment implements
        View.OnClickListener,
        SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener {

    /**
     * Posted after an application goes through; subscribers compare the string value, so changing
     * it breaks any receiver that matches on it.
     */
    public static final String APPLYCARD_SUCCESS_EVENT_MSG =
            "applycard_success_event_msg";
    private ApplyCarListAdapter adapter;
    private View headView;
    private LinearLayout selectCommunityLayout;
    /**
     * Taken from the intent extra "goto_result_extra" in onCreate. When false, the result screen
     * is skipped, but the success event is still posted and the activity still finishes.
     */
    private boolean gotoResultActivity = true;


    public static ApplyCardFragment newInstance() {
        return new ApplyCardFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; onEventMainThread only gets messages while the
        // fragment is registered.
        EventBus.getDefault().register(this);
        gotoResultActivity = getActivity().getIntent().getBooleanExtra
                ("goto_result_extra", true);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        // The auth dialog opens only when both base-class checks agree.
        if (showAuthDialog() && !finihedAuth()) {
            showAuthDialodMethod();
        }

    }


    private void setHeadView() {
        mHeadLayout.setTitleText("申请停车卡");
        mHeadLayout.setHeadBackgroundResource(R.color
                .white);
        mHeadLayout.setRightImageResource(R.drawable.history_icon_new);
        mHeadLayout.setOnTitleHeadItemClickListener
                (new TitleHeadLayout
                        .OnTitleHeadItemClickListener() {
                    @Override
                    public void onBackClickListener() {
                        getActivity().finish();
                    }

                    @Override
                    public void onRightClickListener() {
                        // The right-hand history icon opens the list of the user's parking cards.
                        Intent it = new Intent(getActivity(),
                                MyParkingCardFragmentActivity.class);
                        startActivity(it);
                    }
                });
    }

    private void setInitializeView() {
        headView = View.inflate(getActivity(), R
                .layout
                .apply_car_fragment_head, null);
        selectCommunityLayout = (LinearLayout) headView.findViewById(R
                .id
                .apply_car_list_head_title_layout);
        communityName = (TextView) headView.findViewById(R
                .id
                .apply_car_list_head_community_name);
        // The header and footer are added before setAdapter is called below, which older ListView
        // versions require.
        mListView.addHeaderView(headView);
        View footView = View.inflate(getActivity(), R.layout
                .apply_car_fragment_foot, null);
        TextView addBtn = (TextView) footView.findViewById(R.id
                .apply_car_foot_add_btn);
        Button saveBtn = (Button) footView.findViewById(R.id
                .apply_car_foot_save_btn);
        addBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        mListView.addFooterView(footView);
        setListViewDivider(new ColorDrawable(ContextCompat.getColor(getContext
                (), R.color.theme_bg)), DisplayUtil.dip2px(getActivity(),
                5));
        // The car list arrives in a single response and getNextPageData does nothing, so no
        // further pages are loaded.
        setLoadOver(true);
        // The adapter holds the same list instance as mCarInfos, so that list must be changed in
        // place and followed by notifyDataSetChanged, never reassigned.
        adapter = new ApplyCarListAdapter(getActivity(), mCarInfos);
        mListView.setAdapter(adapter);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the infos field at click time; before the community response arrives it is
                // null and the popup does not open.
                showPopHouse(infos);
            }
        });
    }

    /**
     * Backing list for the adapter; after onBindData or onItemClick, at most one entry is
     * selected.
     */
    List<MyCarInfo> mCarInfos = new ArrayList<>();

    private YJLGsonRequest<ParkingCommunityRes> getCommunityRequest() {
        return new
                YJLGsonRequest<>("property.residentService.communities",
                ParkingCommunityRes.class, this);
    }

    private TextView communityName;

    @Override
    public void onResponseSuccess(Object response, boolean
            isCache, Object flag, Object argument) {
        super.onResponseSuccess(response, isCache, flag, argument);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int
            position, long id) {
        super.onItemClick(parent, view, position, id);
        // ListView positions count the header, so with one header position 1 is car 0. The footer
        // gives new_pos == size, which the range check rejects.
        int new_pos = position - mListView.getHeaderViewsCount();
        if (new_pos >= 0 && new_pos < mCarInfos.size()) {
            // Keeps single selection: clear every flag, then set only the tapped car.
            for (int i = 0; i < mCarInfos.size(); i++) {
                mCarInfos.get(i).setSelected(false);
            }
            mCarInfos.get(new_pos).setSelected(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object method,
            Object flag) {
        super.onResponseFailure(error, method, flag);
    }

    //查询我的车辆
    private YJLGsonRequest<MyCarInfoRes> setRequestData() {
        Map<String, String> map = new HashMap<String, String>();
        YJLGsonRequest<MyCarInfoRes> baseRequest =
                new YJLGsonRequest<MyCarInfoRes>
                        ("property.car.queryCustomerCar", map,
                                MyCarInfoRes.class, this);
        return baseRequest;
    }

    @Override
    public void initDataOnActivityCreated() {
        setNeedHead(true);
        setHeadView();
        setInitializeView();
        // Both requests go into the default queue and are started together by one call.
        addYJLGsonRequest2DefaultQueue(setRequestData());
        addYJLGsonRequest2DefaultQueue(getCommunityRequest());
        startDefaultQueueRequests(true);
    }

    @Override
    public void firstLoaindData(String flag, LoadingUiType type) {
    }

    @Override
    public void getNextPageData(String flag, LoadingUiType type) {
    }

    @Override
    public void onRefreshData(String flag, LoadingUiType loadingType) {
        // Pull-to-refresh reloads only the cars; the community list and the chosen communityId
        // stay as they are.
        addYJLGsonRequest2QueueByTag(setRequestData(),
                flag, loadingType);

        startQueueRequests(true, flag);
    }


    @Override
    public boolean showDataEmptyUI(Object obj) {
        // Returning false keeps the empty-state view hidden, so the header and footer stay usable
        // when the user has no cars.
        return false;
    }

    /**
     * Null until the community response arrives; the header click, the save button and the popup
     * callback all read it.
     */
    private List<ParkingCommunity> infos = null;

    @Override
    public void onBindData(Object object, Object flag, boolean isCache) {
        if (object instanceof MyCarInfoRes) {
            // This local shadows the community field infos; only the car list is handled in this
            // branch.
            List<MyCarInfo> infos = ((MyCarInfoRes) object).getInfos();
            // Each response holds all the user's cars, so it replaces the list.
            mCarInfos.clear();
            if (infos != null && infos.size() > 0) {
                // The first car is preselected, so saving works without a tap.
                infos.get(0).setSelected(true);
                mCarInfos.addAll(infos);
            }
            adapter.notifyDataSetChanged();
        } else if (object instanceof ApplyCardResultRes) {
            ApplyCardResultRes res = (ApplyCardResultRes) object;
            // An abnormal value of 0 or 1 takes the success path; any other value shows an error
            // toast.
            if (res.getAbnormal() == 0 || 1 == res.getAbnormal()) {
                if (gotoResultActivity) {
                    Intent it = new Intent(getActivity(),
                            ApplyCardResultActivity.class);
                    startActivity(it);
                }
                // Posted before finish so subscribers are told while this activity is still alive.
                EventBus.getDefault().post(APPLYCARD_SUCCESS_EVENT_MSG);
                getActivity().finish();
            } else {
                // Shows the server message if there is one, otherwise a generic failure toast.
                String error_message = res.getMessage();
                if (!TextUtils.isEmpty(error_message)) {
                    ToastUtils.showShortToast(getActivity(), error_message);
                } else {
                    ToastUtils.showErrorToast(getActivity(), "申请失败，请稍后再试");
                }
            }
        } else if (object instanceof ParkingCommunityRes) {
            infos = (((ParkingCommunityRes) object)
                    .getInfos());
            final View arrow = selectCommunityLayout.findViewById(R
                    .id.apply_car_list_head_arrow);
            if (infos == null || infos.size() == 0) {
                ToastUtils.showShortToast(getActivity(), "暂无支持申请停车卡的小区");
                arrow.setVisibility(View.INVISIBLE);
            } else {
                // The first community is the default until the user picks another in the popup.
                communityId = infos.get(0).getCommunityId();
                communityName.setText(infos.get(0)
                        .getShortName());
                // The arrow shows only when there is a choice to make, which matches the size > 1
                // check in showPopHouse.
                if (infos.size() == 1) {
                    arrow.setVisibility(View.INVISIBLE);
                } else {
                    arrow.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void showPopHouse(List<ParkingCommunity> infos) {
        // With zero or one community, tapping the header does nothing.
        if (infos != null && infos.size() > 1) {
            hideSoftInput();
            List<String> stringList = new ArrayList<>();
            for (int i = 0; i < infos.size(); i++) {
                // List order matches infos, so a popup position indexes infos directly in
                // onPopCommunityItemClickListener.
                stringList.add(infos.get(i).getShortName());
            }

            SelectMyOwnCommunityPop selectMyOwnCommunityPop = new
                    SelectMyOwnCommunityPop
                    (getActivity(), stringList);
            selectMyOwnCommunityPop.setmPopItemClickListener(this);
            selectMyOwnCommunityPop.setDefaultAnimationStyle();
            selectMyOwnCommunityPop.showAtLocation
                    (mContentView,
                            Gravity.BOTTOM, 0, 0);
            // Dims the screen; onCommunityPopDismiss undoes it with lightOn.
            lightOff();
        }
    }


    /**
     * Stays -1 until a community response arrives. The save button first checks that infos is
     * non-empty, and onBindData sets this field whenever infos is non-empty.
     */
    private int communityId = -1;

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.apply_car_foot_add_btn) {
            Intent it = new Intent(getActivity(), MyCarAddActivity.class);
            getActivity().startActivity(it);
        } else if (vId == R.id.apply_car_foot_save_btn) {
            // Blocks submission when no community accepts applications.
            if (infos == null || infos.size() == 0) {
                ToastUtils.showShortToast(getActivity(), "暂无支持申请停车卡的小区");
                return;
            }
            // 首先检测当前选中的车辆内容
            MyCarInfo minfo = null;
            // Takes the first selected car; the selection logic keeps at most one.
            for (int i = 0; i < mCarInfos.size(); i++) {
                if (mCarInfos.get(i).isSelected()) {
                    minfo = mCarInfos.get(i);
                    break;
                }
            }
            // With no cars nothing is selected, so the user is asked to add a car first.
            if (minfo == null) {
                ToastUtils.showShortToast(getActivity(), "请添加新车辆后再提交申请");
                return;
            }
            // Tagged "commit" with a dialog loading UI; the reply comes back to onBindData as an
            // ApplyCardResultRes.
            addYJLGsonRequest2QueueByTag(commitRequest(minfo
                            .getPlateNo()),
                    "commit",
                    LoadingUiType.DIALOGTOAST);
            startQueueRequests(true, "commit");
        }
    }

    // 提交申请
    private YJLGsonRequest<ApplyCardResultRes> commitRequest(String plateNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("plateNo", plateNo);
        // Sent as a boxed int in an Object-valued map, alongside the plate number.
        params.put("communityId", communityId);
        YJLGsonRequest<ApplyCardResultRes> request = new
                YJLGsonRequest<>("property.carcard.applyCarCard"
                , params, ApplyCardResultRes.class, this);
        // 小区可切换，communityId 已手动传入，不需要自动添加
        request.setNeedCommunityId(false);
        return request;
    }

    // 接收来自EventBus 的消息
    public void onEventMainThread(String msg) {
        // Only "add_success" triggers a reload. APPLYCARD_SUCCESS_EVENT_MSG, which this registered
        // fragment also receives, is ignored here.
        if ("add_success".equals(msg)) {
            addYJLGsonRequest2QueueByTag(setRequestData(),
                    "ref", BaseNewFragment.LoadingUiType.DIALOGTOAST);
            startQueueRequests(true, "ref");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPopCommunityItemClickListener(int position) {
        if (infos != null) {
            // Updates both the id sent on submit and the visible name, so the two stay in sync.
            communityId = infos.get(position).getCommunityId();
            communityName.setText(infos.get(position)
                    .getShortName());
        }
    }

    @Override
    public void onCommunityPopDismiss() {
        lightOn();
    }
}
