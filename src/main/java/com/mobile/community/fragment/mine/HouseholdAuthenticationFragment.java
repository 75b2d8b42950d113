/*
 * Collects the owner's name, ID card number and phone number, validates them, and submits a
 * certification request. When the non-owner option is chosen, it also collects and submits the
 * applicant's own details. The status flag, toggled by the two radio rows, decides whether the
 * secondary section is shown, validated and sent. isFromRegister is read from the arguments in
 * createView and decides where back navigation leads. Every request reports to onResponseSuccess,
 * which dispatches on the response type: certification, user info, config or ad. Three of those
 * types, certification, user info and config, can end by opening the detail screen and finishing
 * the activity.
 */
package com.mobile.community.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.SelectCommunityActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationDetailActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.activity.HouseHoldAuthInfoRes;
import com.mobile.community.bean.ad.AdReq;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.bean.config.ConfigReq;
import com.mobile.community.bean.login.UserInfoReq;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 业主身份认证
 */

public class HouseholdAuthenticationFragment extends BaseNewFragment implements View.OnClickListener {

    /**
     * Argument key read in createView and forwarded unchanged in every Intent that opens the
     * detail screen.
     */
    public static   final String ISFORMREGISTER_KEY = "isFromRegister";
    private Button authenticationBtn;
    private PhoneNumEditText mName;
    private PhoneNumEditText mNumber;
    private PhoneNumEditText mPhoneNumber;
    private PhoneNumEditText mSecondaryName;
    private PhoneNumEditText mSecondaryNumber;
    private PhoneNumEditText mSecondaryPhoneNumber;
    private TextView mOwnerRadio;
    private LinearLayout mOwnerRadiogroupBtn;
    private TextView mNonOwnerRadio;
    private LinearLayout mNonOwnerRadiogroupBtn;
    private LinearLayout mSecondaryInfoLayout;
    /**
     * Starts as true, the owner option. onClick flips it, and setDataRequest reads it to decide
     * whether the secondary fields are checked and sent, and whether isOwner is "1" or "0".
     */
    private boolean status = true;//业主还是非业主
    /**
     * When true, both back paths open SelectCommunityActivity with isRegister set instead of only
     * finishing the activity. The value is also passed on to the detail screen.
     */
    private boolean isFromRegister = false;
    /**
     * Returns a fragment with no arguments Bundle; createView needs one, so the caller must set it
     * before the fragment is attached.
     */
    public static HouseholdAuthenticationFragment newInstance() {
        return new HouseholdAuthenticationFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);

        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.household_authentication_fragment, null, false);
        // getArguments() is dereferenced directly, so a fragment attached without a Bundle fails
        // here; a Bundle that lacks the key yields false.
        isFromRegister = getArguments().getBoolean(ISFORMREGISTER_KEY);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
    }

    /**
     * Binds every field and listener, then pre-fills the main phone field from the logged-in
     * account. When getUserInfo() is null, nothing is pre-filled and the field keeps its layout
     * settings.
     */
    private void setInitializeView() {
        authenticationBtn = (Button) mContentView.findViewById(R.id.authentication_btn);
        authenticationBtn.setOnClickListener(this);
        mName = (PhoneNumEditText) mContentView.findViewById(R.id.name);//姓名
        mNumber = (PhoneNumEditText) mContentView.findViewById(R.id.number);//身份证号码
        mPhoneNumber = (PhoneNumEditText) mContentView.findViewById(R.id.phone_number_auth);//手机号码
        mSecondaryName = (PhoneNumEditText) mContentView.findViewById(R.id.secondary_name);
        mSecondaryNumber = (PhoneNumEditText) mContentView.findViewById(R.id.secondary_number);
        mSecondaryPhoneNumber = (PhoneNumEditText) mContentView.findViewById(R.id.secondary_phone_number);
        mOwnerRadiogroupBtn = (LinearLayout) mContentView.findViewById(R.id.owner_radiogroup_btn);
        mOwnerRadio = (TextView) mContentView.findViewById(R.id.owner_radio);
        mOwnerRadiogroupBtn.setOnClickListener(this);
        mNonOwnerRadiogroupBtn = (LinearLayout) mContentView.findViewById(R.id.non_owner_radiogroup_btn);
        mNonOwnerRadio = (TextView) mContentView.findViewById(R.id.non_owner_radio);
        mNonOwnerRadiogroupBtn.setOnClickListener(this);
        mSecondaryInfoLayout = (LinearLayout) mContentView.findViewById(R.id.secondary_info_layout);
        if (CommunityApplication.getUserInfo()!=null) {
            if (!TextUtils.isEmpty(CommunityApplication.getUserInfo().getMobile())) {//这个用户信息如果有值，就直接赋值过来然后焦点锁死
                mPhoneNumber.setText(CommunityApplication.getUserInfo().getMobile());//手机号码
                // Locking focus stops the user from editing the account's own number while in
                // owner mode, the starting mode.
                mPhoneNumber.setFocusable(false);
                mPhoneNumber.hideDeleteDrawable();
            }else{//如果为空，让焦点到手机号码并且能输入手机号码
                mPhoneNumber.setText("");
                mPhoneNumber.setFocusable(true);
                mPhoneNumber.requestFocus();
                mPhoneNumber.setFocusableInTouchMode(true);
            }
        }

    }

    /**
     * Sets up the title bar with no right-hand action; the only behaviour it adds is the back
     * handling below.
     */
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.household_authentication);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener (){
            @Override
            public void onBackClickListener() {
                // Same decision as onBackPressed, so the title-bar back button and the system back
                // key lead to the same screen.
                if (isFromRegister){
                    Intent _intent = new Intent(HouseholdAuthenticationFragment.this.getActivity(), SelectCommunityActivity.class);
                    _intent.putExtra("isRegister", true);
                    HouseholdAuthenticationFragment.this.getActivity().startActivity(_intent);
                    HouseholdAuthenticationFragment.this.getActivity().finish();
                }else {
                    HouseholdAuthenticationFragment.this.getActivity().finish();
                }
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    @Override
    public boolean onBackPressed() {
        if (isFromRegister){
            Intent _intent = new Intent(getActivity(), SelectCommunityActivity.class);
            _intent.putExtra("isRegister", true);
            getActivity().startActivity(_intent);
            getActivity().finish();
            return true;
        }else {
            return super.onBackPressed();
        }
    }

    /**
     * Checks the owner fields in a fixed order: name, then phone (non-empty, then EditUtil
     * format), then ID card. The first failure shows a toast and returns, so no request is sent.
     * Example: a filled name with an empty phone gives the phone toast, even if the ID card is
     * also empty.
     */
    private void setDataRequest() {
        String name = mName.getText().toString().trim();
        String idCard = mNumber.getText().toString().trim();
        String phoneNum = mPhoneNumber.getText().toString().trim();
        // Values are trimmed first, so a name made only of spaces fails this check.
        if(name.equals("")||name.equals(null)){
            ToastUtils.showNormalToast(getActivity(),"业主姓名不能为空");
            return;
        }
        if(phoneNum.equals("")||phoneNum.equals(null)){
            ToastUtils.showNormalToast(getActivity(),"业主手机号码不能为空");
            return;
        }else{
            if (!EditUtil.checkPhoneNumber(phoneNum)) {
                ToastUtils.showShortToast(getActivity(),R.string.check_phone_error_hint);
                return;
            }
        }
        // Only presence is checked for the ID card; no format check is made here.
        if(idCard.equals("")||idCard.equals(null)){
            ToastUtils.showNormalToast(getActivity(),"业主身份证号码不能为空");
            return;
        }
        // The map is built only after every owner check has passed, and its entries become the
        // request parameters.
        Map<String, Object> _map = new HashMap<>();
        _map.put("realName", name);
        _map.put("idCard", idCard);
        _map.put("phoneNum", phoneNum);
        // The secondary fields are checked in the same order: name, phone with format check, then
        // ID card. They are added only in non-owner mode, so an owner submission carries no
        // applyer keys.
        if (!status) {//判断是否是业主-非业主提交次要业主的信息
            String applyerName = mSecondaryName.getText().toString().trim();//次要业主姓名
            String applyerIdCard = mSecondaryNumber.getText().toString().trim();//次要业主身份证号码
            String applyerPhoneNum = mSecondaryPhoneNumber.getText().toString().trim();//次要业主电话
            if(applyerName.equals("")||applyerName.equals(null)){
                ToastUtils.showNormalToast(getActivity(),"您的姓名不能为空");
                return;
            }
            if(applyerPhoneNum.equals("")||applyerPhoneNum.equals(null)){
                ToastUtils.showNormalToast(getActivity(),"您的手机号码不能为空");
                return;
            }else{
                if (!EditUtil.checkPhoneNumber(applyerPhoneNum)) {
                    ToastUtils.showNormalToast(getActivity(),"您的手机号码不能为空");
                    return;
                }
            }
            if(applyerIdCard.equals("")||applyerIdCard.equals(null)){
                ToastUtils.showNormalToast(getActivity(),"您的身份证号码不能为空");
                return;
            }
            _map.put("applyerName", applyerName);
            _map.put("applyerIdCard", applyerIdCard);
            _map.put("applyerPhoneNum", applyerPhoneNum);
        }
        if (status) {
            _map.put("isOwner", String.valueOf("1"));//是否是业主,1是,0不是
        } else {
            _map.put("isOwner", String.valueOf("0"));
        }
        // The response class ties the reply to the HouseHoldAuthInfoRes branch of
        // onResponseSuccess.
        YJLGsonRequest _request = new YJLGsonRequest<HouseHoldAuthInfoRes>("property.residentService.certification", _map, HouseHoldAuthInfoRes.class, this);
        _request.setOneShotPolicyByDefaultTimeOut();
        // The loading-dialog manager is set before the request is queued and the queue is started,
        // so the dialog covers this request.
        setDefaultQueueDialogLoadingManager();
        addYJLGsonRequest2DefaultQueue(_request);
        startDefaultQueueRequests(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.authentication_btn) {
            setDataRequest();
        }else if (v.getId() == R.id.owner_radiogroup_btn) {
            // Switching to owner swaps the icons and hides the secondary section. If the account
            // has a mobile, that number is put back in the main phone field, which is then locked.
            // If it has none, the main field is made editable and focused.
            if (!status) {
                mOwnerRadio.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.radio_family_button_down), null, null, null);
                mNonOwnerRadio.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.radio_family_button), null, null, null);
                status = true;
                mSecondaryInfoLayout.setVisibility(View.GONE);
                if (CommunityApplication.getUserInfo()!=null) {
                    if (!TextUtils.isEmpty(CommunityApplication.getUserInfo().getMobile())) {//这个用户信息如果有值，就直接赋值过来然后焦点锁死
                        if (status){
                            mPhoneNumber.setText(CommunityApplication.getUserInfo().getMobile());//手机号码
                            mPhoneNumber.hideDeleteDrawable();
                            mPhoneNumber.setFocusable(false);
                        }else{
                            mPhoneNumber.setText("");
                            mPhoneNumber.setFocusable(true);
                            mSecondaryPhoneNumber.setText(CommunityApplication.getUserInfo().getMobile());//手机号码
                            mSecondaryPhoneNumber.setFocusable(false);
                        }

                    }else{//如果为空，让焦点到手机号码并且能输入手机号码
                        mPhoneNumber.setFocusable(true);
                        mPhoneNumber.requestFocus();
                        mPhoneNumber.setFocusableInTouchMode(true);
                        mSecondaryPhoneNumber.setFocusable(true);
                    }
                }
            }
        } else if (v.getId() == R.id.non_owner_radiogroup_btn) {
            // Switching to non-owner shows the secondary section. If the account has a mobile, the
            // main field is cleared and focused for the owner's number, and the account mobile
            // moves to the secondary field, which is locked. Example: account mobile M gives main
            // M locked as owner, then main empty and secondary M locked as non-owner.
            if (status) {
                mNonOwnerRadio.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.radio_family_button_down), null, null, null);
                mOwnerRadio.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.radio_family_button), null, null, null);
                mSecondaryInfoLayout.setVisibility(View.VISIBLE);
                status = false;
                if (CommunityApplication.getUserInfo()!=null) {
                    if (!TextUtils.isEmpty(CommunityApplication.getUserInfo().getMobile())) {//这个用户信息如果有值，就直接赋值过来然后焦点锁死
                        if (status){
                            mPhoneNumber.setText(CommunityApplication.getUserInfo().getMobile());//手机号码
                            mPhoneNumber.setFocusable(true);
                        }else{
                            mPhoneNumber.setText("");
                            mPhoneNumber.setFocusable(true);
                            mPhoneNumber.requestFocus();
                            mPhoneNumber.setFocusableInTouchMode(true);
                            mSecondaryPhoneNumber.setText(CommunityApplication.getUserInfo().getMobile());//手机号码
                            mSecondaryPhoneNumber.hideDeleteDrawable();
                            mSecondaryPhoneNumber.setFocusable(false);
                        }
                    }else{
                        // If the account has no mobile, both phone fields stay open for typing.
                        mPhoneNumber.requestFocus();
                        mSecondaryPhoneNumber.setFocusable(true);
                    }
                }
            }
        }

    }

    @Override
    public void onResponseSuccess(Object response,boolean iscache,Object request,Object tag) {
        super.onResponseSuccess(response,iscache,request,tag);
        if (response instanceof HouseHoldAuthInfoRes) {//认证接口
            // The detail screen is started and the activity finish is requested before the
            // "info_update" broadcast goes out.
            Intent _intent = new Intent(getActivity(), HouseholdAuthenticationDetailActivity.class);
            _intent.putExtra(ISFORMREGISTER_KEY, isFromRegister);
            getActivity().startActivity(_intent);
            getActivity().finish();
            Intent intent = new Intent("info_update");//广播提醒
            this.getActivity().sendBroadcast(intent);
        } else if (response instanceof UserInfo) {//拿到用户信息之后
            // Stores the user first. If app config for that community is already cached, it goes
            // straight to the detail screen. Otherwise it queues the config requests, and
            // navigation waits for the ConfigAppRes branch.
            UserInfo _userInfo = (UserInfo) response;
            CommunityApplication.setUserInfo(_userInfo);
            // The community id is turned into a string key by concatenation; for example, id 12
            // becomes "12".
            if (CommunityApplication.getApplication().hasConfigAppInfo("" +_userInfo.getCommunityId())) {
                Intent _intent = new Intent(getActivity(), HouseholdAuthenticationDetailActivity.class);
                _intent.putExtra(ISFORMREGISTER_KEY, isFromRegister);
                getActivity().startActivity(_intent);
                getActivity().finish();
            } else {
                getConfigInfo();
            }
        } else if (response instanceof ConfigAppRes) {//拿到配置信息需要进行跳转
            // Config is stored before navigation, so it is in place when the detail screen starts.
            CommunityApplication.setConfigApp(((ConfigAppRes) response).getConfApp());
            Intent _intent = new Intent(getActivity(), HouseholdAuthenticationDetailActivity.class);
            _intent.putExtra(ISFORMREGISTER_KEY, isFromRegister);
            getActivity().startActivity(_intent);
            getActivity().finish();
        } else if (response instanceof AdRes) {//拿到广告信息
            // Ad info is only stored and never triggers navigation. Only the ConfigAppRes branch
            // moves on after a config fetch.
            CommunityApplication.setAdInfo((AdRes) response);
        }
    }

    /**
     * Queues a user-info request whose UserInfo reply is handled by the matching branch of
     * onResponseSuccess.
     */
    private void getUserInfo(){
        UserInfoReq _request = new UserInfoReq();
        YJLGsonRequest _gsonRequest= new YJLGsonRequest<UserInfo>(_request.getMethodFromChild(), _request, UserInfo.class, this);
        addYJLGsonRequest2DefaultQueue(_gsonRequest);
    }
    /**
     * Queues two requests on the default queue, one for ad info and one for app config, both with
     * community id 1. Their replies arrive as AdRes and ConfigAppRes in onResponseSuccess.
     */
    private void getConfigInfo(){
        AdReq _request = new AdReq();
        _request.setCommunityId(1);
        YJLGsonRequest _gsonRequest = new YJLGsonRequest<AdRes>(_request.getMethod(), _request, AdRes.class, this);
        addYJLGsonRequest2DefaultQueue(_gsonRequest);
        //查询版本
        ConfigReq _confReq = new ConfigReq();
        _confReq.setMethod("base.confAppService.findCommunityAppConf");
        _confReq.setCommunityId(1);
        // The version number is sent only when a config is already held; on the first fetch it is
        // left unset.
        if (CommunityApplication.getConfigApp() != null)
            _confReq.setVersionNo(CommunityApplication.getConfigApp().getVersionNo());
        _gsonRequest = new YJLGsonRequest<ConfigAppRes>(_confReq.getMethod(), _confReq, ConfigAppRes.class, this);
        // Unlike the ad request, the config request sets the parser key "data" before it is
        // queued.
        _gsonRequest.setParserKey("data");
        addYJLGsonRequest2DefaultQueue(_gsonRequest);
    }

}
