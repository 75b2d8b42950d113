/*
 * Shows the neighborhood circle feed from the base fragment, with a strip of recommended circles
 * added as a list header above it. On first load and on refresh, the base class queues its own
 * feed requests, and then this class queues one recommend request under its own tag and starts it
 * with background loading. The response comes back through onBindData, is recognised by its type,
 * and is handed to showModules. showModules rebuilds the strip as quarter-screen-width tiles and
 * sends each tap to a screen chosen by the circle's ctype.
 */
package com.mobile.community.fragment.neighborhood;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.identicalfloor.IdenticalFloorActivity;
import com.mobile.community.activity.neighborhood.NeighborhoodAllSingleActivity;
import com.mobile.community.adapter.BaseNeighborhoodAdapter;
import com.mobile.community.adapter.CircleAdapter;
import com.mobile.community.bean.circle.RecommendCircle;
import com.mobile.community.bean.circle.RecommendCircleRes;
import com.mobile.community.bean.circle.RecommendReq;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 描述：邻里圈主页面
 */
public class NeighborhoodCircleFragment extends NeighborhoodBaseHomeFragment {

    /**
     * Row inside the inflated header that holds the recommended-circle tiles; it is assigned in
     * initContentViews and cleared and refilled on every recommend response.
     */
    private LinearLayout mRecommendCircleLayout;

