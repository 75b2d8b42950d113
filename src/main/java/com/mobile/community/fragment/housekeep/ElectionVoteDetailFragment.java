/*
 * Builds an election vote detail screen entirely from values set in code, with no request made.
 * The list's header view holds the notice title, body and time, plus a nested list of five
 * candidate entries. setListViewHeightBasedOnChildren computes that nested list's height so all
 * entries show inside the header. The main list below the header holds two review items. Setup
 * runs in onActivityCreated: first the title bar, then the header and both lists.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.ElectionVoteImageUrlListAdapter;
import com.mobile.community.adapter.TalentDetailAdapter;
import com.mobile.community.bean.ElectionVoteImageUrl;
import com.mobile.community.bean.ElectionVoteInfo;
import com.mobile.community.bean.talent.TalentReviewItem;
import com.mobile.community.fragment.BaseListViewFragment;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @文件名称: ElectionVoteDetailFragment
 * @文件描述: 业委会选举投票详情
 */
public class ElectionVoteDetailFragment extends BaseListViewFragment implements View.OnClickListener {

    private Button mCommentBtn;
    /**
     * Nested list inside the header; its height is set to the sum of its rows so it does not
     * scroll on its own.
     */
    private ListView mListViewHead;
    private TextView mReviewCount;     //评论数
    /**
     * Backs the main list and holds the review rows that appear under the header.
     */
    private TalentDetailAdapter mTalentDetailAdapter = null;
    private ElectionVoteImageUrlListAdapter mElectionVoteImageUrlListAdapter = null;
    private LinearLayout mLinearLayout = null;
    private TextView mTitle = null;
    private TextView mContent = null;
    private TextView mTime = null;
    /**
     * Holds the values bound to the header views; created and filled in setInitializeView.
     */
    private ElectionVoteInfo mElectionVoteInfo = null;

