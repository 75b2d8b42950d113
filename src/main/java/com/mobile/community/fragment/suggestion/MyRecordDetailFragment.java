/*
 * Shows one consultation or complaint record together with its first reply. The record id comes
 * from the launching intent. initContentViews looks up the views and then sends a single detail
 * request, and onResponseSuccess fills in the area, type, time, content and images, hiding image
 * grids that have nothing to show. When the record has no replies, the whole reply section and its
 * separator line are hidden; otherwise only the first reply is displayed.
 */
package com.mobile.community.fragment.suggestion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.bean.ImageBean;
import com.mobile.community.bean.suggestion.MyRecord;
import com.mobile.community.bean.suggestion.MyRecordReplie;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.widgets.NineGridImageView;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：我的记录详情  包括咨询投诉
 */
public class MyRecordDetailFragment extends BaseNewFragment {
    private TextView tvSuggestionAreaVal;
    private TextView tvSuggestionTypeVal;
    private TextView tvSuggestionTimeVal;
    private TextView tvSuggestContent;
    private NineGridImageView gridImageView;
    /**
     * The record id sent as suggestionId: -1 when the intent lacks "id", and 0 when no intent was
     * given, because the field then keeps its default.
     */
    private int suggestionId;
    private TextView tvRepliesTime;
    private TextView tvRepliesContent;
    private NineGridImageView gridRepliesImageView;
    private LinearLayout llDealDetail;
    private LinearLayout llDealReplies;
    private View includeDetailDetailLine;

    public static Fragment getInstance() {
        return new MyRecordDetailFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.myrecord_detail_fragment;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerView) {
        headerView.setTitleText(R.string.suggestion_detail_title);
        headerView.hideRightImg();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        if (intent != null) {
            suggestionId = IntentExtraUtils.getInt(intent, "id", -1);
        }
    }

    @Override
    protected void initContentViews(@Nullable Bundle intentParam) {
        initializeView();
        sendInfoRequest();
    }

    /**
     * The area, type and time rows are three includes of one row layout, so each row is searched
     * inside its own include to reach its label, value and arrow views.
     */
    private void initializeView() {
        View areaLayout = mContentView.findViewById(R.id.include_suggestion_area);
        TextView areaName = (TextView) areaLayout.findViewById(R.id.tv_suggestion_desc);
        areaName.setText(R.string.suggestion_area);
        tvSuggestionAreaVal = (TextView) areaLayout.findViewById(R.id.tv_suggestion_val);
        ImageView arrow = (ImageView) areaLayout.findViewById(R.id.iv_gray_arrow);
        // INVISIBLE hides the arrow but keeps its space in the row layout.
        arrow.setVisibility(View.INVISIBLE);
        View typeLayout = mContentView.findViewById(R.id.include_suggestion_type);
        TextView typeName = (TextView) typeLayout.findViewById(R.id.tv_suggestion_desc);
        typeName.setText(R.string.type);
        tvSuggestionTypeVal = (TextView) typeLayout.findViewById(R.id.tv_suggestion_val);
        ImageView typeArrow = (ImageView) typeLayout.findViewById(R.id.iv_gray_arrow);
        typeArrow.setVisibility(View.INVISIBLE);
        View timeLayout = mContentView.findViewById(R.id.include_suggestion_time);
        TextView timeName = (TextView) timeLayout.findViewById(R.id.tv_suggestion_desc);
        timeName.setText(R.string.time);
        tvSuggestionTimeVal = (TextView) timeLayout.findViewById(R.id.tv_suggestion_val);
        ImageView timeArrow = (ImageView) timeLayout.findViewById(R.id.iv_gray_arrow);
        timeArrow.setVisibility(View.INVISIBLE);
        // All these lookups finish before sendInfoRequest runs, since the response handler writes
        // into these fields.
        tvSuggestContent = (TextView) mContentView.findViewById(R.id.include_suggestion_content);
        gridImageView = (NineGridImageView) mContentView.findViewById(R.id.neigh_borhood_item_image_grid);
        tvRepliesTime = (TextView) mContentView.findViewById(R.id.include_suggestion_replies_time);
        tvRepliesContent = (TextView) mContentView.findViewById(R.id.include_suggestion_replies_content);
        gridRepliesImageView = (NineGridImageView) mContentView.findViewById(R.id.neigh_borhood_replies_image_grid);
        llDealDetail = (LinearLayout) mContentView.findViewById(R.id.ll_deal_detail);
        llDealReplies = (LinearLayout) mContentView.findViewById(R.id.ll_deal_replies);
        includeDetailDetailLine = mContentView.findViewById(R.id.include_detail_detail_line);
    }


