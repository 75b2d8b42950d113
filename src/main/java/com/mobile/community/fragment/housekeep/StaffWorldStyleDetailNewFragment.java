/*
 * Shows one staff homepage in detail: a list header with portrait, name, position, introduction, a
 * row of like avatars and a row of reward avatars, with a paged comment list below it. First load
 * queues four requests (detail, the first 8 likers, the first 8 rewarders, comment page 1) in the
 * default queue. Every reply comes back through onBindData, which picks a branch by the reply's
 * type. A like tap, a sent comment or a payment event each queue a follow-up request whose reply
 * also lands in onBindData and refreshes only its own part. Every request builder reads mID, which
 * is only filled from the activity intent in setInitializeView.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.RewardActivity;
import com.mobile.community.adapter.HouserkeepCommentAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.RewardInfoRes;
import com.mobile.community.bean.activity.CollectCancelTopicRes;
import com.mobile.community.bean.activity.CommentDetail;
import com.mobile.community.bean.activity.CommentDetailRes;
import com.mobile.community.bean.activity.LikeInfo;
import com.mobile.community.bean.activity.LikeInfosRes;
import com.mobile.community.bean.activity.StaffHomepageDetailRes;
import com.mobile.community.bean.talent.TalentReviewItem;
import com.mobile.community.event.StaffWorldServiceCenterFragmentEvent;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CircleImageView;
import com.mobile.community.widgets.CommentInputPopupWindow;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 管家团队风采详情
 */
