/*
 * Runs the resident-authentication screen, which has two modes. In the SMS mode the user verifies
 * a management-reserved phone number with a code. In the manual mode the user fills in applicant
 * name, phone, owner phone and address, and then either forwards the request to the owner or sends
 * it to the platform. The platform route adds two ID photos and a validity period in months. It
 * first requests an upload token for the selected image paths, and only when that response arrives
 * does it build and submit the authentication request. Every click goes through onClick, every
 * server reply through onResponseSuccess, and the image list and chosen month count are the state
 * shared between them.
 */
package com.mobile.community.fragment.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.easypermission.EasyPermissions;
import com.mobile.community.activity.SelectCommunityActivity;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationDetailActivity;
import com.mobile.community.bean.AuthrityUserReq;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.activity.HouseHoldAuthInfoRes;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.image.selection.util.Bimp;
import com.mobile.community.image.selection.util.PublicWay;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CheckPhone;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.widgets.CountdownButton;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImagePreviewActivity;

/**
 * 住户认证(新的住户认证的Fragment)
 */
public class HouseholdAuthenticationNewFragment extends BaseNewFragment implements View.OnClickListener,
        SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener {
    /**
     * 是否是注册流程走过来
     */
    public static final String ISFORMREGISTER_KEY = "isFromRegister";
    /**
     * Read from the fragment arguments in createView; when true, both the title back button and
     * the system back key return to SelectCommunityActivity with the isRegister extra instead of
     * simply closing.
     */
    private boolean isFromRegister = false;

    /**
     * Returns an instance with no arguments; the caller must attach a Bundle before the view is
     * created, because createView reads ISFORMREGISTER_KEY from getArguments().
     */
    public static HouseholdAuthenticationNewFragment newInstance() {
        return new HouseholdAuthenticationNewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.household_certification_new, null, false);
        // Runs during view creation, so the flag is already set before any back handler can fire.
        isFromRegister = getArguments().getBoolean(ISFORMREGISTER_KEY);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: setInitializeView must run before initEvents and initDatas, because both
        // dereference the view fields it looks up.
        setHeadView();
        setInitializeView();
        initEvents();
        initDatas();
    }

    private void initDatas() {
        // The host activity may carry a previous application under the "info" extra; without it
        // neither show method runs and the layout's default visibility decides the mode.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            HouseHoldAuthInfoRes info = (HouseHoldAuthInfoRes) intent
                    .getSerializableExtra("info");
            if (info != null) {
                int mCetificationType = info.getCetificationType();
                // A certification type of 0 reopens the manual form and refills it, which
                // overrides the name and phone prefilled from the user profile in
                // setInitializeView; any other value switches to the SMS form.
                if (mCetificationType == 0) {
                    showNoPhoneViews();
                    // The owner phone is only refilled when the earlier applicant was not the
                    // owner (isOwner other than 1).
                    if (info.getIsOwner() != 1) {
                        ownerPhoneText.setText(info.getPhoneNum());
                    }
                    applyNameText.setText(info.getApplyerName());
                    applyPhoneNumEditText.setText(info.getApplyerPhoneNum());
                    addressText.setText(info.getAddress());
                } else {
                    showPhoneViews();
                }
            }
        }
    }

    private void setInitializeView() {
        lltTakepic = (LinearLayout) mContentView.findViewById(R.id.llt_takepic);
        householdOwnerDateroot = (RelativeLayout) mContentView.findViewById(R.id.household_owner_date_root);
        // This row is wired here rather than in initEvents; tapping it opens the month picker.
        householdOwnerDateroot.setOnClickListener(this);

        tvDateTips = (TextView) mContentView.findViewById(R.id.tv_date_tips);
        tvDate = (TextView) getView(R.id.tv_date);
        tvToOwner = (TextView) mContentView.findViewById(R.id.tv_to_owner);
        tvToPlatform = (TextView) mContentView.findViewById(R.id.tv_to_platform);
        tvApply = (TextView) mContentView.findViewById(R.id.tv_apply);
        lltApply = (LinearLayout) mContentView.findViewById(R.id.llt_apply);
        llApply = (LinearLayout) mContentView.findViewById(R.id.ll_apply);
        tvOwner = (TextView) mContentView.findViewById(R.id.tv_owner);
        hasPhoneRoot = (LinearLayout) mContentView.findViewById(R.id.household_has_phone_root);
        hasPhoneNumText = (PhoneNumEditText) mContentView.findViewById(R.id.household_phone_number);
        countDownButton = (CountdownButton) mContentView.findViewById(R.id.household_btn_getvcode);
        vcodEditText = (PhoneNumEditText) mContentView.findViewById(R.id.household_editText_vcode);
        commitButton = (Button) mContentView.findViewById(R.id.household_btn_commit);
        tvTenant = (TextView) mContentView.findViewById(R.id.tv_tenant);
        noPhoneRoot = (LinearLayout) mContentView.findViewById(R.id.household_no_phone_root);// 无预留手机号
        applyNameText = (PhoneNumEditText) mContentView.findViewById(R.id.household_editText_name);
        applyPhoneNumEditText = (PhoneNumEditText) mContentView.findViewById(R.id.household_editText_phone);
        // Prefills from the logged-in profile; a known mobile number is shown read-only, so the
        // applicant phone can only be typed when the profile lacks one.
        if (CommunityApplication.getUserInfo() != null) {
            String mobile = CommunityApplication.getUserInfo().getMobile();
            String name = CommunityApplication.getUserInfo().getName();
            if (!TextUtils.isEmpty(name)) {
                applyNameText.setText(name);
            }
            if (!TextUtils.isEmpty(mobile)) {
                applyPhoneNumEditText.setText(mobile);
                applyPhoneNumEditText.setEnabled(false);
            } else {
                applyPhoneNumEditText.setEnabled(true);
            }
        }

        imageView1 = (ImageView) mContentView.findViewById(R.id.household_imageview1);
        imageView1.setTag(0);
        // Both thumbnails stay hidden until showImages finds selected paths for them.
        imageView1.setVisibility(View.GONE);
        imageView2 = (ImageView) mContentView.findViewById(R.id.household_imageview2);
        imageView2.setVisibility(View.GONE);
        imageView2.setTag(1);
        takePicView = (ImageView) mContentView.findViewById(R.id.household_takepic);
        addressText = (PhoneNumEditText) mContentView.findViewById(R.id.household_editText_address);
        ownerPhoneText = (PhoneNumEditText) mContentView.findViewById(R.id.household_editText_ownerphone);
        ownerPhoneRoot = (LinearLayout) mContentView.findViewById(R.id.household_owner_phone_root);// 业主手机号
        // Builds the hint as a span so only the hint text is drawn at 12 dip (AbsoluteSizeSpan
        // with dip set to true), independent of the field's own text size.
        SpannableString text = new SpannableString("请输入管理处预留手机号码");// 设置input hint
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        text.setSpan(ass, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString s = new SpannedString(text);
        hasPhoneNumText.setHint(s);

    }

    /**
     * View references, all assigned in setInitializeView; they are used throughout, so nothing
     * here may run before onActivityCreated.
     */
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView takePicView;
    private PhoneNumEditText addressText;
    private PhoneNumEditText ownerPhoneText;
    private PhoneNumEditText hasPhoneNumText;
    private LinearLayout ownerPhoneRoot;
    private Button commitButton;
    private LinearLayout hasPhoneRoot, noPhoneRoot;
    private CountdownButton countDownButton;
    private PhoneNumEditText vcodEditText;
    private PhoneNumEditText applyNameText;
    private PhoneNumEditText applyPhoneNumEditText;
    private TextView tvApply;
    private TextView tvTenant;
    private TextView tvOwner;
    private TextView tvToOwner;
    private TextView tvToPlatform;
    private TextView tvDate;
    private TextView tvDateTips;
    private LinearLayout lltApply;
    private LinearLayout llApply;
    private LinearLayout lltTakepic;
    private RelativeLayout householdOwnerDateroot;

    /**
     * Routes every interactive view to onClick, which dispatches on the view id.
     */
    private void initEvents() {
        tvToOwner.setOnClickListener(this);
        tvToPlatform.setOnClickListener(this);
        tvTenant.setOnClickListener(this);
        tvOwner.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        takePicView.setOnClickListener(this);
        countDownButton.setOnClickListener(this);
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
    }

    /**
     * 初始化头
     */
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.apply_household_authentication);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setRightImageResource(R.drawable.icon_question_green);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onRightClickListener() {
                // The help page address is the H5 host prefix from StringUtils plus a path taken
                // from string resources.
                String addlUrl = StringUtils.getH5UrlHead(getActivity())
                        + getString(R.string.household_authentication_help_url);
                WebViewActivity.start(getActivity(), addlUrl, "");
            }

            @Override
            public void onBackClickListener() {

                hideSoftInput();
                // Same register-flow branch as onBackPressed; also hides the keyboard first so it
                // does not linger over the next screen.
                if (isFromRegister) {
                    Intent intent = new Intent(getActivity(), SelectCommunityActivity.class);
                    intent.putExtra("isRegister", true);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back key in the register flow; otherwise the base class
        // decides.
        if (isFromRegister) {
            Intent intent = new Intent(getActivity(), SelectCommunityActivity.class);
            intent.putExtra("isRegister", true);
            getActivity().startActivity(intent);
            getActivity().finish();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.household_owner_date_root){
            //选择有效期月份
            showPopDate();
        } else if (id == R.id.tv_to_owner) {
            // 转给业主
            showToOwner();
        } else if (id == R.id.tv_to_platform) {
            // 转给平台
            showToPlatform();
        } else if (id == R.id.tv_owner) {
            // 业主
            showPhoneViews();
        } else if (id == R.id.tv_tenant) {
            // 租户
            showNoPhoneViews();
        } else if (id == R.id.household_takepic) {
            // 拍照
            hideSoftInput();
            // Request code 6 must match the check in onPermissionsGranted, which repeats the same
            // selectImage call once permission is granted.
            if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Passes the current selection so the picker works with the images already chosen.
                selectImage(2, false, mSelectImageList);
            } else {
                EasyPermissions.requestPermissions(this, 6, Manifest.permission.READ_EXTERNAL_STORAGE);
            }

        } else if (id == R.id.household_btn_commit) {
            // isShown is true only when the view and all its ancestors are visible, so the visible
            // form decides between the SMS path and the manual path.
            if (hasPhoneRoot.isShown()) {
                // 已获取短信点击认证
                String phone = hasPhoneNumText.getText().toString().trim();
                String vcode = vcodEditText.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast(getActivity(), "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(vcode)) {
                    ToastUtils.showShortToast(getActivity(), "请输入验证码");
                    return;
                }
                // 已经获取了验证码,进行申请
                AuthrityUserReq param = createAuthorityParam(true, true, null);
                sendCommitRequest(param);

            } else {
                // 不存在短信 点击认证
                String name = applyNameText.getText().toString().trim();
                String applyPhone = applyPhoneNumEditText.getText().toString().trim();
                String ownerPhone = ownerPhoneText.getText().toString().trim();
                String address = addressText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShortToast(getActivity(), "请输入申请人姓名");
                    return;
                }
                if (TextUtils.isEmpty(applyPhone)) {
                    ToastUtils.showShortToast(getActivity(), "请输入申请人手机号码");
                    return;
                }
                // A visible validity row means "to platform" was chosen, and that route requires
                // at least two photos (front and back).
                if (householdOwnerDateroot.isShown() && mSelectImageList.size()<2) {
                    ToastUtils.showShortToast(getActivity(), "请提供证件的正反两面照");
                    return;
                }
                // The owner phone is checked with CheckPhone.isPhone here, while the code request
                // below uses EditUtil.checkPhoneNumber.
                if (TextUtils.isEmpty(ownerPhone)) {
                    ToastUtils.showShortToast(getActivity(), "请输入业主手机号");
                    return;
                } else {
                    if (!CheckPhone.isPhone(ownerPhone)) {
                        ToastUtils.showShortToast(getActivity(), "手机号格式不正确");
                        return;
                    }
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showShortToast(getActivity(), "请输入申请人住户地址");
                    return;
                }

                // dateValue stays -1 until a month is picked in the popup, so this blocks platform
                // submission without a period.
                if (householdOwnerDateroot.isShown()) {
                    if(dateValue == -1){
                        ToastUtils.showShortToast(getActivity(), "请选择有效期");
                        return;
                    }
                    //提交七牛，7牛上传成功后提交住户认证信息
                    sendRequestQiNiuToken();
                } else {
                    // 签约地址,转发到业主申请住户认证的接口
                    applyToOwner(name, applyPhone, ownerPhone, address);
                }
            }

        } else if (id == R.id.household_btn_getvcode) {
            // 获取验证码
            String phone = hasPhoneNumText.getText().toString().trim();
            // Validation failure returns before any request, so the countdown only starts after
            // the server confirms the SMS in onResponseSuccess.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShortToast(getActivity(), "请输入手机号码");
                return;
            } else {
                if (!EditUtil.checkPhoneNumber(phone)) {
                    ToastUtils.showShortToast(getActivity(), R.string.check_phone_error_hint);
                    return;
                }
                sendRequestPhoneVercode(phone);
            }
        } else if (id == R.id.household_imageview1
                || id == R.id.household_imageview2) {
            // Nothing to preview without selected images; a copy is passed so the preview cannot
            // alter mSelectImageList directly.
            if (CollectionUtils.isNullOrEmpty(mSelectImageList)) {
                return;
            }
            // The tapped thumbnail sets the starting index: 0 for imageView1, 1 for imageView2;
            // 9568 is the request code for the preview.
            MultiImagePreviewActivity.startForResult(this, new ArrayList<String>(mSelectImageList),
                    v.getId() == R.id.household_imageview1 ? 0 : 1, 9568);
        }
    }



    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Matches the request code used when asking for storage permission on the photo button.
        if (requestCode == 6) {
            selectImage(2, false, mSelectImageList);
        }
    }

    /**
     * 显示管理处预留手机号验证的界面
     */
    public void showPhoneViews() {
        // Switches to the SMS form and marks the owner radio; llApply (the to-owner/to-platform
        // choice) only applies to the manual form, so it is hidden.
        hasPhoneRoot.setVisibility(View.VISIBLE);
        noPhoneRoot.setVisibility(View.GONE);
        llApply.setVisibility(View.GONE);
        setRadioDrawable(tvOwner, true);
        setRadioDrawable(tvTenant, false);

    }

    /**
     * 显示不帶手機的界面
     */
    public void showNoPhoneViews() {
        // Shows the manual form together with the to-owner/to-platform choice and marks the tenant
        // radio.
        hasPhoneRoot.setVisibility(View.GONE);
        noPhoneRoot.setVisibility(View.VISIBLE);
        llApply.setVisibility(View.VISIBLE);
        setRadioDrawable(tvOwner, false);
        setRadioDrawable(tvTenant, true);

    }

    /**
     * 转变为给业主
     */
    private void showToOwner() {
        // Hiding the validity row and photo area is what makes the commit handler take the
        // applyToOwner branch, since it tests householdOwnerDateroot.isShown().
        setRadioDrawable(tvToOwner, true);
        setRadioDrawable(tvToPlatform, false);
        tvDateTips.setVisibility(View.GONE);
        householdOwnerDateroot.setVisibility(View.GONE);
        lltTakepic.setVisibility(View.GONE);
    }

    /**
     * 转变为给平台
     */
    private void showToPlatform() {
        setRadioDrawable(tvToOwner, false);
        setRadioDrawable(tvToPlatform, true);
        // The tip reappears only if a month was already picked earlier, so switching back restores
        // it without forcing a new choice.
        if(dateValue > 0){
            tvDateTips.setVisibility(View.VISIBLE);
        }
        householdOwnerDateroot.setVisibility(View.VISIBLE);
        lltTakepic.setVisibility(View.VISIBLE);
    }

    /**
     * 申请七牛token
     */
    private void sendRequestQiNiuToken() {
        // The selected image paths travel with the token request as extra data; the reply is
        // parsed from "data.infos" and handled as QiNiuUploadRes in onResponseSuccess.
        if (NetworkUtils.networkIsAvailable(getActivity())) {
            ArrayList<String> imageNames = new ArrayList<String>(mSelectImageList);
            QiNiuUploadReq param = new QiNiuUploadReq();
            YJLGsonRequest<QiNiuUploadRes> request = new YJLGsonRequest<>(
                    "base.QiniuService.getToken", param, QiNiuUploadRes.class, this, imageNames);
            request.setParserKey("data.infos");
            setDefaultQueueDialogLoadingManager();
            addYJLGsonRequest2DefaultQueue(request);
            startDefaultQueueRequests(true);
        } else {
            ToastUtils.showNormalToast(getActivity(), R.string.network_anomaly);
        }
    }
        /**
         * 申请住户认证给业主
         */
    private void applyToOwner(String applyName, String applyPhone, String ownerPhone, String address) {
        // The map keys are the field names sent to applyCertificationToOwner; no images or
        // validity months go on this route.
        HashMap<String, String> param = new HashMap<>();
        param.put("applyName", applyName);
        param.put("applyMobile", applyPhone);
        param.put("ownerMobile", ownerPhone);
        param.put("address", address);
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<>(
                "property.residentService.applyCertificationToOwner", param, BaseReslutRes.class, this);
        // The "apply_to_owner" tag is what onResponseSuccess checks to recognise this reply.
        addYJLGsonRequest2QueueByTag(request, "apply_to_owner", LoadingUiType.DIALOG_ALL);
        startQueueRequests(true, "apply_to_owner");
    }
    @Override
    public void onResume() {
        super.onResume();
        // Redraws the thumbnails each time the screen resumes, so the views match mSelectImageList
        // after returning from the picker or preview.
        showImages();
    }

    /**
     * Emulates a radio button by swapping the left compound drawable between the selected and
     * unselected icons.
     */
    private void setRadioDrawable(TextView v, boolean selected) {
        if (selected) {
            v.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources()
                            .getDrawable(R.drawable.plugin_camera_choosed_v6), null, null, null);
        } else {
            v.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources()
                            .getDrawable(R.drawable.select_circle_radio_v6), null, null, null);

        }
    }

    /**
     * 封装提交参数
     * 
     * @param isFormPhone
     *            是否是短信验证方式
     * @param isOwner
     *            是否是业主
     */
    private AuthrityUserReq createAuthorityParam(boolean isFormPhone, boolean isOwner, List<String> qiniuImageNames) {
        AuthrityUserReq param = new AuthrityUserReq();
        // Flag "1" marks SMS verification and sends only the phone and code; flag "0" marks the
        // manual form.
        if (isFormPhone) {
            param.setPhoneRsidentFlag("1");
            param.setPhoneNum(hasPhoneNumText.getText().toString().trim());
            param.setCheckCode(vcodEditText.getText().toString().trim());
        } else {
            param.setPhoneRsidentFlag("0");
            // Every call shown passes isOwner false for the manual form, so isOwner is sent as 0
            // and the owner phone goes in the phone field.
            if (isOwner) {
                param.setIsOwner(1);
            } else {
                param.setIsOwner(0);
                param.setPhoneNum(ownerPhoneText.getText().toString().trim());
            }
            param.setApplyerName(applyNameText.getText().toString().trim());
            param.setApplyerPhoneNum(applyPhoneNumEditText.getText().toString().trim());
            param.setAddress(addressText.getText().toString().trim());
            param.setImages(qiniuImageNames);
            // Sent as text; for example, picking "12个月" gives dateValue 12 and sends "12".
            param.setValidMonth(dateValue+"");
        }
        return param;
    }

    @Override
    public void onResponseSuccess(Object t, boolean isReload, Object fromCache, Object reqestTag) {
        super.onResponseSuccess(t, isReload, fromCache, reqestTag);
        // Replies are told apart by result type and, for the shared BaseReslutRes type, by request
        // tag.
        if (t instanceof BaseReslutRes) {
            if ("code".equals(reqestTag)) {
                // 获取验证码返回
                ToastUtils.showSuccessToast(getActivity(), "短信验证码已成功发送，请注意查收！");
                // The countdown starts only after the SMS send succeeds, so a failed request
                // leaves the button usable.
                countDownButton.startCount();
            } else if ("apply_to_owner".equals(reqestTag)) {
                // 签约地址申请回调
                UserInfo user = CommunityApplication.getUserInfo();
                if (user != null) {
                    // Marks the local profile with status 1 immediately, since this reply carries
                    // no audit state of its own.
                    user.setResidentCertiStatus(1);
                    CommunityApplication.setUserInfo(user);
                }
                Intent intent = new Intent(getActivity(), HouseholdAuthenticationDetailActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        } else if (t instanceof HouseHoldAuthInfoRes) {
            // 申请认证成功，去认证详情页
            UserInfo user = CommunityApplication.getUserInfo();
            // Syncs the cached profile with the audit state returned by the server, writing back
            // only when it differs.
            int mIsAudit = ((HouseHoldAuthInfoRes) t).getIsAudit();
            if (user != null) {
                if (mIsAudit != user.getResidentCertiStatus()) {
                    user.setResidentCertiStatus(mIsAudit);
                    CommunityApplication.setUserInfo(user);
                }
            }
            Intent intent = new Intent(getActivity(), HouseholdAuthenticationDetailActivity.class);
            startActivity(intent);
            getActivity().finish();
        } else if (t instanceof QiNiuUploadRes) {
            QiNiuUploadRes res = (QiNiuUploadRes) t;
            // Second step of the platform route: builds the manual-form request with the image
            // names from the upload reply; its HouseHoldAuthInfoRes reply comes back through the
            // branch above.
            AuthrityUserReq param = createAuthorityParam(false, false, res.getQiniuImageNames());
            YJLGsonRequest<HouseHoldAuthInfoRes> request = new YJLGsonRequest<>(param.getMethodFromChild(), param,
                    HouseHoldAuthInfoRes.class, this);
            addRequst2RunningQueue(request);
        }
    }

    /**
     * 提交住户认证申请
     */
    private void sendCommitRequest(AuthrityUserReq param) {
        // The service method name comes from the request object itself via getMethodFromChild.
        YJLGsonRequest<HouseHoldAuthInfoRes> request = new YJLGsonRequest<>(param.getMethodFromChild(), param,
                HouseHoldAuthInfoRes.class, this);
        // Tagged "commit", so this reply is matched by its HouseHoldAuthInfoRes type rather than
        // by tag in onResponseSuccess.
        addYJLGsonRequest2QueueByTag(request, "commit", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "commit");
    }

    /** 获取验证码 */
    private void sendRequestPhoneVercode(String phone) {
        HashMap<String, String> param = new HashMap<>();
        param.put("phoneNum", phone);
        // Tagged "code"; onResponseSuccess uses that tag to start the countdown.
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<>("property.residentService.sendSms", param,
                BaseReslutRes.class, this);
        addYJLGsonRequest2QueueByTag(request, "code", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "code");

    }
    /**
     * Starts empty and is only ever replaced by a fresh copy, so it is never null when showImages
     * or the commit checks read it.
     */
    private ArrayList<String> mSelectImageList = new ArrayList<>();

    @Override
    protected void onSelectImageCallback(List<String> resultList) {
        // Copies the result so later changes to the caller's list do not affect this screen.
        mSelectImageList = new ArrayList<>(resultList);
        showImages();
    }

    @Override
    protected void onPreviewImageCallback(List<String> resultList) {
        mSelectImageList = new ArrayList<>(resultList);
        showImages();
    }

    private void showImages() {
        // Resets both thumbnails first, so removing images in the preview also hides their views.
        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);

        ArrayList<String> imageList = mSelectImageList;
        for (int i = 0; i < imageList.size(); i++) {
            String filePath = imageList.get(i);
            // Index 0 fills imageView1 and every later index fills imageView2; with three paths
            // the third image would overwrite the second.
            if (i == 0) {
                imageView1.setVisibility(View.VISIBLE);
                YjlImageLoader.displayFromSDCard(filePath, imageView1);
            } else {
                imageView2.setVisibility(View.VISIBLE);
                YjlImageLoader.displayFromSDCard(filePath, imageView2);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bimp and PublicWay hold static state that outlives this fragment, so their limits are
        // set back to 9 and Bimp's cached pictures are cleared on destroy.
        Bimp.max = 9;
        PublicWay.num = 9;
        Bimp.clearPicturesAndBitmap();
    }
    
    private void showPopDate() {
        // Clearing first keeps repeated openings from appending duplicate entries; the list always
        // holds 36 entries, "1个月" to "36个月".
        date.clear();
        hideSoftInput();
        for(int i = 1;i<=36;i++){
            date.add(i+"个月");
        }

        SelectMyOwnCommunityPop mSelectMyOwnCommunityPop = new SelectMyOwnCommunityPop(getActivity(), date);
        mSelectMyOwnCommunityPop.setmPopItemClickListener(this);
        mSelectMyOwnCommunityPop.setDefaultAnimationStyle();
        mSelectMyOwnCommunityPop.showAtLocation(mContentView,
            Gravity.BOTTOM, 0, 0);

        // Dims the screen behind the popup; onCommunityPopDismiss restores it with lightOn.
        lightOff();
    }
    private void initDateInfo(int position) {
        tvDate.setText(date.get(position));
        // The popup position is zero-based, so position 0 gives dateValue 1 and position 35 gives
        // 36.
        dateValue = position +1;
        tvDateTips.setText(getString(R.string.authentication_apply_date_tips, String.valueOf(dateValue)));
        tvDateTips.setVisibility(View.VISIBLE);
    }
    /**
     * Filled fresh by showPopDate and read by initDateInfo with the popup position as index.
     */
    List<String> date = new ArrayList<>();
    /**
     * -1 means no period chosen yet; the commit check and showToPlatform both rely on it staying
     * negative until a month is picked.
     */
    private int dateValue = -1;

    @Override
    public void onPopCommunityItemClickListener(int position) {
        // Called by SelectMyOwnCommunityPop when a month row is tapped.
        initDateInfo(position);
    }

    @Override
    public void onCommunityPopDismiss() {
        // Undoes the dimming applied by lightOff when the month popup opened.
        lightOn();
    }
}
