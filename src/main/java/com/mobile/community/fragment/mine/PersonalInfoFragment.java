/*
 * Lets the signed-in user edit their profile (avatar, nickname, real name, gender), open the
 * password and phone-number pages, bind or unbind WeChat, Weibo and QQ logins, and show a personal
 * QR code. Views are filled from a UserInfo taken from the launching Intent or from the
 * application-wide user. Every server reply comes back through onResponseSuccess, which routes it
 * by result type and by the text of the request tag. Saving with a new avatar first sends an
 * upload-token request and then the modify request with the returned image name; saving without
 * one sends the modify request directly. A successful modify broadcasts INFO_UPDATE and reloads
 * the user info, which is stored globally before the page toasts and closes, while bind results
 * patch the global UserInfo in place and refill the views from it.
 */
package com.mobile.community.fragment.mine;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.android.volley.VolleyError;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.mine.LoginPasswordModifyActivity;
import com.mobile.community.activity.mine.LoginPasswordSetActivity;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.MyQrcodeRes;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.activity.MineBaseInfoRes;
import com.mobile.community.bean.activity.ModifyCustomInfoReq;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.image.selection.util.Bimp;
import com.mobile.community.image.selection.util.PublicWay;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.QRCodeUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CircleImageView;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改个人资料
 */
public class PersonalInfoFragment extends BaseNewFragment implements View.OnClickListener {
    private TextView mCommunityNameText;
    //修改密码
    private RelativeLayout mPasswordSettingBtn;
    //昵称
    private EditText mNickText;
    //真实姓名
    private EditText mRealnameText;
    //修改手机号
    private RelativeLayout mPhoneSettingBtn;
    //用户头像
    private CircleImageView mImageIcon;
    private RelativeLayout mImageIconBtn;
    //生活帐号
    private TextView mYidText;
    //手机号
    private TextView mPhoneText;
    //密码设置状态
    private TextView mPasswordHintText;


    //绑定情况
    private RelativeLayout weichatLayout;
    private RelativeLayout qqLayout;
    private RelativeLayout weiboLayout;
    private TextView weichatTextView;
    private TextView qqTextView;
    private TextView sinaTextView;
    private RelativeLayout mQrcodeLayout;

    /**
     * Created in onCreate; login runs OAuth through it, and onActivityResult forwards activity
     * results to it.
     */
    private UMShareAPI umShareAPI;
    /**
     * Broadcast action sent after a successful profile save; the receiver registered in onCreate
     * listens for the same action.
     */
    public static final String INFO_UPDATE = "info_update";

    /**
     * Local path of the cropped avatar; while it is empty the save button skips the upload-token
     * request.
     */
    private String mImagePath = "";
    /**
     * Copy of the image names from the upload-token reply; only its first entry is sent as the
     * portrait.
     */
    private List<String> imageList = null;
    /**
     * True when the password is known to be set; it picks the modify-password page over the
     * set-password page.
     */
    private boolean isSetPass = false;
    // Set when a user-info reload follows a successful save.
    private boolean mReloadAfterSave = false;

    /**
     * Gender code sent on save: 1 for radio_one and 0 for radio_two, kept in step by the radio
     * listener and by fillData2Views.
     */
    private int type = 0;
    /**
     * Portrait URL from the last fillData2Views; the QR dialog shows this URL, not a freshly
     * cropped local image.
     */
    private String iconImageUrl;

    private LinearLayout mRadioGroupOneBtn;
    private LinearLayout mRadioGroupTwoBtn;
    private RadioButton mRadioOne;
    private RadioButton mRadioTwo;

    private RadioGroup mRadioGroupSex;

    public static PersonalInfoFragment newInstance() {
        return new PersonalInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册接收
        IntentFilter i = new IntentFilter();
        i.addAction(INFO_UPDATE);
        // Registered on the activity, so onDestroy unregisters it from the same activity.
        getActivity().registerReceiver(infoUpdate, i);
        initThirdController();
        // Registration lets greenrobot EventBus call onEvent(String) for String events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    private void initThirdController() {
        umShareAPI = UMShareAPI.get(getActivity());
    }

