/*
 * Shows the signed-in user's resident certification. On start it sends three requests: the
 * certification detail, the relation types and the certifications awaiting review.
 * onResponseSuccess picks a branch for each response by its class. The detail's audit status (1
 * pending, 2 approved, 3 rejected) decides which rows, hints, icons and header button are shown.
 * While the status is 1, a Handler re-requests the detail silently every five seconds until
 * another status arrives or the fragment stops. The last detail response, isOwner,
 * hasAuditingCertifications and the resident counts are shared by the response handler, the view
 * setup and the click handlers, and EventBus string events trigger quiet reloads.
 */
package com.mobile.community.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.mine.HouseholdAuthRefillActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationAddPeopleActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationAddedActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationReviewRecordActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.activity.HouseHoldAuthInfoRes;
import com.mobile.community.bean.activity.UserCetificationInfo;
import com.mobile.community.bean.bighoursekeeper.ListAduitingCertifications;
import com.mobile.community.bean.bighoursekeeper.RelationTypes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.image.selection.util.Bimp;
import com.mobile.community.image.selection.util.ImageItem;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.imageview.component.ImagePagerActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own click listener, and onClick picks a branch by view id for every view
 * wired up in initEvents.
 */
public class HouseholdAuthenticationDetailFragment extends BaseNewFragment implements View.OnClickListener{

    private FrameLayout mLoadingRootLayout;
    private HouseHoldAuthInfoRes houseHoldAuthInfoRes;
    private TextView mStatusHint;
    private TextView failHint;
    private TextView nameText;
    private TextView applyPhoneText;
    private TextView applyPhoneTextRight;

    /**
     * Posted as a plain String on the default EventBus when a detail response brings a status that
     * differs from the one stored in UserInfo. This fragment's own onEventMainThread also receives
     * it but matches neither of its event names.
     */
    public static final String EVENT_SUCCESS = "event_success＿house";
    private ImageView imageView1;
    private ImageView imageView2;

    private TextView addressText;
    private TextView typeText;
    private TextView ownerPhoneText;
    private TextView reTryButton;
    private TextView reTryTextView;
    private TextView hotLineTextView;
    private LinearLayout roomLayout;

    private LinearLayout mLookAddLayout;
    private ImageView mStatusIngIcon;


    private TextView tvAddedCount;//已入户的人口数量
    private TextView tvLookAdd;//查看住户数据的‘查看住户’
    private TextView btnLook;//查看审核记录
    private TextView btnAddPeople;//添加住户
    private ImageButton ibTips;//提示按钮
    private TextView tvAddTips;//添加住户提示

    private FrameLayout mAdLayout;

    /**
     * Polling interval for a pending status, in milliseconds: 5 * 1000 = 5000.
     */
    private long delayMillis = 5 * 1000;
    /**
     * Set from the size of the room list on each detail response, and passed with totalCount and
     * maxPreRoom to the added-residents screen.
     */
    private int houseCount = 0;//房间数

    /**
     * personCount, totalCount and maxPreRoom are recomputed on every detail response and hold 0
     * until the first one arrives.
     */
    int personCount = 0;
    int totalCount = 0;
    int maxPreRoom = 0;

    /**
     * Written only in the approved branch of initViewsByStatus, so it stays false until an
     * approved detail response has been handled.
     */
    private boolean isOwner = false;
    /**
     * Reflects the most recent auditing-certification list response. initViewsByStatus reads it so
     * an approved owner sees the review row only when something awaits review.
     */
    private boolean hasAuditingCertifications = false;

