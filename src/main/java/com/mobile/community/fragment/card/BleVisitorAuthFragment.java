/*
 * Drives the visitor authorization form. On setup it requests the user's authorized addresses,
 * shows the first one, and offers a bottom popup to switch address only when there is more than
 * one. The visit date defaults to today, and the date picker is bounded to mAuthEndTime days
 * starting today. The contact picker result fills in phone and name. Submitting first runs
 * validateInput, which copies the form into fields that the analytics event and
 * getSubmitAuthorityRequest read, so it must run before either. A successful submit opens the pass
 * screen and clears the inputs.
 */
package com.mobile.community.fragment.card;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.card.BleVisitorAuthListActivity;
import com.mobile.community.activity.card.BleVisitorAuthOpenActivity;
import com.mobile.community.bean.card.BleVisitorAddressRes;
import com.mobile.community.bean.card.BleVisitorInfoRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.FilterTelNumUtil;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;
import com.mobile.community.widgets.TitleHeadLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 访客授权页
 */
public class BleVisitorAuthFragment extends BaseNewFragment implements View.OnClickListener,
        UIUtils.OnTimeControlListener, SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener {

    private TextView tvVisitAddress;
    private EditText etPhoneNumber;
    private EditText etVisitorName;
    private TextView tvVisitingTime;

    private String companyName;
    private String phoneNumber;
    private String visitorName;
    private String visitingTime;
    private ImageView visitAddressImg;

    /**
     * Formats the picker's default, start and end dates as year-month-day in the device's local
     * time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /** 访客授权可选的天数 */
    private int mAuthEndTime = 10;

    /**
     * Request id handed to the shared date picker; onDateContent ignores results that carry any
     * other id.
     */
    private static final int ACTIVITY_VISITOR_DATE = 1;

    /**
     * Room id of the selected address, sent as visitRoomId. It stays 0 until an address response
     * with at least one entry arrives.
     */
    private int roomCode;
    // 获取该用户已认证的房间信息列表,地址id
    private List<BleVisitorAddressRes.BleVisitorAddress> mUserCetificationInfos;

    public static BleVisitorAuthFragment newInstance() {
        return new BleVisitorAuthFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_ble_visitor_auth;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout baseHeadLayout) {
        baseHeadLayout.setTitleText(R.string.visitor_auth);
        baseHeadLayout.hideRightImg();
        baseHeadLayout.setRightAgainText(R.string.history_record);

        baseHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                hideSoftInput();
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                UmAnaliticsUtils.onEvent(getActivity(), "YGJ_DZMK_GUEST_AUTH_HISTORY_0", UmAnaliticsUtils.baseMapObj());
                BleVisitorAuthListActivity.start(getActivity());
            }
        });
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // A missing or empty extra keeps the default of 10 and a non-numeric one resets it to 10.
        // Zero or negative values are accepted here and clamped later when the end date is
        // computed.
        String authTimesStr = IntentExtraUtils.getString(intent, "auth_times");
        if (!TextUtils.isEmpty(authTimesStr)) {
            try {
                mAuthEndTime = Integer.parseInt(authTimesStr);
            } catch (NumberFormatException e) {
                mAuthEndTime = 10;
            }
        }
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        tvVisitAddress = getView(R.id.tv_visit_address);
        tvVisitAddress.setOnClickListener(this);
        visitAddressImg = getView(R.id.visit_address_arrow);
        visitAddressImg.setOnClickListener(this);

        etPhoneNumber = getView(R.id.et_phone_number);
        etVisitorName = getView(R.id.et_visitor_name);
        tvVisitingTime = getView(R.id.tv_visiting_time);
        // Prefilling today means the date check in validateInput passes without opening the
        // picker.
        tvVisitingTime.setText(DateUtils.yyyymmddFormat(System.currentTimeMillis()));
        tvVisitingTime.setOnClickListener(this);
        getView(R.id.bt_generate_pass).setOnClickListener(this);
        getView(R.id.iv_phone_address).setOnClickListener(this);

        // Registers on the UIUtils singleton; onDestroy clears it so the singleton stops
        // referencing this fragment.
        UIUtils.getInstance().setOnTimeSelectListener(this);

        sendAddressRequest();
    }

    /** 获取用户认证信息，住址信息 */
    private void sendAddressRequest() {
        // Sends no parameters; the reply reaches onResponseSuccess as a BleVisitorAddressRes.
        addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<>("property.intelligoo.findUserAuthorityAddrs", null, BleVisitorAddressRes.class, this));
        setRequestQueueLoadingManagerByTag("default", BaseNewFragment.LoadingUiType.BACKGROUNDTOAST);
        startDefaultQueueRequests(true);
    }

    private void initChangeRoomInfo(BleVisitorAddressRes.BleVisitorAddress address) {
        tvVisitAddress.setText(address.getLateAddress());
        roomCode = address.getRoomId();
    }

    private void showPopHouse() {
        // With zero or one address there is nothing to choose, so no popup is shown.
        if (mUserCetificationInfos == null || mUserCetificationInfos.size() <= 1)    return;
        hideSoftInput();
        List<String> distritList = new ArrayList<>();
        for (int index = 0; index < mUserCetificationInfos.size(); index++) {
            distritList.add(mUserCetificationInfos.get(index).getLateAddress());
        }

        // Popup rows are built in list order, so a tapped position indexes mUserCetificationInfos
        // directly in onPopCommunityItemClickListener.
        SelectMyOwnCommunityPop ownCommunityPop = new SelectMyOwnCommunityPop(getActivity(), distritList);
        ownCommunityPop.setmPopItemClickListener(this);
        ownCommunityPop.setDefaultAnimationStyle();
        ownCommunityPop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
        // Dims the screen behind the popup; onCommunityPopDismiss restores it with lightOn.
        lightOff();
    }

    @Override
    public void onResponseSuccess(Object response, boolean target, Object curTag, Object extra) {
        super.onResponseSuccess(response, target, curTag, extra);
        if (response instanceof BleVisitorAddressRes) {
            BleVisitorAddressRes result = (BleVisitorAddressRes) response;
            mUserCetificationInfos = result.getInfos();
            // A null or empty list leaves the address text and roomCode unchanged.
            if (mUserCetificationInfos != null && mUserCetificationInfos.size() > 0) {
                // 设置箭头展示
                if (mUserCetificationInfos.size() == 1) {
                    // A single address cannot be changed, so the arrow is hidden.
                    visitAddressImg.setVisibility(View.GONE);
                } else {
                    visitAddressImg.setVisibility(View.VISIBLE);
                }
                // The first address is preselected and its room id becomes roomCode.
                initChangeRoomInfo(mUserCetificationInfos.get(0));
            }
        } else if (response instanceof BleVisitorInfoRes.BleVisitorInfo) {
            // 提交数据成功
            BleVisitorInfoRes.BleVisitorInfo result = (BleVisitorInfoRes.BleVisitorInfo) response;
            // A parsed pass opens the pass screen; a null result only shows a success toast.
            if (result != null) {
                BleVisitorAuthOpenActivity.start(getActivity(), result);
            } else {
                toastSuccess("生成通行证成功");
            }
            // Runs in both cases. The address is kept, but the date is cleared, so the next submit
            // needs a date picked again.
            clearInput();
        }
    }

    @Override
    public void onResponseCodeFailure(int responseCode, String responseMsg, String detailMsg, Object curTag, Object extra) {
        super.onResponseCodeFailure(responseCode, responseMsg, detailMsg, curTag, extra);
    }

    @Override
    public void onResponseFailure(VolleyError error, Object curTag, Object extra) {
        super.onResponseFailure(error, curTag, extra);
    }

    @Override
    public void onClick(View v) {
        // Drops repeated taps on the same view id within the utility's interval.
        if (UIUtils.isFastClick(v.getId()))
            return;

        int id = v.getId();
        if (id == R.id.tv_visit_address || id == R.id.visit_address_arrow) {
            // 显示弹出框
            if ((mUserCetificationInfos != null) && (mUserCetificationInfos.size() > 1)) {
                showPopHouse();
            }
        } else if (id == R.id.tv_visiting_time) {
            long time = DateUtils.getCurrTime();
            HashMap<String, String> dataControl = new HashMap<>();
            dataControl.put("defaultDate", sdf.format(time));
            dataControl.put("startDate", sdf.format(time));
            // The end date is today plus (mAuthEndTime − 1) days, with a floor of 0. Example: 10
            // gives today + 9 days, ten selectable days including today. A value of 0 or less
            // gives an end date of today.
            dataControl.put("endDate", sdf.format(time + 24L * 60 * 60 * 1000 * (mAuthEndTime - 1 < 0 ? 0 : mAuthEndTime - 1)));
            UIUtils.getInstance().setDateControl(getActivity(), dataControl, ACTIVITY_VISITOR_DATE);
        } else if (id == R.id.bt_generate_pass) {
            // validateInput fills companyName, phoneNumber, visitorName and visitingTime, which
            // the analytics call and getSubmitAuthorityRequest then read.
            if (validateInput()) {
                UmAnaliticsUtils.onEvent(getActivity(), "YGJ_DZMK_GUEST_AUTH_SUBMIT_0",
                        UmAnaliticsUtils.authSubmitMapObj(companyName, phoneNumber, visitorName, visitingTime));
                addYJLGsonRequest2QueueByTag(getSubmitAuthorityRequest(), "default", BaseNewFragment.LoadingUiType.DIALOGTOAST);
                startQueueRequests(true, "default");
            }
        } else if (id == R.id.iv_phone_address) {
            startContacts();
        }
    }


    /***
     * 输入验证
     *
     * @return 输入是否有效
     */
    private boolean validateInput() {
        companyName = tvVisitAddress.getText().toString().trim();
        phoneNumber = etPhoneNumber.getText().toString().trim();
        // Normalization happens before the empty check, so an input that formats to empty is
        // rejected as missing.
        phoneNumber = StringUtils.formatMobileNO(phoneNumber);
        visitorName = etVisitorName.getText().toString().trim();
        visitingTime = tvVisitingTime.getText().toString().trim();
        // Checks run in order and stop at the first failure, so only one toast is shown per tap.
        if (TextUtils.isEmpty(companyName)) {
            toast(R.string.visitor_address_empty);
            return false;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            toast(R.string.visitor_phone_empty);
            return false;
        }
        if (TextUtils.isEmpty(visitorName)) {
            toast(R.string.visitor_name_empty);
            return false;
        }
        if (EditUtil.isEmojiCharacter(visitorName)) {
            toast(R.string.visitor_name_has_emoji);
            return false;
        }
        if (TextUtils.isEmpty(visitingTime)) {
            toast(R.string.please_select_visit_date);
            return false;
        }
        return true;
    }

    /***
     * 提交成功之后清除输入信息
     */
    private void clearInput() {
        etPhoneNumber.setText("");
        etVisitorName.setText("");
        // Clearing the date forces a date to be picked before the next submit.
        tvVisitingTime.setText("");
    }

    /**
     * 生成通信证接口CMD配置
     */
    private YJLGsonRequest<BleVisitorInfoRes.BleVisitorInfo> getSubmitAuthorityRequest() {
        /**
         * 访客信息提交到物业端接口
         */
        HashMap<String, Object> map = new HashMap<>();
        map.put("visitName", visitorName);
        map.put("visitPhone", phoneNumber);
        // Uses the roomCode set by the latest initChangeRoomInfo call.
        map.put("visitRoomId", roomCode);
        map.put("visitDate", visitingTime);
        // Start and end timestamps of the chosen day, parsed with the year-month-day pattern.
        map.put("expiryStartTime", DateUtils.getStartTimeStampByDay(visitingTime, "yyyy-MM-dd"));
        map.put("expiryEndTime", DateUtils.getEndTimeStampByDay(visitingTime, "yyyy-MM-dd"));

        /**
         * 请求提交
         */
        YJLGsonRequest<BleVisitorInfoRes.BleVisitorInfo> request = new YJLGsonRequest<>(
                "property.intelligoo.submitAuthority", map, BleVisitorInfoRes.BleVisitorInfo.class, this);
        // The pass object is parsed from data.infos, which makes onResponseSuccess see a
        // BleVisitorInfo.
        request.setParserKey("data.infos");
        return request;
    }

    /**
     * Held as a field so onDestroy can close it if it is still open.
     */
    private Cursor cursor;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with RESULT_OK is handled; cancelled picks and other codes are
        // ignored.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            ContentResolver reContentResolverol = getActivity().getContentResolver();
            Uri contactData = data.getData();
            // Row for the picked contact URI. A null or empty cursor is reported as a possible
            // contacts permission problem.
            cursor = getActivity().managedQuery(contactData, null, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                toast("请检查读取联系人信息权限是否已经开启");
                return;
            }
            cursor.moveToFirst();
            String contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            // Looks up every phone row whose contact id matches the picked contact.
            Cursor phone = reContentResolverol.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            + " = " + contactId, null, null);
            if (phone == null) {
                toast("请检查读取联系人信息权限是否已经开启");
                return;
            }
            // Each row overwrites both fields, so with several numbers the last row's number and
            // name remain.
            while (phone.moveToNext()) {
                String strPhoneNumber = phone
                        .getString(phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String strUserName = phone
                        .getString(phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // 添加过滤功能
                etPhoneNumber.setText(FilterTelNumUtil.trimTelNum(strPhoneNumber));
                // Puts the cursor after the inserted number.
                etPhoneNumber.setSelection(etPhoneNumber.getText().length());
                etVisitorName.setText(strUserName);
            }
            // The phone cursor is local, so it is closed here rather than in onDestroy.
            if (!phone.isClosed()) {
                phone.close();
            }
        }
    }

    @Override
    public void onDateContent(StringBuilder Date, int id) {
        // Only results from this screen's date request update the visiting time.
        if (id == ACTIVITY_VISITOR_DATE)
            tvVisitingTime.setText(Date.toString());
    }

    @Override
    public void onTimeContent(StringBuilder Date, int id) {
    }

    @Override
    public void onPopCommunityItemClickListener(int position) {
        // The position maps to the same index in mUserCetificationInfos, because the popup list
        // was built in that order.
        initChangeRoomInfo(mUserCetificationInfos.get(position));
    }

    @Override
    public void onCommunityPopDismiss() {
        // Undoes the dimming applied in showPopHouse.
        lightOn();
    }

    @Override
    public void onDestroy() {
        // 避免未关闭cursor
        if (cursor != null && !cursor.isClosed()) {
            // Releases the contact cursor left open by onActivityResult.
            cursor.close();
            cursor = null;
        }
        // Unregisters from the singleton so later picker results do not reach a destroyed
        // fragment.
        UIUtils.getInstance().setOnTimeSelectListener(null);
        super.onDestroy();
    }
}
