/*
 * Builds the screen for publishing a neighborhood post. The post is either a plain circle topic
 * or, when the chosen circle has ctype 2, an activity with times, an address and sign-up fields.
 * On start it loads the recommended circles and a permission check together, then lets the user
 * pick a circle from a horizontal strip unless the intent's circle id or a single result locks the
 * choice. Publishing from the header validates the form, then either sends the post at once or,
 * when images are selected, first requests an upload token with the local paths and sends the post
 * from onResponseSuccess with the returned image names. Date and time pickers report back through
 * a listener on the UIUtils singleton, registered on view setup and cleared in onDestroy; a
 * successful post is broadcast on EventBus and closes the host activity.
 */
package com.mobile.community.fragment.neighborhood;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.mobile.community.activity.MyCommunityAddressActivity;
import com.mobile.community.activity.bd.AddressSearchActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationActivity;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.ImageBean;
import com.mobile.community.bean.SearchAddress;
import com.mobile.community.bean.activity.SendActivityReq;
import com.mobile.community.bean.bighoursekeeper.ValidateOp;
import com.mobile.community.bean.circle.RecommendCircle;
import com.mobile.community.bean.circle.RecommendCircleRes;
import com.mobile.community.bean.circle.RecommendReq;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;
import com.mobile.community.bean.neighborhood.NeighborhoodPostCircleReq;
import com.mobile.community.bean.neighborhood.NeighborhoodPostRes;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.event.neighborhood.NeighborhoodItemPostEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.ScreenUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 邻里帖子发帖
 *
 */
public class NeighborhoodPostFragment extends BaseNewFragment implements View.OnClickListener, UIUtils.OnTimeControlListener {

    /**
     * Tag shared by the recommend-circle and validate requests, so startQueueRequests starts both
     * as one batch.
     */
    private static final String HTTP_TAG_RECOMMEND_CIRCLE = "recommend_circle";
    /**
     * Intent extra read in initIntentParam; when it matches a returned circle, showModules locks
     * the selection to that circle.
     */
    public static final String EXTRA_CIRCLE_ID = "circle_id"; //圈子id
    /**
     * Intent extra that, when non-empty, replaces mCircleType as the ctype filter sent with the
     * recommend request.
     */
    public static final String EXTRA_CIRCLE_TYPE = "circle_type"; //圈子类型

    /**
     * Tapping this row opens the date picker keyed ACTIVITY_BEGAN_TIME, and the result lands in
     * tvSelectTheCircle.
     */
    private LinearLayout selectCircleLinear = null;//活动开始时间
    private TextView tvSelectTheCircle = null;
    private TextView activityEndDate = null; //活动结束时间
    private TextView registrationDeadline = null; //报名截至时间
    private InputEditText ppTitle = null; //标题
    private InputEditText ppContent = null;//发布内容
    private GridView noScrollgridview = null;//选择图片
    private TextView activityAddress = null;//活动地址
    private LinearLayout activityEndDateLinear = null; //活动结束时间
    private LinearLayout registrationDeadlineLinear = null; //报名截至时间
    private LinearLayout activityAddressLinear = null;//活动地址
    private TextView telephoneConsultation = null; //电话
    /**
     * Each box except activityPhoneNumber drives one required* flag through setCheckBoxWhetherNot.
     */
    private CheckBox activityPhoneNumber, activityName, activityGender, activityAge, cheActivityRoomNumber, activityId;
    private Button sendOutDynamicDetails = null;//发布动态
    /**
     * Set only from the address search result; an activity cannot be published while it is null,
     * and getSendActivityReq reads its coordinates.
     */
    private SearchAddress searchAddress = null;//位置

    private List<String> imageList = null;
    /**
     * These strings are filled from the views on each publish attempt and read later by the
     * request builders, so they hold the values of the last attempt.
     */
    private String title = null; //标题
    private String content = null;//发布内容
    /**
     * Holds the activity start time text read from tvSelectTheCircle.
     */
    private String selectTheCircle = null;//选择活动的开始时间
    private String endDate = null; //活动结束时间
    private String reDeadline = null; //报名截至时间
    private String actAddress = null;//活动地址
    private String phoneConsultation = null; //电话