    public static HouseholdAuthenticationDetailFragment newInstance() {
        return new HouseholdAuthenticationDetailFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // The view is inflated without a parent. Every findViewById in setInitializeView and
        // initViewsByStatus searches this view, so it must exist before onActivityCreated runs.
        mContentView = inflater.inflate(R.layout.household_authentication_detail_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: the bus is registered before any request goes out, views are looked
        // up before initEvents attaches listeners to them, and the requests go last because their
        // responses write into those views.
        EventBus.getDefault().register(this);
        setHeadView();
        setInitializeView();
        initEvents();
        setDataRequest();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first onStart no detail response has arrived yet, so houseHoldAuthInfoRes is null
        // and polling stays off until onResponseSuccess starts it. On a later return to the
        // screen, polling resumes only if the last known status is still pending.
        if (houseHoldAuthInfoRes != null && 1 == houseHoldAuthInfoRes.getIsAudit()) {
            // 待审核状态，自动刷新
            startAutoRefreshStatus();
        } else {
            // 已是审核，则取消
            stopAutoRefreshStatus();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Polling stops whenever the fragment is no longer started, so no silent requests go out
        // while it is hidden. onStart decides again from the last response.
        stopAutoRefreshStatus();
    }

    private void initEvents() {
        ibTips.setOnClickListener(this);
        tvLookAdd.setOnClickListener(this);
        btnLook.setOnClickListener(this);
        btnAddPeople.setOnClickListener(this);
        reTryButton.setOnClickListener(this);
        reTryTextView.setOnClickListener(this);
        hotLineTextView.setOnClickListener(this);
        imageView1.setOnClickListener(this);
        // The tags are indexes into the image url list that onClick hands to the image pager: 0
        // for the first image and 1 for the second.
        imageView1.setTag(0);
        imageView2.setTag(1);
        imageView2.setOnClickListener(this);
    }

    private void startAutoRefreshStatus() {
        // Removing the pending message before sending a new one keeps at most one message 0
        // queued, even when a response and the handler both restart polling.
        stopAutoRefreshStatus();
        mHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    private void stopAutoRefreshStatus() {
        mHandler.removeMessages(0);
        mHandler.removeCallbacks(null);
    }

    /**
     * Overrides dispatchMessage, not handleMessage, so every message dispatched here, whatever its
     * what, sends a silent detail request and then queues the next one. The loop ends only when
     * stopAutoRefreshStatus removes the queued message 0 between two dispatches.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            //后台静默请求
            sendStatusRequestSilence();
            //持续请求
            startAutoRefreshStatus();
        }
    };

    @Override
    public boolean onBackPressed() {
        // Polling is stopped before the base class handles the back press, so no further timed
        // request follows the user leaving the screen.
        stopAutoRefreshStatus();
        return super.onBackPressed();
    }

    private void setInitializeView() {
        ibTips = (ImageButton) mContentView.findViewById(R.id.ib_tips);
        tvAddTips = (TextView) mContentView.findViewById(R.id.tv_add_tips);
        tvAddedCount = (TextView) mContentView.findViewById(R.id.tv_added_count);
        tvLookAdd = (TextView) mContentView.findViewById(R.id.tv_look_add);
        btnLook = (TextView) mContentView.findViewById(R.id.btn_look);
        btnAddPeople = (TextView) mContentView.findViewById(R.id.btn_add_people);
        mLookAddLayout = (LinearLayout) mContentView.findViewById(R.id.household_look_add_root);
        mStatusIngIcon = (ImageView) mContentView.findViewById(R.id.household_detail_status_ing_icon);
        mStatusHint = (TextView) mContentView.findViewById(R.id.household_detail_status_hint);
        failHint = (TextView) mContentView.findViewById(R.id.household_detail_fail_hint);
        nameText = (TextView) mContentView.findViewById(R.id.household_detail_name);
        applyPhoneText = (TextView) mContentView.findViewById(R.id.household_detail_phone_number);
        applyPhoneTextRight = (TextView) mContentView.findViewById(R.id.household_detail_phone_number_right);
        imageView1 = (ImageView) mContentView.findViewById(R.id.household_detail_image1);
        imageView2 = (ImageView) mContentView.findViewById(R.id.household_detail_image2);
        addressText = (TextView) mContentView.findViewById(R.id.household_detail_address);
        typeText = (TextView) mContentView.findViewById(R.id.household_detail_type);
        ownerPhoneText = (TextView) mContentView.findViewById(R.id.household_detail_owner_phone);
        reTryButton = (TextView) mContentView.findViewById(R.id.household_detail_btn_retry);
        reTryTextView = (TextView) mContentView.findViewById(R.id.household_detail_tv_retry);
        hotLineTextView = (TextView) mContentView.findViewById(R.id.household_detail_hotline);
        roomLayout = (LinearLayout) mContentView.findViewById(R.id.household_detail_room_conatainer);
        mLoadingRootLayout = (FrameLayout) mContentView.findViewById(R.id.household_detail_loading_root);
        mAdLayout = (FrameLayout) mContentView.findViewById(R.id.ad_layout);
        // The hotline number is read from preferences under phone_400, with a built-in default
        // when the key is absent. The hotline branch of onClick dials the same lookup.
        hotLineTextView.setText("APP客服热线：" + PreferencesUtils.getString(getActivity(), "phone_400", "400-000-0000"));
    }

    private void setDataRequest() {
        // The three requests share the default queue and all report to onResponseSuccess. There
        // the class of the response, not its arrival order, selects the branch.
        YJLGsonRequest<HouseHoldAuthInfoRes> getHouseHoldAuthenticationInfoReq = new YJLGsonRequest<>("property.residentService.findResidentCertificationByUid", new HashMap<String, String>(),HouseHoldAuthInfoRes.class, this);
        YJLGsonRequest<RelationTypes> getRelationTypesReq = new YJLGsonRequest<>("property.residentService.getRelationTypesAndValidMonth", new HashMap<String, String>(), RelationTypes.class, this);
        getRelationTypesReq.setDataParserKey();

        HashMap<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(1));
        // This first load asks for one item per page, while refreshResult and the
        // check_authentication event ask for ten. tv_count shows the size of whichever list
        // response arrives last.
        params.put("pageSize", String.valueOf(1));
        params.put("auditType", "1");
        YJLGsonRequest<ListAduitingCertifications> getListAduitingCertificationsReq = new YJLGsonRequest<>("property.residentService.listAduitingCertifications", params, ListAduitingCertifications.class, this);
        getListAduitingCertificationsReq.setDataParserKey();

        addYJLGsonRequest2DefaultQueue(getHouseHoldAuthenticationInfoReq);
        addYJLGsonRequest2DefaultQueue(getRelationTypesReq);
        addYJLGsonRequest2DefaultQueue(getListAduitingCertificationsReq);

        startDefaultQueueRequests(true);

        //广告
        setAdView(mAdLayout, "YSH_ZHUHURENZHENG");
    }

    private void sendStatusRequestSilence() {

        // This request passes null params, where the other detail requests pass an empty map. Its
        // own tag keeps it in a separate queue with the SILENCE loading type, so polling never
        // shows a loading UI.
        YJLGsonRequest<HouseHoldAuthInfoRes> getHouseHoldAuthenticationInfoReq = new YJLGsonRequest<>("property.residentService.findResidentCertificationByUid", null, HouseHoldAuthInfoRes.class, this);

        addYJLGsonRequest2QueueByTag(getHouseHoldAuthenticationInfoReq, "silence", BaseNewFragment.LoadingUiType.SILENCE);

        startQueueRequests(false, "silence");
    }
    
    /**
     * Holds the status last given to initRightRefreshBtn. The header's right-click handler reads
     * it to choose between refreshing and opening the help page.
     */
    private int mIsAudit = 0;//详情的刷新按钮状态
    private void fillRooms2Layout(List<UserCetificationInfo> userCetificationInfos) {
        // A null list returns before anything is cleared, so the rows from the previous response
        // stay. An empty list clears them and leaves only the head and foot views.
        if(userCetificationInfos == null)
            return;
        // The layout is cleared first so that repeated detail responses (polling, refresh, events)
        // rebuild the rows instead of appending duplicates.
        roomLayout.removeAllViews();
        LayoutInflater inflater;
        inflater = LayoutInflater.from(getActivity());
        LinearLayout headLayout=(LinearLayout)inflater.inflate(R.layout.head_listview,null);
        LinearLayout footLayout=(LinearLayout)inflater.inflate(R.layout.foot_listview,null);
        roomLayout.addView(headLayout);
        for (int i = 0; i < userCetificationInfos.size(); i++) {
            View view = View.inflate(getActivity(),R.layout.item_list_household_auth_detail,null);
            TextView title= (TextView) view.findViewById(R.id.title);
            TextView code= (TextView) view.findViewById(R.id.code);
            TextView tvDate= (TextView) view.findViewById(R.id.tv_date);
            title.setText(userCetificationInfos.get(i).getLateAddress());
            String roomCode="";
            // A null or empty room code leaves roomCode as an empty string, so the label shows
            // with nothing after it.
            if (!StringUtils.isEmpty(userCetificationInfos.get(i).getRoomCode())){
                roomCode=userCetificationInfos.get(i).getRoomCode();
            }

            code.setText("房间号："+roomCode);
            // If either date is zero or negative, the validity line is hidden and no year
            // arithmetic is done.
            if (userCetificationInfos.get(i).getValidDate() <=0||userCetificationInfos.get(i).getCreateDate()<=0){
                tvDate.setVisibility(View.GONE);
            }else{
                String validDate=DateUtils.yyyy(userCetificationInfos.get(i).getValidDate());//有效期=证书的申请到期日的年份
                String createDate=DateUtils.yyyy(userCetificationInfos.get(i).getCreateDate());//创建时间年份
                // Only the year parts are subtracted, not full dates. For example, a create year Y
                // with a valid year Y+12 gives y = 12 > 10 and hides the line, while Y+10 gives 10
                // and shows both dates.
                int y=Integer.valueOf(validDate)-Integer.valueOf(createDate);//不显示申请到期日和创建时间的日相差超过10年的
                if (y>10){
                    tvDate.setVisibility(View.GONE);
                }else{
                    tvDate.setText("有效期："+DateUtils.yyyymmdd2(userCetificationInfos.get(i).getCreateDate())+"-"+DateUtils.yyyymmdd2(userCetificationInfos.get(i).getValidDate()));
                    tvDate.setVisibility(View.VISIBLE);
                }
            }
            // The divider inside the last row is hidden, so dividers appear only between rows.
            if(i == (userCetificationInfos.size() - 1)) {
                view.findViewById(R.id.line).setVisibility(View.GONE);
            }
            roomLayout.addView(view);
        }
        roomLayout.addView(footLayout);
    }

    @Override
    public void onResponseSuccess(Object response, boolean isFromCache, Object extData, Object tag) {
        super.onResponseSuccess(response, isFromCache, extData, tag);
        if (response instanceof HouseHoldAuthInfoRes) {
            houseHoldAuthInfoRes = (HouseHoldAuthInfoRes) response;
            int auditStatus = houseHoldAuthInfoRes.getIsAudit();
            // Each detail response decides polling again: status 1 keeps the five-second refresh
            // running and any other value ends it. This includes responses from polling itself,
            // from refreshResult and from the event reloads.
            if (1 == auditStatus) {
                // 待审核状态，自动刷新
                startAutoRefreshStatus();
            } else {
                // 已是审核，则取消
                stopAutoRefreshStatus();
            }
            UserInfo info = CommunityApplication.getUserInfo();
            if (info != null) {
                // UserInfo is written back and EVENT_SUCCESS posted only when the status has
                // changed, so repeated polls with an unchanged status broadcast nothing. Nothing
                // happens when the application has no UserInfo.
                if (auditStatus != info.getResidentCertiStatus()) {
                    info.setResidentCertiStatus(auditStatus);
                    CommunityApplication.setUserInfo(info);
                    EventBus.getDefault().post(EVENT_SUCCESS);
                }
            }

            // Runs before the text fields below are filled. It sets visibility and, for role 0
            // with status 1 or 3, the address text, and for status 2 it also records isOwner.
            initViewsByStatus(houseHoldAuthInfoRes.getCetificationType(), auditStatus, houseHoldAuthInfoRes.getIsOwner() == 1);

            int role = houseHoldAuthInfoRes.getCetificationType();
            // An empty hidden phone string leaves both phone views with the text they already had.
            if(!TextUtils.isEmpty(houseHoldAuthInfoRes.getApplyerPhoneNumHideStr())) {
                applyPhoneText.setText(houseHoldAuthInfoRes.getApplyerPhoneNumHideStr());
                applyPhoneTextRight.setText(houseHoldAuthInfoRes.getApplyerPhoneNumHideStr());
            }

            List<UserCetificationInfo> rooms = houseHoldAuthInfoRes.getUserCetificationInfos();
            nameText.setText(houseHoldAuthInfoRes.getApplyerName());
            // isOwner 1 labels the applicant as owner; any other value labels them as tenant.
            String typeString = "租客";
            if(houseHoldAuthInfoRes.getIsOwner() == 1) {
                typeString = "业主";
            }
            typeText.setText(typeString);
            ownerPhoneText.setText(houseHoldAuthInfoRes.getPhoneNumHideStr());
            failHint.setText(houseHoldAuthInfoRes.getFailCause());
            // Called on every detail response, so the image slots and the shared image list always
            // match the latest url list.
            fillImages2Layout(houseHoldAuthInfoRes.getImageUrls());
            fillRooms2Layout(rooms);
            initRightRefreshBtn(auditStatus);

            // Only rooms the user owns add to personCount. For example, two rooms where the first
            // has isOwner 1 with noOwner 3 and the second has isOwner 0 give houseCount 2 and
            // personCount 3.
            houseCount = rooms == null ? 0 : rooms.size();//房间数
            personCount = 0;
            for (int i = 0; rooms != null && i < rooms.size(); i++) {
                if (rooms.get(i).getIsOwner() == 1) {
                    personCount += rooms.get(i).getNoOwner();
                }
            }
            maxPreRoom = houseHoldAuthInfoRes.getMaxPreRoom(); //每个房间最多添加的人数
            totalCount = houseHoldAuthInfoRes.getMaxAddZk();//一个审核对多能添加的总人数

            if (personCount > 0) {//如果有已经添加人
                // Continuing that example, a totalCount of 3 gives 3 >= 3, which hides the add
                // button and the tips icon. A totalCount of 5 keeps both visible.
                if (personCount >= totalCount) {//已经添加满了，不能再添加人员，就隐藏添加按钮
                    btnAddPeople.setVisibility(View.GONE);
                    ibTips.setVisibility(View.GONE);
                } else {
                    ibTips.setVisibility(View.VISIBLE);
                    btnAddPeople.setVisibility(View.VISIBLE);
                }
                // The added-count line is formatted with maxPreRoom, the per-room limit, while
                // personCount goes into the look-residents link below.
                tvAddedCount.setText(getString(R.string.authentication_added_people_count,
                        houseHoldAuthInfoRes.getMaxPreRoom() + ""));
                tvLookAdd.setText(getString(R.string.authentication_look_people, personCount + ""));
                // The link for viewing added residents is shown only when the certification is
                // approved (status 2).
                if (2 == auditStatus) {//审核通过
                    mLookAddLayout.setVisibility(View.VISIBLE);
                } else {
                    mLookAddLayout.setVisibility(View.GONE);
                }
                mContentView.findViewById(R.id.household_look_add_line).setVisibility(View.VISIBLE);
            } else {//没有添加人
                // With nobody added, only the tips icon is forced visible. The add button keeps
                // whatever visibility it had before.
                ibTips.setVisibility(View.VISIBLE);
                tvAddedCount.setText(getString(R.string.authentication_added_people_count,
                        houseHoldAuthInfoRes.getMaxPreRoom() + ""));
                mLookAddLayout.setVisibility(View.GONE);
                mContentView.findViewById(R.id.household_look_add_line).setVisibility(View.GONE);
            }
            // Only refreshResult uses the tag refresh, so polling and event reloads update the
            // screen without this success toast.
            if("refresh".equals(tag)){
                toastSuccess("刷新成功");
            }
        } else if (response instanceof RelationTypes) {
            RelationTypes types = (RelationTypes) response;
            // Relation types are saved to preferences only when the list is present. Otherwise any
            // earlier saved value stays.
            if (types.getInfos() != null) {
                PreferencesUtils.setRelationTypes(getActivity(), types);
            }
        }else if(response instanceof  ListAduitingCertifications){
            ListAduitingCertifications listAduitingCertifications = (ListAduitingCertifications) response;
            if (listAduitingCertifications.getInfos()!=null&&listAduitingCertifications.getInfos().size()>0){
                hasAuditingCertifications = true;
                // The review row is only made visible when isOwner is true, and isOwner is set
                // only by an approved info response. A list response handled before that shows
                // the row once that info response arrives, while an empty list always hides it.
                if (isOwner) {//业主才显示审核按钮
                    mContentView.findViewById(R.id.rlt_review).setVisibility(View.VISIBLE);
                }
                // 审核按钮
                TextView tv_count = (TextView) mContentView.findViewById(R.id.tv_count);
                // The count shown is the number of items in this one response page.
                tv_count.setText(""+listAduitingCertifications.getInfos().size());
            } else {
                hasAuditingCertifications = false;
                mContentView.findViewById(R.id.rlt_review).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Stores the status for the header's right-click handler and changes the header. Approved
     * status hides the icon and shows the refresh text; every other status shows the help icon.
     */
    private void initRightRefreshBtn(int status) {
        mIsAudit = status;
        if (2 == status) {
            //审核成功
            mHeadLayout.hideRightImg();
            mHeadLayout.hideRighLayout();
            mHeadLayout.setRightAgainText("刷新认证");
        } else {
            //其他状态显示帮助icon
            mHeadLayout.showRightLayout();
            mHeadLayout.setRightImageResource(R.drawable.icon_question_green);
        }
    }

    private void fillImages2Layout(List<String> imageUrls) {
        // Both slots start invisible, so a response with fewer images leaves the unused slot
        // hidden. Invisible views receive no touches, so onClick only gets a tag whose url was
        // present when the slot was filled.
        imageView1.setVisibility(View.INVISIBLE);
        imageView2.setVisibility(View.INVISIBLE);
        // Bimp.tempSelectBitmap is a class-level list, not per instance. It is rebuilt here with
        // one item per url and cleared again in onDestroy.
        Bimp.tempSelectBitmap.clear();
        if(imageUrls == null) {
            return;
        }

        for (int i = 0; i < imageUrls.size(); i++) {
            String path = imageUrls.get(i);
            ImageItem item = new ImageItem();
            item.setImagePath(path);
            Bimp.tempSelectBitmap.add(item);
            //图片url
            if (i == 0) {
                imageView1.setVisibility(View.VISIBLE);
                YjlImageLoader.getInstance().displayImage(path, imageView1,
                        YjlImageLoaderOption.createSquareDisplayImageOptions());
            } else {
                imageView2.setVisibility(View.VISIBLE);
                YjlImageLoader.getInstance().displayImage(path, imageView2,
                        YjlImageLoaderOption.createSquareDisplayImageOptions());
            }
        }
    }

    /**
     * Applies the visibility rules for one detail response. Status 2 takes a single branch
     * whatever the role. Other statuses first set the detail rows by role (0 versus anything
     * else), then set the hint, icon and retry views for status 1 or 3. A status outside 1 to 3
     * changes only the role-dependent rows.
     */
    private void initViewsByStatus(int role, int status, boolean isOwner) {
        if (status == 2) {
            mContentView.findViewById(R.id.household_detail_name_root).setVisibility(View.GONE);
            mContentView.findViewById(R.id.household_detail_name_line).setVisibility(View.GONE);
            mContentView.findViewById(R.id.household_detail_phone_number_line).setVisibility(View.GONE);
            mContentView.findViewById(R.id.household_detail_images_root).setVisibility(View.GONE);
            mContentView.findViewById(R.id.household_detail_address_root).setVisibility(View.GONE);
            mContentView.findViewById(R.id.household_detail_address_line).setVisibility(View.GONE);
            mContentView.findViewById(R.id.household_detail_type_root).setVisibility(View.GONE);
            mContentView.findViewById(R.id.household_detail_owner_phone_root).setVisibility(View.GONE);
            applyPhoneText.setVisibility(View.GONE);
            applyPhoneTextRight.setVisibility(View.VISIBLE);
            reTryButton.setVisibility(View.GONE);
            reTryTextView.setVisibility(View.GONE);
            failHint.setVisibility(View.GONE);
            roomLayout.setVisibility(View.VISIBLE);
            mStatusHint.setVisibility(View.VISIBLE);
            mStatusIngIcon.setImageResource(R.drawable.authentication_icon_new);
            mStatusHint.setText("您已通过住户认证");
            mStatusHint.setTextColor(ContextCompat.getColor(getContext(), R.color.tv_submit));
            // This is the only place isOwner is written. For an approved owner, the add row is
            // shown, and the review row is shown if a list response has already reported pending
            // items.
            this.isOwner = isOwner;
            if (isOwner) {
                mContentView.findViewById(R.id.rlt_add).setVisibility(View.VISIBLE);//业主才显示添加住户按钮
                if (hasAuditingCertifications) {
                    mContentView.findViewById(R.id.rlt_review).setVisibility(View.VISIBLE);
                }
            }
            //认证成功，通知上一界面刷新
            getActivity().setResult(Activity.RESULT_OK);
        } else {
            // Role 0 with status 1 or 3 shows the applicant's rows, with the phone placement
            // depending on ownership. Any other role hides those rows and keeps only the
            // right-side phone.
            if (role == 0) {
                if (1 == status) {
                    mContentView.findViewById(R.id.household_detail_name_root).setVisibility(View.VISIBLE);
                    mContentView.findViewById(R.id.household_detail_name_line).setVisibility(View.VISIBLE);
                    mContentView.findViewById(R.id.household_detail_phone_number_line).setVisibility(View.VISIBLE);
                    mContentView.findViewById(R.id.household_detail_images_root).setVisibility(View.VISIBLE);
                    mContentView.findViewById(R.id.household_detail_type_root).setVisibility(View.VISIBLE);
                    if (isOwner) {//业主申请时隐藏业主电话
                        mContentView.findViewById(R.id.household_detail_owner_phone_root).setVisibility(View.GONE);
                        applyPhoneText.setVisibility(View.GONE);
                        applyPhoneTextRight.setVisibility(View.VISIBLE);
                    } else {
                        mContentView.findViewById(R.id.household_detail_owner_phone_root).setVisibility(View.VISIBLE);
                        applyPhoneText.setVisibility(View.VISIBLE);
                        applyPhoneTextRight.setVisibility(View.GONE);
                    }
                    // When auditRole is 2, the photos row is hidden and the applied address is
                    // shown instead of the address. With status 1, the hint set further down also
                    // changes to say the request went to the owner.
                    if (2 == houseHoldAuthInfoRes.getAuditRole()) {
                        mContentView.findViewById(R.id.household_detail_images_root).setVisibility(View.GONE);
                        addressText.setText(houseHoldAuthInfoRes.getApplyAddress());
                    } else {
                        addressText.setText(houseHoldAuthInfoRes.getAddress());
                    }
                } else if (3 == status) {
                    // The rejected layout matches the pending one except that the name and phone
                    // dividers are not touched and keep their current visibility.
                    mContentView.findViewById(R.id.household_detail_name_root).setVisibility(View.VISIBLE);
                    mContentView.findViewById(R.id.household_detail_images_root).setVisibility(View.VISIBLE);
                    mContentView.findViewById(R.id.household_detail_type_root).setVisibility(View.VISIBLE);
                    if (isOwner) {//业主申请时隐藏业主电话
                        mContentView.findViewById(R.id.household_detail_owner_phone_root).setVisibility(View.GONE);
                        applyPhoneText.setVisibility(View.GONE);
                        applyPhoneTextRight.setVisibility(View.VISIBLE);
                    } else {
                        mContentView.findViewById(R.id.household_detail_owner_phone_root).setVisibility(View.VISIBLE);
                        applyPhoneText.setVisibility(View.VISIBLE);
                        applyPhoneTextRight.setVisibility(View.GONE);
                    }

                    if (2 == houseHoldAuthInfoRes.getAuditRole()) {
                        mContentView.findViewById(R.id.household_detail_images_root).setVisibility(View.GONE);
                        addressText.setText(houseHoldAuthInfoRes.getApplyAddress());
                    } else {
                        addressText.setText(houseHoldAuthInfoRes.getAddress());
                    }
                }

            } else {
                mContentView.findViewById(R.id.household_detail_name_root).setVisibility(View.GONE);
                mContentView.findViewById(R.id.household_detail_name_line).setVisibility(View.GONE);
                mContentView.findViewById(R.id.household_detail_images_root).setVisibility(View.GONE);
                mContentView.findViewById(R.id.household_detail_type_root).setVisibility(View.GONE);
                mContentView.findViewById(R.id.household_detail_owner_phone_root).setVisibility(View.GONE);
                applyPhoneText.setVisibility(View.GONE);
                applyPhoneTextRight.setVisibility(View.VISIBLE);
            }

            // Pending shows the text retry link but hides the retry button, the failure reason and
            // the room list.
            if (status == 1) {
                reTryButton.setVisibility(View.GONE);
                reTryTextView.setVisibility(View.VISIBLE);
                failHint.setVisibility(View.GONE);
                roomLayout.setVisibility(View.GONE);
                mStatusHint.setVisibility(View.VISIBLE);
                mStatusHint.setText("您提交的住户认证正在审核");
                mStatusHint.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_auth));
                mStatusIngIcon.setImageResource(R.drawable.authentication_ing_icon_new);
                if (2 == houseHoldAuthInfoRes.getAuditRole() && role == 0) {
                    mStatusHint.setText("您的住户认证已提交给业主，\n可以联系业主尽快登录APP审核通过哦");
                }
            } else if (status == 3) {
                // Rejected shows the retry button and the failure reason filled in
                // onResponseSuccess. Both retry views open the refill screen from onClick.
                reTryButton.setVisibility(View.VISIBLE);
                reTryTextView.setVisibility(View.GONE);
                failHint.setVisibility(View.VISIBLE);
                mStatusHint.setVisibility(View.VISIBLE);
                roomLayout.setVisibility(View.GONE);
                mStatusHint.setText("您提交的住户认证未能通过");
                mStatusHint.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_auth));
                mStatusIngIcon.setImageResource(R.drawable.authentication_fail_icon_new);
            }
        }
    }

    @Override
    public void onResponseCodeFailure(int responseFlag, String failureMsg, String jsonStr,
                                      Object extData, Object tag) {
        // Failures are left entirely to the base class. Polling is not affected, because the
        // handler queues the next message before any response arrives.
        super.onResponseCodeFailure(responseFlag, failureMsg, jsonStr, extData, tag);
    }

    @Override
    public void onResponseFailure(VolleyError response, Object extData, Object tag) {
        super.onResponseFailure(response, extData, tag);
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.household_authentication);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        // The right area starts hidden, and initRightRefreshBtn shows or repurposes it once the
        // first detail response arrives.
        mHeadLayout.hideRighLayout();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // Polling stops before the activity finishes, so no timed request fires while the
                // screen is closing.
                stopAutoRefreshStatus();
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                //2 审核通过  3 审核不通过
                if (2 == mIsAudit) {
                    UmAnaliticsUtils.onEvent(getActivity(), "YGJ_ZHRZ_REFRESH_0", UmAnaliticsUtils.baseMapObj());
                    refreshResult();
                } else {
                    // The help page url is built from the H5 base returned by StringUtils plus a
                    // path from string resources. The tips icon in onClick builds its url from
                    // CommunityApplication.H5_URL instead.
                    String mBaseUrl = StringUtils.getH5UrlHead(getActivity());
                    String url = mBaseUrl + getString(R.string.household_authentication_help_url);
                    WebViewActivity.start(getActivity(), url, "");
                }
            }
        });
    }

    private void refreshResult() {
        // The refresh endpoint is parsed into the same class as the detail request, so its result
        // goes through the detail branch of onResponseSuccess. The tag refresh adds the success
        // toast there.
        YJLGsonRequest<HouseHoldAuthInfoRes> refreshResultRequest = new YJLGsonRequest<>("property.residentService.refreshCertification", HouseHoldAuthInfoRes.class, this);
        HashMap<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(1));
        params.put("pageSize", String.valueOf(10));
        params.put("auditType", "1");
        YJLGsonRequest<ListAduitingCertifications> getListAduitingCertificationsReq = new YJLGsonRequest<>("property.residentService.listAduitingCertifications", params, ListAduitingCertifications.class, this);
        getListAduitingCertificationsReq.setDataParserKey();

        // Unlike polling and the event reloads, this pair runs under the tag refresh with the
        // DIALOGTOAST loading type.
        setDefaultQueueDialogLoadingManager();

        addYJLGsonRequest2QueueByTag(refreshResultRequest, "refresh", BaseNewFragment.LoadingUiType.DIALOGTOAST);
        addYJLGsonRequest2QueueByTag(getListAduitingCertificationsReq, "refresh", BaseNewFragment.LoadingUiType.DIALOGTOAST);

        startQueueRequests(true, "refresh");
    }

    @Override
    public void onClick(View v) {
        // Each branch acts on one view id registered in initEvents. Clicks on any other view do
        // nothing.
        int id = v.getId();
        if (id == R.id.ib_tips) {
            //添加人的问号
            String url = CommunityApplication.H5_URL + getString(R.string.zhrz_info);
            WebViewActivity.start(getActivity(), url, "");
        } else if (id == R.id.tv_look_add) {
            UmAnaliticsUtils.onEvent(getActivity(), "YGJ_ZHRZ_RELATIONS_0",
                    UmAnaliticsUtils.baseMapObj());
            // Passes the limits and the room count from the last detail response. Before any
            // response, all three are 0.
            HouseholdAuthenticationAddedActivity.start(getActivity(), totalCount, maxPreRoom,
                    houseCount);
        } else if (id == R.id.btn_look) {
            //查看审核记录
            HouseholdAuthenticationReviewRecordActivity.start(getActivity());
        } else if (id == R.id.btn_add_people) {
            //添加住户
            UmAnaliticsUtils.onEvent(getActivity(), "YGJ_ZHRZ_ADD_RELATIONS_0",
                    UmAnaliticsUtils.baseMapObj());
            HouseholdAuthenticationAddPeopleActivity.start(getActivity());
        } else if (id == R.id.household_detail_hotline) {
            // Dials the same preference value, with the same default, that setInitializeView shows
            // in the hotline label.
            PhoneUtils.call(getActivity(), PreferencesUtils.getString(getActivity(), "phone_400", "400-000-0000"));
        } else if (id == R.id.household_detail_btn_retry || id == R.id.household_detail_tv_retry) {
            // Hands the whole last detail response to the refill screen and finishes this
            // activity. Polling then ends through onStop.
            Intent intent = new Intent(getActivity(), HouseholdAuthRefillActivity.class);
            intent.putExtra("info", houseHoldAuthInfoRes);
            startActivity(intent);
            getActivity().finish();
        } else if (id == R.id.household_detail_image1 || id == R.id.household_detail_image2) {
            // The tag set in initEvents gives the start index for the pager: 0 for the first image
            // and 1 for the second.
            Integer index = (Integer) v.getTag();

            ArrayList<String> urls = new ArrayList<>();
            // The urls are copied into a new ArrayList, the type the pager's start method takes.
            for (int i = 0; i < houseHoldAuthInfoRes.getImageUrls().size(); i++) {
                urls.add(houseHoldAuthInfoRes.getImageUrls().get(i));
            }

            ImagePagerActivity.startImagePagerActivity(getActivity(), index, urls);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, paired with the registration in onActivityCreated, means string
        // events still arrive while the fragment is stopped but not yet destroyed. The shared
        // image list is also emptied.
        EventBus.getDefault().unregister(this);
        Bimp.tempSelectBitmap.clear();
    }

    /**
     * Receives every String posted on the default EventBus, on the main thread. Only the two names
     * below trigger work, and both send their results through onResponseSuccess.
     */
    public void onEventMainThread(String eventName){
        if("add_authentication_success".equals(eventName)){
            //添加住户成功，静默刷新数据
            YJLGsonRequest<HouseHoldAuthInfoRes> getHouseHoldAuthenticationInfoReq =
                    new YJLGsonRequest<>("property.residentService.findResidentCertificationByUid",
                            new HashMap<String, String>(),
                            HouseHoldAuthInfoRes.class,
                            this);
            // After a resident is added, only the detail is reloaded, under its own tag and
            // silently, so the counts and buttons update without the refresh toast.
            addYJLGsonRequest2QueueByTag(getHouseHoldAuthenticationInfoReq, "added_list",
                    BaseNewFragment.LoadingUiType.SILENCE);
            startQueueRequests(true, "added_list");
        }else if("check_authentication".equals(eventName)){
            HashMap<String, String> params = new HashMap<>();
            params.put("pageIndex", String.valueOf(1));
            params.put("pageSize", String.valueOf(10));
            params.put("auditType", "1");
            YJLGsonRequest<ListAduitingCertifications> getListAduitingCertificationsReq = new YJLGsonRequest<>("property.residentService.listAduitingCertifications", params, ListAduitingCertifications.class, this);
            getListAduitingCertificationsReq.setDataParserKey();
            YJLGsonRequest<HouseHoldAuthInfoRes> getHouseHoldAuthenticationInfoReq =
                    new YJLGsonRequest<>("property.residentService.findResidentCertificationByUid",
                            new HashMap<String, String>(),
                            HouseHoldAuthInfoRes.class,
                            this);
            // This reloads the detail and a ten-item auditing list together under the default tag
            // with SILENCE loading. The review row and tv_count therefore follow the new list.
            addYJLGsonRequest2QueueByTag(getHouseHoldAuthenticationInfoReq, "default", BaseNewFragment.LoadingUiType.SILENCE);
            addYJLGsonRequest2QueueByTag(getListAduitingCertificationsReq, "default", BaseNewFragment.LoadingUiType.SILENCE);
            startQueueRequests(true, "default");
        }
    }

}
