/*
 * Shows family members in a list, lets the user delete one after a confirmation dialog, and opens
 * an add screen from the header's right button. A fetch with no parameters fills mMyFamilyInfos
 * through onBindData. That same list object is shared with MyFamilyAdapter, so each change to it
 * is followed by notifyDataSetChanged. A delete stores the chosen phone number in familyPhoneNo
 * and posts an edit request, and its BaseReslutRes reply triggers a fresh fetch. A broadcast with
 * the FAMILY_INFO_UPDATE action, listened for across the fragment's whole life, also clears and
 * refetches the list.
 */
package com.mobile.community.fragment.mine;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jalvono.base.R;
import com.mobile.community.activity.mine.MyFamilyAddActivity;
import com.mobile.community.adapter.MyFamilyAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.activity.MyFamilyInfo;
import com.mobile.community.bean.activity.MyFamilyInfoRes;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.MyCustomerDialog;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的家人
 */

public class MyFamilyFragment extends BaseNewListViewFragment implements MyFamilyAdapter.ItemDeleteListener {

    /**
     * Queue tag for the refetches run after a delete and after the update broadcast, kept apart
     * from the default queue used by the first load and by the delete itself.
     */
    private static final String CUSTOM_QUEUE_TAG = "HE";
    /**
     * Request code for opening MyFamilyAddActivity; the launch goes through the activity's
     * startActivityForResult, so any result reaches the activity rather than this fragment.
     */
    protected static final int REQUEST_CODE = 1;
    /**
     * Backing list handed to MyFamilyAdapter by reference; it is only cleared and refilled in
     * place, never reassigned, so the adapter keeps seeing the current rows.
     */
    private List<MyFamilyInfo> mMyFamilyInfos = new ArrayList<>();
    private MyFamilyAdapter mMyFamilyAdapter;
    /**
     * Kept in a field so the confirm click inside the dialog can dismiss it.
     */
    private Dialog mDeleteHintDialog;
    /**
     * Broadcast action the dataUpdate receiver reacts to by reloading the list.
     */
    public static final String FAMILY_INFO_UPDATE = "family_info_update";
    /**
     * Phone number of the member chosen for deletion; it must be set before deleteFamily runs,
     * because that method reads this field instead of taking a parameter.
     */
    private String familyPhoneNo;

    public static MyFamilyFragment newInstance() {
        return new MyFamilyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(FAMILY_INFO_UPDATE);
        // Registered here and unregistered in onDestroy, so broadcasts can arrive before
        // initDataOnActivityCreated has built the adapter.
        getActivity().registerReceiver(dataUpdate, intentFilter);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // Assigned before super.createView runs, so that call already sees this layout id.
        mLayoutId = R.layout.my_family_fragment;
        super.createView(inflater);
        setNeedHead(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void setInitializeView() {
        // The adapter shares mMyFamilyInfos, so later in-place edits of that list show up after
        // notifyDataSetChanged.
        mMyFamilyAdapter = new MyFamilyAdapter(getActivity(), mMyFamilyInfos);
        // Passes this fragment, which implements MyFamilyAdapter.ItemDeleteListener, to the
        // adapter.
        mMyFamilyAdapter.setmMyFamilyInfos(this);
        mListView.setAdapter(mMyFamilyAdapter);

    }

    /**
     * Called with the member to remove; nothing is sent until the user confirms in the two-button
     * dialog, whose second button has a null listener.
     */
    @Override
    public void onItemDelete(final MyFamilyInfo myFamilyInfo) {
        mDeleteHintDialog = MyCustomerDialog.createNormalTitleMsgDialogDoubleButton(getActivity(),
                getActivity().getResources().getString(R.string.delete_hint_title),
                getActivity().getResources().getString(R.string.delete_hint_content),
                getActivity().getResources().getString(R.string.delete_hint_confirm),
                getActivity().getResources().getString(R.string.delete_hint_cancle),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDeleteHintDialog.dismiss();
                        // The phone number is copied into the field first because deleteFamily
                        // takes no argument and reads familyPhoneNo.
                        familyPhoneNo = myFamilyInfo.getPhoneNo();
                        deleteFamily();
                    }
                }, null, true, false);
        mDeleteHintDialog.show();
    }