    /**
     * Request code for AddressSearchActivity, handled in onActivityResult.
     */
    private static final int ACTIVITY_ADDRESS = 5;
    /**
     * No listener or other code changes this flag, so activities are always sent with 1 here.
     */
    private int requiredPhone = 1;
    /**
     * Sign-up field flags, 0 or 1, toggled by the matching checkboxes and copied into
     * SendActivityReq.
     */
    private int requiredName = 0;

    private int requiredIdcard = 0;
    private int requiredAge = 0;
    private int requiredSex = 0;
    private int requiredRomno = 0;// 是否需要填写房间号，0不填写，1需要填写

    private InputMethodManager manager;

    /**
     * Request code for HouseholdAuthenticationActivity; the community switch screen uses the
     * literal code 4 instead.
     */
    private static final int REQUEST_CODE_HOUSE_AUTH = 6;
    /**
     * 控制时间或日期选择器时间基数
     */
    private static final int ACTIVITY_BEGAN_TIME = 1;
    /**
     * 控制时间或日期选择器时间基数
     */
    private static final int ACTIVITY_END_TIME = 2;
    /**
     * 控制时间或日期选择器时间基数
     */
    private static final int REGISTRATION_DEADLINE_TIME = 3;

    private TextView mCommunityNameView;

    private ImageView mSelectImage;
    private TextView mSelectText;
    private HorizontalScrollView mModulesScrollView;
    private LinearLayout mModulesLayout;
    /* 选择模块布局 */
    private View mSelectModuleLayout;
    /* 活动相关信息 */
    private LinearLayout mActivityLayout;

    /**
     * Circle the post goes to; its ctype decides both the form mode and which send request is
     * built, with 2 meaning activity.
     */
    private RecommendCircle mRecommendCircle;
    /**
     * Comma-joined ctype filter for the recommend request; the default asks for both types 1 and
     * 2.
     */
    private String mCircleType = "1,2";
    //广告布局
    private FrameLayout mAdLayout;
    /**
     * Circle id from the intent, -1 when none was passed.
     */
    private int circleId = -1;

    /**
     * Takes no arguments; circle id and type come from the host intent through initIntentParam.
     */
    public static NeighborhoodPostFragment newInstance() {
        return new NeighborhoodPostFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        // The header is requested before the layout is inflated with no parent root.
        setNeedHead(true);

        mContentView = inflater.inflate(R.layout.neighborhood_post_fragment, null, false);
    }