    public static NeighborhoodCircleFragment newInstance() {

        return new NeighborhoodCircleFragment();

    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // The header is inflated without a parent because ListView supplies its own layout params
        // for headers. It is added before super.initContentViews runs, because older ListView
        // versions accept headers only before an adapter is set.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout
                .recommend_circle_layout, null);
        mRecommendCircleLayout = getView(headerView, R.id.pp_modules_layout);
        mListView.addHeaderView(headerView);
        mListView.setScrollbarFadingEnabled(true);
        mListView.requestFocus();
        super.initContentViews(savedInstanceState);
    }

    @Override
    protected String getNeighborhoodSearchType() {
        // Search type the base fragment uses when it queries this feed; the titled subclass
        // inherits the same value.
        return "1";
    }

    /**
     * 初始化请求数据
     */
    @Override
    public void firstLoaindData(String httpTag, LoadingUiType loadingManager) {
        // The base feed is queued first, and then the recommend request goes into a separate queue
        // under HTTP_TAG_RECOMMEND_CIRCLE with BACKGROUND loading, so it does not take over the
        // caller's loading UI; only that tag's queue is started here.
        super.firstLoaindData(httpTag, loadingManager);
        //获取推荐版块
        addYJLGsonRequest2QueueByTag(getRecommendCircleRequest(), HTTP_TAG_RECOMMEND_CIRCLE,
                LoadingUiType.BACKGROUND);
        startQueueRequests(false, HTTP_TAG_RECOMMEND_CIRCLE);
    }

    @Override
    public void onRefreshData(String httpTag, LoadingUiType loadingManager) {
        // Mirrors firstLoaindData so that a refresh also reloads the recommended strip, not just
        // the feed.
        super.onRefreshData(httpTag, loadingManager);
        //获取推荐版块
        addYJLGsonRequest2QueueByTag(getRecommendCircleRequest(), HTTP_TAG_RECOMMEND_CIRCLE,
                LoadingUiType.BACKGROUND);
        startQueueRequests(false, HTTP_TAG_RECOMMEND_CIRCLE);
    }

    /**
     * 推荐请求数据
     */
    @Override
    public void onBindData(Object data, Object tag, boolean isAppend) {
        // The base class binds the feed data; the recommend response is picked out here by its
        // class rather than by its request tag.
        super.onBindData(data, tag, isAppend);
        if (data instanceof RecommendCircleRes) {
            showModules(((RecommendCircleRes) data).getInfos());
        }
    }

    @Override
    protected BaseNeighborhoodAdapter getNeighborhoodAdapter() {
        return new CircleAdapter(getActivity());
    }

    /**
     * 功能：显示推荐圈子
     */
    private void showModules(List<RecommendCircle> items) {
        // Clearing first keeps repeated responses from stacking tiles. A null or empty list hides
        // the whole strip and the head layout's right image; any items show both again.
        mRecommendCircleLayout.removeAllViews();
        if (CollectionUtils.isNullOrEmpty(items)) {
            mHeadLayout.hideRightImg();
            mRecommendCircleLayout.setVisibility(View.GONE);
        } else {
            mHeadLayout.showRightImg();
            mRecommendCircleLayout.setVisibility(View.VISIBLE);
            int layoutId = R.layout.recommend_neighborhood_module_item;
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            for (RecommendCircle recommendCircle : items) {
                View itemView = inflater.inflate(layoutId, mRecommendCircleLayout, false);
                // The circle is stored on the tile so the click handler reads it back from the
                // clicked view instead of relying on the loop variable.
                itemView.setTag(recommendCircle);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecommendCircle recommendCircle = (RecommendCircle) v.getTag();
                        // Routing by ctype: 1 and 2 open the single-circle list with that type,
                        // the circle id and the name; 6 opens the identical-floor screen; 7 also
                        // passes the logged-in user's community id. Any other ctype makes the tap
                        // do nothing.
                        if (recommendCircle.getCtype() == 1) {
                            NeighborhoodAllSingleActivity.start(getActivity(),
                                    1, recommendCircle
                                            .getCircleId(), recommendCircle.getCircleName());
                        } else if (recommendCircle.getCtype() == 2) {
                            NeighborhoodAllSingleActivity.start(getActivity(),
                                    2,recommendCircle.getCircleId(),recommendCircle.getCircleName());
                        } else if (recommendCircle.getCtype() == 6) {
                            IdenticalFloorActivity.start(getActivity());
                        } else if (recommendCircle.getCtype() == 7) {
                            NeighborhoodAllSingleActivity.start(getActivity(),
                                    7, CommunityApplication.getUserInfo().getCommunityId(), recommendCircle.getCircleId(),
                                    recommendCircle.getCircleName());
                        }
                    }
                });
                showModule(recommendCircle, itemView);
                // Each tile is a quarter of the screen width and fills the strip's height, so four
                // fit across; for example, a 1080 px wide screen gives 270 px tiles, and five
                // items make a row 1350 px wide.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenW(getActivity()) / 4, LinearLayout.LayoutParams.MATCH_PARENT);
                mRecommendCircleLayout.addView(itemView, params);
            }
        }
    }

    /**
     * 初始化数据分类
     */
    private void showModule(RecommendCircle recommendCircle, View itemView) {
        // Fills one tile: the circle name in black, and the logo loaded through the shared image
        // loader with square display options.
        ImageLoader imageLoader = YjlImageLoader.getInstance();
        DisplayImageOptions options = YjlImageLoaderOption.createSquareDisplayImageOptions();

        ImageView imageLogo = getView(itemView, R.id.image);
        TextView textLabel = getView(itemView, R.id.text);

        textLabel.setText(recommendCircle.getCircleName());
        textLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        imageLoader.displayImage(recommendCircle.getLogoUrl(), imageLogo, options);
    }

    /**
     * One tag is used both to queue and to start the recommend request, so the two calls must
     * agree on it.
     */
    private static final String HTTP_TAG_RECOMMEND_CIRCLE = "recommend_circle";

    /**
     * 功能：获取推荐圈子的请求
     */
    private YJLGsonRequest<RecommendCircleRes> getRecommendCircleRequest() {
        // The ctype list "1,2,6,7" asks for the same four types that the tile click handler
        // routes; the community id sent is the constant 1.
        RecommendReq req = new RecommendReq();
        req.setCommunityId(1);
        req.setCtype("1,2,6,7");
        YJLGsonRequest<RecommendCircleRes> request = new YJLGsonRequest<>(
                "Linli.CircleService.recommend", req, RecommendCircleRes.class, this);
        request.setParserKey("data");
        return request;
    }

}
