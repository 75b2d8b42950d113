/*
 * Lets a resident issue a visitor pass for one of their certified rooms. When the views are set
 * up, it requests the resident's rooms and shows the first one as the visit address. If there are
 * two or more rooms, a bottom popup lets the resident switch between them. The visitor's phone and
 * name can be typed in or filled from a picked contact, and the visit date comes from a shared
 * date picker limited to mAuthEndTime days. The generate button copies the form into member
 * fields, checks them and submits them with the chosen room id. Both network replies arrive in
 * onResponseSuccess, which tells them apart by response type.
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
import com.mobile.community.activity.card.IntelligooVisitorAuthDetailActivity;
import com.mobile.community.activity.card.IntelligooVisitorAuthListActivity;
import com.mobile.community.bean.activity.HouseHoldAuthInfoRes;
import com.mobile.community.bean.activity.UserCetificationInfo;
import com.mobile.community.bean.card.IntelligooVisitorInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.FilterTelNumUtil;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;
import com.mobile.community.widgets.TitleHeadLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntelligooVisitorAuthFragment extends BaseNewFragment implements View.OnClickListener, UIUtils.OnTimeControlListener,SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener {

    /**
     * Request code passed to the shared date picker and checked again in onDateContent, so only
     * date picks started from this screen change the visiting time.
     */
    private static final int ACTIVITY_VISITOR_DATE = 1;

    public static IntelligooVisitorAuthFragment newInstance() {
        return new IntelligooVisitorAuthFragment();
    }

    private TextView tvVisitAddress;
    private EditText etPhoneNumber;
    private EditText etVisitorName;

    private TextView tvVisitingTime;

    private String companyName;
    private String phoneNumber;
    private String visitorName;
    private String visitingTime;

    /**
     * Set together with roomId in initChangeRoomInfo; roomCode is the value sent as visitRoomId,
     * and it stays 0 until a room record has been applied.
     */
    private int roomCode; //房号id
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Kept as a field rather than a local so that onDestroy can close the contact cursor opened in
     * onActivityResult.
     */
    private Cursor cursor;
    private int roomId;
    private String address;
    private ImageView visitAddressImg;
    private List<UserCetificationInfo> mUserCetificationInfos;
    /**
     * Number of days, counting today, the visit date picker allows. It defaults to 10 and can be
     * replaced by the "auth_times" intent extra.
     */
    private int mAuthEndTime = 10;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_intelligoo_visitor_auth;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        titleHeadLayout.setTitleText(R.string.visitor_auth);
        mHeadLayout.setRightImageResource(R.drawable.history_icon_new);
        //标题栏点击监听
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                hideSoftInput();
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                IntelligooVisitorAuthListActivity.start(getActivity());
            }
        });
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // The extra arrives as text. If it is missing or empty, the default 10 stays; if it is not
        // a number, the value falls back to 10; "7" gives 7.
        String authTimes = IntentExtraUtils.getString(intent, "auth_times");
        if (!TextUtils.isEmpty(authTimes)) {
            try {
                mAuthEndTime = Integer.parseInt(authTimes);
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
        // Starts as today's date so a pass can be submitted without opening the picker; after a
        // successful submit clearInput empties it, so validation then asks for a new date.
        tvVisitingTime.setText(DateUtils.yyyymmddFormat(System.currentTimeMillis()));
        tvVisitingTime.setOnClickListener(this);

        getView(R.id.bt_generate_pass).setOnClickListener(this);

        getView(R.id.iv_phone_address).setOnClickListener(this);

        // Makes this fragment the receiver of UIUtils' date and time callbacks; onDestroy sets the
        // receiver back to null so callbacks stop reaching this fragment.
        UIUtils.getInstance().setOnTimeSelectListener(this);
        sendRoomInfoRequest();
    }

    //初始获取的房屋信息
    private void sendRoomInfoRequest() {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        // The escaped string is a room type excluded from the lookup, so rooms of that type never
        // show up as visit addresses.
        paramsMap.put("excludedRoomTypes", new String[]{"\u8f66\u4f4d"});
        YJLGsonRequest<HouseHoldAuthInfoRes> request = new YJLGsonRequest<>("property.residentService.findResidentCertificationByUid", paramsMap, HouseHoldAuthInfoRes.class, this);
        addYJLGsonRequest2DefaultQueue(request);
        setRequestQueueLoadingManagerByTag("default", LoadingUiType.BACKGROUNDTOAST);
        startDefaultQueueRequests(true);
    }

    /**
     * Applies one certification record: shows its address and stores its room id, which
     * getSubmitAuthorityRequest later sends.
     */
    private void initChangeRoomInfo(UserCetificationInfo userCetificationInfo) {
        tvVisitAddress.setText(userCetificationInfo.getLateAddress());
        roomCode = userCetificationInfo.getRoomId();
        roomId = userCetificationInfo.getRoomId();
        address = userCetificationInfo.getLateAddress();
    }

    //切换房屋，显示选择列表
    private void showPopHouse() {
        // Acts only when there are at least two rooms; with a null list, an empty list or a single
        // room nothing opens, which matches the arrow being hidden for one room.
        if (!(mUserCetificationInfos == null || mUserCetificationInfos.size() <= 1 )) {
            hideSoftInput();
            // Addresses are listed in the same order as mUserCetificationInfos, so the position
            // reported back in onPopCommunityItemClickListener indexes straight into that list.
            List<String> displayNameList = new ArrayList<>();
            for (int i = 0; i < mUserCetificationInfos.size(); i++) {
                displayNameList.add(mUserCetificationInfos.get(i).getLateAddress());
            }
            SelectMyOwnCommunityPop selectMyOwnCommunityPop = new SelectMyOwnCommunityPop(getActivity(), displayNameList);
            selectMyOwnCommunityPop.setmPopItemClickListener(this);
            selectMyOwnCommunityPop.setDefaultAnimationStyle();
            selectMyOwnCommunityPop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
            // Dims the screen behind the popup; onCommunityPopDismiss calls lightOn to undo this.
            lightOff();
        }
    }

    @Override
    public void onResponseSuccess(Object response, boolean isFromCache, Object tag, Object paramsObject) {
        super.onResponseSuccess(response, isFromCache, tag, paramsObject);
        // A room-list reply shows the arrow only for two or more rooms and selects the first room
        // by default; a null or empty list leaves the address unset, so validation later rejects
        // the form.
        if (response instanceof HouseHoldAuthInfoRes) {
            mUserCetificationInfos = ((HouseHoldAuthInfoRes) response).getUserCetificationInfos();
            if (!(mUserCetificationInfos == null || mUserCetificationInfos.size() <= 0)) {
                if (mUserCetificationInfos.size() == 1) {
                    visitAddressImg.setVisibility(View.GONE);
                } else{
                    visitAddressImg.setVisibility(View.VISIBLE);
                }
                initChangeRoomInfo(mUserCetificationInfos.get(0));
            }
        } else if (response instanceof IntelligooVisitorInfo) {
            IntelligooVisitorInfo visitorInfo = ((IntelligooVisitorInfo) response);
            // After a pass is created its authority info opens the detail screen, and phone, name
            // and date are cleared so that a second pass needs fresh input.
            IntelligooVisitorAuthDetailActivity.start(getActivity(),visitorInfo.getAuthorityInfo());
            clearInput();
        }
    }

    @Override
    public void onResponseCodeFailure(int responseCode, String message, String errorId, Object tag, Object paramsObject) {
        super.onResponseCodeFailure(responseCode, message, errorId, tag, paramsObject);
    }

    @Override
    public void onResponseFailure(VolleyError error, Object tag, Object paramsObject) {
        super.onResponseFailure(error, tag, paramsObject);
    }

    @Override
    public void onClick(View v) {
        // A tap that UIUtils.isFastClick reports as a rapid repeat on the same view is dropped
        // before any branch runs.
        if(UIUtils.isFastClick(v.getId())){
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_visit_address) {
            //访客授权：只有一个房屋时不可切换，有多个房屋时可点击选择
            if (!(mUserCetificationInfos == null || mUserCetificationInfos.size() <= 1 )) {
                showPopHouse();
            }
        } else if (id == R.id.visit_address_arrow) {
            if (!(mUserCetificationInfos == null || mUserCetificationInfos.size() <= 1 )) {
                showPopHouse();
            }
        } else if (id == R.id.tv_visiting_time) {
            long currentTime = DateUtils.getCurrTime();
            HashMap<String, String> dateMap = new HashMap<>();
            dateMap.put("defaultDate", sdf.format(currentTime));
            dateMap.put("startDate", sdf.format(currentTime));
            // 减一天
            dateMap.put("endDate", sdf.format(currentTime + (mAuthEndTime -1 < 0 ? 0 : mAuthEndTime -1) * 24L * 60 * 60 * 1000));
            UIUtils.getInstance().setDateControl(getActivity(), dateMap, ACTIVITY_VISITOR_DATE);
        } else if (id == R.id.bt_generate_pass) {
            // validateInput fills the fields that getSubmitAuthorityRequest reads, so it has to
            // run first.
            if (validateInput()) {
                addYJLGsonRequest2QueueByTag(getSubmitAuthorityRequest(),"default",LoadingUiType.DIALOGTOAST);
                startQueueRequests(true,"default");
            }
        } else if (id == R.id.iv_phone_address) {
            startContacts();
        }
    }

    /**
     * Reads and trims every input into member fields, with the phone normalised by
     * StringUtils.formatMobileNO. It stops with a toast at the first failed check, in the order
     * address, phone, name, emoji in name, then date.
     */
    private boolean validateInput() {
        companyName = tvVisitAddress.getText().toString().trim();
        phoneNumber = etPhoneNumber.getText().toString().trim();
        phoneNumber = StringUtils.formatMobileNO(phoneNumber);
        visitorName = etVisitorName.getText().toString().trim();
        visitingTime = tvVisitingTime.getText().toString().trim();

        if (TextUtils.isEmpty(companyName)) {
            toast(R.string.visitor_address_empty);
            return false;
        } else if (TextUtils.isEmpty(phoneNumber)) {
            toast(R.string.visitor_phone_empty);
            return false;
        } else if (TextUtils.isEmpty(visitorName)) {
            toast(R.string.visitor_name_empty);
            return false;
        } else if (EditUtil.isEmojiCharacter(visitorName)) {
            toast(R.string.visitor_name_has_emoji);
            return false;
        } else if (TextUtils.isEmpty(visitingTime)) {
            toast(R.string.please_select_visit_date);
            return false;
        }

        return true;
    }

    private void clearInput() {
        etPhoneNumber.setText("");
        etVisitorName.setText("");
        tvVisitingTime.setText("");
    }

    /**
     * Builds the submit call from the fields set by validateInput plus roomCode; visitDate is sent
     * as the displayed text, in whatever format the date picker produced.
     */
    private YJLGsonRequest<IntelligooVisitorInfo> getSubmitAuthorityRequest() {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("visitName", visitorName);
        paramsMap.put("visitPhone", phoneNumber);
        paramsMap.put("visitRoomId", roomCode);
        paramsMap.put("visitDate", visitingTime);

        YJLGsonRequest<IntelligooVisitorInfo> submitAuthorityRequest = new YJLGsonRequest<IntelligooVisitorInfo>("iot.itgQrcode.submitAuthority", paramsMap, IntelligooVisitorInfo.class, this);

        return submitAuthorityRequest;
    }


    //选择通讯录联系人
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2, the contact pick, is handled; a cancelled pick or any other code
        // does nothing.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // 获得联系人的ID号
                ContentResolver reContentResolverol = getActivity().getContentResolver();
                Uri contactData = data.getData();
                // 查询得到cursor对象只能获得ID号，手机号还得到另一个Phone的URI里面查
                cursor = getActivity().managedQuery(contactData, null, null, null, null);
                // A null or empty cursor is treated as contacts access being unavailable: the user
                // gets a toast and the fields stay unchanged.
                if (cursor == null || cursor.getCount() == 0) {
                    toast("请检查读取联系人信息权限是否已经开启");
                    return;
                }
                cursor.moveToFirst();
                String contactid = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // 得到另一个URI,有电话的URI
                Cursor phone = reContentResolverol.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactid}, null
                );
                if (phone == null) {
                    toast("请检查读取联系人信息权限是否已经开启");
                    return;
                }
                // When the contact has several numbers, each row overwrites the one before, so the
                // last number and its display name end up in the fields; a contact with no numbers
                // leaves the fields as they were.
                while (phone.moveToNext()) {
                    // 获得联系人的电话号码
                    String strPhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // 获得联系人的名字
                    String strPhoneName = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    etPhoneNumber.setText(FilterTelNumUtil.trimTelNum(strPhoneNumber));
                    // Puts the cursor at the end of the inserted number so further typing appends
                    // to it.
                    etPhoneNumber.setSelection(etPhoneNumber.getText().length());
                    etVisitorName.setText(strPhoneName);
                }

                // Only the phone cursor is closed here; the managed contact cursor stays in the
                // field until onDestroy.
                if (!phone.isClosed()) {
                    phone.close();
                }


            }
        }
    }


    @Override
    public void onDateContent(StringBuilder date, int activity) {
        // Date picks carrying any other request code are ignored here.
        if (activity == ACTIVITY_VISITOR_DATE) {//访客查询日期范围控件
            tvVisitingTime.setText(date.toString());
        }
    }

    @Override
    public void onTimeContent(StringBuilder date, int activity) {
    }


    //切换房屋列表后的监听
    @Override
    public void onPopCommunityItemClickListener(int position) {
        // The position indexes mUserCetificationInfos directly because the popup was built from
        // that list in the same order.
        initChangeRoomInfo(mUserCetificationInfos.get(position));
    }

    @Override
    public void onCommunityPopDismiss() {
        lightOn();
    }

    @Override
    public void onDestroy() {
        // Releases the contact cursor kept from the last pick, if one is still open.
        if (cursor!=null && !cursor.isClosed()){
            cursor.close();
            cursor = null;
        }
        UIUtils.getInstance().setOnTimeSelectListener(null);
        super.onDestroy();
    }
}
