/*
 * Shows the details of one chamber (an issue) whose id arrives in the hosting activity's intent,
 * and lets the user like it or report it. onActivityCreated sets up the header, binds the views
 * and reads the intent extras, then queues the detail request and starts the default queue. Every
 * server reply comes back through onResponseSuccess, which routes it by the request tag: detail
 * data fills the views in setResponseData, and like replies adjust the displayed count. Reporting
 * goes through ComplaintFragmentActivity, and its result is handled in onActivityResult. The like
 * and report counts are kept only as the text of their TextViews, which later handlers parse and
 * rewrite.
 */
package com.mobile.community.fragment.issue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.ComplaintFragmentActivity;
import com.mobile.community.adapter.VoteFrameGroupAdapter;
import com.mobile.community.bean.VoteInfos;
import com.mobile.community.bean.activity.AllIssuesDetails;
import com.mobile.community.bean.activity.CollectCancelTopicRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * @description:准备议事详情页
 */
public class PreparationIssuesDetailsFragment extends BaseNewFragment implements View.OnClickListener, AdapterView.OnItemClickListener{

    //动态详情
    public static final int DYNAMIC_DETAILS = 0x00;

    public static final int DYNAMIC_DETAILS_EXIT = 1;

    //会所id
    private int mChamberId = -1;

    private ImageView allIssuesIcon = null;

    private TextView allIssuesDetailsName = null;

    private TextView allIssuesDetailsTime = null;

    private TextView isIssuesTitle = null;

    private TextView isIssuesContent = null;

    private TextView allIssuesDetailsReport = null;

    private ListView voteFrameGroupItem = null;

    private VoteFrameGroupAdapter voteFrameGroupAdapter = null;

    /**
     * This list is passed to VoteFrameGroupAdapter when it is built; setResponseData appends the
     * server's vote entries here and then calls notifyDataSetChanged.
     */
    private List<VoteInfos> voteInfos = new ArrayList<VoteInfos>();

    private Button issuesDetailsPraiseBtn = null;

    private TextView allIssuesDetailsComplaint = null;

    private TextView issuesDetailsPraiseNumber = null;

    //是否启用投票
    private int mEnableVoteFlag = -1;

