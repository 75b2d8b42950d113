/*
 * Shows one circle post with its comments: the topic id comes from the hosting activity's intent,
 * and the post and a paged list of replies are loaded and shown in a list with the post as its
 * header. Users can collect, like, report, share and comment on the post, and like or answer
 * single replies. Every server call is a YJLGsonRequest named by a service method and queued under
 * a tag. Each result comes back through onBindData, which dispatches first on the tag text and
 * then on the result's type. The loaded post is kept in dynamicDetails, and collect and like
 * results update it in place. After likes and comments, events carrying mSelectItemIndex are
 * posted on EventBus. Posting a comment also broadcasts COMMENT_REPLY_UPDATE, which this
 * fragment's own receiver turns into a reload.
 */
package com.mobile.community.fragment.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.ComplaintFragmentActivity;
import com.mobile.community.adapter.DynamicDetailsAdapter;
import com.mobile.community.bean.BaseImageBean;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.ResultTypes;
import com.mobile.community.bean.activity.CollectCancelTopicRes;
import com.mobile.community.bean.circle.DynamicDetailReq;
import com.mobile.community.bean.circle.DynamicDetails;
import com.mobile.community.bean.circle.DynamicDetailsReply;
import com.mobile.community.bean.circle.DynamicDetailsRes;
import com.mobile.community.event.CircleDetailFragmentEvent;
import com.mobile.community.event.NeighborhoodFragmentEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CircleImageView;
import com.mobile.community.widgets.CommonAdView;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.autoscrollviewpager.ImagePagerAdapter;
import com.mobile.community.widgets.imageview.component.ImagePagerActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 圈子动态详情
 *
 */
public class DynamicDetailsNewFragment extends BaseNewListViewFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        DynamicDetailsAdapter.DynamicDetailClickListener {

    public static final int DYNAMIC_DETAILS = 0;

    public static final int DYNAMIC_DETAILS_EXIT = 1;

    private DynamicDetailsAdapter dynamicDetailsAdapter = null;

    private CommonAdView adView; // 图片浏览控件

    private CircleImageView ownerIconView; // 发帖人头像

    private TextView nickNameTextView; // 发帖人昵称

    private TextView timeTextView; // 发帖时间

    private TextView collectionTextView;  // 收藏

    private TextView reportTextView; // 举报

    private TextView contentTitleView; // 帖子标题

    private TextView contentTextView; // 帖子内容

    private TextView cicleNameTextView; //  圈子名称

    private TextView likeTextView; // 点赞图标描述

    private TextView likeCountView; // 点赞人数

    private TextView commentTextView; // 评论数

    /**
     * Set in onLikeClick just before the like request is queued; when the result returns,
     * onBindData matches replies against it by topicReviewId.
     */
    private DynamicDetailsReply likeDynamicDetailsReply; // 被点赞的评论实体

    private DynamicDetails dynamicDetails = null; //动态详情实体所有数据

    /**
     * Handed to DynamicDetailsAdapter when it is built; the reply-like branch of onBindData walks
     * this list to update counts and flags.
     */
    private List<DynamicDetailsReply> dDetailsReplyList = new ArrayList<DynamicDetailsReply>();

    private int mTopicId = -1;  // 从上一个界面获得topicId

    private int mSelectItemIndex;  // 逛圈子中用来获得的点击位子（用来更新逛圈子数据的位置）

    private int mMode;  // 来源模式，为 1 时发送 NeighborhoodFragmentEvent，否则发送 CircleDetailFragmentEvent

    private InputEditText dynamicDetailsEditText = null; // 输入框
    private Button sendOutDynamicDetails = null;  //发送评论按钮

    /**
     * The same action is used to register the receiver below and to broadcast after a comment is
     * sent, so a comment posted here reloads any registered instance of this screen.
     */
    public static String COMMENT_REPLY_UPDATE = "comment_reply";  // 评论更新这个动态

