/*
 * Shows one issue (chamber) in detail: a header view with author, title, content, counters and
 * vote options, above a paged list of replies. setInitializeView reads the chamber id and vote
 * flag from the intent and wires the header, the adapters and a popup comment box. The detail and
 * reply-page requests are added to the default queue, and onBindData routes each result by
 * checking which service name its tag contains. A bound detail queues a reply page, while liking,
 * commenting and voting send requests and then adjust the header's counters and icons in place.
 * Paging relies on the inherited mStart and mTotalCount fields, which onRefresh resets.
 */
package com.mobile.community.fragment.issue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.ComplaintFragmentActivity;
import com.mobile.community.adapter.AllIssuesDetailsAdapter;
import com.mobile.community.adapter.VoteFrameGroupAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.IssuesReply;
import com.mobile.community.bean.IssuesReplyList;
import com.mobile.community.bean.ProcedureVote;
import com.mobile.community.bean.VoteInfos;
import com.mobile.community.bean.activity.AllIssuesDetails;
import com.mobile.community.bean.activity.CollectCancelTopicRes;
import com.mobile.community.fragment.BaseListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CircleImageView;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.MyListView;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AllIssuesDetailsFragment extends BaseListViewFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Action name added to the IntentFilter built at the end of setInitializeView.
     */
    public static String COMMENT_REPLY_UPDATE = "issues_comment_reply";
    private AllIssuesDetailsAdapter allIssuesDetailsAdapter = null;
    /**
     * Stays -1 until the "chamberId" extra is read, and is sent as "chamberId" or "chambeId" in
     * every request this screen makes.
     */
    private int mChamberId = -1;	//话题ID
    private PopupWindow dynamicDetailsInputWindow = null;
    private InputEditText dynamicDetailsEditText = null;
    private Button sendOutDynamicDetails = null;
    
    //所有议题头部Layout
    private CircleImageView allIssuesIcon = null;	//图标
    private TextView allIssuesDetailsName = null;	//名字
    private TextView allIssuesDetailsTime = null;	//发布时间
    private TextView isIssuesTitleHeat = null;	//热点标题
    private TextView isIssuesTitle = null;	//标题
    private TextView isIssuesContent = null;	//内容
    private TextView allIssuesDetailsComplaint = null;	//投诉
    private TextView allIssuesDetailsReport = null;	//举报
    private TextView allIssuesDetailsPraise = null;	//点赞
    private TextView allIssuesDetailsComment = null;	//评论
    private Button determineVote = null;	//确定投票
    private MyListView voteFrameGroupItem = null;	//选择框
    private VoteFrameGroupAdapter voteFrameGroupAdapter = null;
    private TextView isIssuesVotingNumber = null;	//投票人数
    private LinearLayout isIssuesLinearT = null;
    /**
     * Shared with voteFrameGroupAdapter; both the detail and vote responses refill this instance,
     * and the vote button looks up the chosen option here by index.
     */
    private List<VoteInfos> voteInfosList = new ArrayList<VoteInfos>();
    /**
     * Replies build up here page by page; refresh, like and comment results clear it.
     */
    private List<IssuesReply> mIssuesReplyList = new ArrayList<IssuesReply>(); //评论列表数据
    /**
     * Read from the intent and handed only to VoteFrameGroupAdapter; the vote button's visibility
     * follows the server's enableVoteFlag instead.
     */
    private int mEnableVoteFlag = -1;	//投票启用标示

    public static AllIssuesDetailsFragment newInstance() {
        return new AllIssuesDetailsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // The layout id is assigned before the superclass call, so it is already set when that
        // call runs.
        mLayoutId = R.layout.dynamic_details_fragment;
        super.createView(inflater);
        setNeedHead(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header comes before setInitializeView, and setInitializeView must run before
        // setRequestData because it sets mChamberId from the intent.
        setHeadView();
        setInitializeView();
        setRequestData();
        getListData();
    }

    //议题详情请求（头部）
    private void setRequestData() {
        // With no network only a toast is shown and nothing is queued.
        if (NetworkUtils.networkIsAvailable(getActivity())) {
            TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
            treeMap.put("chamberId", mChamberId);
            YJLGsonRequest<AllIssuesDetails> g = new YJLGsonRequest<AllIssuesDetails>(
                    "Linli.ChamberService.chamberDetail", treeMap,
                    AllIssuesDetails.class, this);
            // The detail object is parsed from the nested "data.infos" key.
            g.setParserKey("data.infos");
            addYJLGsonRequest2DefaultQueue(g);
        } else {
            ToastUtils
                    .showNormalToast(getActivity(), R.string.network_anomaly);
        }
    }

    //议题评论详情请求（底部）
    private void setDynamicDetailsReply() {
        if (NetworkUtils.networkIsAvailable(getActivity())) {
            TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
            treeMap.put("chamberId", mChamberId);
            // pageIndex comes from mStart, which onRefresh and the click actions reset to 1 and
            // getNextPageData raises; each page asks for 5 replies.
            treeMap.put("pageIndex", mStart);
            treeMap.put("pageSize", 5);
            YJLGsonRequest<IssuesReplyList> g = new YJLGsonRequest<IssuesReplyList>(
                    "Linli.ChambeReviewService.chambeReviews", treeMap,
                    IssuesReplyList.class, this);
            g.setParserKey("data");
            // Only queues the request; starting the queue is left to the caller.
            addYJLGsonRequest2DefaultQueue(g);
        } else {
            ToastUtils
                    .showNormalToast(getActivity(), R.string.network_anomaly);
        }
    }

    private void setInitializeView() {
        Intent intent = getActivity().getIntent();
        // Both extras fall back to -1 when the intent lacks them.
        mChamberId = intent.getIntExtra("chamberId", -1);
        mEnableVoteFlag = intent.getIntExtra("enableVoteFlag", -1);

        //获取布局
        View headView = LayoutInflater.from(getActivity()).inflate(
                R.layout.all_issues_details_listview_head, null);
        
        // The header is added before setAdapter, an order that older Android versions require for
        // ListView header views.
        mListView.addHeaderView(headView);
        allIssuesIcon = (CircleImageView) headView
                .findViewById(R.id.all_issues_icon);
        allIssuesDetailsName = (TextView) headView
                .findViewById(R.id.all_issues_details_name);
        allIssuesDetailsTime = (TextView) headView
                .findViewById(R.id.all_issues_details_time);
        isIssuesTitleHeat = (TextView) headView
                .findViewById(R.id.is_issues_title_heat);
        isIssuesTitle = (TextView) headView.findViewById(R.id.is_issues_title);
        isIssuesContent = (TextView) headView
                .findViewById(R.id.is_issues_content);
        isIssuesVotingNumber = (TextView) headView.findViewById(R.id.is_issues_voting_number);
        allIssuesDetailsComplaint = (TextView) headView
                .findViewById(R.id.all_issues_details_complaint);
        allIssuesDetailsComplaint.setOnClickListener(this);
        allIssuesDetailsReport = (TextView) headView
                .findViewById(R.id.all_issues_details_report);
        allIssuesDetailsPraise = (TextView) headView
                .findViewById(R.id.all_issues_details_praise);
        allIssuesDetailsPraise.setOnClickListener(this);
        allIssuesDetailsComment = (TextView) headView
                .findViewById(R.id.all_issues_details_comment);
        allIssuesDetailsComment.setOnClickListener(this);
        determineVote = (Button) headView.findViewById(R.id.determine_vote);
        determineVote.setOnClickListener(this);
        allIssuesDetailsAdapter = new AllIssuesDetailsAdapter(getActivity(),
                mIssuesReplyList);
        mListView.setAdapter(allIssuesDetailsAdapter);
        mListView.setOnItemClickListener(this);

        voteFrameGroupAdapter = new VoteFrameGroupAdapter(getActivity(),
                voteInfosList, mEnableVoteFlag, "is_issue");
        voteFrameGroupItem = (MyListView) headView
                .findViewById(R.id.vote_frame_group_item);
        voteFrameGroupItem.setAdapter(voteFrameGroupAdapter);
        voteFrameGroupItem.setScrollbarFadingEnabled(false);
        isIssuesLinearT = (LinearLayout) headView
                .findViewById(R.id.is_issues_linear_t);

        View view = getActivity().getLayoutInflater().inflate(
                R.layout.dynamic_details_input, null);

        //初始化评论输入布局
        dynamicDetailsInputWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background drawable is set so that outside touches can dismiss the popup.
        dynamicDetailsInputWindow.setBackgroundDrawable(getResources()
                .getDrawable(R.color.white));
        dynamicDetailsInputWindow.setOutsideTouchable(true);
        dynamicDetailsEditText = (InputEditText) view
                .findViewById(R.id.dynamic_details_edit_text);
        // Limits comment input to 500 characters.
        dynamicDetailsEditText.setCurrentMaxCount(500);
        sendOutDynamicDetails = (Button) view
                .findViewById(R.id.send_out_dynamic_details);
        sendOutDynamicDetails.setOnClickListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(COMMENT_REPLY_UPDATE);
    }

    /**
     * 议题详情数据适配填充
     * @param allIssuesDetails	(议题详情对象)
     */
    private void setResponseData(AllIssuesDetails allIssuesDetails) {
        YjlImageLoader.getInstance().displayImage(
                allIssuesDetails.getPortrait(),
                allIssuesIcon,
                YjlImageLoaderOption.createDisplayImageOptions(
                        R.drawable.default_gray_corner,
                        R.drawable.default_gray_corner,
                        R.drawable.default_gray_corner));
        allIssuesDetailsName.setText(allIssuesDetails.getUsername());
        allIssuesDetailsTime.setText(allIssuesDetails.getTime());
        // Only hotLevel 1 shows the hot tag; every other value hides it.
        if (allIssuesDetails.getHotLevel() == 1) {
            isIssuesTitleHeat.setVisibility(View.VISIBLE);
        } else {
            isIssuesTitleHeat.setVisibility(View.GONE);
        }
        isIssuesTitle.setText(allIssuesDetails.getTitle());
        isIssuesContent.setText(allIssuesDetails.getChamberContent());
        allIssuesDetailsReport.setText(allIssuesDetails.getReportCount() + "");
        allIssuesDetailsPraise.setText(allIssuesDetails.getLikeCount() + "");
        allIssuesDetailsComment.setText(allIssuesDetails.getReviewCount() + "");
        //判断议题是否为投票类型
        if (allIssuesDetails.getVoteFlag() == 1) {
            voteInfosList.clear();
            isIssuesLinearT.setVisibility(View.VISIBLE);
            voteFrameGroupItem.setVisibility(View.VISIBLE);
            voteInfosList.addAll(allIssuesDetails.getVoteInfos());
            System.out.println("voteInfosList==" + voteInfosList.size());
            voteFrameGroupAdapter.notifyDataSetChanged();
        } else {
            isIssuesLinearT.setVisibility(View.GONE);
            voteFrameGroupItem.setVisibility(View.GONE);
        }
        //判断议题是否开启投票
        if (allIssuesDetails.getEnableVoteFlag() == 1) {
            determineVote.setVisibility(View.VISIBLE);
        } else {
            determineVote.setVisibility(View.GONE);
        }
        // A voteCount of 12 shows as "12人参与投票".
        isIssuesVotingNumber.setText(allIssuesDetails.getVoteCount() + "人参与投票");
        
        Drawable praiseIcon = null;
        // isLike 1 picks the pressed praise icon; any other value picks the normal one.
        if (allIssuesDetails.getIsLike() == 1) {
            praiseIcon = getResources().getDrawable(
                    R.drawable.details_praise_down);
        } else {
            praiseIcon = getResources().getDrawable(R.drawable.details_praise);
        }
        // setCompoundDrawables draws nothing unless bounds are set, so they are taken from the
        // drawable's minimum size.
        praiseIcon.setBounds(0, 0, praiseIcon.getMinimumWidth(),
                praiseIcon.getMinimumHeight());
        allIssuesDetailsPraise.setCompoundDrawables(praiseIcon, null, null,
                null);
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.details);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("");
        mHeadLayout
                .setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

                    @Override
                    public void onRightClickListener() {
                    }

                    @Override
                    public void onBackClickListener() {
                        getActivity().finish();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        //投诉
        if (view.getId() == R.id.all_issues_details_complaint) {
            Intent intent = new Intent(getActivity(),
                    ComplaintFragmentActivity.class);
            intent.putExtra("topicId", String.valueOf(mChamberId));
            intent.putExtra("type", 1);
            startActivityForResult(intent, DYNAMIC_DETAILS);
        } 
        //点赞
        else if (view.getId() == R.id.all_issues_details_praise) {
            // The like request and a first page of replies (mStart reset to 1) are queued together
            // and started at once with the loading dialog manager set.
            if (NetworkUtils.networkIsAvailable(getActivity())) {
                TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
                treeMap.put("chambeId", mChamberId);
                YJLGsonRequest<CollectCancelTopicRes> g = new YJLGsonRequest<CollectCancelTopicRes>(
                        "Linli.ChamberService.likeChamber", treeMap,
                        CollectCancelTopicRes.class, this);
                g.setParserKey("data.infos");
                addYJLGsonRequest2DefaultQueue(g);
                mStart = 1;
                setDynamicDetailsReply();
                setDefaultQueueDialogLoadingManager();
                startDefaultQueueRequests(true);
            } else {
                ToastUtils.showNormalToast(getActivity(),
                        R.string.network_anomaly);
            }
        } 
        //评论
        else if (view.getId() == R.id.all_issues_details_comment) {
            showDiscuss();
        } 
        //输入评论内容并提交
        else if (view.getId() == R.id.send_out_dynamic_details) {
            if (NetworkUtils.networkIsAvailable(getActivity())) {
                String replyContent = dynamicDetailsEditText.getText()
                        .toString().trim();
                // The text is trimmed first, so input made only of spaces counts as empty and is
                // rejected.
                if (replyContent.equals("") || replyContent.equals(null)) {
                    ToastUtils.showShortToast(getActivity(),
                            R.string.input_null_hint);
                    return;
                }
                // Text with emoji is refused before any request is built.
                if (EditUtil.isEmojiCharacter(replyContent)) {
                    ToastUtils.showShortToast(getActivity(),
                            R.string.input_non_emoji_hint);
                    return;
                }
                TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
                treeMap.put("chambeId", mChamberId);
                treeMap.put("reviewContent", replyContent);
                YJLGsonRequest<BaseReslutRes> g = new YJLGsonRequest<BaseReslutRes>(
                        "Linli.ChambeReviewService.sendChambeReview", treeMap,
                        BaseReslutRes.class, this);
                // An empty parser key is passed, so BaseReslutRes is parsed without a nested key.
                g.setParserKey("");
                addYJLGsonRequest2DefaultQueue(g);
                // Along with the comment, the first page of replies and the detail are requeued so
                // the list and header counters refresh in the same run.
                mStart = 1;
                setDynamicDetailsReply();
                setRequestData();
                setDefaultQueueDialogLoadingManager();
                startDefaultQueueRequests(true);
                // Dismissing fires the popup's dismiss listener, which toggles the keyboard again.
                dynamicDetailsInputWindow.dismiss();
                dynamicDetailsEditText.setText("");
            } else {
                ToastUtils.showNormalToast(getActivity(),
                        R.string.network_anomaly);
            }
        } else if (view.getId() == R.id.determine_vote) {
            if (NetworkUtils.networkIsAvailable(getActivity())) {
                // getTemp is read statically from VoteFrameGroupAdapter and used as an index into
                // voteInfosList, so it must fall within that list.
                int temp = VoteFrameGroupAdapter.getTemp();
                VoteInfos voteInfos = voteInfosList.get(temp);
                TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
                treeMap.put("chambeId", mChamberId);
                treeMap.put("voteItemId", voteInfos.getVoteItemId());
                YJLGsonRequest<ProcedureVote> g = new YJLGsonRequest<ProcedureVote>(
                        "Linli.ChamberService.voteRes", treeMap,
                        ProcedureVote.class, this);
                g.setParserKey("data");
                addYJLGsonRequest2DefaultQueue(g);
                setDefaultQueueDialogLoadingManager();
                startDefaultQueueRequests(true);
            } else {
                ToastUtils.showNormalToast(getActivity(),
                        R.string.network_anomaly);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String message;
        // Runs only when resultCode equals DYNAMIC_DETAILS (0) and data is present; a missing
        // "code" counts as 0 (success) and a missing "type" as 2.
        if (resultCode == DYNAMIC_DETAILS && data != null) {
            int code = data.getIntExtra("code", 0);
            int commentType = data.getIntExtra("type", 2);
            if (code == 0) {
                // Type 1 adds one to the shown report count, parsed back from the label text: "7"
                // becomes "8". Any other type only shows the already-reported toast.
                if (commentType == 1) {
                    message = "举报成功";
                    int counCont = Integer.parseInt(allIssuesDetailsReport
                            .getText().toString());
                    counCont += 1;
                    allIssuesDetailsReport.setText(counCont + "");
                } else {
                    message = "已举报该帖子";
                }
                ToastUtils.showSuccessToast(getActivity(), message);
            } else {
                ToastUtils.showErrorToast(getActivity(), "举报失败");
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private InputMethodManager manager;
    /**
     * Request code used by the complaint launch and checked in onActivityResult.
     */
    public static final int DYNAMIC_DETAILS = 0;
    public static final int DYNAMIC_DETAILS_EXIT = 1;
    
    //弹出评论输入框
    private void showDiscuss() {
        dynamicDetailsEditText.setFocusable(true);
        dynamicDetailsEditText.requestFocus();
        dynamicDetailsInputWindow.setFocusable(true);
        // Each setSoftInputMode call replaces the previous value, so ADJUST_RESIZE is the mode in
        // effect.
        dynamicDetailsInputWindow
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        dynamicDetailsInputWindow
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dynamicDetailsInputWindow.showAtLocation(mContentView, Gravity.BOTTOM,
                0, 0);
        manager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput opens the keyboard as the popup appears; the dismiss listener toggles it
        // again to close it.
        manager.toggleSoftInput(
                0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        dynamicDetailsInputWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        manager.toggleSoftInput(
                                0,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Paging, the reply counter and the load-over flag are reset, then the detail is requeued
        // and the reply list is emptied before page 1 is requeued. The queue is started with
        // false, while the click actions pass true after setting the loading dialog manager.
        mStart = 1;
        mTotalCount = 0;
        setLoadOver(false);
        setRequestData();
        mIssuesReplyList.clear();
        allIssuesDetailsAdapter.notifyDataSetChanged();
        setDynamicDetailsReply();
        startDefaultQueueRequests(false);
    }

    @Override
    public void getNextPageData() {
        // Only queues the next page; nothing here starts the queue.
        mStart += 1;
        setDynamicDetailsReply();
    }

    @Override
    public void onBindData(Object data, Object tag) {
        //议题详情
        if (String.valueOf(tag).contains("Linli.ChamberService.chamberDetail")) {
            AllIssuesDetails allIssuesDetails = (AllIssuesDetails) data;
            setResponseData(allIssuesDetails);
            // Each bound detail queues another reply page using the current mStart.
            setDynamicDetailsReply();
        } 
        //议题详情评论
        else if (String.valueOf(tag).contains(
                "Linli.ChambeReviewService.chambeReviews")) {
            IssuesReplyList replyList = (IssuesReplyList) data;
            if (replyList != null) {
                List<IssuesReply> issuesReplyList = replyList.getInfos();
                // A non-empty page is appended and counted, and an empty one ends loading: pages
                // of 5, 5 and 2 give mTotalCount 12, and a later empty page calls
                // setLoadOver(true).
                if (issuesReplyList.size() > 0) {
                    mTotalCount += issuesReplyList.size();
                    mIssuesReplyList.addAll(issuesReplyList);
                    allIssuesDetailsAdapter.notifyDataSetChanged();
                } else {
                    setLoadOver(true);
                }
            }
        } 
        //对当前的议题进行点赞
        else if (String.valueOf(tag).contains("Linli.ChamberService.likeChamber")) {
            CollectCancelTopicRes collectCancelTopic = (CollectCancelTopicRes) data;
            Drawable praiseIcon = null;
            // Type 2 lowers the like count shown on the label by one ("10" becomes "9") and
            // restores the normal icon; any other type raises it by one and shows the pressed
            // icon.
            if (collectCancelTopic.getType() == 2) {
                int praiseNum = Integer.parseInt(allIssuesDetailsPraise
                        .getText().toString());
                praiseNum -= 1;
                allIssuesDetailsPraise.setText(praiseNum + "");
                praiseIcon = getResources().getDrawable(R.drawable.details_praise);
                
            } else {
                int praiseNum = Integer.parseInt(allIssuesDetailsPraise
                        .getText().toString());
                praiseNum += 1;
                allIssuesDetailsPraise.setText(praiseNum + "");
                praiseIcon = getResources().getDrawable(
                        R.drawable.details_praise_down);
            }
            ToastUtils.showSuccessToast(getActivity(), "操作成功");
            praiseIcon.setBounds(0, 0, praiseIcon.getMinimumWidth(),
                    praiseIcon.getMinimumHeight());
            allIssuesDetailsPraise.setCompoundDrawables(praiseIcon, null, null,
                    null);
            // The loaded replies and their counter are cleared and an update broadcast is sent;
            // the list is refilled only by a reply page that binds afterwards.
            mTotalCount = 0;
            mIssuesReplyList.clear();
            allIssuesDetailsAdapter.notifyDataSetChanged();
            sendBroadcastUpdate();
        } 
        //发布议题评论
        else if (String.valueOf(tag).contains("Linli.ChambeReviewService.sendChambeReview")) {
            BaseReslutRes baseReslutRes = (BaseReslutRes) data;
            ToastUtils.showNormalToast(getActivity(), baseReslutRes.getMsg_cn());
            mTotalCount = 0;
            mIssuesReplyList.clear();
            allIssuesDetailsAdapter.notifyDataSetChanged();
            sendBroadcastUpdate();
        } 
        //投票选择
        else if(String.valueOf(tag).contains("Linli.ChamberService.voteRes")){
            // After a vote the button is hidden, the options are replaced with the returned infos,
            // and the adapter is told isSureVote(0) before redrawing.
            ProcedureVote vote = (ProcedureVote) data;
            determineVote.setVisibility(View.GONE);
            voteInfosList.clear();
            voteInfosList.addAll(vote.getInfos());
            voteFrameGroupAdapter.isSureVote(0);
            voteFrameGroupAdapter.notifyDataSetChanged();
        }
    }

    private void sendBroadcastUpdate() {
        // The broadcast carries only the "is_issues_update" action and no extras.
        Intent intent = new Intent("is_issues_update");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }
}