    /**
     * Runs OAuth on the given platform through UMeng and, on success, sends the matching bind
     * request with the account id from the returned map. onClick only calls it with WEIXIN, SINA
     * or QQ, so bindUrl is set whenever uid is non-empty.
     */
    private void login(final SHARE_MEDIA platform) {
        umShareAPI.doOauthVerify(getActivity(), platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                String uid = "";
                String bindUrl = "";
                if (data != null) {
                    uid = data.get("uid");
                    if (SHARE_MEDIA.SINA.equals(platform)) {
                        bindUrl = "account.banding.bandingWB";
                    } else if (SHARE_MEDIA.WEIXIN.equals(platform)) {
                        // For WeChat the id comes from openid, replacing the uid read just above.
                        uid = data.get("openid");
                        bindUrl = "account.banding.bandingWX";
                    } else if (SHARE_MEDIA.QQ.equals(platform)) {
                        bindUrl = "account.banding.bandingQQ";
                    }
                }

                // A null map or a missing id, such as a map without a uid key, ends in a failure
                // toast and sends no request.
                if (!TextUtils.isEmpty(uid)) {
                    sendBindRequest(bindUrl, uid);
                } else {
                    toastError("授权失败...");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                toastError("授权错误");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                toast("授权取消");
            }
        });
    }

    //绑定第三方账号
    private void sendBindRequest(String action, String uid) {
        // Posts the uid to the given bind action under the bind tag; the BaseReslutRes reply goes
        // to proceesBindOrUnbindResult, which sets the matching flag to 1 by finding the action in
        // the tag.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        YJLGsonRequest<BaseReslutRes> loadYJLGsonRequest = new YJLGsonRequest<>(action, params, BaseReslutRes.class, PersonalInfoFragment.this);
        addYJLGsonRequest2QueueByTag(loadYJLGsonRequest, "bind", LoadingUiType.DIALOG_ALL);
        startQueueRequests(true, "bind");
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.personal_info_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UserInfo userInfo = (UserInfo) getActivity().getIntent().getSerializableExtra("customerInfo");
        // An explicitly passed customerInfo wins; the global user is only the fallback.
        if (null == userInfo) {
            userInfo = CommunityApplication.getUserInfo();
        }
        // The views must be looked up by setInitializeView before fillData2Views writes to them,
        // so this order matters.
        setHeadView();
        setInitializeView();
        fillData2Views(userInfo);
    }

    private void setInitializeView() {
        mImageIconBtn = (RelativeLayout) mContentView.findViewById(R.id.image_icon_btn);
        mImageIcon = (CircleImageView) mContentView.findViewById(R.id.image_icon);
        mYidText = (TextView) mContentView.findViewById(R.id.yid_text);
        mPhoneText = (TextView) mContentView.findViewById(R.id.phone_text);
        mNickText = (EditText) mContentView.findViewById(R.id.nick_text);
        mRealnameText = (EditText) mContentView.findViewById(R.id.realname_text);
        mCommunityNameText = (TextView) mContentView.findViewById(R.id.community_name_text);
        mPasswordHintText = (TextView) mContentView.findViewById(R.id.password_hint_text);
        mRadioGroupSex = (RadioGroup) mContentView.findViewById(R.id.radiogroup_sex);
        // Keeps type in step with the user's choice; any other checked id leaves type unchanged.
        mRadioGroupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radiogroup, int checkId) {
                if (checkId == R.id.radio_one) {
                    type = 1;
                } else if (checkId == R.id.radio_two) {
                    type = 0;
                }
            }
        });

        mRadioOne = (RadioButton) mContentView.findViewById(R.id.radio_one);
        mRadioTwo = (RadioButton) mContentView.findViewById(R.id.radio_two);
        mPasswordSettingBtn = (RelativeLayout) mContentView.findViewById(R.id.password_setting_btn);
        weichatLayout = (RelativeLayout) mContentView.findViewById(R.id.wechat_btn);
        qqLayout = (RelativeLayout) mContentView.findViewById(R.id.qq_btn);
        weiboLayout = (RelativeLayout) mContentView.findViewById(R.id.sina_btn);
        mPhoneSettingBtn = (RelativeLayout) mContentView.findViewById(R.id.phone_setting_btn);
        mQrcodeLayout = (RelativeLayout) mContentView.findViewById(R.id.person_info_my_qr);

        weichatTextView = (TextView) mContentView.findViewById(R.id.wechat_text);
        qqTextView = (TextView) mContentView.findViewById(R.id.qq_text);
        sinaTextView = (TextView) mContentView.findViewById(R.id.sina_text);

        mPhoneSettingBtn.setOnClickListener(this);
        mPasswordSettingBtn.setOnClickListener(this);
        weichatLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        mPasswordHintText.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        mImageIconBtn.setOnClickListener(this);
        mPhoneSettingBtn.setOnClickListener(this);
        mQrcodeLayout.setOnClickListener(this);
    }


    /**
     * Builds the user-info reload, which takes no parameters; its MineBaseInfoRes reply closes the
     * activity only when mReloadAfterSave is set.
     */
    private YJLGsonRequest<MineBaseInfoRes> setDataRequest() {
        Map<String, String> params = new HashMap<>();
        return new YJLGsonRequest<MineBaseInfoRes>("life.yalife.mine.indexPage", params, MineBaseInfoRes.class, this);
    }


    //将用户信息填充到界面
    public void fillData2Views(UserInfo customerInfo) {
        // Null input, such as a reload reply without a customer, leaves every view and field as it
        // was. Otherwise every editable field is overwritten, so unsaved edits are lost.
        if (customerInfo == null) {
            return;
        }
        iconImageUrl = customerInfo.getPortrait();
        YjlImageLoader.getInstance().displayImage(customerInfo.getPortrait(), mImageIcon, YjlImageLoaderOption.createDisplayImageOptions(R.drawable.ic_default_avatar_circle, R.drawable.ic_default_avatar_circle, R.drawable.ic_default_avatar_circle));
        mYidText.setText(customerInfo.getYaid());
        mPhoneText.setText(customerInfo.getMobile());
        mNickText.setText(customerInfo.getNickname());
        mRealnameText.setText(customerInfo.getName());
        // Gender values other than 0 or 1 leave both radio buttons and type untouched.
        if (0 == customerInfo.getGender()) {
            mRadioTwo.setChecked(true);
            type = 0;
        } else if (1 == customerInfo.getGender()) {
            mRadioOne.setChecked(true);
            type = 1;
        }
        mCommunityNameText.setText(customerInfo.getCommunityName());
        // Here 0 means the password is set and 1 means it is not; any other value leaves the hint
        // and isSetPass as they were.
        if (customerInfo.getIsSetPass() == 0) {
            this.isSetPass = true;
            mPasswordHintText.setText("已设置");
        } else if (1 == customerInfo.getIsSetPass()) {
            this.isSetPass = false;
            mPasswordHintText.setText("未设置");
        }

        // Each binding label shows 已绑定 only for exactly 1; any other value shows 未绑定.
        if (customerInfo.getWeibobanding() == 1) {
            sinaTextView.setText("已绑定");
        } else {
            sinaTextView.setText("未绑定");
        }
        if (customerInfo.getWeixinbanding() == 1) {
            weichatTextView.setText("已绑定");
        } else {
            weichatTextView.setText("未绑定");
        }
        if (customerInfo.getQqbanding() == 1) {
            qqTextView.setText("已绑定");
        } else {
            qqTextView.setText("未绑定");
        }
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.edit_personal_info);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        // 没有右侧按钮
        mHeadLayout.hideRightImg();
        // 设置右侧文字
        mHeadLayout.setRightAgainText(R.string.save);
        // Back closes the activity without saving; the right-hand text acts as the save button.
        mHeadLayout.setOnTitleHeadItemClickListener(new PersonalInfoFragment.onTitleHeadClickListener());
    }

    // 返回 -- 保存事件
    class onTitleHeadClickListener implements TitleHeadLayout.OnTitleHeadItemClickListener {

        @Override
        public void onBackClickListener() {
            getActivity().finish();
        }

        /**
         * A cropped avatar path sends the save through the upload-token request first; without one
         * the profile is saved directly with a field map.
         */
        @Override
        public void onRightClickListener() {
            // 保存
            // 如有图像进行七牛token获取
            if (null == mImagePath || "".equals(mImagePath)) {
                setRequestDataNonPic();
            } else {
                setRequestQiNiuToken();
            }
        }

    }

    /**
     * Shared by the three unbind confirmations; each listener dismisses whatever dialog this field
     * holds at click time, which is the one just shown.
     */
    private Dialog dialog;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_icon_btn) { // 点击头像按钮
            // Asks for a single image; the picked path returns in onSelectImageCallback and is
            // cropped before use.
            this.selectImage(1);
        } else if (id == R.id.password_setting_btn) { // 点击设置密码
            if (isSetPass) {
                startActivity(new Intent(getActivity(), LoginPasswordModifyActivity.class));
            } else {
                startActivity(new Intent(getActivity(), LoginPasswordSetActivity.class));
            }
        } else if (id == R.id.wechat_btn) {
            // Bind state is read from the application-wide UserInfo, which
            // proceesBindOrUnbindResult keeps current, rather than from the label text. If bound,
            // the user is asked to confirm unbinding; if not bound, OAuth starts.
            if (CommunityApplication.getUserInfo().getWeixinbanding() == 1) {
                dialog = ResultDialog.createTitleMsgDialog(getActivity(), "提示", "确定要进行解绑", "确定", "取消", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        sendUnbindRequest("account.banding.removeBandingWX");
                    }
                });
                dialog.show();
            } else {
                login(SHARE_MEDIA.WEIXIN);
            }
        } else if (id == R.id.sina_btn) {
            if (CommunityApplication.getUserInfo().getWeibobanding() == 1) {
                dialog = ResultDialog.createTitleMsgDialog(getActivity(), "提示", "确定要进行解绑", "确定", "取消", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        sendUnbindRequest("account.banding.removeBandingWB");
                    }
                });
                dialog.show();
            } else {
                login(SHARE_MEDIA.SINA);
            }
        } else if (id == R.id.qq_btn) {
            if (CommunityApplication.getUserInfo().getQqbanding() == 1) {
                dialog = ResultDialog.createTitleMsgDialog(getActivity(), "提示", "确定要进行解绑", "确定", "取消", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        sendUnbindRequest("account.banding.removeBandingQQ");
                    }
                });
                dialog.show();
            } else {
                login(SHARE_MEDIA.QQ);
            }
        } else if (id == R.id.phone_setting_btn) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // The phone change happens in a web page whose address is the H5 host from StringUtils
            // plus a fixed path.
            intent.putExtra("h5url", StringUtils.getH5UrlHead(getActivity()) + "/h5/account/pnum/pnum-1.html");
            intent.putExtra("title", "更改手机号");
            // Request code 123 makes onActivityResult reload the user info when this page returns.
            startActivityForResult(intent, 123);
        } else if (id == R.id.person_info_my_qr) { //点击我的二维码
            requestMyQrCode();
        }
    }

    /**
     * Asks the server for the QR content; the MyQrcodeRes reply opens showMyQrCodeDialog.
     */
    private void requestMyQrCode() {
        YJLGsonRequest<MyQrcodeRes> loadYJLGsonRequest = new YJLGsonRequest<>("base.rewardService.getQrCode", MyQrcodeRes.class, this);
        addYJLGsonRequest2QueueByTag(loadYJLGsonRequest, "qr", BaseNewFragment.LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "qr");
    }


    //解绑
    private void sendUnbindRequest(String bindUrl) {
        // Sends the unbind action with no parameters under the unbind tag;
        // proceesBindOrUnbindResult then sets the matching flag to 0.
        YJLGsonRequest<BaseReslutRes> loadYJLGsonRequest = new YJLGsonRequest<>(bindUrl, BaseReslutRes.class, PersonalInfoFragment.this);
        addYJLGsonRequest2QueueByTag(loadYJLGsonRequest, "unbind", LoadingUiType.DIALOG_EMPTYUI);
        startQueueRequests(true, "unbind");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the UMeng SDK deliver OAuth results to the listener set in login.
        if (umShareAPI != null) {
            umShareAPI.onActivityResult(requestCode, resultCode, data);
        }
        // Any return from the phone page reloads the user info silently, whatever the resultCode.
        // mReloadAfterSave is not set here, so the reload refreshes the views without closing the
        // page.
        if (requestCode == 123) {//修改手机号
            addYJLGsonRequest2QueueByTag(setDataRequest(), "userinfo", LoadingUiType.SILENCE);
            startQueueRequests(false, "userinfo");
        }
    }

    @Override
    protected void onSelectImageCallback(List<String> imagePaths) {
        // Only the first path is used, matching the single image requested by selectImage(1).
        String imagePath = imagePaths.get(0);
        this.cropImage(imagePath);
    }

    @Override
    protected void onCropImageCallback(String imagePath) {
        // Nothing is uploaded yet: the stored path only makes the next save go through the
        // upload-token request, while the icon previews the local file.
        mImagePath = imagePath;
        YjlImageLoader.displayFromSDCard(mImagePath, mImageIcon);
    }

    /**
     * Builds the modify request for the avatar path from a ModifyCustomInfoReq. Its parser key is
     * empty, while the token request uses data.infos and the map-based save sets no key.
     */
    private YJLGsonRequest<BaseReslutRes> setRequestData(Object params) {
        YJLGsonRequest<BaseReslutRes> req = new YJLGsonRequest<BaseReslutRes>("base.customerservice.modifyCustomer", params, BaseReslutRes.class, this);
        req.setParserKey("");
        return req;
    }

    /**
     * Length counts the trimmed name: "ab" gives 2 and fails, "abcd" gives 4 and passes, and 21
     * characters fail. After that, a false result from isSpecialCharacter rejects the name.
     * Callers already pass trimmed text.
     */
    private boolean checkNickName(String nickName) {
        int russial = nickName.trim().length();
        if (!(russial >= 4 && russial <= 20)) {
            toast("昵称长度为4~20个字符");
            return false;
        }
        if (!InputEditText.isSpecialCharacter(nickName)) {
            toast("昵称只能是中文、英文、数字和“_”下划线");
            return false;
        }
        return true;
    }

    //获取七牛上传token并上传头像
    private void setRequestQiNiuToken() {
        String nickName = mNickText.getText().toString().trim();
        // The real name is read without trimming here, unlike in setRequestDataNonPic, and the
        // reply handler reads it the same way.
        String realName = mRealnameText.getText().toString();
        // This path applies the same nickname rules as setRequestDataNonPic.
        if (nickName.equals("") || nickName.equals(null)) {
            toast("昵称不能为空");
        } else {
            if (!checkNickName(nickName)) {
                return;
            }
            // The real name is required only while its field is enabled.
            if (mRealnameText.isEnabled() && TextUtils.isEmpty(realName)) {
                toast("请输入您的真实姓名");
                return;
            }
            List<String> paths = new ArrayList();
            paths.add(mImagePath);
            QiNiuUploadReq params = new QiNiuUploadReq();
            // The cropped file path goes to the token request along with an empty QiNiuUploadReq;
            // the reply arrives in onResponseSuccess as QiNiuUploadRes, where the modify request
            // is built.
            YJLGsonRequest<QiNiuUploadRes> req = new YJLGsonRequest<QiNiuUploadRes>("base.QiniuService.getToken", params, QiNiuUploadRes.class, this, paths);
            req.setParserKey("data.infos");
            addYJLGsonRequest2DefaultQueue(req);
            setDefaultQueueDialogLoadingManager();
            startDefaultQueueRequests(true);
        }
    }

    private void setRequestDataNonPic() {
        Map<String, String> params = new HashMap<>();
        String nickName = mNickText.getText().toString().trim();
        String realName = mRealnameText.getText().toString().trim();
        if (nickName.equals("") || nickName.equals(null)) {
            toast("昵称不能为空");
        } else {
            if (!checkNickName(nickName)) {
                return;
            }
            if (mRealnameText.isEnabled() && TextUtils.isEmpty(realName)) {
                toast("请输入您的真实姓名");
                return;
            }
            // Gender is sent as text, so type 1 becomes "1"; this path sends no portrait key.
            params.put("gender", String.valueOf(type));
            params.put("nickname", nickName);
            params.put("name", realName);
            YJLGsonRequest<BaseReslutRes> req = new YJLGsonRequest<BaseReslutRes>("base.customerservice.modifyCustomer", params, BaseReslutRes.class, this);
            addYJLGsonRequest2DefaultQueue(req);
            setDefaultQueueDialogLoadingManager();
            startDefaultQueueRequests(true);
        }
    }

    /**
     * 请求成功
     */
    @Override
    public void onResponseSuccess(Object result, boolean isFromCache, Object tag, Object parser) {
        // Order matters here. The upload-token reply is checked first, then any tag that contains
        // the modify action, and only then the other result types, so a modify reply, though a
        // BaseReslutRes, never reaches the bind handling.
        super.onResponseSuccess(result, isFromCache, tag, parser);
        if (result instanceof QiNiuUploadRes) {
            List<String> imagePaths = ((QiNiuUploadRes) result).getQiniuImageNames();
            imageList = new ArrayList<>();
            // Copies every returned name, but only the first becomes the new portrait.
            for (int i = 0; i < imagePaths.size(); i++) {
                imageList.add(imagePaths.get(i));
            }
            // 从数据源获取
            ModifyCustomInfoReq params = new ModifyCustomInfoReq();
            // The nickname and real name are read again from the fields at response time, so
            // edits made while the token request ran are what get saved.
            String nickName = mNickText.getText().toString().trim();
            String realName = mRealnameText.getText().toString();
            params.setGender(type);
            params.setPortrait(imageList.get(0));
            params.setNickname(nickName);
            params.setName(realName);
            addRequst2RunningQueue(setRequestData(params));
        } else {
            if (String.valueOf(tag).contains("base.customerservice.modifyCustomer")) {
                // 更新完个人信息广播通知
                Intent intent = new Intent(INFO_UPDATE);
                // Sent before the reload; this fragment's own receiver also gets it and marks the
                // password as set.
                getActivity().sendBroadcast(intent);
                // Arms the one-time toast and finish that run when the reload below succeeds.
                mReloadAfterSave = true;
                addYJLGsonRequest2QueueByTag(setDataRequest(), "userinfo", LoadingUiType.SILENCE);
                startQueueRequests(true, "userinfo");
            } else {
                // The remaining BaseReslutRes replies are bind or unbind results, told apart by
                // the action text in the tag.
                if (result instanceof BaseReslutRes) {
                    String tagName = String.valueOf(tag);
                    proceesBindOrUnbindResult(tagName);
                } else if (result instanceof MineBaseInfoRes) {
                    // Every successful user-info reload ends here; only a reload that follows a
                    // save toasts "保存成功!" and finishes the activity.
                    UserInfo info = ((MineBaseInfoRes) result).getCustomer();
                    // A reply without a customer keeps the stored user, and fillData2Views then
                    // ignores the null.
                    if (null != info) {
                        //更新本地
                        CommunityApplication.setUserInfo(info);
                    }
                    // 界面填充
                    fillData2Views(info);
                    // Tells other listeners on the event bus that user info changed; this is
                    // posted on every successful reload, not only after saves.
                    EventBusManager.getInstance().post(new EventMessage("from_update_user_info_to_all"));
                    if (mReloadAfterSave) {
                        mReloadAfterSave = false;
                        toastSuccess("保存成功!");
                        getActivity().finish();
                    }
                } else if (result instanceof MyQrcodeRes) {
                    MyQrcodeRes res = (MyQrcodeRes) result;
                    UserInfo currentUser = CommunityApplication.getUserInfo();
                    // Uses the iconImageUrl cached by fillData2Views and the global nickname, not
                    // the text now in the nickname field.
                    showMyQrCodeDialog(iconImageUrl, res.getQrCode(), currentUser.getNickname());
                }
            }
        }
    }

    /**
     * Each branch matches the full prefixed action, so bind and unbind tags cannot match each
     * other: "account.banding.removeBandingQQ" does not contain "account.banding.bandingQQ". The
     * flag is written into the shared UserInfo, which is stored back before the views are refilled
     * from it. That refill also resets unsaved nickname, real-name and gender edits to the stored
     * values.
     */
    private void proceesBindOrUnbindResult(String tagName) {
        if (tagName.contains("account.banding.bandingQQ")) {
            UserInfo info = CommunityApplication.getUserInfo();
            info.setQqbanding(1);
            CommunityApplication.setUserInfo(info);
        } else if (tagName.contains("account.banding.bandingWX")) {
            UserInfo info = CommunityApplication.getUserInfo();
            info.setWeixinbanding(1);
            CommunityApplication.setUserInfo(info);
        } else if (tagName.contains("account.banding.bandingWB")) {
            UserInfo info = CommunityApplication.getUserInfo();
            info.setWeibobanding(1);
            CommunityApplication.setUserInfo(info);
        } else if (tagName.contains("account.banding.removeBandingQQ")) {
            UserInfo info = CommunityApplication.getUserInfo();
            info.setQqbanding(0);
            CommunityApplication.setUserInfo(info);
        } else if (tagName.contains("account.banding.removeBandingWX")) {
            UserInfo info = CommunityApplication.getUserInfo();
            info.setWeixinbanding(0);
            CommunityApplication.setUserInfo(info);
        } else if (tagName.contains("account.banding.removeBandingWB")) {
            UserInfo info = CommunityApplication.getUserInfo();
            info.setWeibobanding(0);
            CommunityApplication.setUserInfo(info);
        }
        fillData2Views(CommunityApplication.getUserInfo());
    }

    @Override
    public void onResponseCodeFailure(int errorCode, String message, String errorData, Object tag, Object parser) {
        super.onResponseCodeFailure(errorCode, message, errorData, tag, parser);
    }

    /**
     * 请求失败
     */
    @Override
    public void onResponseFailure(VolleyError error, Object tag, Object parser) {
        super.onResponseFailure(error, tag, parser);
    }

    /**
     * Any INFO_UPDATE broadcast, including the one this page sends after a save, marks the
     * password as set without reloading user info.
     */
    private BroadcastReceiver infoUpdate = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            //收到个人信息更新广播后标记密码已设置
            String actiong = intent.getAction().toString();
            if (actiong.equals(INFO_UPDATE)) {
                isSetPass = true;
                mPasswordHintText.setText("已设置");
            }
        }
    };

    //收到支付成功事件后刷新用户信息
    public void onEvent(String result) {
        // Only the treat_payment_sucess event acts. It schedules a silent reload 3000 ms later on
        // a new Handler, and because mReloadAfterSave is not set here, that reload only refreshes
        // the views.
        if ("treat_payment_sucess".equals(result)) {
            //延时三秒请求
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    addYJLGsonRequest2QueueByTag(setDataRequest(), "userinfo", LoadingUiType.SILENCE);
                    startQueueRequests(true, "userinfo");
                }
            }, 3000);
        }
    }

    /**
     * Resets static state in Bimp and PublicWay, then undoes the receiver and EventBus
     * registrations made in onCreate before the base teardown runs.
     */
    @Override
    public void onDestroy() {
        // 清除图片临时存储
        Bimp.tempSelectBitmap.clear();
        PublicWay.num = 9;
        if (infoUpdate != null) {
            getActivity().unregisterReceiver(infoUpdate);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 显示我的二维码dialog
     *
     * @param iconUrl
     * @param qrCodeContent
     * @param nickName
     */
    private void showMyQrCodeDialog(String iconUrl, String qrCodeContent, String nickName) {
        Dialog dialog = ResultDialog.createDialog(getActivity(), R.layout.my_qrcode_dilog);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.my_qrcode_code_icon);
        // The QR bitmap is drawn only for non-empty content; the portrait and name below are set
        // either way.
        if (!TextUtils.isEmpty(qrCodeContent)) {
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;//获取屏幕宽度
            // The side length is 85% of the screen width minus 74dp. For example, a width of 1080
            // px gives 918, and if 74dp converts to 222 px the bitmap is 696 by 696.
            screenWidth = (int) ((0.85) * screenWidth);
            int qrCodeWidth = screenWidth - DisplayUtil.dip2px(getActivity(), 74);
            Bitmap bitmap = QRCodeUtils.generateQRCode(qrCodeContent, qrCodeWidth, qrCodeWidth, 0);
            imageView.setImageBitmap(bitmap);
        }

        ImageView headIcon = (ImageView) dialog.findViewById(R.id.my_qrcode_image_icon);
        YjlImageLoader.getInstance().displayImage(iconUrl, headIcon, YjlImageLoaderOption.createCirclePortraitDisplayImageOptions());
        TextView viewName = (TextView) dialog.findViewById(R.id.my_qrcode_name);
        viewName.setText(nickName);

        dialog.show();
    }
}