    private BroadcastReceiver commentReplyUpdate = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // On a match, pending request UI is cleared before onRefresh is called to reload the
            // post and its replies.
            if (intent.getAction().equals(COMMENT_REPLY_UPDATE)) {
                clearAllRequestManagerUI();
                onRefresh();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the activity rather than the fragment; the matching unregisterReceiver
        // call is in onDestroy, so the receiver lives from onCreate to onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(COMMENT_REPLY_UPDATE);
        getActivity().registerReceiver(commentReplyUpdate, intentFilter);

    }

    public static DynamicDetailsNewFragment newInstance() {
        return new DynamicDetailsNewFragment();
    }

    private List<ImageView> likeIconList = new ArrayList<ImageView>(); // 点赞图标列表

    @Override
    protected void createView(LayoutInflater inflater) {
        this.mLayoutId = R.layout.dynamic_details_fragment;
        Intent intent = getActivity().getIntent();
        // The topic id can arrive as an int or a string extra. The int extra is read first, and
        // the string form is parsed only when the int is missing (default -1); for example, "42"
        // gives 42. A missing or non-numeric string makes parseInt throw, the exception is
        // swallowed, and mTopicId stays -1, which is then sent as the topic id.
        mTopicId = intent.getIntExtra("topicId", -1);
        if (mTopicId == -1) {
            try {
                mTopicId = Integer.parseInt(intent.getStringExtra("topicId"));
            } catch (Exception e) {
            }
        }
        // Defaults to -1 when the caller passes no position; the value is only forwarded inside
        // EventBus events.
        mSelectItemIndex = intent.getIntExtra("selectItemIndex", -1);
        mMode = intent.getIntExtra("mode", -1);
        // The extras are read before super.createView, so these fields are already set for any
        // base-class work done in that call.
        super.createView(inflater);
        setNeedHead(true);
    }

    private YJLGsonRequest<DynamicDetails> getRequestData() {
        DynamicDetailReq dynamicDetailReq = new DynamicDetailReq();
        dynamicDetailReq.setTopicId(String.valueOf(mTopicId));
        // Fetches the post itself; the response is parsed from the data.infos node into
        // DynamicDetails, which onBindData recognises by its type.
        YJLGsonRequest<DynamicDetails> validRequest = new YJLGsonRequest<DynamicDetails>("Linli.TopicService.topticDetail", dynamicDetailReq, DynamicDetails.class, this);
        validRequest.setParserKey("data.infos");
        return validRequest;
    }