    @Override
    protected void initIntentParam(Intent intent) {
        // An empty or missing type keeps the default "1,2"; a missing id gives -1.
        String circleType = IntentExtraUtils.getString(intent, EXTRA_CIRCLE_TYPE);
        if (!TextUtils.isEmpty(circleType)) {
            mCircleType = circleType;
        }
        circleId = IntentExtraUtils.getInt(intent, EXTRA_CIRCLE_ID, -1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound before the requests start, since their responses fill mModulesLayout and
        // change the header.
        setHeadView();
        setInitializeView();
        // Both startup requests are queued under one tag and started together; their responses are
        // told apart by type in onResponseSuccess.
        addYJLGsonRequest2QueueByTag(getRecommendCircleRequest(), HTTP_TAG_RECOMMEND_CIRCLE, LoadingUiType.BACKGROUND);
        addYJLGsonRequest2QueueByTag(getValidateRequest(), HTTP_TAG_RECOMMEND_CIRCLE, LoadingUiType.BACKGROUND);
        startQueueRequests(true, HTTP_TAG_RECOMMEND_CIRCLE);

        setAdView(mAdLayout, "YSH_FATIE");
    }

    private void setInitializeView() {
        mSelectModuleLayout = getView(R.id.pp_select_module_layout);
        mActivityLayout = (LinearLayout) getView(R.id.pp_activity_layout);

        mCommunityNameView = (TextView) getView(R.id.pp_community_short_name);
        mSelectImage = (ImageView) getView(R.id.pp_select_image);
        mSelectText = (TextView) getView(R.id.pp_select_text);
        mModulesScrollView = (HorizontalScrollView) getView(R.id.pp_modules_scrollview);
        mModulesLayout = (LinearLayout) getView(R.id.pp_modules_layout);
        // Tapping the chosen-circle row reopens the circle strip; chooseOneModule reverses this
        // and disables the row when the choice was locked on load.
        mSelectModuleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectModuleLayout.setVisibility(View.GONE);
                mModulesScrollView.setVisibility(View.VISIBLE);
            }
        });

        activityPhoneNumber = (CheckBox) mContentView.findViewById(R.id.activity_phone_number);
        activityName = (CheckBox) mContentView.findViewById(R.id.activity_name);
        activityGender = (CheckBox) mContentView.findViewById(R.id.activity_gender);
        activityAge = (CheckBox) mContentView.findViewById(R.id.activity_age);
        cheActivityRoomNumber = (CheckBox) mContentView.findViewById(R.id.che_activity_room_number);
        activityId = (CheckBox) mContentView.findViewById(R.id.activity_id);

        // Listeners are attached right after the boxes are bound; registering does not fire them,
        // so the flags keep their field defaults until a box changes.
        setCheckBoxWhetherNot();

        activityEndDateLinear = (LinearLayout) mContentView.findViewById(R.id.activity_end_date_linear);
        activityEndDateLinear.setOnClickListener(this);

        registrationDeadlineLinear = (LinearLayout) mContentView.findViewById(R.id.registration_deadline_linear);
        registrationDeadlineLinear.setOnClickListener(this);

        activityAddressLinear = (LinearLayout) mContentView.findViewById(R.id.activity_address_linear);
        activityAddressLinear.setOnClickListener(this);

        noScrollgridview = (GridView) mContentView.findViewById(R.id.post_image_gridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去掉GridView选中的背景
        // Images picked through this adapter are read back at publish time with
        // getSelectImageList.
        noScrollgridview.setAdapter(getImagePickAdapter());

        selectCircleLinear = (LinearLayout) mContentView.findViewById(R.id.select_circle_linear);
        selectCircleLinear.setOnClickListener(this);

        tvSelectTheCircle = (TextView) mContentView.findViewById(R.id.tv_select_the_circle);
        activityEndDate = (TextView) mContentView.findViewById(R.id.activity_end_date);
        registrationDeadline = (TextView) mContentView.findViewById(R.id.registration_deadline);
        telephoneConsultation = (TextView) mContentView.findViewById(R.id.telephone_consultation);
        // The phone is prefilled with the user's mobile only when user info exists.
        telephoneConsultation.setVisibility(View.VISIBLE);
        mAdLayout = (FrameLayout) mContentView.findViewById(R.id.ad_layout);
        if (CommunityApplication.getUserInfo() != null) {
            telephoneConsultation.setText(CommunityApplication.getUserInfo().getMobile());
        }
        ppTitle = (InputEditText) mContentView.findViewById(R.id.pp_title);
        // Input caps of 50 characters for the title and 1000 for the content.
        ppTitle.setCurrentMaxCount(50);
        ppContent = (InputEditText) mContentView.findViewById(R.id.pp_content);
        ppContent.setCurrentMaxCount(1000);

        // Registers this fragment on the shared UIUtils instance for picker callbacks; onDestroy
        // clears it.
        UIUtils.getInstance().setOnTimeSelectListener(this);

        activityAddress = (TextView) mContentView.findViewById(R.id.activity_address);
        // Copies the address field's size in pixels so the phone text matches it.
        telephoneConsultation.setTextSize(TypedValue.COMPLEX_UNIT_PX, activityAddress.getTextSize());
        if (CommunityApplication.getUserInfo() != null) {
            mCommunityNameView.setText(CommunityApplication.getUserInfo().getCommunityShortName());
        }
    }

    /**
     * Maps each checkbox to its flag, 1 when checked and 0 when not; the phone box gets no
     * listener.
     */
    private void setCheckBoxWhetherNot() {
        activityName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    requiredName = 1;
                } else {
                    requiredName = 0;
                }
            }
        });
        activityGender.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    requiredSex = 1;
                } else {
                    requiredSex = 0;
                }
            }
        });
        activityAge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    requiredAge = 1;
                } else {
                    requiredAge = 0;
                }
            }
        });
        cheActivityRoomNumber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    requiredRomno = 1;
                } else {
                    requiredRomno = 0;
                }
            }
        });
        activityId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    requiredIdcard = 1;
                } else {
                    requiredIdcard = 0;
                }
            }
        });

    }

    private void setHeadView() {
        // The header shows a title and a publish text on the right; showModules hides that right
        // side when no circles come back.
        mHeadLayout.setTitleText("发帖");
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("发布");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onBackClickListener() {
                // The keyboard is hidden before the host activity finishes.
                hideKeyboard(ppContent);
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                // The publish button runs validation and, if it passes, queues either the send
                // request or the token request.
                setRequestQiNiuToken();
            }
        });
    }

    /**
     * 发布请求
     */
    private YJLGsonRequest<BaseReslutRes> setRequestData(Object request) {
        YJLGsonRequest<BaseReslutRes> sBaseReslutRes = new YJLGsonRequest<>("Linli.ActivityService.sendActivity",
                request, BaseReslutRes.class, this);
        sBaseReslutRes.setParserKey("");
        sBaseReslutRes.setRequestToPost();
        return sBaseReslutRes;
    }

    /**
     * 获取七牛token
     */
    private void setRequestQiNiuToken() {
        // With no circle chosen yet, a default with id -1 and ctype 1 makes the post go out as a
        // plain topic.
        if (mRecommendCircle == null) {
            mRecommendCircle = new RecommendCircle();
            mRecommendCircle.setCircleId(-1);
            mRecommendCircle.setCtype(1);
        }
        boolean isActivity = mRecommendCircle.getCtype() == 2;
        title = ppTitle.getText().toString().trim();//标题
        // Content is read without trim, unlike the other fields, so spaces alone count as content.
        content = ppContent.getText().toString();//发布内容
        selectTheCircle = tvSelectTheCircle.getText().toString().trim();//活动开始时间
        endDate = activityEndDate.getText().toString().trim();//活动结束时间
        reDeadline = registrationDeadline.getText().toString().trim();//报名截至时间
        actAddress = activityAddress.getText().toString().trim();//活动地址
        phoneConsultation = telephoneConsultation.getText().toString().trim();//电话

        // Activity posts (ctype 2) need a title, content and at least one image; plain posts need
        // images or content, and either one is enough.
        if(isActivity && TextUtils.isEmpty(title)){
            toast("标题不能为空.");
            return;
        }
        if (isActivity) {
            if (TextUtils.isEmpty(content)) {
                toast("发帖内容不能为空.");
                return;
            }
            List<String> imageList = getSelectImageList();
            if (CollectionUtils.isNullOrEmpty(imageList)){
                toast("必须添加一张活动图片.");
                return;
            }
        } else {
            List<String> imageList = getSelectImageList();
            if (CollectionUtils.isNullOrEmpty(imageList) && TextUtils.isEmpty(content)) {
                toast("至少有图片或者内容中的一个.");
                return;
            }
        }
        // All three strings are parsed before the ':' checks, but the parsed dates are compared
        // only in activity mode.
        Date beganDate = DateUtils.formateDateStryyyymmddhhmm(selectTheCircle);
        Date endDay = DateUtils.formateDateStryyyymmddhhmm(endDate);
        Date deadLine = DateUtils.formateDateStryyyymmddhhmm(reDeadline);
        if (isActivity) {
            // A value without ':' is treated as unset.
            if (!selectTheCircle.contains(":")) {
                toast("活动开始时间不能为空.");
                return;
            }
            if (!endDate.contains(":")) {
                toast("活动结束时间不能为空.");
                return;
            }
            if (!reDeadline.contains(":")) {
                toast("报名截止时间不能为空.");
                return;
            }
            // Requires start <= end; equal times pass.
            if (beganDate.compareTo(endDay) > 0) {
                toast("活动开始时间必须小于活动结束时间.");
                return;
            }
            // Requires start <= deadline <= end. For example, with start 09:00 and end 18:00, a
            // deadline of 08:00 fails the first comparison and one of 19:00 fails the second.
            if (beganDate.compareTo(deadLine) > 0 || endDay.compareTo(deadLine) < 0) {
                toast("报名截止时间必须在活动开始与活动结束时间之间.");
                return;
            }
            // The address must come from AddressSearchActivity, since getSendActivityReq reads its
            // coordinates.
            if (searchAddress == null) {
                toast("活动地址不能为空.");
                return;
            }
        }
        // Nothing is sent offline; a toast reports the network error instead.
        if (NetworkUtils.networkIsAvailable(getActivity())) {
            List<String> selectImageList = getSelectImageList();
            // With no images the post is queued directly: an activity gets an empty image list,
            // and a topic gets a null one.
            if (CollectionUtils.isNullOrEmpty(selectImageList)) {
                if (isActivity) {
                    addYJLGsonRequest2DefaultQueue(getPostActivityRequest(getSendActivityReq(null)));
                } else {
                    addYJLGsonRequest2DefaultQueue(getPostCircleRequest(null));
                }
            } else {
                // Local paths are copied into a fresh list handed to the token request; its
                // response supplies the names used as image URLs, and the post itself is queued
                // from onResponseSuccess.
                List<String> imagePathList = new ArrayList<>();
                for (int i = 0, size = CollectionUtils.getSize(selectImageList); i < size; i++) {
                    imagePathList.add(selectImageList.get(i));
                }
                QiNiuUploadReq request = new QiNiuUploadReq();
                YJLGsonRequest<QiNiuUploadRes> qiNiuUploadResYJLGsonRequest = new YJLGsonRequest<>("base.QiniuService.getToken", request, QiNiuUploadRes.class, this, imagePathList);
                // The token response is read from data.infos.
                qiNiuUploadResYJLGsonRequest.setParserKey("data.infos");
                addYJLGsonRequest2DefaultQueue(qiNiuUploadResYJLGsonRequest);
            }
            setDefaultQueueDialogLoadingManager();
            startDefaultQueueRequests(true);
        } else {
            toast(R.string.network_anomaly);
        }
    }

    @Override
    public void onClick(View v) {
        // Each row opens the date picker with its own id; onDateContent uses that id to route the
        // result back to the matching field.
        if (v.getId() == R.id.select_circle_linear) {
            UIUtils.getInstance().setDateControl(getActivity(), ACTIVITY_BEGAN_TIME);
        } else if (v.getId() == R.id.activity_end_date_linear) {
            UIUtils.getInstance().setDateControl(getActivity(), ACTIVITY_END_TIME);
        } else if (v.getId() == R.id.registration_deadline_linear) {
            UIUtils.getInstance().setDateControl(getActivity(), REGISTRATION_DEADLINE_TIME);
        } else if (v.getId() == R.id.activity_address_linear) {
            // The address search result comes back in onActivityResult under ACTIVITY_ADDRESS.
            startActivityForResult(new Intent(getActivity(), AddressSearchActivity.class), ACTIVITY_ADDRESS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_ADDRESS:
                // Only the presence of data is checked, not resultCode; the parcelable under
                // "searchAddress" becomes the activity location, and its name is shown.
                if (data != null) {
                    // 获取地址
                    searchAddress = data.getParcelableExtra("searchAddress");
                    activityAddress.setText(searchAddress.getLocationName());
                }
                break;
            // Code 4 is the community switch started from validateAndStart: on RESULT_OK an event
            // is posted and the main route opens, and any other result closes the host activity.
            case 4:
                if (resultCode == getActivity().RESULT_OK) {
                    //跳转
                    EventBusManager.getInstance().post(new EventMessage<>("from_select_community_to_all"));
                    ARouter.getInstance().build("/main/main").navigation(getActivity());
                } else {
                    getActivity().finish();
                }
                break;
            // After household authentication, RESULT_OK keeps the form open and any other result
            // closes it.
            case REQUEST_CODE_HOUSE_AUTH:
                if (resultCode == getActivity().RESULT_OK) {

                } else {
                    getActivity().finish();
                }
        }
    }

    @Override
    public void onResponseSuccess(Object response, boolean fromCache, Object tag, Object obj) {
        super.onResponseSuccess(response, fromCache, tag, obj);
        // The token request is matched by its service name in the tag; the other responses are
        // matched by type.
        String strTag = String.valueOf(tag);
        if(strTag.contains("base.QiniuService.getToken")){
            QiNiuUploadRes res = (QiNiuUploadRes) response;
            if (res != null) {
                List<String> qiniuImageNames = res.getQiniuImageNames();
                // setRequestQiNiuToken sets mRecommendCircle before sending the token request, so
                // the same ctype picks the send request here.
                boolean isActivity = mRecommendCircle.getCtype() == 2;
                if(isActivity){
                    addRequst2RunningQueue(getPostActivityRequest(getSendActivityReq(qiniuImageNames)));
                }else{
                    // Image names are wrapped as ImageBean URLs; getSendActivityReq does the same
                    // for activities.
                    List<ImageBean> imageList = new ArrayList<>();
                    if(!CollectionUtils.isNullOrEmpty(qiniuImageNames)){
                        for (String image : qiniuImageNames){
                            ImageBean bean = new ImageBean();
                            bean.setImageUrl(image);
                            imageList.add(bean);
                        }
                    }
                    addRequst2RunningQueue(getPostCircleRequest(imageList));
                }
            }
        }else if(response instanceof RecommendCircleRes){
            // Recommended circles fill the circle strip.
            showModules(((RecommendCircleRes) response).getInfos());
        }else if(response instanceof ValidateOp){
            ValidateOp validateOp = (ValidateOp) response;
            // The permission check result decides in validateAndStart whether a dialog appears.
            validateAndStart(validateOp.getFlag(), validateOp.getMsg());
        }else if(response instanceof NeighborhoodPostRes){
            NeighborhoodItem item = ((NeighborhoodPostRes)response).getInfos();
            NeighborhoodItemPostEvent itemPostEvent = new NeighborhoodItemPostEvent(item);
            // Subscribers on the default EventBus receive the new item before the host activity
            // closes.
            EventBus.getDefault().post(itemPostEvent);
            toastSuccess("发布成功");
            mActivity.finish();
        }
    }

    /**
     * 通用操作验证
     */
    private void validateAndStart(final int flag, String msg) {
        // 如果是合作小区账户，不做认证操作
        int isUnionCommunity = PreferencesUtils.getInt(getActivity(), "isUnionCommunity");
        if (isUnionCommunity == 1) {
            return;
        } else if(flag == 0){
            return;
        }else {
            // Flag 1 labels the button for household authentication; any other non-zero flag
            // labels it for switching community.
            String leftText = getString(R.string.neighbour_change_area);
            if (flag == 1) {
                leftText = getString(R.string.neighbour_attestation);
            }
            // The first listener closes the host activity. The second opens authentication for
            // flag 1, or the community list under code 4 otherwise; both results are handled in
            // onActivityResult.
            showDialog(getString(R.string.neighbour_dear), msg, leftText, getString(R.string.neighbour_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag == 1) {
                        Intent intent = new Intent(getActivity(), HouseholdAuthenticationActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_HOUSE_AUTH);
                    } else {
                        // 切换小区
                        Intent intent = new Intent(getActivity(), MyCommunityAddressActivity.class);
                        startActivityForResult(intent, 4);
                    }
                }
            });
        }
    }

    private void showModules(List<RecommendCircle> modules){
        // The strip is rebuilt from scratch on each response.
        mModulesLayout.removeAllViews();
        if(CollectionUtils.isNullOrEmpty(modules)){
            // With no circles, the header's publish side is hidden, so nothing can be sent.
            mHeadLayout.hideRighLayout();
            return;
        }
        mHeadLayout.showRightLayout();
        final int resId = R.layout.recommend_neighborhood_module_item;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (RecommendCircle circle : modules) {
            // A circle matching the intent id is selected and locked, and the strip is never
            // built, so no other circle can be picked.
            if(circleId != -1 && circleId==circle.getCircleId()){
                //有指定的圈子id，只显示一个圈子，并且判断ctype，然后显示布局，不可更改另外一个圈子，即使外部传递圈子类型等于2（有活动信息的）
                mRecommendCircle = circle;
                chooseOneModule(circle, true);
                return;
            }
        }
        // A single circle is also selected and locked, but the strip is still built below with its
        // one item.
        if(modules.size() == 1){
            for (RecommendCircle circle : modules) {
                mRecommendCircle = circle;
                chooseOneModule(circle, true);
            }
        }

        // Each item carries its circle as the view tag, so the shared click handler knows which
        // circle was tapped.
        for (RecommendCircle circle : modules) {
            View view = inflater.inflate(resId, mModulesLayout, false);
            view.setTag(circle);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecommendCircle circle = (RecommendCircle) v.getTag();
                    mRecommendCircle = circle;
                    chooseOneModule(mRecommendCircle, false);
                }
            });
            // Items start unselected, showing black text and the logoDisUrl image.
            showModule(circle, view, false);
            // Each item is a quarter of the screen width, for example 270 px on a 1080 px screen,
            // so four fit before scrolling.
            int width = ScreenUtils.getScreenW(getActivity()) / 4;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            mModulesLayout.addView(view, params);
        }
    }

    /**
     * Shows the chosen circle, collapses the strip and switches the form between activity and
     * topic mode.
     */
    private void chooseOneModule(RecommendCircle circle, boolean isInit){
        mSelectText.setText(circle.getCircleName());
        DisplayImageOptions options = YjlImageLoaderOption.createSquareDisplayImageOptions();
        YjlImageLoader.getInstance().displayImage(circle.getLogoUrl(), mSelectImage, options);

        mSelectModuleLayout.setVisibility(View.VISIBLE);
        mModulesScrollView.setVisibility(View.GONE);

        // For a choice locked on load, the row is disabled so the strip cannot be reopened.
        if(isInit){
            mSelectModuleLayout.setEnabled(false);
        }
        //活动CTYPE类型
        if(circle.getCtype() == 2){
            // ctype 2 shows the activity fields and the title; other types hide both, and
            // setRequestQiNiuToken then skips the title and activity checks.
            mActivityLayout.setVisibility(View.VISIBLE);
            ppTitle.setVisibility(View.VISIBLE);
            ppContent.setHint("填写活动描述......");
        }else{
            mActivityLayout.setVisibility(View.GONE);
            ppTitle.setVisibility(View.GONE);
            ppContent.setHint("说点什么吧......");
        }
    }

    /**
     * Renders one strip item: selected items use orange text and the normal logo, others black
     * text and the logoDisUrl image.
     */
    private void showModule(RecommendCircle circle, View convertView, boolean isSelected){
        ImageLoader loader = YjlImageLoader.getInstance();
        DisplayImageOptions options = YjlImageLoaderOption.createSquareDisplayImageOptions();
        ImageView image = (ImageView) getView(convertView, R.id.image);
        TextView text = (TextView) getView(convertView, R.id.text);
        text.setText(circle.getCircleName());
        if(isSelected){
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.orange_content));
            loader.displayImage(circle.getLogoUrl(), image, options);
        }else{
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            loader.displayImage(circle.getLogoDisUrl(), image, options);
        }
    }

    @Override
    public void onResponseCodeFailure(int responseCode, String responseMsg, String returnCode, Object tag, Object obj) {
        // Failures are left to the base class handling.
        super.onResponseCodeFailure(responseCode, responseMsg, returnCode, tag, obj);
    }

    @Override
    public void onResponseFailure(VolleyError error, Object tag, Object obj) {
        super.onResponseFailure(error, tag, obj);
    }

    /**
     * 圈子 活动开始时间 结束时间等回调接口
     *
     * @param change
     */
    @Override
    public void onDateContent(StringBuilder change, int iD) {
        // After the date is set, the time picker opens with the same id, so both steps feed the
        // same field.
        if (iD == ACTIVITY_BEGAN_TIME) {
            tvSelectTheCircle.setText(change);
            UIUtils.getInstance().setTimeControl(getActivity(), ACTIVITY_BEGAN_TIME);
        } else if (iD == ACTIVITY_END_TIME) {
            activityEndDate.setText(change);
            UIUtils.getInstance().setTimeControl(getActivity(), ACTIVITY_END_TIME);
        } else if (iD == REGISTRATION_DEADLINE_TIME) {
            registrationDeadline.setText(change);
            UIUtils.getInstance().setTimeControl(getActivity(), REGISTRATION_DEADLINE_TIME);
        }
    }

    /**
     * 圈子 活动开始时间 结束时间回调接口
     */
    @Override
    public void onTimeContent(StringBuilder change, int iD) {
        // The time step overwrites the field text, so the final value comes from this callback;
        // setRequestQiNiuToken treats text without ':' as unset.
        if (iD == ACTIVITY_BEGAN_TIME) {
            tvSelectTheCircle.setText(change);
        } else if (iD == ACTIVITY_END_TIME) {
            activityEndDate.setText(change);
        } else if (iD == REGISTRATION_DEADLINE_TIME) {
            registrationDeadline.setText(change);
        }
    }

    private YJLGsonRequest<ValidateOp> getValidateRequest(){
        // The permission check sends no body; its result is parsed from data.infos into
        // ValidateOp.
        YJLGsonRequest<ValidateOp> request = new YJLGsonRequest<>("Linli.TopicService.validateOp", null, ValidateOp.class, this);
        request.setParserKey("data.infos");
        return request;
    }

    private YJLGsonRequest<RecommendCircleRes> getRecommendCircleRequest(){
        RecommendReq request = new RecommendReq();
        // Community id is set to 1 and ctype to the filter from mCircleType; the result is read
        // from data.
        request.setCommunityId(1);
        request.setCtype(mCircleType);
        YJLGsonRequest<RecommendCircleRes> result = new YJLGsonRequest<>("Linli.CircleService.recommend", request, RecommendCircleRes.class, this);
        result.setParserKey("data");
        return result;
    }

    private YJLGsonRequest<NeighborhoodPostRes> getPostCircleRequest(List<ImageBean> imagePaths){
        // Reads content and mRecommendCircle as set by the last publish attempt; imagePaths is
        // null when no image was chosen.
        NeighborhoodPostCircleReq req = new NeighborhoodPostCircleReq(mRecommendCircle.getCircleId(), content);
        req.setImages(imagePaths);
        return new YJLGsonRequest<>("Linli.TopicService.sendTopic2", req, NeighborhoodPostRes.class, this);
    }

    private YJLGsonRequest<NeighborhoodPostRes> getPostActivityRequest(Object req){
        // Sends either kind of request body to sendActivity2; the NeighborhoodPostRes reply ends
        // the flow in onResponseSuccess.
        return new YJLGsonRequest<>("Linli.ActivityService.sendActivity2", req, NeighborhoodPostRes.class, this);
    }

    /**
     * Builds the activity body from the fields captured at publish; a null or empty list gives an
     * empty image list.
     */
    private SendActivityReq getSendActivityReq(List<String> imagePaths){
        List<ImageBean> images = new ArrayList<>();
        if(!CollectionUtils.isNullOrEmpty(imagePaths)){
            for (String image : imagePaths){
                ImageBean bean = new ImageBean();
                bean.setImageUrl(image);
                images.add(bean);
            }
        }
        SendActivityReq request = new SendActivityReq();
        // Community id is set to 1 here too.
        request.setCommunityId(1);
        request.setName(title);
        request.setActivityContent(content);
        request.setStartTime(selectTheCircle);
        request.setEndTime(endDate);
        request.setApplyCloseTime(reDeadline);
        request.setLocationName(actAddress);
        request.setContactNumber(phoneConsultation);
        // Relies on searchAddress being non-null, which the activity check in setRequestQiNiuToken
        // ensures before sending.
        request.setLocationX(searchAddress.getLocationX());
        request.setLocationY(searchAddress.getLocationY());

        // Sign-up flags are 0 or 1, and requiredPhone stays 1.
        request.setRequiredName(requiredName);
        request.setRequiredPhone(requiredPhone);
        request.setRequiredIdcard(requiredIdcard);
        request.setRequiredAge(requiredAge);
        request.setRequiredSex(requiredSex);
        request.setRequiredRomno(requiredRomno);
        request.setImages(images);
        return request;
    }

    @Override
    public void onDestroy() {
        // Clears the listener registered in setInitializeView, so the shared UIUtils instance no
        // longer calls into this fragment.
        UIUtils.getInstance().setOnTimeSelectListener(null);
        super.onDestroy();
    }
}
