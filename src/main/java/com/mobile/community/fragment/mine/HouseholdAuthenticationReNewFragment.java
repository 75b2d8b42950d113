/*
 * Lets the user renew an existing household certification by choosing a validity length in months
 * and submitting it. The certification record arrives as the "data" parcelable argument. Its
 * relation type picks the largest month count from the relation types stored in preferences, and
 * its fields fill the read-only views. Tapping the date row opens a popup listing 1 up to that
 * many months, and the chosen position sets the value to send. The confirm button posts uid,
 * validMonth and roomId to the renew service; on success it broadcasts a string event over
 * EventBus and finishes the host activity.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.bighoursekeeper.CetificationPersons;
import com.mobile.community.bean.bighoursekeeper.RelationTypes;
import com.mobile.community.bean.bighoursekeeper.RelationTypesInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HouseholdAuthenticationReNewFragment extends BaseNewFragment implements View.OnClickListener,
        SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener {


    CetificationPersons person;
    private TextView tvHouseInfo;
    private TextView tvType;
    private TextView tvName;
    private TextView tvPhone;
    private RelativeLayout rltDate;
    private TextView tvDate;
    private String roomId;
    private String uId;
    /**
     * Stays -1 until a month is picked; setRequest refuses to send anything while it is still -1.
     */
    private int dateValue = -1;
    /**
     * Upper bound for the month list: 36 unless a stored relation type matching the record
     * supplies its own validMonth.
     */
    private int months = 36;
    /**
     * Popup labels, rebuilt on each opening so their positions line up with what initDateInfo
     * reads.
     */
    List<String> date = new ArrayList<>();

    public HouseholdAuthenticationReNewFragment() {
    }

    public static HouseholdAuthenticationReNewFragment newInstance() {
        return new HouseholdAuthenticationReNewFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.household_authentication_renew_fragment;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText(R.string.renew_info);
        titleHeadLayout.hideRightImg();
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        person = getArguments().getParcelable("data");
        int index = person.getRelationType();
        // Every entry is compared with the record's relation type, so if several match, the last
        // one's validMonth wins; with no match, months keeps 36.
        RelationTypes relationTypes = (RelationTypes) PreferencesUtils.getRelationTypes(getActivity());
        for (int i = 0; i < relationTypes.getInfos().size(); i++) {
            if (index == relationTypes.getInfos().get(i).getRelationType()) {
                months = relationTypes.getInfos().get(i).getValidMonth();
            }
        }
        // Views must be bound before setData writes into them.
        setInitializeView();
        setData();
    }

    private void setData() {
        if (person != null) {
            // Concatenating with "" turns the room id into the string the request map needs.
            roomId = person.getRoomId() + "";
            uId = person.getUid();
            tvName.setText(person.getApplyerName());
            tvPhone.setText(person.getApplyerPhoneNum());
            tvHouseInfo.setText(person.getLateAddress());
            tvType.setText(person.getRelationTypeDesc());
        }
    }

    private void setInitializeView() {
        tvHouseInfo = getView(R.id.tv_house_info);
        tvType = getView(R.id.tv_type);
        tvName = getView(R.id.tv_name);
        tvPhone = getView(R.id.tv_phone);
        rltDate = getView(R.id.rlt_date);
        tvDate = getView(R.id.tv_date);

        rltDate.setOnClickListener(this);
        getView(R.id.btn_yes).setOnClickListener(this);

    }


    private void setRequest() {
        // Without a picked month, nothing is queued and the user only sees a toast.
        if (dateValue == -1) {
            toast("请指定有效期");
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uId);
        map.put("validMonth", dateValue + "");
        map.put("roomId", roomId);
        // The reply is parsed as BaseReslutRes with this fragment as listener, so the outcome
        // arrives in onResponseSuccess or one of the failure callbacks.
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>(
                "property.residentService.renewCertification", map, BaseReslutRes.class, this);
        addYJLGsonRequest2DefaultQueue(request);
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }


    private void showPopDate() {
        // Clearing first keeps the labels from piling up each time the popup is reopened.
        date.clear();
        hideSoftInput();
        for (int i = 1; i <= months; i++) {
            date.add(i + "个月");
        }
        SelectMyOwnCommunityPop mSelectMyOwnCommunityPop = new SelectMyOwnCommunityPop(getActivity(), date,
                Gravity.CENTER);
        mSelectMyOwnCommunityPop.setmPopItemClickListener(this);
        mSelectMyOwnCommunityPop.setDefaultAnimationStyle();
        mSelectMyOwnCommunityPop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
        // lightOff dims the screen behind the popup; onCommunityPopDismiss restores it with
        // lightOn.
        lightOff();
    }

    private void initDateInfo(int postion) {
        tvDate.setText(date.get(postion));
        // Positions are zero-based while labels start at 1, so position 0 ("1个月") gives dateValue
        // 1 and position 35 gives 36.
        dateValue = postion + 1;

    }

    @Override
    public void onResponseSuccess(Object result, boolean isCache, Object resultParam, Object cookie) {
        super.onResponseSuccess(result, isCache, resultParam, cookie);
        // Any BaseReslutRes result counts as success here; the posted string lets EventBus
        // subscribers react before this screen closes.
        if (result instanceof BaseReslutRes) {
            EventBus.getDefault().post("renew_authentication_success");
            getActivity().finish();

        }
    }

    @Override
    public void onResponseCodeFailure(int codePrompt, String codeDesc, String detailMessage, Object result,
            Object cookie) {
        super.onResponseCodeFailure(codePrompt, codeDesc, detailMessage, result, cookie);
    }

    @Override
    public void onResponseFailure(VolleyError error, Object resultParam, Object cookie) {
        super.onResponseFailure(error, resultParam, cookie);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlt_date) {
            showPopDate();
        } else if (id == R.id.btn_yes) {
            setRequest();
        }
    }

    @Override
    public void onPopCommunityItemClickListener(int position) {
        initDateInfo(position);

    }

    @Override
    public void onCommunityPopDismiss() {
        lightOn();
    }
}
