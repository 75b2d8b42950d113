/*
 * Shows one public inquiry, passed in by PublicInquiryCommunityFragment as intent extras, in a
 * list header, with its paged replies below from "property.complaintAdvice.findReplys".
 * initDataOnActivityCreated has to run before any request, because it sets mID (sent with every
 * request) and creates the adapter. Typing in CommentInputPopupWindow posts a reply to
 * "property.complaintAdviceReply.saveData". A BaseReslutRes reply is taken as success: it may
 * broadcast COMMENT_UPDATE to the list screen, then reloads page one here. The fragment also
 * listens on EventBus from onCreate to onDestroy and drops a reply when an ElectionVoteInfo event
 * with the same id arrives.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.DynamicDetailsImageAdapter;
import com.mobile.community.adapter.PublicInquiryDetailAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.ElectionVoteImageUrl;
import com.mobile.community.bean.ElectionVoteInfo;
import com.mobile.community.bean.activity.PublicInquiryInfoDetail;
import com.mobile.community.bean.activity.PublicInquiryInfoDetailRes;
import com.mobile.community.bean.circle.DynamicDetails;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CommentInputPopupWindow;
import com.mobile.community.widgets.LayoutInflaterGridView;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.imageview.component.ImagePagerActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PublicInquiryDetailFragment extends BaseNewListViewFragment implements AdapterView.OnItemClickListener, View.OnClickListener, CommentInputPopupWindow.CommentInputListener {
    private PublicInquiryDetailAdapter mPublicInquiryDetailAdapter;
    private List<PublicInquiryInfoDetail> mPublicInquiryInfoDetails = new ArrayList<>();

    /**
     * Tag for the queue that reloads page one after a comment is posted. It is kept apart from the
     * action tags that refresh and paging pass in.
     */
    private static final String CUSTOM_QUEUE_TAG = "he";
    private ImageView mAvatarIcon;
    private TextView mTitle;
    private TextView mTime;

    private TextView mStyle;
    private TextView mContent;
    private Button mCommentBtn;//评论
    /**
     * The inquiry's id from the intent, sent as "id" when fetching replies and as "pasteId" when
     * posting one.
     */
    private String mID;
    private CommentInputPopupWindow mCommentInputPopupWindow;
    //图片gridview
    private LayoutInflaterGridView mDynamicDetailsImageGridview = null;
    private DynamicDetailsImageAdapter mDynamicDetailsImageAdapter = null;
    /**
     * Image entries built from the intent's image extra, shown in the header grid and used for the
     * full-screen pager.
     */
    private ArrayList<DynamicDetails.ImageUrls> mDynamicDetailsImages = new ArrayList<DynamicDetails.ImageUrls>();
    private LinearLayout mLinearLayout = null;
    /**
     * Stays -1 until setInitializeView reads the "mode" extra. onBindData broadcasts only for 0 or
     * 1.
     */
    private int mMode = -1;

    public static PublicInquiryDetailFragment newInstance() {
        return new PublicInquiryDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive ElectionVoteInfo events on the main thread.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        mLayoutId = R.layout.public_inquiry_detail_fragment;
        super.createView(inflater);
        setNeedHead(true);
    }

    private void setHeadView() {
        this.mHeadLayout.setTitleText(R.string.public_inquirie);
        this.mHeadLayout.setHeadBackgroundResource(R.color.white);
        this.mHeadLayout.hideRightImg();
        this.mHeadLayout.setRightAgainText("");
        this.mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.comment_btn) {
            // Opens the comment input popup over the fragment's content view. Its send button
            // calls onSendClick.
            mCommentInputPopupWindow.showDiscuss(mContentView);
        }
    }

    private void setInitializeView() {
        // Both extras are written by PublicInquiryCommunityFragment.onItemClick. electionVoteInfo
        // is dereferenced below without a null check.
        ElectionVoteInfo electionVoteInfo = (ElectionVoteInfo) getActivity().getIntent().getParcelableExtra("electionVoteInfo");
        ArrayList<ElectionVoteImageUrl> voteImageUrls = getActivity().getIntent().getParcelableArrayListExtra("electionVoteImageUrls");
        mLinearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.public_inquiry_detail_listview_head, null);
        mPublicInquiryDetailAdapter = new PublicInquiryDetailAdapter(getActivity(), mPublicInquiryInfoDetails);
        mListView.setAdapter(mPublicInquiryDetailAdapter);
        mID = electionVoteInfo.getId();
        mMode = getActivity().getIntent().getIntExtra("mode", -1);
        // The header takes list position 0, so the first reply row sits at position 1. onBindData
        // scrolls there after a post.
        mListView.addHeaderView(mLinearLayout);
        mCommentInputPopupWindow = new CommentInputPopupWindow(getActivity());
        mCommentInputPopupWindow.setOnCommentInputListener(this);
        if (voteImageUrls != null && voteImageUrls.size() > 0) {
            for (ElectionVoteImageUrl voteImageUrl : voteImageUrls) {
                DynamicDetails dynamicDetails = new DynamicDetails();
                // ImageUrls is an inner class, so each one needs an enclosing DynamicDetails
                // instance, created here only for that purpose.
                DynamicDetails.ImageUrls ImageUrls = dynamicDetails.new ImageUrls();
                ImageUrls.setImageUrl(voteImageUrl.getImageUrl());
                ImageUrls.setTempUrl(voteImageUrl.getTempUrl());
                mDynamicDetailsImages.add(ImageUrls);
            }
        }
        mDynamicDetailsImageGridview = (LayoutInflaterGridView) mLinearLayout.findViewById(R.id.image_gridview);
        mDynamicDetailsImageAdapter = new DynamicDetailsImageAdapter(getActivity(), mDynamicDetailsImages);
        mDynamicDetailsImageGridview.setAdapter(mDynamicDetailsImageAdapter);
        mDynamicDetailsImageGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap builds the full-size URL list from every image and opens the pager at the
                // tapped position.
                ArrayList<String> imageUrls = new ArrayList<>();
                for (int i = 0; i < mDynamicDetailsImages.size(); i++) {
                    imageUrls.add(mDynamicDetailsImages.get(i).getImageUrl());
                }
                ImagePagerActivity.startImagePagerActivity(getActivity(), position, imageUrls);
            }
        });
        mTitle = (TextView) mLinearLayout.findViewById(R.id.title);
        mTime = (TextView) mLinearLayout.findViewById(R.id.time);
        mStyle = (TextView) mLinearLayout.findViewById(R.id.style);
        mContent = (TextView) mLinearLayout.findViewById(R.id.content);
        mAvatarIcon = (ImageView) mLinearLayout.findViewById(R.id.avatar_icon);
        YjlImageLoader.getInstance().displayImage(electionVoteInfo.getIcon(), mAvatarIcon, YjlImageLoaderOption.createSquareDisplayImageOptions());
        mTitle.setText(electionVoteInfo.getTitle());
        try {
            // The time string is read as epoch milliseconds. If parsing fails, the exception is
            // printed and the time view keeps its layout text.
            Date time = new Date(Long.parseLong(electionVoteInfo.getTime()));
            mTime.setText(DateUtils.yyyymmddhhmmFormat(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mContent.setText(electionVoteInfo.getContent());
        // Style 0 gets one status label and color. Any other value gets the other.
        if (electionVoteInfo.getStyle() == 0) {
            mStyle.setText("未回复");
            mStyle.setTextColor(ContextCompat.getColor(getContext(), R.color.c666666));
        } else {
            mStyle.setText("已回复");
            mStyle.setTextColor(ContextCompat.getColor(getContext(), R.color.green_gj_t));
        }
        // The comment button is looked up in the fragment's content view, not in the list header.
        mCommentBtn = (Button) mContentView.findViewById(R.id.comment_btn);
        mCommentBtn.setOnClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ElectionVoteInfo electionVoteInfo) {

        if (electionVoteInfo == null || mPublicInquiryInfoDetails == null)
            return;
        // Removes only the first reply whose id matches the event, then stops.
        for (int i = 0; i < mPublicInquiryInfoDetails.size(); i++) {
            if (electionVoteInfo.getId().equals(mPublicInquiryInfoDetails.get(i).getId())) {
                mPublicInquiryInfoDetails.remove(i);
                mPublicInquiryDetailAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 设置请求参数
     */
    private YJLGsonRequest<PublicInquiryInfoDetailRes> setRequestData(int pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        // Replies are fetched for the inquiry in mID, which setInitializeView must set first.
        params.put("id", mID);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        return new YJLGsonRequest<>("property.complaintAdvice.findReplys", params, PublicInquiryInfoDetailRes.class, this);
    }

    @Override
    public void getNextPageData(String action, LoadingUiType loadingUiType) {
        // The page number comes from the adapter's reply count, not counting the header view. With
        // PAGE_SIZE 10 and 10 replies, 10/10+1 = 2.
        this.addYJLGsonRequest2QueueByTag(setRequestData(mPublicInquiryDetailAdapter.getCount() / PAGE_SIZE + 1), action, loadingUiType);
        this.startQueueRequests(false, action);
    }

    /**
     * 初始化了
     */
    @Override
    public void initDataOnActivityCreated() {
        setHeadView();
        setInitializeView();
    }

    @Override
    public void firstLoaindData(String action, LoadingUiType loadingUiType) {
        this.addYJLGsonRequest2DefaultQueue(setRequestData(1));
        this.startDefaultQueueRequests(true);
    }

    @Override
    public void onRefreshData(String action, LoadingUiType loadingUiType) {
        setLoadOver(false);
        this.addYJLGsonRequest2QueueByTag(setRequestData(1), action, loadingUiType);
        this.startQueueRequests(true, action);
    }


    @Override
    public void onBindData(Object object, Object tag, boolean isLoadingMore) {
        if (object instanceof BaseReslutRes) {
            // Both handled modes send the same COMMENT_UPDATE broadcast, which makes the list
            // screen reload. Any other mode, including -1, skips the broadcast.
            if (mMode == 0) {
                Intent intent = new Intent(PublicInquiryCommunityFragment.COMMENT_UPDATE);
                getActivity().sendBroadcast(intent);
            } else if (mMode == 1) {
                Intent intent = new Intent(PublicInquiryCommunityFragment.COMMENT_UPDATE);
                getActivity().sendBroadcast(intent);
            }
            // After a post, the first reply page is reloaded under CUSTOM_QUEUE_TAG with the
            // load-over flag cleared. The list then scrolls to the first reply below the header.
            setLoadOver(false);
            this.addYJLGsonRequest2QueueByTag(setRequestData(1), CUSTOM_QUEUE_TAG, LoadingUiType.PULLUPDOWN);
            this.startQueueRequests(true, CUSTOM_QUEUE_TAG);
            mListView.smoothScrollToPosition(1);
            toastSuccess("评论成功");
            return;
        }
        if (object instanceof PublicInquiryInfoDetailRes) {
            PublicInquiryInfoDetailRes mPublicInquiryInfoDetailRes = (PublicInquiryInfoDetailRes) object;
            List<PublicInquiryInfoDetail> t = mPublicInquiryInfoDetailRes.getInfos();
            // A top refresh clears even when the reply list is null. Otherwise a null list leaves
            // the current replies in place.
            if (isTopRefreshing())
                mPublicInquiryInfoDetails.clear();
            if (t != null) {
                // A result that is not a load-more replaces the replies instead of appending to
                // them.
                if (!isLoadingMore) {
                    mPublicInquiryInfoDetails.clear();
                }
                if (t.size() > 0) {
                    mPublicInquiryInfoDetails.addAll(t);
                }
                // A page shorter than PAGE_SIZE stops paging. For example, 3 replies with
                // PAGE_SIZE 10 set load-over.
                if (t.size() < PAGE_SIZE) {
                    setLoadOver(true);
                } else {
                    setLoadOver(false);
                }
            }
            mPublicInquiryDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据相应数据判断
     */
    @Override
    public boolean showDataEmptyUI(Object object) {
        // Returns true only for a PublicInquiryInfoDetailRes whose infos are null or empty. Any other object
        // returns false.
        if (object instanceof PublicInquiryInfoDetailRes) {
            PublicInquiryInfoDetailRes res = (PublicInquiryInfoDetailRes) object;
            List<PublicInquiryInfoDetail> mCommentDetails = res.getInfos();
            if (mCommentDetails == null) {
                return true;
            } else if (mCommentDetails.size() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPopWindowDismiss() {

    }

    @Override
    public void onSendClick(String data) {
        // Leading and trailing spaces are trimmed first, so input made only of spaces counts as
        // empty and shows the empty-input toast.
        String inputStr = data.trim();
        if (inputStr.equals("") || inputStr.equals(null)) {
            ToastUtils.showShortToast(getActivity(), R.string.input_null_hint);
            return;
        } else if (EditUtil.isEmojiCharacter(inputStr)) {
            ToastUtils.showShortToast(getActivity(), R.string.input_non_emoji_hint);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pasteId", mID);
        params.put("content", inputStr);
        params.put("isSteward", "0");
        YJLGsonRequest yjlGsonRequest = new YJLGsonRequest<>("property.complaintAdviceReply.saveData", params, BaseReslutRes.class, this);
        yjlGsonRequest.setParserKey("");
        addYJLGsonRequest2DefaultQueue(yjlGsonRequest);
        // Switches the default queue to a dialog loading UI, so the post shows a loading dialog
        // rather than a pull indicator.
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
        // The popup is closed and its text cleared as soon as the request is queued, without
        // waiting for the server's answer.
        mCommentInputPopupWindow.dismiss();
        mCommentInputPopupWindow.initInputTextString("");
    }
}