    /**
     * Sends one request to the "property.suggestionService.detail" method with the record id,
     * parsing the reply into MyRecord and reporting back to this fragment's callbacks.
     */
    private void sendInfoRequest() {
        Map<String, Object> params = new HashMap<>();
        params.put("suggestionId", suggestionId);
        YJLGsonRequest<MyRecord> yjlGsonRequest = new YJLGsonRequest<MyRecord>(
                "property.suggestionService.detail", params, MyRecord.class, this);
        addYJLGsonRequest2DefaultQueue(yjlGsonRequest);
        // Loading feedback for the "default" queue uses the BACKGROUNDTOAST style.
        setRequestQueueLoadingManagerByTag("default", BaseNewFragment.LoadingUiType.BACKGROUNDTOAST);
        startDefaultQueueRequests(true);
    }

    @Override
    public void onResponseSuccess(Object result, boolean fromNetCached, Object rsKey, Object extKey) {
        super.onResponseSuccess(result, fromNetCached, rsKey, extKey);
        // Only MyRecord results are bound; anything else gets only the base class handling above.
        if (result instanceof MyRecord) {
            MyRecord response = (MyRecord) result;
            tvSuggestionAreaVal.setText(response.getAddress());
            tvSuggestionTypeVal.setText(response.getTypeName());
            // The creation time is formatted by DateUtils.yyyymmddhhmmssFormat.
            tvSuggestionTimeVal.setText(DateUtils.yyyymmddhhmmssFormat(response.getCreateTime()));
            tvSuggestContent.setText(response.getContent());
            List<ImageBean> images = response.getImages();
            // A null or empty image list hides the grid instead of showing an empty one.
            if (images == null || images.isEmpty()) {
                gridImageView.setVisibility(View.GONE);
            } else {
                gridImageView.showImageList(images);
            }

            List<MyRecordReplie> replies = response.getReplies();
            // With no replies, the reply time, content and images, both deal containers and the
            // separator line are all hidden.
            if (replies == null || replies.isEmpty()) {
                tvRepliesTime.setVisibility(View.GONE);
                tvRepliesContent.setVisibility(View.GONE);
                gridRepliesImageView.setVisibility(View.GONE);
                llDealDetail.setVisibility(View.GONE);
                llDealReplies.setVisibility(View.GONE);
                includeDetailDetailLine.setVisibility(View.GONE);
            } else {
                // Only the first reply is shown; for example, with three replies, the second and
                // third are not displayed.
                MyRecordReplie myRecordReplie = replies.get(0);
                tvRepliesTime.setText(DateUtils.yyyymmddhhmmssFormat(myRecordReplie.getCreateTime()));
                tvRepliesContent.setText(myRecordReplie.getContent());
                List<ImageBean> repliesImages = myRecordReplie.getImages();
                // The reply's images follow the same empty-list rule as the record's own images.
                if (repliesImages == null || repliesImages.isEmpty()) {
                    gridRepliesImageView.setVisibility(View.GONE);
                } else {
                    gridRepliesImageView.showImageList(repliesImages);
                }
            }
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object rsKey, Object extKey) {
        super.onResponseFailure(error, rsKey, extKey);
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

}