public class StaffWorldStyleDetailNewFragment extends BaseNewListViewFragment implements View.OnClickListener,
        CommentInputPopupWindow.CommentInputListener {
    /**
     * Queue tag under which the reloads that follow a like toggle or a new comment are queued and
     * started.
     */
    private static final String CUSTOM_QUEUE_TAG = "HE";
    private CommentInputPopupWindow mCommentInputPopupWindow;
    private Button mCommentBtn;//输入按钮
    /**
     * 留言adapter
     */
    private HouserkeepCommentAdapter mHouserkeepCommentAdapter = null;
    private String mID;//风采id
    /**
     * Set from the server's isLiked in setDataView and flipped only when a doLike reply arrives;
     * onClick reads it to choose likeType 2 when true and 1 when false.
     */
    private boolean mIsLike = false;//是否点赞
    private LinearLayout mListHeadLayout = null;//listview头布局
    /**
     * 人员名称
     */
    private TextView mNick = null;
    /**
     * 职务
     */
    private TextView mJob = null;
    /**
     * 点赞图标
     */
    private TextView mLikeIcon;
    private TextView mContent;
    /**
     * 头像
     */
    private CircleImageView mImageIcon;
    /**
     * 点赞人数统计
     */
    private TextView mLikeCount = null;
    /**
     * 打赏人数统计
     */
    private TextView mRewardCount = null;
    /**
     * 留言人数
     */
    private TextView mReviewCount = null;
    /**
     * Staff uid taken from the detail reply and passed to RewardActivity; it stays null until that
     * reply has been bound.
     */
    private String rewardId;
    public static StaffWorldStyleDetailNewFragment newInstance() {
        return new StaffWorldStyleDetailNewFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive payment notices; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        mLayoutId = R.layout.staff_world_style_detail_new_fragment;
        super.createView(inflater);
        setNeedHead(true);
    }

    /**
     * 包装管家团队风采详情请求
     *
     * @return
     */
    private YJLGsonRequest<StaffHomepageDetailRes> setRequestData() {
        HashMap<String, String> condition = new HashMap<String, String>();
        condition.put("staffHomepageId", mID);
        return new YJLGsonRequest<StaffHomepageDetailRes>(
                "property.stewardStaffHomepageService.loadHomepage", condition,
                StaffHomepageDetailRes.class, this);
    }

    /**
     * 包装获取管家团队风采点赞数据请求
     *
     * @return
     */
    private YJLGsonRequest<LikeInfosRes> setLikeInfoRequest() {
        HashMap<String, String> condition = new HashMap<String, String>();
        condition.put("pageIndex", String.valueOf(1));
        condition.put("pageSize", String.valueOf(8));
        condition.put("staffHomepageId", mID);
        return new YJLGsonRequest<LikeInfosRes>(
                "property.stewardStaffHomepageService.queryLike", condition,
                LikeInfosRes.class, this);
    }

    /**
     * 打赏人数
     * @return
     */
    private YJLGsonRequest<RewardInfoRes> getRewardInfoRequest() {
        HashMap<String, String> condition = new HashMap<>();
        condition.put("pageIndex", String.valueOf(1));
        condition.put("pageSize", String.valueOf(8));
        condition.put("staffHomepageId", mID);
        return new YJLGsonRequest<>("property.stewardStaffHomepageService.rewardPeople",
                condition,RewardInfoRes.class, this);

    }

    /**
     * 包装获取管家团队风采评论数据请求
     *
     * @return
     */
    private YJLGsonRequest<CommentDetailRes> setCommentRequest(int pageIndex) {
        HashMap<String, String> condition = new HashMap<String, String>();
        condition.put("staffHomepageId", mID);
        condition.put("pageIndex", String.valueOf(pageIndex));
        condition.put("pageSize", String.valueOf(PAGE_SIZE));
        return new YJLGsonRequest<CommentDetailRes>(
                "property.stewardStaffHomepageService.queryComment", condition,
                CommentDetailRes.class, this);
    }

    @Override
    public void getNextPageData(String tag, LoadingUiType loadingUiType) {
        // The next page number comes from the rows already in the adapter, using integer division:
        // with PAGE_SIZE 10 and 20 comments loaded, 20 / 10 + 1 = 3.
        addYJLGsonRequest2QueueByTag(setCommentRequest(mHouserkeepCommentAdapter.getCount() / PAGE_SIZE + 1), tag, loadingUiType);
        startQueueRequests(false, tag);
    }


    @Override
    public void initDataOnActivityCreated() {
        // The title bar is set up first; setInitializeView then inflates the list header, reads
        // the intent extras into mID and mSelectIndex, and attaches the adapter.
        setHeadView();
        setInitializeView();
    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType type) {
        // All four replies are told apart by type in onBindData, so each one updates only its own
        // views.
        addYJLGsonRequest2DefaultQueue(setRequestData());
        addYJLGsonRequest2DefaultQueue(setLikeInfoRequest());
        addYJLGsonRequest2DefaultQueue(getRewardInfoRequest());
        addYJLGsonRequest2DefaultQueue(setCommentRequest(1));
        startDefaultQueueRequests(true);
    }


    @Override
    public void onRefreshData(String tag, LoadingUiType type) {
        // Load-over is cleared before reloading page 1, so paging can resume even when the old
        // list had reached its end.
        setLoadOver(false);
        addYJLGsonRequest2QueueByTag(setCommentRequest(1), tag, type);
        startQueueRequests(true, tag);
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        // Returns false for every reply, so the empty-data view never replaces this page and a
        // homepage without comments still shows its header.
        return false;
    }

    /**
     * Central handler for every reply this fragment requests, choosing a branch by the reply's
     * type. The like-list branch also requires the request tag to contain the queryLike service
     * name. The last two branches handle the doLike and doComment replies.
     */
    @Override
    public void onBindData(Object data, Object requestTag, boolean isAppend) {
        if (data instanceof StaffHomepageDetailRes) {
            // 管家团队详情数据逻辑处理
            StaffHomepageDetailRes mStaffHomepageDetailRes = (StaffHomepageDetailRes) data;
            setDataView(mStaffHomepageDetailRes);
        } else if (data instanceof LikeInfosRes && requestTag.toString().contains("property.stewardStaffHomepageService.queryLike")) {
            // 获取点赞数据逻辑处理
            LikeInfosRes mLikeInfosRes = (LikeInfosRes) data;
            setLikeDataView(mLikeInfosRes);
        } else if (data instanceof RewardInfoRes){
            setRewardDataView((RewardInfoRes)data);
        } else if (data instanceof CommentDetailRes) {
            // 获取评论数据逻辑处理
            CommentDetailRes mCommentDetail = (CommentDetailRes) data;
            // 评论条数
            mReviewCount.setText(mCommentDetail.getTotal() + "");
            // The total comment count was written to the header before the page rows are
            // converted.
            List<CommentDetail> commentDetails = mCommentDetail.getInfos();
            List<TalentReviewItem> mTalentReviewItems = new ArrayList<TalentReviewItem>();
            // A top refresh and a non-append load both clear the adapter, so page 1 replaces the
            // old rows instead of being added after them.
            if (isTopRefreshing()) {//顶部刷新清空list数据
                mHouserkeepCommentAdapter.clearList();
            }
            if (commentDetails != null) {
                if (!isAppend) {
                    mHouserkeepCommentAdapter.clearList();
                }
                if (commentDetails.size() > 0) {
                    for (CommentDetail commentDetail : commentDetails) {
                        TalentReviewItem talentReviewItem = new TalentReviewItem();
                        // A comment without a customer still becomes a row, only without a name
                        // and portrait.
                        if (commentDetail.getCommentCustomer() != null) {
                            talentReviewItem.setUsername(commentDetail.getCommentCustomer().getNickname());
                            talentReviewItem.setPortrait(commentDetail.getCommentCustomer().getPortrait());
                        }
                        talentReviewItem.setTime(commentDetail.getCommentTime());
                        talentReviewItem.setReviewContent(commentDetail.getCommentContent());
                        mTalentReviewItems.add(talentReviewItem);
                    }
                    mHouserkeepCommentAdapter.setTalentReviewItems(mTalentReviewItems);
                }
                // A page shorter than PAGE_SIZE marks the end: with PAGE_SIZE 10, 7 rows set
                // load-over, while exactly 10 keeps paging on. A null list leaves the flag
                // unchanged.
                if (commentDetails.size() < PAGE_SIZE) {
                    setLoadOver(true);
                } else {
                    setLoadOver(false);
                }
            }
            mHouserkeepCommentAdapter.notifyDataSetChanged();
        } else if (data instanceof CollectCancelTopicRes) {
            // mIsLike still holds the state from before the tap, so true here means the server
            // confirmed an unlike.
            if (mIsLike) {
                //状态更改通知列表页面，刷新列表界面
                StaffWorldServiceCenterFragmentEvent mEvent = new StaffWorldServiceCenterFragmentEvent();
                // The event carries the list position from the intent (-1 when the extra was
                // missing), type 3 for an unlike and 2 for a like.
                mEvent.setIndex(mSelectIndex);
                mEvent.setType(3);
                EventBus.getDefault().post(mEvent);
                // 取消点赞，恢复原状
                mLikeIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getActivity().getResources().getDrawable(R.drawable.details_praise));
                mIsLike = false;
            } else {
                //状态更改通知列表页面，刷新列表界面
                StaffWorldServiceCenterFragmentEvent mEvent = new StaffWorldServiceCenterFragmentEvent();
                mEvent.setIndex(mSelectIndex);
                mEvent.setType(2);
                EventBus.getDefault().post(mEvent);
                mLikeIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getActivity().getResources().getDrawable(R.drawable.details_praise_down));
                mIsLike = true;
            }
            toastSuccess("操作成功");
            // 重新更新点赞信息
            addYJLGsonRequest2QueueByTag(setLikeInfoRequest(), CUSTOM_QUEUE_TAG, LoadingUiType.PULLUPDOWN);
            startQueueRequests(true, CUSTOM_QUEUE_TAG);
        } else if (data instanceof BaseReslutRes) {
            // This branch handles the doComment reply. The displayed comment count is bumped
            // locally by parsing its text. If the text is not a number, the exception is swallowed
            // and the count stays as shown.
            try {
                int index = Integer.parseInt(mReviewCount.getText().toString());
                index++;
                mReviewCount.setText(index + "");
            } catch (Exception e) {
            }
            // Load-over is reset and comment page 1 is reloaded, so the new comment appears in the
            // list.
            setLoadOver(false);
            addYJLGsonRequest2QueueByTag(setCommentRequest(1), CUSTOM_QUEUE_TAG, LoadingUiType.PULLUPDOWN);
            startQueueRequests(true, CUSTOM_QUEUE_TAG);
            // Position 1 is counted with header views included.
            mListView.smoothScrollToPosition(1);
            toastSuccess("评论成功");
        }
    }

    /**
     * 设置点赞信息
     *
     * @param model
     */
    private void setLikeDataView(LikeInfosRes model) {
        List<LikeInfo> mLikeInfos = model.getInfos();
        // 点赞数量
        mLikeCount.setText(model.getTotal());
        // Slot views are found by resource name, like_man_0 to like_man_7. Slots beyond the
        // returned list are made INVISIBLE rather than GONE, so the row keeps its width. For
        // example, 3 likers fill slots 0 to 2 and blank slots 3 to 7.
        for (int i = 0; i < 8; i++) {
            int resID = getActivity().getResources().getIdentifier("like_man_" + i, "id", getActivity().getPackageName());
            CircleImageView icon = (CircleImageView) mListHeadLayout.findViewById(resID);
            if (mLikeInfos != null && i < mLikeInfos.size()) {
                icon.setVisibility(View.VISIBLE);
                YjlImageLoader.getInstance().displayImage(mLikeInfos.get(i).getPortrait(), icon, YjlImageLoaderOption
                        .createDisplayImageOptions(R.drawable.default_gray_corner, R.drawable.default_gray_corner, R.drawable.default_gray_corner));
            } else {
                icon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置打赏信息
     *
     * @param model
     */
    private void setRewardDataView(RewardInfoRes model) {
        // Rewarders come as LikeInfo items, and only their portrait is used, in the reward_man_0
        // to reward_man_7 slots.
        List<LikeInfo> mLikeInfos = model.getInfos();
        // 打赏数量
        mRewardCount.setText(model.getTotal());
        for (int i = 0; i < 8; i++) {
            int resID = getActivity().getResources().getIdentifier("reward_man_" + i, "id", getActivity().getPackageName());
            CircleImageView icon = (CircleImageView) mListHeadLayout.findViewById(resID);
            if (mLikeInfos != null && i < mLikeInfos.size()) {
                icon.setVisibility(View.VISIBLE);
                YjlImageLoader.getInstance().displayImage(mLikeInfos.get(i).getPortrait(), icon, YjlImageLoaderOption
                        .createDisplayImageOptions(R.drawable.default_gray_corner, R.drawable.default_gray_corner, R.drawable.default_gray_corner));
            } else {
                icon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 构建数据
     *
     * @param model 数据model
     */
    private void setDataView(StaffHomepageDetailRes model) {
        rewardId = model.getStaffUid();
        //img_icon
        YjlImageLoader.getInstance().displayImage(model.getPortraitImgUrl(), mImageIcon, YjlImageLoaderOption
                .createDisplayImageOptions(R.drawable.default_avatar_corner, R.drawable.default_avatar_corner, R.drawable.default_avatar_corner));
        mNick.setText(model.getName());
        mJob.setText(model.getPosition());
        mContent.setText(model.getIntroduction());
        // 是否点赞
        if (model.isLiked()) {
            mLikeIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getActivity().getResources().getDrawable(R.drawable.details_praise_down));
            mIsLike = true;
        } else {
            mLikeIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getActivity().getResources().getDrawable(R.drawable.details_praise));
            mIsLike = false;
        }
        mLikeIcon.setFocusable(true);
    }

    /**
     * List position of this homepage read from the intent extra selectIndex, -1 when absent; it is
     * only passed on in like events.
     */
    private int mSelectIndex;

    /**
     * 初始化UI
     */
    private void setInitializeView() {
        // The header is inflated without a parent and its child views are looked up in it. It is
        // added with addHeaderView before setAdapter, because older ListView versions reject a
        // header added after the adapter is set.
        mListHeadLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.staff_world_style_detail_listview_head_new, null);
        mCommentBtn = (Button) mContentView.findViewById(R.id.comment_btn);
        mCommentBtn.setOnClickListener(this);
        //获取传递过来的参数
        mID = getActivity().getIntent().getStringExtra("id");
        mSelectIndex = getActivity().getIntent().getIntExtra("selectIndex", -1);
        mContent = (TextView) mListHeadLayout.findViewById(R.id.content);
        mNick = (TextView) mListHeadLayout.findViewById(R.id.nick);
        mJob = (TextView) mListHeadLayout.findViewById(R.id.job);
        mImageIcon = (CircleImageView) mListHeadLayout.findViewById(R.id.image_icon);
        mLikeCount = (TextView) mListHeadLayout.findViewById(R.id.likeCount);
        mRewardCount = (TextView)mListHeadLayout.findViewById(R.id.rewardCount);
        mReviewCount = (TextView) mListHeadLayout.findViewById(R.id.reviewCount);
        mLikeIcon = (TextView) mListHeadLayout.findViewById(R.id.like_icon);
        mListHeadLayout.findViewById(R.id.reward_icon).setOnClickListener(this);
        mLikeIcon.setOnClickListener(this);
        mListView.addHeaderView(mListHeadLayout);
        mCommentInputPopupWindow = new CommentInputPopupWindow(getActivity());
        mCommentInputPopupWindow.setOnCommentInputListener(this);
        mHouserkeepCommentAdapter = new HouserkeepCommentAdapter(getActivity());
        mListView.setAdapter(mHouserkeepCommentAdapter);
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.staff_world_style_detail);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {

            }

            @Override
            public void onBackClickListener() {
                // Back finishes the hosting activity rather than popping this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The comment button opens the input popup; its Send button reaches onSendClick.
        if (v.getId() == R.id.comment_btn) {
            mCommentInputPopupWindow.showDiscuss(mContentView);
        } else if (v.getId() == R.id.like_icon) {
            if (NetworkUtils.networkIsAvailable(getActivity())) {
                HashMap<String, String> condition = new HashMap<String, String>();
                condition.put("staffHomepageId", mID);
                // mIsLike changes only when the reply arrives, so repeated taps before then send
                // the same likeType again.
                if (mIsLike) {
                    condition.put("likeType", "2");
                } else {
                    condition.put("likeType", "1");
                }
                YJLGsonRequest<CollectCancelTopicRes> request = new YJLGsonRequest<CollectCancelTopicRes>(
                        "property.stewardStaffHomepageService.doLike", condition,
                        CollectCancelTopicRes.class, this);
                addYJLGsonRequest2DefaultQueue(request);
                setDefaultQueueDialogLoadingManager();
                startDefaultQueueRequests(true);
            } else {
                toast(R.string.network_anomaly);
            }
        } else if(v.getId() == R.id.reward_icon){
            // The reward screen gets the staff uid and the service names for loading reward
            // options and creating the order.
            RewardActivity.start(getActivity(),rewardId, "property.stewardStaffHomepageService.initReward",
                    "property.stewardStaffHomepageService.createRewardOrder");
        }
    }

    @Override
    public void onPopWindowDismiss() {

    }

    /**
     * The input is trimmed and rejected when empty or when EditUtil flags an emoji. Otherwise
     * doComment is queued behind a loading dialog. The popup is closed and cleared right away,
     * without waiting for the reply that onBindData handles.
     */
    @Override
    public void onSendClick(String value) {
        if (NetworkUtils.networkIsAvailable(getActivity())) {
            String input = value.trim();
            if (input.equals("") || input.equals(null)) {
                ToastUtils.showShortToast(getActivity(), R.string.input_null_hint);
            } else if (EditUtil.isEmojiCharacter(input)) {
                ToastUtils.showShortToast(getActivity(), R.string.input_non_emoji_hint);
            } else {
                HashMap<String, String> condition = new HashMap<String, String>();
                condition.put("staffHomepageId", mID);
                condition.put("commentContent", input);
                YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>(
                        "property.stewardStaffHomepageService.doComment", condition,
                        BaseReslutRes.class, this);
                request.setParserKey("");
                addYJLGsonRequest2DefaultQueue(request);
                setDefaultQueueDialogLoadingManager();
                startDefaultQueueRequests(true);
                mCommentInputPopupWindow.dismiss();
                mCommentInputPopupWindow.initInputTextString("");
            }
        } else {
            toast(R.string.network_anomaly);
        }

    }

    /**
     * EventBus delivers string keys here. Only the payment-success key is acted on, and it
     * silently reloads the reward avatars and count.
     */
    public void onEvent(String key) {
        if ("treat_payment_sucess".equals(key)) {
            //打赏成功后,刷新打赏用户头像数据
            addYJLGsonRequest2QueueByTag(getRewardInfoRequest(), "silence", LoadingUiType.SILENCE);
            startQueueRequests(true, "silence");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