    /**
     * 获得评论列表
     *
     * @return
     */
    private YJLGsonRequest<DynamicDetailsRes> getDynamicDetailsReply(boolean isFirstPage) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("topicId", mTopicId + "");
        // Page 1 on a first load or refresh; otherwise the page is derived from the replies
        // already shown. With a page size of 10 and 20 replies loaded, 20 / 10 + 1 gives page 3;
        // integer division means 25 replies also give 3.
        map.put("pageIndex", String.valueOf(isFirstPage ? 1 : (dynamicDetailsAdapter.getCount() / PAGE_SIZE + 1)));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        YJLGsonRequest<DynamicDetailsRes> dynamicDetailsResRequest = new YJLGsonRequest<DynamicDetailsRes>("Linli.TopicRevService.topicReviews",
                map, DynamicDetailsRes.class, this);
        // Unlike the detail request, this one parses from the data node, giving a
        // DynamicDetailsRes wrapper whose getInfos holds the reply list.
        dynamicDetailsResRequest.setParserKey("data");
        return dynamicDetailsResRequest;

    }

    private void setInitializeView() {
        // Inflated without a parent and then added as a list header, so the post scrolls together
        // with its comments.
        View headDetailsView = LayoutInflater.from(getActivity()).inflate(R.layout.circle_detail_head, null);
        adView = (CommonAdView) headDetailsView.findViewById(R.id.circle_detail_ad);  // 图片显示控件
        adView.setOnAdViewClickListener(new ImagePagerAdapter.OnPageItemClickListener<BaseImageBean>() {
            @Override
            public void onPageItemClickListener(BaseImageBean obj) {
                // Opens the full-screen viewer at the page currently shown, and does nothing when
                // the pager has no image URLs.
                ArrayList<String> imageUrlList = adView.getImageUrlList();
                if (imageUrlList.size() > 0) {
                    ImagePagerActivity.startImagePagerActivity(getActivity(), adView.getCurremtIndex(), imageUrlList);
                }
            }
        });

        ownerIconView = (CircleImageView) headDetailsView.findViewById(R.id.circle_detail_owner_icon);
        nickNameTextView = (TextView) headDetailsView.findViewById(R.id.circle_detail_nickname);
        timeTextView = (TextView) headDetailsView.findViewById(R.id.circle_detail_time);
        collectionTextView = (TextView) headDetailsView.findViewById(R.id.circle_details_collection);//收藏
        reportTextView = (TextView) headDetailsView.findViewById(R.id.circle_detail_report);  //举报
        contentTitleView = (TextView) headDetailsView.findViewById(R.id.circle_detail_content_title); //标题
        contentTextView = (TextView) headDetailsView.findViewById(R.id.circle_detail_content);  //内容
        cicleNameTextView = (TextView) headDetailsView.findViewById(R.id.circle_detail_ciclename);  //圈子名称
        likeTextView = (TextView) headDetailsView.findViewById(R.id.circle_detail_like_icon);  //喜欢
        likeCountView = (TextView) headDetailsView.findViewById(R.id.circle_detail_likeCount);//喜欢人数
        commentTextView = (TextView) headDetailsView.findViewById(R.id.circle_detail_comment);
        // The send button and input box belong to the fragment's own layout, not to the list
        // header, so they are looked up in mContentView.
        sendOutDynamicDetails = (Button) mContentView.findViewById(R.id.send_out_circle_details); // 发送
        dynamicDetailsEditText = (InputEditText) mContentView.findViewById(R.id.dynamic_circle_edit_text);
        dynamicDetailsEditText.setCurrentMaxCount(500);

        CircleImageView likeIcon0 = (CircleImageView) headDetailsView.findViewById(R.id.circle_detail_like_man_0);  //喜欢的人icon
        CircleImageView likeIcon1 = (CircleImageView) headDetailsView.findViewById(R.id.circle_detail_like_man_1);
        CircleImageView likeIcon2 = (CircleImageView) headDetailsView.findViewById(R.id.circle_detail_like_man_2);
        CircleImageView likeIcon3 = (CircleImageView) headDetailsView.findViewById(R.id.circle_detail_like_man_3);
        CircleImageView likeIcon4 = (CircleImageView) headDetailsView.findViewById(R.id.circle_detail_like_man_4);
        CircleImageView likeIcon5 = (CircleImageView) headDetailsView.findViewById(R.id.circle_detail_like_man_5);
        CircleImageView likeIcon6 = (CircleImageView) headDetailsView.findViewById(R.id.circle_detail_like_man_6);
        CircleImageView likeIcon7 = (CircleImageView) headDetailsView.findViewById(R.id.circle_detail_like_man_7);
        CircleImageView likeIcon8 = (CircleImageView) headDetailsView.findViewById(R.id.circle_detail_like_man_8);

        // The nine avatar slots are kept in display order; showLikeIcons fills them by index, so
        // this order decides where each liker appears.
        likeIconList.add(likeIcon0);
        likeIconList.add(likeIcon1);
        likeIconList.add(likeIcon2);
        likeIconList.add(likeIcon3);
        likeIconList.add(likeIcon4);
        likeIconList.add(likeIcon5);
        likeIconList.add(likeIcon6);
        likeIconList.add(likeIcon7);
        likeIconList.add(likeIcon8);

        // The header is added before setAdapter because on older Android releases ListView rejects
        // addHeaderView once an adapter is set.
        mListView.addHeaderView(headDetailsView);
        // The adapter gets dDetailsReplyList and this fragment as its click listener, which routes
        // reply likes and reply comments to onLikeClick and onSendeCommentClick.
        dynamicDetailsAdapter = new DynamicDetailsAdapter(getActivity(), dDetailsReplyList, mTopicId);
        dynamicDetailsAdapter.setOnDynamicDetailClickListener(this);
        mListView.setAdapter(dynamicDetailsAdapter);
        mListView.setOnItemClickListener(this);
        collectionTextView.setOnClickListener(this);
        reportTextView.setOnClickListener(this);
        likeTextView.setOnClickListener(this);
        sendOutDynamicDetails.setOnClickListener(this);
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.dynamic_details);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setRightImageResource(R.drawable.share_icon_selector);
        // The share icon is set but hidden until the post has loaded; onBindData shows it when the
        // DynamicDetails result arrives.
        mHeadLayout.hideRightImg();

        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                // Only the first image's temp URL is shared, and img stays null when the post has
                // no images. If the post has not loaded, a share is still posted with null text
                // and an empty image string.
                String img = null;
                if (dynamicDetails != null) {
                    List<DynamicDetails.ImageUrls> imgList = dynamicDetails.getImageUrls();
                    if (imgList != null && imgList.size() > 0) {
                        DynamicDetails.ImageUrls image = imgList.get(0);
                        img = image.getTempUrl();
                    }
                    postShare(dynamicDetails.getTitle(), dynamicDetails.getTopicContent(), img, dynamicDetails.getShareUrl());
                } else {
                    postShare(null, null, "", null);
                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // adView is only assigned in setInitializeView, so both lifecycle hooks guard against
        // null; auto-scrolling pauses while the fragment is stopped.
        if (adView != null) {
            adView.startAutoDisplay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adView != null) {
            adView.stopAutoDisplay();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.circle_detail_report) {
            Intent intent = new Intent(getActivity(), ComplaintFragmentActivity.class);
            // The topic id goes as a string extra, and request code 0 leads back to
            // onActivityResult below.
            intent.putExtra("topicId", String.valueOf(mTopicId));
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.circle_details_collection) {
            // Collecting needs the loaded post to know its current flag, so taps before the
            // details arrive are ignored.
            if (dynamicDetails == null) {
                return;
            }
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("topicId", mTopicId + "");
            // The request toggles the current state: a flag of 0 sends type 1, and any other flag
            // sends type 2. The reply's own type then decides the new flag in onBindData.
            if (dynamicDetails.getCollectFlag() == 0) {
                map.put("type", String.valueOf(1));
            } else {
                map.put("type", String.valueOf(2));
            }
            YJLGsonRequest<CollectCancelTopicRes> mCollect = new YJLGsonRequest<CollectCancelTopicRes>("Linli.TopicService.collectCancelTopic",
                    map, CollectCancelTopicRes.class, this);
            mCollect.setParserKey("data.infos");
            // Collect and like share the dialog tag and a dialog-with-toast loading UI. onBindData
            // tells them apart by checking whether its tag names the collect service, and treats
            // anything else as a like.
            addYJLGsonRequest2QueueByTag(mCollect, "dialog", BaseNewFragment.LoadingUiType.DIALOGTOAST);
            startQueueRequests(true, "dialog");

        } else if (v.getId() == R.id.circle_detail_like_icon) {
            // Unlike collect, the like request sends no type; the reply's type tells onBindData
            // whether the topic is now liked or unliked.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("topicId", mTopicId + "");
            YJLGsonRequest<CollectCancelTopicRes> mLike = new YJLGsonRequest<CollectCancelTopicRes>("Linli.TopicService.likeTopic",
                    map, CollectCancelTopicRes.class, this);
            mLike.setParserKey("data.infos");
            addYJLGsonRequest2QueueByTag(mLike, "dialog", BaseNewFragment.LoadingUiType.DIALOGTOAST);
            startQueueRequests(true, "dialog");

        } else if (v.getId() == R.id.send_out_circle_details) {
            String text = dynamicDetailsEditText.getText().toString().trim();
            HashMap<String, String> hashMap = null;
            // The input is trimmed first, so whitespace-only text counts as empty and is rejected
            // with a hint. Text flagged by EditUtil.isEmojiCharacter is rejected too, and neither
            // case sends a request.
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShortToast(getActivity(), R.string.input_null_hint);
                return;
            }
            if (EditUtil.isEmojiCharacter(text)) {
                ToastUtils.showShortToast(getActivity(), R.string.input_non_emoji_hint);
                return;
            }
            hashMap = new HashMap<String, String>();
            hashMap.put("topicId", mTopicId + "");
            hashMap.put("reviewContent", text);
            YJLGsonRequest<BaseReslutRes> commentRequest = new YJLGsonRequest<BaseReslutRes>("Linli.TopicRevService.sendTopicReview",
                    hashMap, BaseReslutRes.class, this);
            commentRequest.setParserKey("");
            addYJLGsonRequest2QueueByTag(commentRequest, "comment", BaseNewFragment.LoadingUiType.DIALOG_ALL);
            startQueueRequests(true, "comment");
            // The keyboard is hidden and the box cleared right after queueing, before the server
            // answers.
            hideSoftInput();
            dynamicDetailsEditText.setText("");

        }
    }

    /**
     * 举报返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A resultCode of 0 equals Activity.RESULT_CANCELED, so the outcome is read from the
        // extras. A code of 0, which is also the default when absent, counts as success. Type 1
        // picks the report-succeeded message; any other type, defaulting to 2, says the post was
        // already reported.
        if (resultCode == 0) {
            if (data == null) {
                return;
            }

            int errorCode = data.getIntExtra("code", 0);
            int type = data.getIntExtra("type", 2);

            if (errorCode == 0) {
                toastSuccess(type == 1 ? "举报成功" : "已举报该帖子");
            } else {
                toastError("举报失败");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 设置数据
     *
     * @param info
     */

    private void setDataView(DynamicDetails info) {
        // Called only with a loaded post; the avatar and every header text are overwritten from
        // it, so a reload replaces the whole header.
        YjlImageLoader.getInstance().displayImage(info.getPortrait(), ownerIconView,
                YjlImageLoaderOption.createDisplayImageOptions(R.drawable.default_gray_corner, R.drawable.default_gray_corner,
                        R.drawable.default_gray_corner));
        nickNameTextView.setText(info.getUsername());
        timeTextView.setText(info.getTime());
        cicleNameTextView.setText(info.getCircleName());
        contentTitleView.setText(info.getTitle());
        contentTextView.setText(info.getTopicContent());
        likeCountView.setText(info.getLikeCount() + "");
        commentTextView.setText("评论(" + info.getReviewCount() + ")");
        // Auto display is stopped before the image list is swapped and restarted afterwards, so
        // the pager is not scrolling while its list changes.
        adView.stopAutoDisplay();
        adView.setObjectList(info.getImageUrls());
        adView.startAutoDisplay();
        // modifyPictureState reads the dynamicDetails field, not info, so the field must already
        // hold this post; onBindData assigns it before calling here.
        modifyPictureState();
        showLikeIcons(info.getLikePortrait());
    }

    /**
     * The parameter shadows the field of the same name: this.likeIconList holds the nine views,
     * and likeIconList holds the avatar URLs.
     */
    private void showLikeIcons(List<String> likeIconList) {
        if (likeIconList != null) {
            // Fills slots while both lists have entries: 3 URLs show slots 0 to 2, while 12 URLs
            // show all nine and the rest are ignored.
            for (int i = 0; i < likeIconList.size() && i < this.likeIconList.size(); i++) {
                String imgUrl = likeIconList.get(i);
                this.likeIconList.get(i).setVisibility(View.VISIBLE);
                YjlImageLoader.getInstance().displayImage(imgUrl, this.likeIconList.get(i),
                        YjlImageLoaderOption.createDisplayImageOptions(R.drawable.default_gray_corner, R.drawable.default_gray_corner,
                                R.drawable.default_gray_corner));
            }
        }

        // Hides the slots from the first unused index to the end: with 3 URLs that is slots 3 to
        // 8, and with null it is all nine. INVISIBLE keeps their space so the row does not shift,
        // and when URLs outnumber slots the loop does nothing.
        for (int i = likeIconList == null ? 0 : likeIconList.size(); i < this.likeIconList.size(); i++) {
            this.likeIconList.get(i).setVisibility(View.INVISIBLE);
        }
    }

    private void modifyPictureState() {
        Drawable drawable;
        // Only a flag of exactly 1 shows the selected icon; any other value shows the plain one.
        if (dynamicDetails.getCollectFlag() == 1) {
            drawable = getResources().getDrawable(R.drawable.details_collection_down);
        } else {
            drawable = getResources().getDrawable(R.drawable.details_collection);
        }

        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; with empty bounds the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        collectionTextView.setCompoundDrawables(null, drawable, null, null);

        if (dynamicDetails.getLikeFlag() == 1) {
            drawable = getResources().getDrawable(R.drawable.details_praise_down);
        } else {
            drawable = getResources().getDrawable(R.drawable.details_praise);
        }

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        likeTextView.setCompoundDrawables(null, drawable, null, null);

    }

    @Override
    public void onResponseFailure(VolleyError volleyError, Object parseJsonObject, Object tag) {
        super.onResponseFailure(volleyError, parseJsonObject, tag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commentReplyUpdate != null) {
            getActivity().unregisterReceiver(commentReplyUpdate);
        }
    }

    @Override
    public void getNextPageData(String pb, BaseNewFragment.LoadingUiType type) {
        // Only the reply list pages here; the post details are not requested again.
        addYJLGsonRequest2QueueByTag(getDynamicDetailsReply(false), pb, type);
        startQueueRequests(true, pb);

    }

    @Override
    public void initDataOnActivityCreated() {
        setHeadView();
        setInitializeView();
    }

    @Override
    public void firstLoaindData(String pb, BaseNewFragment.LoadingUiType type) {
        // The post details and the first reply page are queued under one tag and started together.
        // Each result reaches onBindData separately and is told apart by its type.
        addYJLGsonRequest2QueueByTag(getRequestData(), pb, type);
        addYJLGsonRequest2QueueByTag(getDynamicDetailsReply(true), pb, type);
        startQueueRequests(true, pb);
    }

    @Override
    public void onRefreshData(String pb, BaseNewFragment.LoadingUiType type) {
        // Same pair of requests as the first load, so a refresh reloads both the header and the
        // reply list from page 1.
        addYJLGsonRequest2QueueByTag(getRequestData(), pb, type);
        addYJLGsonRequest2QueueByTag(getDynamicDetailsReply(true), pb, type);
        startQueueRequests(true, pb);
    }

    @Override
    public void onBindData(Object obj, Object pb, boolean isFirstPage) {
	    	/* 喜欢回复 */
        if (String.valueOf(pb).contains("Linli.TopicRevService.likeTopicReview")) {
            ResultTypes resultTypes = (ResultTypes) obj;
            // Type 1 means the reply is now liked; anything else means unliked. Each reply whose
            // id matches the stored one has its count moved by one and its flag set, and then the
            // list is redrawn.
            if (resultTypes.getType() == 1) {
                for (int i = 0; i < dDetailsReplyList.size(); i++) {
                    DynamicDetailsReply detailsReply = dDetailsReplyList.get(i);
                    if (detailsReply.getTopicReviewId() == likeDynamicDetailsReply.getTopicReviewId()) {
                        detailsReply.setLikeCount(detailsReply.getLikeCount() + 1);
                        detailsReply.setLikeFlag(1);
                    }
                }
                ToastUtils.showSuccessToast(getActivity(), "点赞成功");
            } else {
                for (int i = 0; i < dDetailsReplyList.size(); i++) {
                    DynamicDetailsReply detailsReply = dDetailsReplyList.get(i);
                    if (detailsReply.getTopicReviewId() == likeDynamicDetailsReply.getTopicReviewId()) {
                        detailsReply.setLikeCount(detailsReply.getLikeCount() - 1);
                        detailsReply.setLikeFlag(0);
                    }
                }
                ToastUtils.showSuccessToast(getActivity(), "取消点赞成功");
            }
            dynamicDetailsAdapter.notifyDataSetChanged();
        } else if (String.valueOf(pb).contains("Linli.TopicRevService.sendTopicReview")) {  // 评论后操作
            BaseReslutRes comentResult = (BaseReslutRes) obj;
            Intent intent = new Intent(COMMENT_REPLY_UPDATE);
            getActivity().sendBroadcast(intent);
            CircleDetailFragmentEvent event1 = new CircleDetailFragmentEvent();
            event1.setIndex(mSelectItemIndex);
            event1.setType(1);
            EventBus.getDefault().post(event1);
            ToastUtils.showNormalToast(getActivity(), comentResult.getMsg_cn());
        } else if (obj instanceof DynamicDetails) {  // 第一个接口返回数据绑定（动态详情）
            // Stored before setDataView, so modifyPictureState and the later collect, like and
            // share handlers read the loaded post; the share icon is revealed only now.
            dynamicDetails = (DynamicDetails) obj;
            mHeadLayout.showRightImg();
            setDataView(dynamicDetails);
        } else if (obj instanceof DynamicDetailsRes) {  // 评论列表接口返回数据绑定
            DynamicDetailsRes res = (DynamicDetailsRes) obj;
            List<DynamicDetailsReply> newList = res.getInfos();
            if (!isFirstPage) {
                dynamicDetailsAdapter.clearReplies();
            }
            if (newList != null && newList.size() > 0) {
                dynamicDetailsAdapter.addReplies(newList);
            }
            // A full page, for example 10 replies with a page size of 10, leaves more to load. A
            // short, empty or null page marks the list as loaded to the end.
            if (newList != null && newList.size() >= PAGE_SIZE) {
                setLoadOver(false);
            } else {
                setLoadOver(true);
            }
            dynamicDetailsAdapter.notifyDataSetChanged();
	    	/* 收藏或喜欢 */
        } else if (obj instanceof CollectCancelTopicRes) {
            if (String.valueOf(pb).contains("Linli.TopicService.collectCancelTopic")) {
                int collectCount;
                // The server's type, not the local flag, decides the new state: 1 marks the post
                // collected and adds one to the count, and anything else clears the flag and
                // subtracts one.
                if (((CollectCancelTopicRes) obj).getType() == 1) {
                    dynamicDetails.setCollectFlag(1);
                    collectCount = dynamicDetails.getCollectCount() + 1;
                } else {
                    dynamicDetails.setCollectFlag(0);
                    collectCount = dynamicDetails.getCollectCount() - 1;
                }
                dynamicDetails.setCollectCount(collectCount);
                modifyPictureState();
                ToastUtils.showSuccessToast(getActivity(), "操作成功");
            } else {
                int likeCount;
                // The list screen gets type 2 for a new like and type 3 for an unlike, each with
                // mSelectItemIndex. The event goes to the neighbourhood screen when mMode is 1 and
                // to the circle detail screen otherwise.
                if (((CollectCancelTopicRes) obj).getType() == 1) {  //  当操作是喜欢时
                    likeCount = dynamicDetails.getLikeCount() + 1;
                    dynamicDetails.setLikeFlag(1);
                    if (mMode == 1) {
                        NeighborhoodFragmentEvent neventFragmentEvent = new NeighborhoodFragmentEvent();
                        neventFragmentEvent.setIndex(mSelectItemIndex);
                        neventFragmentEvent.setType(2);
                        EventBus.getDefault().post(neventFragmentEvent);
                    } else {
                        CircleDetailFragmentEvent event1 = new CircleDetailFragmentEvent();
                        event1.setIndex(mSelectItemIndex);
                        event1.setType(2);
                        EventBus.getDefault().post(event1);
                    }
                } else { //取消喜欢时
                    likeCount = dynamicDetails.getLikeCount() - 1;
                    dynamicDetails.setLikeFlag(0);
                    if (mMode == 1) {
                        NeighborhoodFragmentEvent event1 = new NeighborhoodFragmentEvent();
                        event1.setIndex(mSelectItemIndex);
                        event1.setType(3);
                        EventBus.getDefault().post(event1);
                    } else {
                        CircleDetailFragmentEvent event1 = new CircleDetailFragmentEvent();
                        event1.setIndex(mSelectItemIndex);
                        event1.setType(3);
                        EventBus.getDefault().post(event1);
                    }
                }
                // The count and icons change locally at once, then the details are requested again
                // through addRequst2RunningQueue; that DynamicDetails result rebinds the header.
                dynamicDetails.setLikeCount(likeCount);
                likeCountView.setText(likeCount + "");
                modifyPictureState();
                addRequst2RunningQueue(getRequestData());
            }
			/* 动态评论 */
        } else if (obj instanceof BaseReslutRes) {
            BaseReslutRes commentResult = (BaseReslutRes) obj;
            if (mMode == 1) {
                NeighborhoodFragmentEvent event = new NeighborhoodFragmentEvent();
                event.setIndex(mSelectItemIndex);
                event.setType(1);
                EventBus.getDefault().post(event);
            } else {
                CircleDetailFragmentEvent event1 = new CircleDetailFragmentEvent();
                event1.setIndex(mSelectItemIndex);
                event1.setType(1);
                EventBus.getDefault().post(event1);
            }
            // Shows the stored review count plus one without changing dynamicDetails; onRefresh is
            // then called to reload.
            commentTextView.setText("评论(" + (dynamicDetails.getReviewCount() + 1) + ")");
            onRefresh();
            ToastUtils.showNormalToast(getActivity(), commentResult.getMsg_cn());
        }

    }

    @Override
    public boolean showDataEmptyUI(Object obj) {
        // Gives false for every result object passed in.
        return false;
    }

    /**
     * listview的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onSendeCommentClick(HashMap map) {
        // Sends a reply built by the adapter: its map is posted unchanged to the same review
        // service as the header's send button, but under the send tag.
        YJLGsonRequest<BaseReslutRes> commentRequest = new YJLGsonRequest<BaseReslutRes>("Linli.TopicRevService.sendTopicReview", map,
                BaseReslutRes.class, this);
        commentRequest.setParserKey("");
        addYJLGsonRequest2QueueByTag(commentRequest, "send", BaseNewFragment.LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "send");
    }

    @Override
    public void onCommentClick(DynamicDetailsReply dynamicDetailsReply) {
    }

    @Override
    public void onLikeClick(DynamicDetailsReply dynamicDetailsReply) {
        // The reply is remembered before the request is queued so the result can be matched back
        // to it by topicReviewId. Reply likes and adapter comments share the send tag.
        likeDynamicDetailsReply = dynamicDetailsReply;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("topicReviewId", dynamicDetailsReply.getTopicReviewId() + "");
        YJLGsonRequest<ResultTypes> likeRequest = new YJLGsonRequest<ResultTypes>("Linli.TopicRevService.likeTopicReview", map, ResultTypes.class, this);
        likeRequest.setParserKey("data.infos");
        addYJLGsonRequest2QueueByTag(likeRequest, "send", BaseNewFragment.LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "send");

    }

}