    @Override
    public void onDestroy() {
        // dataUpdate is set by its field initializer, which runs before onCreate, and is never
        // reassigned, so this check passes and the receiver is removed before super.onDestroy.
        if (dataUpdate != null) {
            getActivity().unregisterReceiver(dataUpdate);
        }
        // The adapter is only built in initDataOnActivityCreated, so it may still be null if the
        // fragment is destroyed earlier.
        if (mMyFamilyAdapter != null) {
            mMyFamilyAdapter.clearViews();
        }
        super.onDestroy();
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.my_family);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setRightImageResource(R.drawable.add_green_icon_new);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                if (mMyFamilyAdapter != null) {
                    mMyFamilyAdapter.shrinkAll();
                }
                Intent intent = new Intent(getActivity(), MyFamilyAddActivity.class);
                getActivity().startActivityForResult(intent, REQUEST_CODE);
            }
        });

    }

    /**
     * Builds the list request with an empty parameter map; its reply type MyFamilyInfoRes is what
     * onBindData and showDataEmptyUI check for.
     */
    private YJLGsonRequest<MyFamilyInfoRes> setRequestData() {
        Map<String, String> params = new HashMap<String, String>();
        return new YJLGsonRequest<MyFamilyInfoRes>("property.editfamily.findFamilyByAccountId", params, MyFamilyInfoRes.class, this);
    }

    @Override
    public void initDataOnActivityCreated() {
        // setInitializeView needs getActivity() and mListView to build and attach the adapter, so
        // it runs here rather than in onCreate.
        setHeadView();
        setInitializeView();
        setLoadOver(true);
    }

    /**
     * Dispatches on result type: a MyFamilyInfoRes is a page of members, and a BaseReslutRes, the
     * type deleteFamily requests, is a finished delete.
     */
    @Override
    public void onBindData(Object result, Object state, boolean isSkipError) {
        if (result instanceof MyFamilyInfoRes) {
            MyFamilyInfoRes familyInfoRes = (MyFamilyInfoRes) result;
            List<MyFamilyInfo> infos = familyInfoRes.getInfos();
            // Only a top refresh wipes the old rows; otherwise new rows are appended, e.g. 3 shown
            // plus 2 received gives 5.
            if (isTopRefreshing()) {
                mMyFamilyInfos.clear();
            }
            // A null or empty infos leaves the list as it stands after the optional clear.
            if (infos != null && infos.size() > 0) {
                mMyFamilyInfos.addAll(infos);
            }
            mMyFamilyAdapter.notifyDataSetChanged();

        } else if (result instanceof BaseReslutRes) {
            ToastUtils.showSuccessToast(getActivity(), R.string.delete_hint_success);
            // Emptying the list before the refetch removes the deleted member from the screen at
            // once while the PULLUPDOWN request on CUSTOM_QUEUE_TAG runs.
            mMyFamilyInfos.clear();
            mMyFamilyAdapter.notifyDataSetChanged();
            addYJLGsonRequest2QueueByTag(setRequestData(), CUSTOM_QUEUE_TAG, LoadingUiType.PULLUPDOWN);
            startQueueRequests(true, CUSTOM_QUEUE_TAG);
        }
    }

    private void showPopWindow(final int position) {
        final PopupWindow pop = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_favourite_popupwindow, null);
        final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        ll_popup.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_pop_windows));

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_delete);
        Button btle = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);

        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        mDeleteHintDialog = ResultDialog.createTitleMsgDialog(getActivity(),
                getActivity().getResources().getString(R.string.delete_hint_title),
                getActivity().getResources().getString(R.string.delete_hint_content),
                getActivity().getResources().getString(R.string.delete_hint_confirm),
                getActivity().getResources().getString(R.string.delete_hint_cancle),
                true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDeleteHintDialog.dismiss();
                        MyFamilyInfo info = mMyFamilyInfos.get(position);
                        familyPhoneNo = info.getPhoneNo();
                        deleteFamily();
                    }
                });

        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
                mDeleteHintDialog.show();
            }
        });
        btle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        pop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 删除家属
     */
    private void deleteFamily() {
        // Sends flag "0" with familyPhoneNo to editFamilyMember; the reply type BaseReslutRes
        // selects the delete branch of onBindData.
        Map<String, String> params = new HashMap<String, String>();
        params.put("flag", "0");
        params.put("familyPhoneNo" ,familyPhoneNo);
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>("property.editfamily.editFamilyMember", params, BaseReslutRes.class, this);
        addYJLGsonRequest2DefaultQueue(request);
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    @Override
    public void getNextPageData(String tag, LoadingUiType loadingUiType) {

    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType loadingUiType) {
        // The first load uses the default queue, while later refreshes use whatever tag and
        // loading type the caller passes.
        addYJLGsonRequest2DefaultQueue(setRequestData());
        startDefaultQueueRequests(true);
    }

    @Override
    public void onRefreshData(String tag, LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(setRequestData(), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    /**
     * Empty-state rule: true only for a MyFamilyInfoRes whose infos is null or has no entries; any
     * other result, including the delete reply, gives false.
     */
    @Override
    public boolean showDataEmptyUI(Object result) {
        if (result instanceof MyFamilyInfoRes) {
            MyFamilyInfoRes familyInfoRes = (MyFamilyInfoRes) result;
            List<MyFamilyInfo> infos = familyInfoRes.getInfos();
            if (infos == null) {
                return true;
            }
            if (infos.size() == 0) {
                return true;
            }
        }
        return false;
    }

    private BroadcastReceiver dataUpdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (FAMILY_INFO_UPDATE.equals(intent.getAction())) {
                // Stale rows are cleared and shown cleared first; the adapter can be null if the
                // broadcast arrives before initDataOnActivityCreated.
                mMyFamilyInfos.clear();
                if (mMyFamilyAdapter != null) {
                    mMyFamilyAdapter.notifyDataSetChanged();
                }
                // Calls clearAllRequestManagerUI before queuing the refetch, which uses
                // DIALOGTOAST, unlike the PULLUPDOWN refetch after a delete.
                clearAllRequestManagerUI();
                addYJLGsonRequest2QueueByTag(setRequestData(), CUSTOM_QUEUE_TAG, LoadingUiType.DIALOGTOAST);
                startQueueRequests(true, CUSTOM_QUEUE_TAG);
            }
        }
    };

}
