/*
 * Drives a housekeeper contact screen: a swipeable header of staff cards, a paged list of
 * questions with their replies, a new-message tip, call rows and empty-state covers. The first
 * load asks for the user's certified rooms and a contact tip. The room response picks roomId and
 * then requests the staff list, the first question page and the message count together. Every
 * response returns through onBindData, which branches on its type. The fields roomId (persisted in
 * preferences) and mQuestionItem (the question last acted on) connect the popups, dialogs and
 * responses. EventBus events from other screens keep the list in step.
 */
package com.mobile.community.fragment.housekeep.bighousekeeper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.RewardActivity;
import com.mobile.community.activity.housekeep.BigHosekeeperNewsListActivity;
import com.mobile.community.activity.housekeep.BigHosekeeperPostingActivity;
import com.mobile.community.adapter.BigHourseKeeperQuestionAdapter;
import com.mobile.community.bean.BaseRes;
import com.mobile.community.bean.GetTipByCodeAndCommIdRes;
import com.mobile.community.bean.activity.HouseHoldAuthInfoRes;
import com.mobile.community.bean.activity.UserCetificationInfo;
import com.mobile.community.bean.bighoursekeeper.CommunityItem;
import com.mobile.community.bean.bighoursekeeper.CommunityListRes;
import com.mobile.community.bean.bighoursekeeper.DeleteQuestionRes;
import com.mobile.community.bean.bighoursekeeper.DoLikeRes;
import com.mobile.community.bean.bighoursekeeper.MessageRes;
import com.mobile.community.bean.bighoursekeeper.QuestionItem;
import com.mobile.community.bean.bighoursekeeper.QuestionListRes;
import com.mobile.community.bean.bighoursekeeper.ReplyItem;
import com.mobile.community.bean.bighoursekeeper.ReplyRes;
import com.mobile.community.event.BigHoursePostQuestionEvent;
import com.mobile.community.event.BigHourseQuestionDeleteEvent;
import com.mobile.community.event.QuestionReplyEvent;
import com.mobile.community.fragment.BaseNewFragment.LoadingUiType;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.fragment.neighborhood.BaseCommentPopup;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AppVariantUtils;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CommentInputPopupWindow;
import com.mobile.community.widgets.CommentInputPopupWindow.CommentInputListener;
import com.mobile.community.widgets.CommentPopupHouseKeeper;
import com.mobile.community.widgets.CommentPopupHouseKeeper.CommentPopupOperationListener;
import com.mobile.community.widgets.IndicatorView;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;
import com.mobile.community.widgets.SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener;
import com.mobile.community.widgets.TitleHeadLayout.OnTitleHeadItemClickListener;
import com.mobile.community.widgets.bighoursekeeper.QuestionItemView.OnQuestionItemActionListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment handles its own view clicks, comment input, comment popup actions and the room
 * picker callbacks. Each request below is built with this fragment as callback, so every result
 * reaches onBindData or onResponseCodeFailure.
 */
