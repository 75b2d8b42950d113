/*
 * Lets a resident issue a temporary visitor pass: it loads the resident's certified rooms,
 * collects a visitor's phone, name and visit date, and posts them to create the pass.
 * onActivityCreated wires the views first and then sends the room lookup, whose reply selects the
 * first room into roomCode, the value the create request later sends. Phone and name can be filled
 * from a contact picked in the address book (handled in onActivityResult under request code 2).
 * The date arrives through onDateContent from the shared UIUtils date picker, whose listener is
 * set here and cleared in onDestroy. A successful create response opens the pass detail screen and
 * empties the form.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.card.AJBVisitorAuthDetailActivity;
import com.mobile.community.activity.card.AJBVisitorAuthListActivity;
import com.mobile.community.bean.activity.HouseHoldAuthInfoRes;
import com.mobile.community.bean.activity.UserCetificationInfo;
import com.mobile.community.bean.card.AJBDoorCard;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.FilterTelNumUtil;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;
import com.mobile.community.widgets.TitleHeadLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AJBVisitorAuthFragment extends BaseNewFragment implements View.OnClickListener,
        UIUtils.OnTimeControlListener, SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Request code handed to the date picker and matched in onDateContent, so only dates picked
     * for this field reach mTime.
     */
    private static final int ACTIVITY_VISITOR_DATE = 1;//选择到访日期
    /**
     * Held as a field so onDestroy can close the cursor from the last contact pick.
     */
    private Cursor cursor;
    private TextView mHouseInfo;
    private PhoneNumEditText mPhoneNumber;
    private TextView mName;
    private ImageView mPhoneAddressBtn;
    private TextView mTime;
    private Button mCreateBtn;
    private RadioGroup mRadioGroup;

    private ImageView mHouseInfoArrow;
    private List<UserCetificationInfo> mUserCetificationInfos;

    /**
     * roomCode, roomId and address describe the currently selected room; only roomCode is sent
     * when a pass is created, and all three stay unset until the room list arrives.
     */
    private String roomCode;
    private int roomId;
    private String address;

    /**
     * Number of days, today included, that the date picker allows; with 10 the last selectable day
     * is today plus 9. The auth_times intent extra can override it.
     */
    private int mAuthEndTime = 10;//到期时间
    /**
     * Formats the picker's default, start and end dates; it must match the yyyy-MM-dd pattern used
     * when the chosen date is converted for the request.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public static AJBVisitorAuthFragment newInstance() {
        return new AJBVisitorAuthFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // The layout is kept in mContentView, which setInitializeView and the popup anchor use
        // later.
        mContentView = inflater.inflate(R.layout.fragment_ajb_visitor_auth, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound before the room request is sent, because its response handler writes to
        // mHouseInfo and mHouseInfoArrow.
        setHeadView();
        setInitializeView();
        sendRoomInfoRequest();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // A missing or empty extra keeps the default of 10, and non-numeric text falls back to 10.
        // Zero or negative values are accepted here and clamped to a today-only range when the
        // picker is opened.
        String authTimes = IntentExtraUtils.getString(intent, "auth_times");
        if(!TextUtils.isEmpty(authTimes)){
            try {
                mAuthEndTime = Integer.parseInt(authTimes);
            } catch (NumberFormatException e){
                mAuthEndTime = 10;
            }
        }
    }

    /**
     * 获取住户信息列表
     */
    private void sendRoomInfoRequest() {
        // Asks for the user's certified rooms, leaving out the room type listed under
        // excludedRoomTypes; the reply comes back in onResponseSuccess as a HouseHoldAuthInfoRes.
        HashMap map = new HashMap();
        map.put("excludedRoomTypes", new String[]{"车位"});
        addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<HouseHoldAuthInfoRes>("property.residentService.findResidentCertificationByUid",
                map, HouseHoldAuthInfoRes.class, this));
        setRequestQueueLoadingManagerByTag("default", LoadingUiType.BACKGROUNDTOAST);
        startDefaultQueueRequests(true);
    }

    private void setInitializeView() {
        mTime = (TextView) mContentView.findViewById(R.id.visitor_visit_time);
        mName = (TextView) mContentView.findViewById(R.id.name);
        mPhoneNumber = (PhoneNumEditText) mContentView.findViewById(R.id.phone_number);
        mHouseInfo = (TextView) mContentView.findViewById(R.id.house_info);
        mHouseInfo.setOnClickListener(this);
        mHouseInfoArrow = (ImageView) mContentView.findViewById(R.id.house_info_arrow);
        // Registers with the UIUtils singleton so picked dates reach onDateContent; onDestroy
        // removes the registration.
        UIUtils.getInstance().setOnTimeSelectListener(this);
        mRadioGroup = (RadioGroup) mContentView.findViewById(R.id.radio_group);
        mRadioGroup.setOnCheckedChangeListener(this);
        mPhoneAddressBtn = (ImageView) mContentView.findViewById(R.id.phone_address_btn);
        mPhoneAddressBtn.setOnClickListener(this);
        mCreateBtn = (Button) mContentView.findViewById(R.id.create_qrcode_btn);
        mCreateBtn.setOnClickListener(this);
        mTime.setOnClickListener(this);
        //获取系统当前日期
        Date date = new Date(System.currentTimeMillis());
        // Today is prefilled, so a pass can be created without opening the picker.
        mTime.setText(DateUtils.yyyymmddFormat(date));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with RESULT_OK is handled as a contact pick; every result still goes
        // on to the superclass at the end.
        if (requestCode == 2
                && resultCode == Activity.RESULT_OK) {
            //处理返回的data,获取选择的联系人信息
            ContentResolver contentResolver = getActivity().getContentResolver();
            Uri uri = data.getData();
            // managedQuery ties the cursor to the activity. A null or empty result is reported as
            // a likely missing contacts permission.
            cursor = getActivity().managedQuery(uri, null, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                toast("请检查读取联系人信息权限是否已经开启");
                return;
            }
            cursor.moveToFirst();
            // Reads the picked contact's _ID into name; that value is then used as CONTACT_ID to
            // look up the contact's phone rows.
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            //查询该联系人的电话记录
            Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{name}, null);
            if (phones == null) {
                toast("请检查读取联系人信息权限是否已经开启");
                return;
            }
            // Each phone row overwrites both fields, so for a contact with several numbers the
            // last row's number and display name stay shown.
            while (phones.moveToNext()) {
                //获取PhoneNumber字段
                String PhoneNumber = phones.getString(phones.
                        getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                //获取联系人名
                String displayName = phones.getString(phones.
                        getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                mPhoneNumber.setText(FilterTelNumUtil.trimTelNum(PhoneNumber));
                mName.setText(displayName);
            }
            //关闭游标
            if (phones.isClosed() == false)
                phones.close();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置标题栏
     */
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.visitor_auth);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setRightImageResource(R.drawable.history_icon_new);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                // The history icon in the title bar opens the list of passes already issued.
                Intent intent = new Intent(getActivity(), AJBVisitorAuthListActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * 创建访客通行证请求
     */
    private void setCreatCodeRequest() {
        String visitPhoneNum = mPhoneNumber.getText().toString().trim();
        // The typed number is normalised before the empty and format checks, and spaces are
        // removed before it is sent as guestPhone.
        String mobile = StringUtils.formatMobileNO(visitPhoneNum);
        String guestName = mName.getText().toString().trim();
        String visitTime = mTime.getText().toString().trim();
        // 判断手机是否正确
        if (mobile.equals("")) {
            ToastUtils.showShortToast(getActivity(), "访客手机号不能为空.");
            return;
        }
        if (!StringUtils.isPhoneNum(mobile)) {
            ToastUtils.showShortToast(getActivity(), R.string.check_phone_error_hint);
            return;
        }
        String phoneNumber = EditUtil.removeAllSpace(mobile);
        if (guestName.equals("") || guestName.equals(null)) {
            ToastUtils.showShortToast(getActivity(), "访客姓名不能为空.");
            return;
        } else if (EditUtil.isEmojiCharacter(guestName)) {
            ToastUtils.showShortToast(getActivity(), "访客姓名不能带有表情符号.");
            return;
        } else if ("请选择到访时间".equals(visitTime) || TextUtils.isEmpty(visitTime)) {
            ToastUtils.showShortToast(getActivity(), "请选择到访时间.");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // roomCode is the room selected last, either the first one loaded or the one picked in the
        // popup.
        map.put("roomCode", roomCode);
        map.put("guestName", guestName);
        map.put("guestPhone", phoneNumber);
        // The yyyy-MM-dd text from mTime is turned into a timestamp by
        // DateUtils.getEndTimeStampByDay.
        map.put("time", DateUtils.getEndTimeStampByDay(visitTime, "yyyy-MM-dd"));
        // isQr is 2 for a QR code pass or 3 for a password pass, as set by the radio group.
        map.put("isQr", isQr);
        YJLGsonRequest<AJBDoorCard.AJBDoorCardBean> request = new YJLGsonRequest<>("iot.ajbTempPass.createTempPass", map,
                AJBDoorCard.AJBDoorCardBean.class, this);
        // The reply is parsed from data.contents into one AJBDoorCardBean, which onResponseSuccess
        // tells apart from the room list by its type.
        request.setParserKey("data.contents");
        addYJLGsonRequest2DefaultQueue(request);
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    /**
     * 展现地址信息列表
     */
    private void showPopHouse() {
        // The popup is offered only when there is more than one room; with a single room the arrow
        // is hidden and nothing can be switched.
        if (mUserCetificationInfos != null && mUserCetificationInfos.size() > 1) {
            hideSoftInput();//隐藏输入法
            // Labels are added in the same order as mUserCetificationInfos, so the popup's
            // position indexes straight back into that list.
            List<String> houseInfoList = new ArrayList<>();
            String address;
            for (int i = 0; i < mUserCetificationInfos.size(); i++) {
                address = mUserCetificationInfos.get(i).getLateAddress();
                houseInfoList.add(address);
            }
            SelectMyOwnCommunityPop selectMyOwnCommunityPop = new SelectMyOwnCommunityPop(getActivity(), houseInfoList);
            selectMyOwnCommunityPop.setmPopItemClickListener(this);
            selectMyOwnCommunityPop.setDefaultAnimationStyle();
            selectMyOwnCommunityPop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
            // Dims the screen behind the popup; onCommunityPopDismiss restores it with lightOn.
            lightOff();
        }
    }

    /**
     * 切换地址信息
     *
     * @param info
     */
    private void initChangeRoomInfo(UserCetificationInfo info) {
        mHouseInfo.setText(info.getLateAddress());
        roomCode = info.getRoomCode();
        roomId = info.getRoomId();
        address = info.getLateAddress();
    }


    @Override
    public void onResponseSuccess(Object response, boolean fromCache, Object tag, Object extra) {
        super.onResponseSuccess(response, fromCache, tag, extra);
        // The room lookup and the pass creation share this callback, so the response type decides
        // which one finished.
        if (response instanceof AJBDoorCard.AJBDoorCardBean) {
            AJBDoorCard.AJBDoorCardBean cardBean = (AJBDoorCard.AJBDoorCardBean) response;
            AJBVisitorAuthDetailActivity.start(getActivity(), cardBean);
            // After the detail screen opens, phone, name and date are cleared so the next pass
            // starts empty.
            clearInput();
        } else if (response instanceof HouseHoldAuthInfoRes) {
            mUserCetificationInfos = ((HouseHoldAuthInfoRes) response).getUserCetificationInfos();
            // A null or empty room list leaves the room fields unset and the house text unchanged.
            if (mUserCetificationInfos != null && mUserCetificationInfos.size() > 0) {
                //更新地址信息
                if (mUserCetificationInfos.size() == 1) {
                    mHouseInfoArrow.setVisibility(View.GONE);
                } else {
                    mHouseInfoArrow.setVisibility(View.VISIBLE);
                }
                // The first room is selected by default.
                initChangeRoomInfo(mUserCetificationInfos.get(0));
            }
        }

    }

    private void clearInput() {
        mPhoneNumber.setText("");
        mName.setText("");
        mTime.setText("");
    }

    @Override
    public void onResponseCodeFailure(int responeCode, String statusMessage, String errorTip, Object tag, Object extra) {
        super.onResponseCodeFailure(responeCode, statusMessage, errorTip, tag, extra);

    }

    @Override
    public void onResponseFailure(VolleyError error, Object tag, Object extra) {
        super.onResponseFailure(error, tag, extra);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.visitor_visit_time) {
            //设置选择日期
            long currTiem = DateUtils.getCurrTime();
            HashMap<String, String> map = new HashMap<>();
            map.put("defaultDate", sdf.format(currTiem));
            map.put("startDate", sdf.format(currTiem));
            // Example: with mAuthEndTime 10 the end date is now plus 9 × 86,400,000 ms, nine days
            // ahead; with 0 or less the factor is clamped to 0 and only today can be chosen.
            map.put("endDate", sdf.format(currTiem + 24L * 60 * 60 * 1000 * (mAuthEndTime - 1 < 0 ? 0 : mAuthEndTime-1)));
            // The request code comes back in onDateContent, which then fills mTime.
            UIUtils.getInstance().setDateControl(getActivity(), map, ACTIVITY_VISITOR_DATE);
        } else if (id == R.id.create_qrcode_btn) {
            setCreatCodeRequest();
        } else if (id == R.id.phone_address_btn) {//打开通讯录
            startContacts();
        } else if (id == R.id.house_info) {//切换地址信息
            if (mUserCetificationInfos != null && mUserCetificationInfos.size() > 1) {
                showPopHouse();
            }
        }
    }

    private int isQr = 2; //（2：二维码，3：密码）， 现在默认开启二维码

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Choosing a mode also changes the button label; any other checked id leaves isQr as it
        // is.
        if (checkedId == R.id.pwd_rb) {
            isQr = 3;
            mCreateBtn.setText(R.string.qrcode_create_pwd);
        } else if (checkedId == R.id.qrcode_rb) {
            isQr = 2;
            mCreateBtn.setText(R.string.qrcode_create_qr);
        }
    }

    /**
     * Left empty; this screen opens only the date picker.
     */
    @Override
    public void onTimeContent(StringBuilder time, int type) {

    }

    @Override
    public void onDateContent(StringBuilder date, int type) {

        // Other picker types from the shared UIUtils listener are ignored.
        switch (type) {
            case ACTIVITY_VISITOR_DATE:
                this.mTime.setText(date.toString());
                break;
            default:
                break;
        }
    }


    /**
     * 地址信息选中回调
     *
     * @param position
     */
    @Override
    public void onPopCommunityItemClickListener(int position) {
        // The position indexes mUserCetificationInfos directly, which works because the popup
        // labels were built in the same order.
        initChangeRoomInfo(mUserCetificationInfos.get(position));
    }

    /**
     * 地址信息PopWindow消失回调
     */
    @Override
    public void onCommunityPopDismiss() {
        lightOn();
    }

    @Override
    public void onDestroy() {
        // Closes the contact cursor kept from onActivityResult and drops the reference.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
            cursor = null;
        }
        // Unregistering from the singleton keeps later picker results from reaching this fragment
        // after it is destroyed.
        UIUtils.getInstance().setOnTimeSelectListener(null);
        super.onDestroy();
    }
}
