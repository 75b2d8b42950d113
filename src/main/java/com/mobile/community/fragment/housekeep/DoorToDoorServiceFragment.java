/*
 * A door-to-door service request form that loads the user's rooms and certification details,
 * checks the contact and time inputs, and sends a service bill, uploading any picked images first.
 * onActivityCreated sets up the header and views, then starts two background requests on one
 * queue. onResponseSuccess tells the answers apart by their response class: the room list fills
 * the address fields, and the certification record may prefill name and phone. On submit, the
 * inputs are copied into fields that initReqData reads. With no images the bill is sent at once;
 * with images a token request goes first, and the bill is sent from its response.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.housekeep.MyReservationActivity;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.ImageBean;
import com.mobile.community.bean.activity.CreateBillReq;
import com.mobile.community.bean.activity.HouseHoldAuthInfoRes;
import com.mobile.community.bean.activity.ServiceHouseAuthRoom;
import com.mobile.community.bean.activity.ServiceHouseAuthRoomRes;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;
import com.mobile.community.widgets.ServiceTimePopWindow;
import com.mobile.community.widgets.TitleHeadLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:上门服务主界面
 */
public class DoorToDoorServiceFragment extends BaseNewFragment implements
        View.OnClickListener ,UIUtils.OnTimeControlListener,SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener{
    private Button mSubmitBtn;
    private TextView mSelectTime,mHouseInfo;
    private ImageView mHouseInfoArrow;
    /**
     * The contact name also uses the phone-number edit widget; its text is read with getText on
     * submit.
     */
    private PhoneNumEditText mName,mPhoneNumber;
    private InputEditText mContent;

    private LinearLayout mRadioGroupOneBtn, mRadioGroupTwoBtn, mRadioGroupThreeBtn;
    private TextView mRadioOne, mRadioTwo, mRadioThree;

    private GridView noScrollgridview;
    /**
     * Filled from the room response. Index 0 is the default room, and positions from the community
     * popup index into this list in the same order.
     */
    private List<ServiceHouseAuthRoom> mServiceHouseAuthRooms;
    /**
     * Rebuilt from scratch on every token response, so stale names from an earlier upload are not
     * reused.
     */
    private List<String> imageList = null;
    private String mNameValue;//联系人
    private String mPhoneNumberValue;//电话
    private String mContentValue;//说明
    private String mOwnerPhoneValue;//业主电话
    private String ownName;//业主姓名
    /**
     * Address, room, customer and ID-card values are copied here from the chosen room by
     * initChangeRoomInfo and later read by initReqData.
     */
    private String mLateAddress;//房屋地址
    private String mOwnerIdCardValue;//身份证
    private String mDateStrValue;//服务时间
    /**
     * Starts equal to the label of radio 1 so it matches the initial type value of 1; each radio
     * handler updates both together.
     */
    private String typeNameValue = "房屋维修";
    /**
     * Stays 0 until a room response arrives, so a bill sent before then carries room id 0.
     */
    private int mRoomIdValue= 0;//地址RoomId
    public static DoorToDoorServiceFragment newInstance() {
        return new DoorToDoorServiceFragment();
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // The layout is inflated with no parent. Every later findViewById call goes through
        // mContentView, so it must be set here before onActivityCreated runs.
        mContentView = inflater.inflate(R.layout.door_to_door_service_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are bound before the requests start, so the response handlers find non-null
        // widgets.
        setHeadView();
        setInitializeView();
        //获取住户信息
        sendRoomInfoRequest();
    }

    private String mCustomerId;
    /**
     * The selected service radio, 1 to 3. It guards the radio handlers so that tapping the already
     * selected option redraws nothing.
     */
    private int type = 1;
    private void setInitializeView(){
        mSubmitBtn = (Button) mContentView.findViewById(R.id.submit_btn);
        mSubmitBtn.setOnClickListener(this);
        // Registers with the shared UIUtils instance for date and time callbacks. onDestroyView
        // clears it again so the singleton does not keep this fragment.
        UIUtils.getInstance().setOnTimeSelectListener(this);
        mSelectTime = (TextView) mContentView.findViewById(R.id.select_time);
        mSelectTime.setOnClickListener(this);
        mName = (PhoneNumEditText) mContentView.findViewById(R.id.name);
        mPhoneNumber = (PhoneNumEditText) mContentView.findViewById(R.id.phone_number);
        mHouseInfo = (TextView) mContentView.findViewById(R.id.house_info);
        mHouseInfo.setOnClickListener(this);
        mHouseInfoArrow = (ImageView) mContentView.findViewById(R.id.house_info_arrow);
        mContent = (InputEditText) mContentView.findViewById(R.id.content);
        mContent.setCurrentMaxCount(1000);

        mRadioGroupOneBtn = (LinearLayout) mContentView.findViewById(R.id.radiogroup_one_btn);
        mRadioGroupTwoBtn = (LinearLayout) mContentView.findViewById(R.id.radiogroup_two_btn);
        mRadioGroupThreeBtn = (LinearLayout) mContentView.findViewById(R.id.radiogroup_three_btn);
        mRadioOne = (TextView) mContentView.findViewById(R.id.radio_one);
        mRadioTwo = (TextView) mContentView.findViewById(R.id.radio_two);
        mRadioThree = (TextView) mContentView.findViewById(R.id.radio_three);
        mRadioGroupOneBtn.setOnClickListener(this);
        mRadioGroupTwoBtn.setOnClickListener(this);
        mRadioGroupThreeBtn.setOnClickListener(this);

        noScrollgridview = (GridView) mContentView.findViewById(R.id.post_image_gridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Caps the picker at three images. The size of the adapter's data decides which submit
        // path is taken.
        getImagePickAdapter().setMaxCount(3);
        noScrollgridview.setAdapter(getImagePickAdapter());
    }

    private void showPopHouse(){
        // Runs only when there is more than one room. With a single room the arrow is hidden and
        // there is nothing to choose.
        if (mServiceHouseAuthRooms != null && mServiceHouseAuthRooms.size() > 1) {
            hideSoftInput();
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < mServiceHouseAuthRooms.size(); i++) {
                strings.add(mServiceHouseAuthRooms.get(i).getLateAddress());
            }
            SelectMyOwnCommunityPop popWindow = new SelectMyOwnCommunityPop(getActivity(), strings);
            popWindow.setmPopItemClickListener(this);
            popWindow.setDefaultAnimationStyle();
            popWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
            // Dims the screen; onCommunityPopDismiss calls lightOn to restore it.
            lightOff();
        }
    }
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.door_to_door_service);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightTextColor(ContextCompat.getColor(getContext(), R.color.green_gj_t));
        // The right-hand text replaces the right image; tapping it opens MyReservationActivity.
        mHeadLayout.setRightAgainText("我的预约");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                Intent intent = new Intent(getActivity(), MyReservationActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    /***
     *请求房间信息
     */
    private void sendRoomInfoRequest() {
        Map<String, Object> body = new HashMap<>();
        // An array with one room type, sent as excludedRoomTypes so the room list leaves that type
        // out.
        String[] strings = {"车位"};
        body.put("excludedRoomTypes",strings);
        addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<ServiceHouseAuthRoomRes>("property.serviceApply.getUserCertificationInfo", body, ServiceHouseAuthRoomRes.class, this));
        // The certification request goes on the same default queue and starts together with the
        // room request. Both answers come back through onResponseSuccess.
        addYJLGsonRequest2DefaultQueue(setDataRequest());
        // Loading for these startup requests is shown as a background toast rather than a dialog.
        setRequestQueueLoadingManagerByTag("default", LoadingUiType.BACKGROUNDTOAST);
        startDefaultQueueRequests(true);
    }

    /**
     * 提交服务申请
     */
    private YJLGsonRequest<BaseReslutRes> getCommitRoomServiceRequest(Object objectSimple) {
        YJLGsonRequest<BaseReslutRes> yjlRequest = new YJLGsonRequest<BaseReslutRes>("property.serviceApply.createRequsetBill", objectSimple, BaseReslutRes.class, this);
        // The empty parser key matches the no-image path. This builder also switches the request
        // to POST, which the no-image path does not do.
        yjlRequest.setParserKey("");
        yjlRequest.setRequestToPost();
        return yjlRequest;
    }

    private void setRequestDataNoPic() {
        // initReqData already sets an empty image list, so this bill carries no images.
        CreateBillReq createBillReq = initReqData();

        YJLGsonRequest yjlGsonRequest = new YJLGsonRequest<BaseReslutRes>("property.serviceApply.createRequsetBill", createBillReq,
                BaseReslutRes.class, this);
        yjlGsonRequest.setParserKey("");
        addYJLGsonRequest2DefaultQueue(yjlGsonRequest);
        // Submission shows a dialog loader, unlike the background toast used at startup.
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }
    /**
     * 获取七牛上上传token----》里面有上传图片
     */
    private void setRequestQiNiuToken() {
        // The picked image paths are copied into a new list and passed as the extra constructor
        // argument of the token request.
        ArrayList<String> list = new ArrayList<String>();
        for (String info : getImagePickAdapter().getData())
            list.add(info);

        QiNiuUploadReq uploadReq = new QiNiuUploadReq();
        YJLGsonRequest<QiNiuUploadRes> gsonRequest = new YJLGsonRequest<>(
                "base.QiniuService.getToken", uploadReq, QiNiuUploadRes.class, this, list);
        // Points the parser at data.infos inside the token response.
        gsonRequest.setParserKey("data.infos");
        addYJLGsonRequest2DefaultQueue(gsonRequest);
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    /***
     * 组装服务申请数据
     */
    private CreateBillReq initReqData(){
        CreateBillReq request = new CreateBillReq();
        request.setContent(mContentValue);
        request.setLinkMan(mNameValue);
        request.setLinkTel(mPhoneNumberValue);
        request.setCustomerId(mCustomerId);
        request.setRoomId(mRoomIdValue);
        request.setOwnerIdCard(mOwnerIdCardValue);
        // Falls back to the contact name when no owner name is known. The field itself is
        // overwritten, so later submits keep the fallback.
        if (TextUtils.isEmpty(ownName)){
            ownName = mNameValue;
        }
        request.setOwnerName(ownName);
        request.setOwnerPhone(mOwnerPhoneValue);
        request.setLateAddress(mLateAddress);
        request.setImages(new ArrayList<ImageBean>());
        // Appends seconds to the minute-precision text, e.g. "… 10:30" becomes "… 10:30:00".
        request.setStartTimeStr(mDateStrValue+":00");
        request.setTypeName(typeNameValue);
        return request;
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_time) {
            // A new popup is created on every tap; its dismiss callback calls lightOn to undo the
            // lightOff below.
            ServiceTimePopWindow popWindow = new ServiceTimePopWindow(getActivity());
            popWindow.setOnServiceTimeEventListener(new ServiceTimePopWindow.OnServiceTimeEventListener() {
                @Override
                public void onServiceTimeSelectDismiss() {
                    lightOn();
                }

                @Override
                public void onServiceTimeSelect(long timeMillis) {
                    // The yyyy-MM-dd HH:mm pattern puts a space between date and time, which is
                    // what the submit check looks for.
                    mSelectTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(timeMillis));
                }
            });
            popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
            popWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
            lightOff();
        } else if (v.getId() == R.id.house_info) {
            //多套房屋弹窗
            if (mServiceHouseAuthRooms!= null && mServiceHouseAuthRooms.size()>1){
                showPopHouse();
            }
        }else if (v.getId() == R.id.submit_btn) {
            // All inputs are read at submit time into fields, so initReqData, including the later
            // call from the token response, uses these values.
            mNameValue = mName.getText().toString().trim();
            mPhoneNumberValue = mPhoneNumber.getText().toString().trim();
            mDateStrValue = mSelectTime.getText().toString().trim();
            mContentValue = mContent.getText().toString().trim();
            if (typeNameValue.equals("") || typeNameValue.equals(null)) {
                toast("请选择服务项目.");
                return;
            }
            if (mNameValue.equals("") || mNameValue.equals(null)) {
                toast("联系人不能为空.");
                return;
            }
            if (mPhoneNumberValue.equals("") || mPhoneNumberValue.equals(null)) {
                toast("联系电话不能为空.");
                return;
            }
            if (!EditUtil.checkPhoneNumber(mPhoneNumberValue)) {
                ToastUtils.showShortToast(getActivity(), R.string.check_mobile_error_hint);
                return;
            }
            // Text without a space is treated as no time picked. A value formatted as date and
            // time always contains one.
            if (mDateStrValue != null && !mDateStrValue.contains(" ")) {
                toast("请选择服务时间.");
                return;
            }

            if (TextUtils.isEmpty(mContentValue)) {
                toast("请输入服务内容.");
                return;
            }
            // No images: the bill is sent directly. Otherwise the token request runs first, and
            // the bill is sent from onResponseSuccess once image names come back.
            if (getImagePickAdapter().getData().size() == 0) {
                setRequestDataNoPic();
            }else {
                //上传图片
                setRequestQiNiuToken();
            }
        } else if (v.getId() == R.id.radiogroup_one_btn) {
            // Each radio branch gives its own label the pressed drawable, resets the other two,
            // and updates typeNameValue and type together.
            if (!(type == 1)) {
                mRadioOne.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.radio_family_button_down), null, null, null);
                mRadioTwo.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.radio_family_button), null, null, null);
                mRadioThree.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.radio_family_button), null, null, null);
                typeNameValue = "房屋维修";
                type = 1;
            }
        } else if (v.getId() == R.id.radiogroup_two_btn) {
            if (!(type == 2)) {
                mRadioTwo.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.radio_family_button_down), null, null, null);
                mRadioOne.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.radio_family_button), null, null, null);
                mRadioThree.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.radio_family_button), null, null, null);
                typeNameValue = "家居清洁";
                type = 2;
            }
        } else if (v.getId() == R.id.radiogroup_three_btn) {
            if (!(type == 3)) {
                mRadioThree.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.radio_family_button_down), null, null, null);
                mRadioOne.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.radio_family_button), null, null, null);
                mRadioTwo.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.radio_family_button), null, null, null);
                type = 3;
                typeNameValue = "园林绿化";
            }
        }
    }

    @Override
    public void onResponseSuccess(Object response, boolean isCacheData, Object tag, Object requester) {
        super.onResponseSuccess(response, isCacheData, tag, requester);
        if (response instanceof QiNiuUploadRes){
            // The token response's image names are copied into imageList, which stays empty when
            // the list is null. Each name becomes an ImageBean URL on a freshly built bill.
            QiNiuUploadRes uploadRes = (QiNiuUploadRes)response;
            List<String> list = uploadRes.getQiniuImageNames();
            imageList = new ArrayList<>();
            if (list != null){
                for (int i = 0; i <list.size(); i++){
                    imageList.add(list.get(i));
                }
            }
            List<ImageBean> imageBeens = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                ImageBean imageBean = new ImageBean();
                imageBean.setImageUrl(imageList.get(i));
                imageBeens.add(imageBean);
            }
            CreateBillReq createBillReq = initReqData();
            createBillReq.setImages(imageBeens);
            // The bill goes onto the running queue from inside this callback, rather than onto the
            // default queue used elsewhere.
            addRequst2RunningQueue(getCommitRoomServiceRequest(createBillReq));

        }else if (response instanceof BaseReslutRes){
            // The bill result shows the server's Chinese message and closes the activity.
            BaseReslutRes baseReslutRes = (BaseReslutRes)response;
            ToastUtils.showShortToast(getActivity(), baseReslutRes.getMsg_cn());
            getActivity().finish();
        }else if (response instanceof ServiceHouseAuthRoomRes){
            ServiceHouseAuthRoomRes roomRes = (ServiceHouseAuthRoomRes)response;
            mServiceHouseAuthRooms = roomRes.getInfos();
            // The first room fills the form; the selector arrow is shown only when there are two
            // or more rooms.
            if (mServiceHouseAuthRooms != null && mServiceHouseAuthRooms.size() > 0) {
                if (mServiceHouseAuthRooms.size() == 1) {
                    mHouseInfoArrow.setVisibility(View.GONE);
                } else {
                    mHouseInfoArrow.setVisibility(View.VISIBLE);
                }
                initChangeRoomInfo(mServiceHouseAuthRooms.get(0));

            }
        }else if (response instanceof HouseHoldAuthInfoRes){
            HouseHoldAuthInfoRes infoRes = (HouseHoldAuthInfoRes)response;
            // The form is prefilled only for audit status 2. Owner name and phone are then copied
            // from the just-filled fields, so later edits to those fields do not change the owner
            // values.
            if (infoRes.getIsAudit() == 2){
                mPhoneNumber.setText(infoRes.getApplyerPhoneNum());
                mName.setText(infoRes.getApplyerName());
                ownName = mName.getText().toString();
                mOwnerPhoneValue = mPhoneNumber.getText().toString().trim();
            }
        }
    }

    /**
     * Sent with an empty body.
     */
    private YJLGsonRequest<HouseHoldAuthInfoRes> setDataRequest() {
        Map<String, Object> body = new HashMap<String, Object>();
        return new YJLGsonRequest<HouseHoldAuthInfoRes>(
                "property.residentService.findResidentCertificationByUid", body, HouseHoldAuthInfoRes.class, this);
    }

    /***
     * 切换住户时数据
     */
    private void initChangeRoomInfo(ServiceHouseAuthRoom serviceHouseAuthRoom){
        mHouseInfo.setText(serviceHouseAuthRoom.getLateAddress());
        mCustomerId = serviceHouseAuthRoom.getCustomerId();
        mRoomIdValue = serviceHouseAuthRoom.getRoomId();
        mOwnerIdCardValue = serviceHouseAuthRoom.getOwnerIdCard();
        mLateAddress = serviceHouseAuthRoom.getLateAddress();
    }
    @Override
    public void onResponseCodeFailure(int stateCode, String msg_cn, String msg_en, Object tag, Object requester) {
        super.onResponseCodeFailure(stateCode, msg_cn, msg_en, tag, requester);
    }

    @Override
    public void onResponseFailure(VolleyError volleyError, Object tag, Object requester) {
        super.onResponseFailure(volleyError, tag, requester);
    }

    @Override
    public void onDateContent(StringBuilder mSB, int type) {
        // Only type 1 is forwarded to UIUtils.setTimeControl, with the same type; other types are
        // ignored.
        if (type == 1) {
            UIUtils.getInstance().setTimeControl(getActivity(), type);
        }
    }

    @Override
    public void onTimeContent(StringBuilder mSB, int type) {
        if (type == 1) {
            try {
                long now = System.currentTimeMillis();
                // 24*60*60*1000 is 86,400,000 ms, so the time must be more than one full day
                // ahead; a time 23 hours away is rejected with a toast. A parse failure is caught
                // and printed, and the shown time stays as it was.
                if (DateUtils.formateDateStryyyymmddhhmm(mSB.toString()).getTime() > now + 24*60*60*1000) {
                    mSelectTime.setText(mSB.toString());
                } else {
                    ToastUtils.showShortToast(getActivity(), "为保证服务质量，请选择24小时之外的服务时间");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPopCommunityItemClickListener(int pos) {
        // pos matches the list order because the popup labels were built by walking
        // mServiceHouseAuthRooms from index 0.
        initChangeRoomInfo(mServiceHouseAuthRooms.get(pos));
    }

    @Override
    public void onCommunityPopDismiss() {
        lightOn();
    }

    @Override
    public void onDestroyView() {
        // Clears the shared listener before the view is torn down, so UIUtils callbacks no longer
        // reach this fragment's released views.
        UIUtils.getInstance().setOnTimeSelectListener(null);
        super.onDestroyView();
    }
}