public class BigHouseKeeperListFragment extends BaseNewListViewFragment
        implements OnClickListener, CommentInputListener, CommentPopupOperationListener,
        MyOwnCommunityPopItemClickListener {

    /**
     * No arguments are taken; the room to show is read from preferences in
     * initDataOnActivityCreated.
     */
    public static BigHouseKeeperListFragment newInstance() {
        return new BigHouseKeeperListFragment();
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // The layout id is assigned before super.createView runs, so the base method already has
        // it.
        mLayoutId = R.layout.big_housekeeper_fragment;
        super.createView(inflater);
    }

    private ViewPagerAdapter mViewPagerAdapter;
    private ViewPager mMViewPager;
    private IndicatorView mIndicatorView;
    private BigHourseKeeperQuestionAdapter mItemAdapter;
    /**
     * Each user action gets its own queue tag, so its request can be started by itself without
     * restarting the list loads.
     */
    private static final String HTTP_TAG_REPLY = "tag_reply";
    private static final String HTTP_TAG_DELETE = "tag_delete";
    private static final String HTTP_TAG_LIKE = "tag_like";
    /**
     * One page size serves the first page, later pages and the load-more check in onBindData.
     */
    private static final int PAGE_SIZE = 20;
    private View mMessageTipLayout;
    private ImageView mMessageTipPic;
    private TextView mMessageTipText;
    /**
     * Question the last reply, comment or delete action targeted. Reply, delete, like and reward
     * results read it, so a second action before a response arrives retargets that response.
     */
    private QuestionItem mQuestionItem;
    /**
     * Certified rooms from the room response; positions in the room picker index straight into
     * this list.
     */
    private List<UserCetificationInfo> mUserCetificationInfos;
    /**
     * Room whose staff and questions are shown; it starts from preferences with an empty default
     * and is sent with the staff and question requests.
     */
    private String roomId;
    /**
     * True while a question page is in flight; showDataEmptyUI waits for it to turn false before
     * covering the screen.
     */
    private boolean isLoadingQuestion = false;
    private boolean isLoadingCommunityPersons = false;

    @Override
    public void initDataOnActivityCreated() {
        View headView = View.inflate(getActivity(), R.layout.big_housekeeper_list_head, null);
        mMViewPager = (ViewPager) headView.findViewById(R.id.big_housekeeper_list_vp);
        mIndicatorView = (IndicatorView) headView.findViewById(R.id.indicator);
        // The pager gets an empty adapter at once; onBindData replaces the whole adapter when
        // staff arrive.
        mViewPagerAdapter = new ViewPagerAdapter(getActivity(), new ArrayList<CommunityItem>());
        mMViewPager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator dot on the page the user swiped to.
                mIndicatorView.setSelectIndex(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The click listener lives on the adapter, so every new adapter built in onBindData must
        // get it again.
        mViewPagerAdapter.setPhoneCallListener(mCommunityHeadListener);
        mMViewPager.setAdapter(mViewPagerAdapter);

        View tipView = View.inflate(getActivity(), R.layout.big_housekeeper_list_head_newstip, null);
        mMessageTipLayout = tipView.findViewById(R.id.hk_list_msg_layout);
        mMessageTipPic = (ImageView) tipView.findViewById(R.id.hk_listhead_pic);
        mMessageTipText = (TextView) tipView.findViewById(R.id.hk_listhead_msg_text);
        // The tip stays hidden until a message count above zero arrives.
        mMessageTipLayout.setVisibility(View.GONE);
        mMessageTipLayout.setOnClickListener(this);

        mListView.setHeaderDividersEnabled(false);
        // Header order is fixed here: staff pager first, message tip second; the empty-question
        // view added later sits below both.
        mListView.addHeaderView(headView);
        mListView.addHeaderView(tipView);

        // Inflated without a parent; it becomes a list header only when a question page comes back
        // empty.
        questionNullView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_data_for_bighouse_question,
                null);

        // Full-screen cover added to mRootViewRelative when there is nothing to show. Its
        // getParent() being null is used across the class to tell whether it is already on screen.
        emptyHeaderLayout = new FrameLayout(getActivity());
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_data_for_bighouse,
                emptyHeaderLayout, false);
        TextView empty_tv = (TextView) emptyView.findViewById(R.id.empty_tv);
        empty_tv.setText("管家正在赶来的路上，请耐心等待…");
        phone1 = (LinearLayout) emptyView.findViewById(R.id.llt_head_phone);
        text1 = (TextView) emptyView.findViewById(R.id.tv_phone);
        // Reads the phone field at click time, so it dials whatever number the tip response last
        // stored.
        phone1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.call(getActivity(), phone);
            }
        });
        // The cover takes the whole screen size and is pushed down by 50dp.
        LayoutParams layoutParams = new LayoutParams(DisplayUtil.getScreenWidth(getActivity()), DisplayUtil.getScreenHeight(getActivity()));
        layoutParams.topMargin = DisplayUtil.dip2px(50);
        emptyView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_bg));
        emptyHeaderLayout.addView(emptyView, layoutParams);

        mItemAdapter = new BigHourseKeeperQuestionAdapter(getActivity());
        mItemAdapter.setItemActionListener(new OnQuestionItemActionListener() {

            @Override
            public void onReplyClick(QuestionItem data, View view) {
                // The target question is stored before the popup opens, because the popup
                // callbacks receive only the popup and read mQuestionItem.
                mQuestionItem = data;
                CommentPopupHouseKeeper popup = new CommentPopupHouseKeeper(getActivity());
                // A like flag of 0 means the question is not liked yet, so the popup offers the
                // like action; any other value shows it as already liked.
                if(data.getIsAreadyLike()==0){
                    popup.setServiceText("服务点赞");
                }else {
                    popup.setServiceText("已点赞");
                }
                popup.setCommentPopupOperationListener(BigHouseKeeperListFragment.this);
                popup.showPopupWindow(view);
            }

            @Override
            public void onDeleteClick(QuestionItem data) {
                deleteQuestionItem(data);
            }

            @Override
            public void onCommentItemClick(QuestionItem data, View replyView) {
                // Tapping a reply still targets the parent question; the new reply is sent for
                // data's question id.
                mQuestionItem = data;
                myCommentInputPopupWindow.showDiscuss(mContentView,"回复");
            }
        });
        mListView.setAdapter(mItemAdapter);
        mContentView.findViewById(R.id.big_housekeeper_make_contract).setOnClickListener(this);
        // Second call row, found in the fragment's own layout. It shares id llt_head_phone with
        // the row in the empty cover, and both are shown or hidden together by the tip response.
        phone2 = (LinearLayout) getView(R.id.llt_head_phone);
        phone2.setOnClickListener(this);
        text2 = (TextView) getView(R.id.tv_phone);
        setHeadView();
        myCommentInputPopupWindow = new CommentInputPopupWindow(getActivity());
        myCommentInputPopupWindow.setOnCommentInputListener(this);
        // The room saved on a previous visit; empty on a first run, in which case the room
        // response picks one.
        roomId = PreferencesUtils.getString(getActivity(), "roomId", "");
    }

    protected void deleteQuestionItem(final QuestionItem data) {
        // Any earlier dialog is closed first, so only one confirm dialog is open at a time.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = ResultDialog.createTitleMsgDialog(
                getActivity(), "提示", "确定要删除此问题吗？", "确认", "取消", true,
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The target is recorded only on confirm, so the DeleteQuestionRes branch
                        // removes the item the user confirmed.
                        mQuestionItem = data;
                        addYJLGsonRequest2QueueByTag(getDeleteRequest(data.getQuestionId()), HTTP_TAG_DELETE,
                                LoadingUiType.DIALOGTOAST);
                        startQueueRequests(true, HTTP_TAG_DELETE);
                        mDialog.dismiss();
                    }

                });
        mDialog.show();
    }

    private void setHeadView() {
        // The right text stays empty until the room response finds more than one room; the right
        // click then opens the picker, which does nothing with fewer than two rooms.
        mHeadLayout.setTitleText("联络管家");
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setRightTextColor(getActivity().getResources().getColor(R.color.green_gj_t));
        mHeadLayout.setOnTitleHeadItemClickListener(new OnTitleHeadItemClickListener() {

            @Override
            public void onRightClickListener() {
                showPopHouse();
            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType loadingUiType) {
        // Questions are not requested here; the room response decides roomId first and then calls
        // loadFirstPageData. The tip request runs silently under its own tag.
        sendRoomInfoRequest();
        addYJLGsonRequest2QueueByTag(getTipsRequest(), "getips", LoadingUiType.SILENCE);
        startQueueRequests(false, "getips");
    }

    @Override
    public void onRefreshData(String tag, LoadingUiType loadingUiType) {
        // Pull-to-refresh reloads staff, first question page and message count, reusing the
        // current roomId.
        loadFirstPageData(tag, loadingUiType);
    }

    private void loadFirstPageData(String tag, LoadingUiType loadingUiType) {
        // Both flags go up before the three requests are queued under one tag and started
        // together.
        isLoadingQuestion = true;
        isLoadingCommunityPersons = true;
        // 管家信息
        addYJLGsonRequest2QueueByTag(getCommunityListRequest(roomId), tag, loadingUiType);
        // 问题列表
        addYJLGsonRequest2QueueByTag(getQuestionListRequest(1, PAGE_SIZE, roomId), tag, loadingUiType);
        // 新消息
        addYJLGsonRequest2QueueByTag(getNewMessageCountRequest(), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    private void sendRoomInfoRequest() {
        Map<String, Object> map = new HashMap<String, Object>();
        String[] strs = new String[1];
        String slot = "车位";
        strs[0] = slot;
        // The room lookup sends a one-element array of room types to exclude.
        map.put("excludedRoomTypes", strs);
        YJLGsonRequest<HouseHoldAuthInfoRes> mRoomRequest =
                new YJLGsonRequest<HouseHoldAuthInfoRes>("property.residentService.findResidentCertificationByUid",
                        map, HouseHoldAuthInfoRes.class, BigHouseKeeperListFragment.this);
        addYJLGsonRequest2DefaultQueue(mRoomRequest);

        // The room lookup runs on the default queue with background loading UI, apart from the
        // tagged list loads.
        setRequestQueueLoadingManagerByTag("default", LoadingUiType.BACKGROUND);
        startDefaultQueueRequests(true);
    }

    private YJLGsonRequest<GetTipByCodeAndCommIdRes> getTipsRequest() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("code", "STATIC_STR_CONTACT_SOLVARA");
        YJLGsonRequest<GetTipByCodeAndCommIdRes> request =
                new YJLGsonRequest<GetTipByCodeAndCommIdRes>("property.tips.getTipByCodeAndCommId",
                        params, GetTipByCodeAndCommIdRes.class, this);
        request.setDataParserKey();
        return request;
    }

    @Override
    public void getNextPageData(String tag, LoadingUiType loadingUiType) {
        // Only the question list is paged; the page index comes from the number of items already
        // in the adapter and the page size.
        addYJLGsonRequest2QueueByTag(getQuestionListRequest(getPageIndex(mItemAdapter.getCount(), PAGE_SIZE),
                PAGE_SIZE, roomId), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onBindData(Object data, Object extraData, boolean isLoadMore) {
        if (data instanceof HouseHoldAuthInfoRes) {
            mUserCetificationInfos = ((HouseHoldAuthInfoRes) data).getUserCetificationInfos();
            // CollectionUtils.getSize gives the count used below for the picker label and the
            // empty case.
            int length = CollectionUtils.getSize(mUserCetificationInfos);

            // The room-switch label appears only when there is something to switch to, that is,
            // two or more rooms.
            if (length > 1) {
                mHeadLayout.setRightAgainText("房产切换");
            }

            if (length > 0) {
                boolean contain = false;

                // contain holds only the last comparison, so it ends true only if the loop broke
                // on a match.
                for (UserCetificationInfo info : mUserCetificationInfos) {
                    contain = TextUtils.equals(String.valueOf(info.getRoomId()), roomId);
                    if (contain) {
                        break;
                    }
                }

                // Example: stored roomId is "" on a first run and the rooms have ids 101 and 102;
                // nothing matches, so roomId becomes "101" and is saved.
                if (!contain) {
                    setRoomId(String.valueOf(mUserCetificationInfos.get(0).getRoomId()));
                }

                // The first page is loaded under tag "change", the same tag the room picker clears
                // and reuses.
                loadFirstPageData("change", LoadingUiType.SILENCE);
            } else {
                // No rooms at all: showDataEmptyUI returns true for an empty room list.
                showDataEmptyUI(data);
            }
        } else if (data instanceof MessageRes) {
            MessageRes msgData = ((MessageRes) data);
            // A total of 0 or less hides the tip; a total of 3 shows it with the portrait and the
            // text 3 followed by a fixed suffix.
            if (msgData.getTotal() <= 0) {
                mMessageTipLayout.setVisibility(View.GONE);
            } else {
                mMessageTipLayout.setVisibility(View.VISIBLE);
                YjlImageLoader.getInstance().displayImage(msgData.getPortrait(), mMessageTipPic,
                        YjlImageLoaderOption.createCircleDisplayImageOptions());
                mMessageTipText.setText(msgData.getTotal() + "条新消息");
            }
        } else if (data instanceof QuestionListRes) {
            QuestionListRes questionListRes = (QuestionListRes) data;
            isLoadingQuestion = false;
            // The empty-list header is removed before each result is handled, so repeated empty
            // pages never stack more than one copy. An empty page adds it back, and an empty first
            // page also clears the adapter's existing items.
            if (questionNullView != null)
                mListView.removeHeaderView(questionNullView);
            // A non-empty page appends on load-more and replaces the list otherwise. It also
            // removes the full-screen cover, because questions alone are enough to show.
            if (!CollectionUtils.isNullOrEmpty(questionListRes.getInfos())) {
                if (isLoadMore) {
                    mItemAdapter.addAll(questionListRes.getInfos());
                } else {
                    mItemAdapter.replaceAll(questionListRes.getInfos());
                }
                // The base class decides from this page's size whether more pages remain.
                setLoadMoreState(questionListRes.getInfos(), PAGE_SIZE);

                mRootViewRelative.removeView(emptyHeaderLayout);
            } else {
                // An empty load-more keeps the items already loaded; an empty first page clears
                // them.
                if (!isLoadMore) {
                    mItemAdapter.replaceAll(new ArrayList<QuestionItem>());
                }
                mListView.addHeaderView(questionNullView);
            }
        } else if (data instanceof CommunityListRes) {
            // A null staff list becomes an empty one so the empty check below sees no items.
            List<CommunityItem> infos = ((CommunityListRes) data).getInfos();
            isLoadingCommunityPersons = false;
            if (infos == null) {
                infos = Collections.emptyList();
            }
            if (!CollectionUtils.isNullOrEmpty(infos)) {
                // A new adapter is built each time because ViewPagerAdapter inflates one page view
                // per staff member only in its constructor.
                mViewPagerAdapter = new ViewPagerAdapter(getActivity(), infos);
                mViewPagerAdapter.setPhoneCallListener(mCommunityHeadListener);
                mMViewPager.setAdapter(mViewPagerAdapter);
                // The dot count follows the pager; three staff members give three pages and three
                // dots.
                mIndicatorView.setUpView(mViewPagerAdapter.getCount());

                mRootViewRelative.removeView(emptyHeaderLayout);
            } else if (emptyHeaderLayout.getParent() == null) {
                mRootViewRelative.addView(emptyHeaderLayout);
            }
        } else if (data instanceof ReplyRes) {
            // A successful reply clears the input box for the next reply.
            myCommentInputPopupWindow.initInputTextString("");
            ReplyRes replyRes = (ReplyRes) data;
            // The reply is appended to the question in memory and the list redrawn, without
            // reloading the page.
            if (mQuestionItem != null) {
                List<ReplyItem> replies = mQuestionItem.getReplies();
                if (replies == null) {
                    replies = new ArrayList<ReplyItem>();
                    mQuestionItem.setReplies(replies);
                }
                replies.add(replyRes.getInfos());
                mItemAdapter.notifyDataSetChanged();
            }
        } else if (data instanceof DeleteQuestionRes) {
            if (mItemAdapter != null) {
                ToastUtils.showShortToast(getActivity(), "删除成功");
                // Removes the question recorded when the delete was confirmed.
                mItemAdapter.remove(mQuestionItem);
            }
            // When the last question is deleted, the full-screen cover is shown.
            if (mItemAdapter.getCount() == 0) {
                mRootViewRelative.addView(emptyHeaderLayout);
            }
        } else if (data instanceof DoLikeRes) {
            // mAboutLike exists only once a staff resume dialog has been built. The new count goes
            // into both the staff item and the dialog; a count of 5 shows as "(5)".
            if (mAboutLike != null) {
                DoLikeRes likeRes = (DoLikeRes) data;
                mCommunityItem.setLike(likeRes.getLike());
                mAboutLike.setText(String.format("(%d)", likeRes.getLike()));
            }
        } else if (data instanceof BaseRes) {

        } else if (data instanceof GetTipByCodeAndCommIdRes) {
            GetTipByCodeAndCommIdRes res = (GetTipByCodeAndCommIdRes) data;
            // A non-empty tip is taken as the contact phone: both call rows are shown and it is
            // formatted into their labels. An empty tip hides both rows.
            if (!StringUtils.isEmpty(res.getTip())) {
                phone1.setVisibility(View.VISIBLE);
                phone2.setVisibility(View.VISIBLE);
                phone = res.getTip();
                text1.setText(getString(R.string.porpety_service_heat_ray3, phone));
                text2.setText(getString(R.string.porpety_service_heat_ray3, phone));
            } else {
                phone1.setVisibility(View.GONE);
                phone2.setVisibility(View.GONE);
            }
        }
    }

    private void setRoomId(String roomId) {
        this.roomId = roomId;
        // Saving the room means the next visit starts from the same room.
        PreferencesUtils.putString(getContext(), "roomId", roomId);
    }

    private void showPopHouse() {
        // The picker lists addresses in the same order as mUserCetificationInfos, so a picked
        // position maps directly to a room.
        if (mUserCetificationInfos != null && mUserCetificationInfos.size() > 1) {
            hideSoftInput();
            List<String> data = new ArrayList<String>();
            for (int i = 0; i < mUserCetificationInfos.size(); i++) {
                data.add(mUserCetificationInfos.get(i).getLateAddress());
            }
            SelectMyOwnCommunityPop selectPop = new SelectMyOwnCommunityPop(getActivity(), data);
            selectPop.setmPopItemClickListener(BigHouseKeeperListFragment.this);
            selectPop.setDefaultAnimationStyle();
            selectPop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
            // Dims the screen while the picker is open; onCommunityPopDismiss restores it.
            lightOff();
        }
    }

    /**
     * phone holds the tip phone number and starts empty; phone1/text1 belong to the empty cover,
     * phone2/text2 to the fragment layout.
     */
    LinearLayout phone1,phone2;
    String phone = "";
    TextView text1, text2;
    FrameLayout emptyHeaderLayout;
    View questionNullView;

    @Override
    public boolean showDataEmptyUI(Object data) {
        // The cover is added only when staff are empty, no question page is still loading, the
        // adapter holds no questions and the cover is not already attached.
        if (data instanceof CommunityListRes) {
            List<CommunityItem> infos = ((CommunityListRes) data).getInfos();
            // 管家和问题都为空时显示空白页
            if ((infos == null || infos.size() == 0) && !isLoadingQuestion && mItemAdapter.getCount() == 0
                    && emptyHeaderLayout.getParent() == null) {
                mRootViewRelative.addView(emptyHeaderLayout);
            }
        } else if (data instanceof HouseHoldAuthInfoRes) {
            // Only an empty room list returns true; every other case returns false.
            List<UserCetificationInfo> infoList = ((HouseHoldAuthInfoRes) data).getUserCetificationInfos();
            if (infoList.size() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Staff member being liked and the like label of the latest resume dialog, both set before the
     * like response arrives.
     */
    private CommunityItem mCommunityItem;
    private TextView mAboutLike;

    @Override
    public void onRewardClick(BaseCommentPopup pop) {
        // Reward goes to the staff uid of the selected question, with its question id as an extra
        // parameter.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("questionId", mQuestionItem.getQuestionId());
        RewardActivity.start(getActivity(), mQuestionItem.getStaffUid(), "property.majordomoStaff.initReward",
                "property.majordomoStaff.createRewardOrder", params);

    }

    @Override
    public void onLikeClick(BaseCommentPopup pop) {
        // A flag of 1 means the question is already liked, so no request is sent.
        if(mQuestionItem.getIsAreadyLike()==1){
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("questionId", mQuestionItem.getQuestionId());
        YJLGsonRequest<BaseRes> request = new YJLGsonRequest<BaseRes>("property.majordomoQuestion.doLike", params, BaseRes.class, this);
        // The like request runs under its own tag with dialog/toast loading UI.
        addYJLGsonRequest2QueueByTag(request, "onLick", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "onLick");
    }

    @Override
    public void onCommentClick(BaseCommentPopup pop) {
        myCommentInputPopupWindow.showDiscuss(mContentView,"回复");
    }

    /**
     * One page view per staff member is inflated up front and kept in views; instantiateItem fills
     * it with that member's data each time the pager shows the page.
     */
    public class ViewPagerAdapter extends PagerAdapter implements View.OnClickListener {

        List<View> views = new ArrayList<View>();
        Context mContext;
        private List<CommunityItem> mDatas;
        HouserKeeperHeadListener houseKeeprClickListener;

        public ViewPagerAdapter(Context context, List<CommunityItem> datas) {
            this.mContext = context;
            this.mDatas = datas;
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                View view = View.inflate(context, R.layout.big_housekeeper_list_head_item, null);
                views.add(view);
            }
        }

        public List<CommunityItem> getDatas() {
            return mDatas;
        }

        @Override
        public int getCount() {
            // The count is the number of views inflated in the constructor, equal to the list size
            // at that moment.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Only detaches the stored view; it stays in views and is reused when the page is
         * instantiated again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View view = views.get(position);
            ImageView phonecall = (ImageView) view.findViewById(R.id.big_housekeeper_listhead_phonecall);
            phonecall.setOnClickListener(this);
            ImageView headpic = (ImageView) view.findViewById(R.id.big_housekeeper_listhead_pic);
            headpic.setOnClickListener(this);

            // Each page's item is stored as a tag on both images, so the single onClick below can
            // recover which staff member was tapped.
            CommunityItem communityItem = mDatas.get(position);
            TextView position_tv = (TextView) view.findViewById(R.id.hk_listhead_community_position);
            TextView name_tv = (TextView) view.findViewById(R.id.hk_listhead_community_name);
            TextView duty_tv = (TextView) view.findViewById(R.id.hk_listhead_community_duty);
            CommunityItem communityItem_temp = communityItem;
            phonecall.setTag(R.id.tag_common_id, communityItem_temp);
            headpic.setTag(R.id.tag_common_id, communityItem_temp);
            YjlImageLoader.getInstance().displayImage(communityItem.getPortrait(), headpic,
                    YjlImageLoaderOption.createCirclePortraitDisplayImageOptions());
            position_tv.setText(communityItem.getPosition());
            name_tv.setText(communityItem.getName());
            duty_tv.setText(communityItem.getDuty());
            ((ViewPager) container).addView(view, 0);
            return view;
        }

        /**
         * 设置社区人员点击监听
         *
         * @param houseKeeprClickListener void
         */
        public void setPhoneCallListener(HouserKeeperHeadListener houseKeeprClickListener) {
            this.houseKeeprClickListener = houseKeeprClickListener;
        }

        @Override
        public void onClick(View v) {
            // Both images share this handler; the view id decides between calling and showing the
            // resume, and nothing happens without a listener.
            int id = v.getId();
            if (id == R.id.big_housekeeper_listhead_phonecall) { // 联络管家
                if (houseKeeprClickListener != null) {
                    CommunityItem item = (CommunityItem) v.getTag(R.id.tag_common_id);
                    houseKeeprClickListener.onPhoneCallClick(item);
                }
            } else if (id == R.id.big_housekeeper_listhead_pic) { // 管家头像
                if (houseKeeprClickListener != null) {
                    CommunityItem item = (CommunityItem) v.getTag(R.id.tag_common_id);
                    houseKeeprClickListener.onHouseKeeperPicClick(item);
                }
            }
        }
    }

    @Override
    public void onPopCommunityItemClickListener(int position) {

        // Picked position indexes mUserCetificationInfos. Earlier "change" requests are cleared,
        // and only staff and questions are reloaded with full dialog loading; the message count is
        // not refreshed.
        setRoomId(String.valueOf(mUserCetificationInfos.get(position).getRoomId()));
        isLoadingQuestion = true;
        isLoadingCommunityPersons = true;
        clearQueueHistoryRequestsByTag("change");
        // 管家信息
        addYJLGsonRequest2QueueByTag(getCommunityListRequest(roomId), "change", LoadingUiType.DIALOG_ALL);
        // 问题列表
        addYJLGsonRequest2QueueByTag(getQuestionListRequest(1, PAGE_SIZE, roomId), "change", LoadingUiType.DIALOG_ALL);
        startQueueRequests(true, "change");
    }

    @Override
    public void onCommunityPopDismiss() {
        lightOn();
    }

    @Override
    public void onPopWindowDismiss() {

    }

    public interface ListItemActionClickListener {
        void onDeleteItemClick();

        void onReplyClick();
    }

    /**
     * Callbacks for the staff pager: the call button and the portrait.
     */
    public interface HouserKeeperHeadListener {
        /**
         * 联络管家按钮被点击
         *
         * @param item
         *            点击项 void
         */
        void onPhoneCallClick(CommunityItem item);

        /**
         * 社区人员头像被点击
         *
         * @param item
         *            点击项 void
         */
        void onHouseKeeperPicClick(CommunityItem item);
    }

    public void showContractDialog() {
        // Does nothing until staff are loaded. It then opens the posting screen for the staff
        // member on the current page, with the current room.
        if (mViewPagerAdapter == null) {
            return;
        }
        List<CommunityItem> datas = mViewPagerAdapter.getDatas();
        if (datas == null || datas.size() == 0) {
            return;
        }
        CommunityItem item = datas.get(mMViewPager.getCurrentItem());
        BigHosekeeperPostingActivity.start(getActivity(), item.getStaffId(), item.getPosition(), roomId);
    }

    private Dialog phoneCallDialog;
    /**
     * Default header listener: the call button asks for confirmation before dialing, and the
     * portrait opens the staff resume dialog.
     */
    private HouserKeeperHeadListener mCommunityHeadListener = new HouserKeeperHeadListener() {

        @Override
        public void onPhoneCallClick(CommunityItem item) {
            showPhoneCallDialog(item.getPhone());
        }

        @Override
        public void onHouseKeeperPicClick(CommunityItem item) {
            showHouseKeeperResumeDialog(item);
        }
    };

    public void showPhoneCallDialog(final String phone) {
        // The dialog is kept in a field so its own button listeners can dismiss it; the first
        // button only closes it, the second closes it and dials.
        phoneCallDialog = ResultDialog.createMsgDialog(
                getActivity(), phone, "拨打", "取消", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        phoneCallDialog.dismiss();
                    }
                }, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        phoneCallDialog.dismiss();
                        PhoneUtils.call(getActivity(), phone);
                    }
                });
        phoneCallDialog.show();
    }

    public void showHouseKeeperResumeDialog(final CommunityItem item) {
        Dialog dialog = ResultDialog.createDialog(getActivity(), R.layout.big_housekeeper_resume);
        ImageView iconIv = (ImageView) dialog.findViewById(R.id.about_icon);
        TextView nameTv = (TextView) dialog.findViewById(R.id.about_name);
        TextView positionTv = (TextView) dialog.findViewById(R.id.about_position);
        TextView yearsTv = (TextView) dialog.findViewById(R.id.about_years);
        TextView mottoTv = (TextView) dialog.findViewById(R.id.about_motto);
        TextView briefTv = (TextView) dialog.findViewById(R.id.about_brief);
        // Replaced each time a resume dialog opens, so a later like response updates the newest
        // dialog.
        mAboutLike = (TextView) dialog.findViewById(R.id.about_like);
        View likeLayout = dialog.findViewById(R.id.about_like_layout);
        YjlImageLoader.getInstance().displayImage(item.getPortrait(), iconIv,
                YjlImageLoaderOption.createCircleDisplayImageOptions());
        if (!TextUtils.isEmpty(item.getName())) {
            nameTv.setText(item.getName());
        } else {
            // Without a staff name, the app-name string for the current app variant is shown.
            nameTv.setText(AppVariantUtils.getFitStringFromRes(R.string.ygj_app_name, R.string.ysh_app_name));
        }
        positionTv.setText(item.getPosition());
        // The work life number is put into the label through %d; a value of 3 puts 3 in the text.
        yearsTv.setText(String.format("从业经验：%d年", item.getWorkLife()));
        mottoTv.setText(item.getMotto());
        briefTv.setText(item.getBrief());
        mAboutLike.setText(String.format("(%d)", item.getLike()));
        likeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                likeCommunityPerson(item);
            }
        });
        dialog.show();
    }

    private void likeCommunityPerson(CommunityItem item) {
        // Stored so the DoLikeRes branch can update this member's count.
        mCommunityItem = item;
        addYJLGsonRequest2QueueByTag(getDoLikeRequest(item.getStaffId()), HTTP_TAG_LIKE, LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, HTTP_TAG_LIKE);
    }

    private Dialog mDialog;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cover's row has its own listener, so this branch handles the row from the fragment
        // layout and dials the tip number.
        if (id == R.id.llt_head_phone) {
            PhoneUtils.call(getActivity(),phone);
        } else if (id == R.id.big_housekeeper_make_contract) {
            // The current staff card's phone wins; the tip phone is used when no staff are loaded
            // or the card has no phone.
            String phone=this.phone;
            List<CommunityItem> datas=mViewPagerAdapter.getDatas();
            if(datas!=null&&!datas.isEmpty()){
                CommunityItem item=datas.get(mMViewPager.getCurrentItem());
                if(item!=null&&!TextUtils.isEmpty(item.getPhone())){
                    phone=item.getPhone();
                }
            }
            PhoneUtils.call(getActivity(),phone);
        } else if (id == R.id.hk_list_msg_layout) {
            // The tip is hidden before the news list opens.
            mMessageTipLayout.setVisibility(View.GONE);
            startActivity(new Intent(getActivity(), BigHosekeeperNewsListActivity.class));
        }
    }

    CommentInputPopupWindow myCommentInputPopupWindow;

    @Override
    public void onSendClick(String content) {
        // A reply needs a target question and text that is not blank after trimming;
        // whitespace-only input shows a hint and sends nothing.
        if (mQuestionItem == null) {
            return;
        }
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            ToastUtils.showShortToast(getActivity(), R.string.big_hours_empty_content_tip);
            return;
        }
        addYJLGsonRequest2QueueByTag(getReplyRequest(mQuestionItem.getQuestionId(), content), HTTP_TAG_REPLY,
                LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, HTTP_TAG_REPLY);
    }

    public YJLGsonRequest<DoLikeRes> getDoLikeRequest(int staffId) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Ids are sent as strings through "" + id, as in the other request builders.
        params.put("staffId", "" + staffId);
        YJLGsonRequest<DoLikeRes> doLikeRequest =
                new YJLGsonRequest<DoLikeRes>("property.majordomoStaff.doLike", params, DoLikeRes.class, this);
        return doLikeRequest;
    }

    public YJLGsonRequest<CommunityListRes> getCommunityListRequest(String roomId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("roomId", roomId);
        YJLGsonRequest<CommunityListRes> communityListRequest =
                new YJLGsonRequest<CommunityListRes>("property.majordomoStaff.findByCommunityId",
                        params, CommunityListRes.class, this);
        return communityListRequest;
    }

    public YJLGsonRequest<DeleteQuestionRes> getDeleteRequest(int questionId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("questionId", "" + questionId);
        YJLGsonRequest<DeleteQuestionRes> deleteRequest =
                new YJLGsonRequest<DeleteQuestionRes>("property.majordomoQuestion.delete",
                        params, DeleteQuestionRes.class, this);
        return deleteRequest;
    }

    public YJLGsonRequest<QuestionListRes> getQuestionListRequest(int pageIndex, int pageSize, String roomId) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Page numbers start at 1, as loadFirstPageData and the room picker use 1 for the first
        // page.
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        params.put("roomId", roomId);
        YJLGsonRequest<QuestionListRes> itemListRequest =
                new YJLGsonRequest<QuestionListRes>("property.majordomoQuestion.findQuestions",
                        params, QuestionListRes.class, this);
        return itemListRequest;
    }

    public YJLGsonRequest<MessageRes> getNewMessageCountRequest() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The message count request carries no parameters.
        YJLGsonRequest<MessageRes> msgRequest =
                new YJLGsonRequest<MessageRes>("property.majordomoQuestion.newMessagesCount",
                        params, MessageRes.class, this);
        return msgRequest;
    }

    public YJLGsonRequest<ReplyRes> getReplyRequest(int questionId, final String content) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("questionId", "" + questionId);
        params.put("content", content);
        YJLGsonRequest<ReplyRes> replyRequest =
                new YJLGsonRequest<ReplyRes>("property.majordomoQuestion.reply",
                        params, ReplyRes.class, this);
        return replyRequest;
    }

    @Override
    protected String getSpecialEmpetyData(Object erroData) {
        // Staff, question and room responses all share one empty-state message.
        if (erroData instanceof CommunityListRes
                || erroData instanceof QuestionListRes || erroData instanceof HouseHoldAuthInfoRes)
            return "管家正在赶来的路上，请耐心等待…";
        else
            return super.getSpecialEmpetyData(erroData);
    }

    @Override
    public void onResponseCodeFailure(int code, String msg, String tag, Object response, Object extraData) {
        super.onResponseCodeFailure(code, msg, tag, response, extraData);
        // Only failures of the staff lookup are handled here, found by its method name in the
        // response string. Their message then goes into the cover text.
        if (((String) response).contains("property.majordomoStaff.findByCommunityId")) {
            // Walks the empty layout by child index: the frame's first child, then its second
            // child, then that one's second child as the text view. It also hides the first
            // child's first child. A change to that layout breaks these casts.
            LinearLayout linear = (LinearLayout) emptyHeaderLayout.getChildAt(0);
            linear = (LinearLayout) linear.getChildAt(1);
            TextView empty_tv = (TextView) linear.getChildAt(1);
            empty_tv.setText(msg);
            ((LinearLayout) (((LinearLayout) emptyHeaderLayout.getChildAt(0))).getChildAt(0)).setVisibility(View.GONE);
            if (emptyHeaderLayout.getParent() == null) {
                mRootViewRelative.addView(emptyHeaderLayout);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events are received for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(BigHourseQuestionDeleteEvent event) {
        if (mItemAdapter != null) {
            // Deleted elsewhere: the adapter removes the matching item by its own remove logic.
            mItemAdapter.remove(event.questionItem);
        }
        mItemAdapter.getCount();
    }

    public void onEventMainThread(BigHoursePostQuestionEvent event) {
        LogUtils.d("onEventMainThread BigHoursePostQuestionEvent");
        if (mItemAdapter != null && event.questionItem != null) {
            // A posted question that comes with the event goes to the top of the list. Without
            // one, the first page is reloaded under tag "default" instead.
            mItemAdapter.insert(event.questionItem, 0);
        }
        if (event.questionItem == null) {
            loadFirstPageData("default", LoadingUiType.PULLUPDOWN);
        }
    }

    /**
     * 跟帖后把回复加到对应问题的回复列表中
     * @param event
     * void
     */
    public void onEventMainThread(QuestionReplyEvent event) {
        // The first question equal to the event's question gets the reply, and the loop stops
        // there.
        if (mItemAdapter != null) {
            List<QuestionItem> data = mItemAdapter.getData();
            for (QuestionItem item : data) {
                // An exception on one item is logged, and the loop moves on to the next. A missing
                // reply list is created first. The list is refreshed either way.
                try{
                    if(item.equals(event.questionItem)){
                        List<ReplyItem> replies = item.getReplies();
                        if (replies == null) {
                            replies = new ArrayList<ReplyItem>();
                            item.setReplies(replies);
                        }
                        replies.add(event.replyItem);
                        break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            mItemAdapter.notifyDataSetChanged();
        }
    }

}