    public static PreparationIssuesDetailsFragment newInstance() {
        return new PreparationIssuesDetailsFragment();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * setNeedHead(true) is what provides mHeadLayout for setHeadView, and every later findViewById
     * call looks inside the mContentView inflated here.
     */
    @Override protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.preparation_issues_details_fragment, null, false);
    }

    /**
     * setInitializeView has to run before setRequestData, because it loads mChamberId from the
     * intent and the request sends that id; if the extra is missing, -1 is sent.
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
        setRequestData();
        startDefaultQueueRequests(true);
    }


    /**
     * @description: 设置请求获取数据
     */
    private void setRequestData() {
        // When offline, only a toast is shown and nothing is added to the queue that
        // onActivityCreated then starts.
        if (NetworkUtils.networkIsAvailable(getActivity())) {
            TreeMap<String, Object> params;
            params = new TreeMap<String, Object>();
            params.put("chamberId", mChamberId);
            // onResponseSuccess recognises this reply by checking whether its tag contains this
            // same service name, so the two strings must stay in step.
            YJLGsonRequest request = new YJLGsonRequest<AllIssuesDetails>("Linli.ChamberService.chamberDetail", params, AllIssuesDetails.class, this);
            request.setParserKey("data.infos");
            addYJLGsonRequest2DefaultQueue(request);
        }else{
            ToastUtils.showNormalToast(getActivity(), R.string.network_anomaly);
        }
    }

    /**
     *@description: 实例化初始视图
     */
    private void setInitializeView() {
        // Both extras default to -1 when absent, and the vote flag is read here because the
        // adapter built below is constructed with it.
        Intent intent = getActivity().getIntent();
        mChamberId = intent.getIntExtra("chamberId", -1);
        mEnableVoteFlag = intent.getIntExtra("enableVoteFlag", -1);

        allIssuesIcon = (ImageView) mContentView.findViewById(R.id.all_issues_icon);
        allIssuesDetailsName = (TextView) mContentView.findViewById(R.id.all_issues_details_name);
        allIssuesDetailsTime = (TextView) mContentView.findViewById(R.id.all_issues_details_time);
        isIssuesTitle = (TextView) mContentView.findViewById(R.id.is_issues_title);
        isIssuesContent = (TextView) mContentView.findViewById(R.id.is_issues_content);
        allIssuesDetailsReport = (TextView) mContentView.findViewById(R.id.all_issues_details_report);

        //投票列表初始化
        voteFrameGroupAdapter = new VoteFrameGroupAdapter(getActivity(), voteInfos, mEnableVoteFlag, "get_set_issue");
        voteFrameGroupItem = (ListView) mContentView.findViewById(R.id.vote_frame_group_item);
        voteFrameGroupItem.setAdapter(voteFrameGroupAdapter);
        voteFrameGroupItem.setScrollbarFadingEnabled(false);
        //点赞按钮
        issuesDetailsPraiseBtn = (Button) mContentView.findViewById(R.id.issues_details_praise_btn);
        // This fragment handles clicks on both the praise button and the complaint text, and
        // onClick tells them apart by view id.
        issuesDetailsPraiseBtn.setOnClickListener(this);

        allIssuesDetailsComplaint = (TextView) mContentView.findViewById(R.id.all_issues_details_complaint);
        allIssuesDetailsComplaint.setOnClickListener(this);

        issuesDetailsPraiseNumber = (TextView) mContentView.findViewById(R.id.issues_details_praise_number);

    }

    /**
     * The counts are turned into strings with +"", because TextView.setText(int) would treat a
     * bare int as a string resource id. For example, a like count of 5 is shown as "5", and the
     * like handler later parses that text back.
     */
    private void setResponseData(AllIssuesDetails allIssuesDetails) {

        YjlImageLoader.getInstance().displayImage(allIssuesDetails.getPortrait(), allIssuesIcon, YjlImageLoaderOption.createSquareDisplayImageOptions());
        allIssuesDetailsName.setText(allIssuesDetails.getUsername());
        allIssuesDetailsTime.setText(allIssuesDetails.getTime());
        isIssuesTitle.setText(allIssuesDetails.getTitle());
        isIssuesContent.setText(allIssuesDetails.getChamberContent());
        allIssuesDetailsReport.setText(allIssuesDetails.getReportCount() + "");
        issuesDetailsPraiseNumber.setText(allIssuesDetails.getLikeCount()+"");
        // Only a voteFlag of 1 shows the vote list and appends the entries; any other value hides
        // the list and leaves it unfilled.
        if(allIssuesDetails.getVoteFlag() == 1){
            voteFrameGroupItem.setVisibility(View.VISIBLE);
            voteInfos.addAll(allIssuesDetails.getVoteInfos());
            voteFrameGroupAdapter.notifyDataSetChanged();
        }else{
            voteFrameGroupItem.setVisibility(View.GONE);
        }

        // An isLike of 1 means the user has already liked the chamber, so the pressed praise
        // drawable is shown; any other value shows the plain one.
        if(allIssuesDetails.getIsLike() ==1){
            issuesDetailsPraiseBtn.setBackgroundResource(R.drawable.issues_details_praise_down);
        }else{
            issuesDetailsPraiseBtn.setBackgroundResource(R.drawable.issues_details_praise);
        }

    }

    /**
     * 设置头部
     */
    private void setHeadView() {
        // The right-side image is hidden and its text is blanked, and the right-click callback
        // below does nothing, so only the back action is live.
        mHeadLayout.setTitleText(R.string.details);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override public void onBackClickListener() {
                getActivity().finish();
            }

            @Override public void onRightClickListener() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The chamber id is sent as the string extra "topicId" with type 1, and the reply comes
        // back to onActivityResult.
        if (v.getId() == R.id.all_issues_details_complaint) {
            Intent intent = new Intent(getActivity(), ComplaintFragmentActivity.class);
            intent.putExtra("topicId", String.valueOf(mChamberId));
            intent.putExtra("type", 1);
            startActivityForResult(intent, 0);
        }else if(v.getId() == R.id.issues_details_praise_btn){
            // The like request is the same on every tap, and the server decides whether it likes
            // or unlikes; onResponseSuccess reads the returned type to update the count and
            // button.
            TreeMap params = new TreeMap<String, Object>();
            params.put("chambeId", mChamberId);

            YJLGsonRequest request = new YJLGsonRequest<CollectCancelTopicRes>("Linli.ChamberService.likeChamber", params, CollectCancelTopicRes.class, this);
            request.setParserKey("data.infos");
            addYJLGsonRequest2DefaultQueue(request);
            setDefaultQueueDialogLoadingManager();
            startDefaultQueueRequests(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 0 that carries data is handled, and the request code is not
        // checked. Within it, code 0 means success: type 1 raises the shown report count (for
        // example "3" becomes "4"), while any other type, which defaults to 2, only shows the
        // already-reported tip.
        if (resultCode == 0 && data != null) {
            int code = data.getIntExtra("code", 0);
            int type = data.getIntExtra("type", 2);
            if (code == 0) {
                String tip;
                if (type == 1) {
                    tip = "举报成功";
                    int reportCount = Integer.parseInt(allIssuesDetailsReport.getText().toString())+1;
                    allIssuesDetailsReport.setText(reportCount+"");
                } else {
                    tip = "已举报该帖子";
                }
                ToastUtils.showSuccessToast(getActivity(), tip);
            } else {
                ToastUtils.showErrorToast(getActivity(), "举报失败");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponseSuccess(Object result, boolean isImmediately, Object tag, Object extraTag) {
        super.onResponseSuccess(result, isImmediately, tag, extraTag);
        // Routing uses a substring match on String.valueOf(tag), so a tag that matches neither
        // service name gets only the base class handling.
        if (String.valueOf(tag).contains("Linli.ChamberService.chamberDetail")) {
            AllIssuesDetails allIssuesDetails = (AllIssuesDetails) result;
            setResponseData(allIssuesDetails);
        }else if( String.valueOf(tag).contains("Linli.ChamberService.likeChamber")){
            CollectCancelTopicRes collectCancelTopicRes = (CollectCancelTopicRes) result;
            int type = collectCancelTopicRes.getType();
            // Type 2 means the like was cancelled, so the count drops by one (for example "5"
            // becomes "4") and the plain drawable returns. Any other type counts as a new like:
            // the count goes up by one and the pressed drawable is shown.
            if(type == 2 ){//取消点赞
                int praiseNumber = Integer.parseInt(issuesDetailsPraiseNumber.getText().toString())-1;
                issuesDetailsPraiseNumber.setText(praiseNumber+"");
                getResources().getDrawable(R.drawable.details_praise);
                issuesDetailsPraiseBtn.setBackgroundResource(R.drawable.issues_details_praise);
            } else{//点赞
                int praiseNumber = Integer.parseInt(issuesDetailsPraiseNumber.getText().toString())+1;
                issuesDetailsPraiseNumber.setText(praiseNumber+"");
                issuesDetailsPraiseBtn.setBackgroundResource(R.drawable.issues_details_praise_down);
            }
            ToastUtils.showSuccessToast(getActivity(), "操作成功");
            // The broadcast is sent after each successful like toggle, so that other screens
            // listening for it can refresh their data.
            sendBroadcastUpdate();
        }
    } /**
     * 广播更新
     */
    private void sendBroadcastUpdate(){
        // Receivers must register this exact action string to get the update.
        Intent intent = new Intent("perparation_update");
        getActivity().sendBroadcast(intent);
    }

}