    private Button commentBtn;
    public static ElectionVoteDetailFragment newInstance() {
        return new ElectionVoteDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // The layout id is assigned before the super call, which runs with whatever mLayoutId
        // holds at that moment.
        mLayoutId = R.layout.election_vote_detail_fragment;
        super.createView(inflater);
        setNeedHead(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
    }

    private void setInitializeView() {
        // Inflated without a parent, so layout attributes on the header's root element are not
        // applied when it is inflated.
        mLinearLayout = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.election_vote_detail_listview_head,null);
        mListViewHead = (ListView)mLinearLayout.findViewById(R.id.listview_head);
        mTitle = (TextView) mLinearLayout.findViewById(R.id.title);
        mContent = (TextView)mLinearLayout.findViewById(R.id.content);
        mTime = (TextView)mLinearLayout.findViewById(R.id.time);
        mReviewCount = (TextView)mLinearLayout.findViewById(R.id.reviewCount);
        mElectionVoteImageUrlListAdapter = new ElectionVoteImageUrlListAdapter(getActivity());
        mListViewHead.setAdapter(mElectionVoteImageUrlListAdapter);
        mElectionVoteInfo = new ElectionVoteInfo();
        mElectionVoteInfo.setTitle("关于第二届业委员会委员选举");
        mElectionVoteInfo.setContent("xx小区业委员会将于本月25日开始选举" +"xx小区业委员会将于本月25日开始选举"+
               "xx小区业委员会将于本月25日开始选举"+"xx小区业委员会将于本月25日开始选举");
        mElectionVoteInfo.setTime("11-26 15:11");

        ArrayList<ElectionVoteImageUrl> electionVoteImageUrls = new ArrayList<>();
        // Five entries alternate by index parity: even indexes get the first image and style 0,
        // odd ones the second image and style 1. For i = 3 the entry is odd, with count 203 and
        // the index 3 appended to both title and content.
        for(int i = 0; i < 5 ; i++){
            ElectionVoteImageUrl electionVoteImageUrl = new ElectionVoteImageUrl();
            if(i%2==0){
                electionVoteImageUrl.setImageUrl("http://img4.imgtn.bdimg.com/it/u=3145674598,851808114&fm=21&gp=0.jpg");
                electionVoteImageUrl.setTempUrl("http://img4.imgtn.bdimg.com/it/u=3145674598,851808114&fm=21&gp=0.jpg");
            }else{
                electionVoteImageUrl.setImageUrl("http://img.taopic.com/uploads/allimg/120522/183790-12052209545839.jpg");
                electionVoteImageUrl.setTempUrl("http://img.taopic.com/uploads/allimg/120522/183790-12052209545839.jpg");
            }
            electionVoteImageUrl.setContent("我是约翰先生,希望大家支持我,谢谢!" +"我是约翰先生,希望大家支持我,谢谢!" +"我是约翰先生,希望大家支持我,谢谢!" +"我是约翰先生,希望大家支持我,谢谢!" +
            "我是约翰先生,希望大家支持我,谢谢!" +"我是约翰先生,希望大家支持我,谢谢!" +"我是约翰先生,希望大家支持我,谢谢!"+i);
            electionVoteImageUrl.setCount(200+i);
            electionVoteImageUrl.setTitle("约翰先生"+i);
            if(i%2==0){
                electionVoteImageUrl.setStyle(0);
            }else{
                electionVoteImageUrl.setStyle(1);
            }
            electionVoteImageUrls.add(electionVoteImageUrl);
        }
        mElectionVoteInfo.setElectionVoteImageUrls(electionVoteImageUrls);
        // The header is added before setAdapter is called on mListView below; on older Android
        // versions ListView refuses headers added after an adapter is set.
        mListView.addHeaderView(mLinearLayout);
        mCommentBtn = (Button)mContentView.findViewById(R.id.comment_btn);
        mCommentBtn.setOnClickListener(this);
        mTitle.setText(mElectionVoteInfo.getTitle());
        mTime.setText(mElectionVoteInfo.getTime());
        mContent.setText(mElectionVoteInfo.getContent());
        mElectionVoteImageUrlListAdapter.setElectionVoteImageUrls(mElectionVoteInfo.getElectionVoteImageUrls());
        mElectionVoteImageUrlListAdapter.notifyDataSetChanged();
        // Must run after the adapter holds its entries, since the height is measured from the rows
        // the adapter currently returns.
        setListViewHeightBasedOnChildren(mListViewHead);
        List<TalentReviewItem> talentReviewItemList = new ArrayList<>();
        TalentReviewItem talentReviewItem = new TalentReviewItem();
        talentReviewItem.setUsername("路人甲");
        talentReviewItem.setTime("8-31 10:23");
        talentReviewItem.setReviewContent("很多人说有这个问题啊");
        talentReviewItem.setPortrait("http://www.qqai.net/fa/UploadPic/2012-7/20127417475611762.jpg");

        TalentReviewItem talentReviewItem1 = new TalentReviewItem();
        talentReviewItem1.setUsername("路人甲2");
        talentReviewItem1.setTime("8-31 10:33");
        talentReviewItem1.setReviewContent("很多人说有这个问题啊2");
        talentReviewItem1.setPortrait("http://www.qqai.net/fa/UploadPic/2012-7/20127417475611762.jpg");

        talentReviewItemList.add(talentReviewItem);
        talentReviewItemList.add(talentReviewItem1);
        mTalentDetailAdapter = new TalentDetailAdapter(getActivity());
        // Setting the adapter after addHeaderView makes ListView wrap it so the header stays above
        // the review rows.
        mListView.setAdapter(mTalentDetailAdapter);
        mTalentDetailAdapter.addTalentReviewItems(talentReviewItemList);
        mTalentDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Sets a list's height to fit every row at once: each row is built through the adapter,
     * measured and summed, and one divider height is added for each gap between rows. With five
     * rows of 120px and a 2px divider, the height becomes 600 + 2 × 4 = 608.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes MeasureSpec.UNSPECIFIED with size 0 for both axes, letting each
            // row report its natural height.
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));//listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.election_vote_detail);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        // Clearing the right text and hiding the right image leaves only the back action and the
        // title in the bar.
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(
                new TitleHeadLayout.OnTitleHeadItemClickListener() {
                    @Override
                    public void onBackClickListener() {
                        getActivity().finish();
                   }

                    @Override
                    public void onRightClickListener() {

                    }
        });
    }

    /**
     * Paging, refresh and data binding from the base list fragment leave the lists as
     * setInitializeView filled them.
     */
    @Override
    public void getNextPageData() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onBindData(Object object, Object tag) {

    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.comment_btn) {
        }
    }
}
