/*
 * Shows one user's personal zone: a header with background image, portrait and nickname above a
 * paged timeline of their posts. initIntentParam reads the user id, title and portrait from the
 * intent and sets isMyself, which then decides the title, the menu button, the nickname source,
 * whether the background can be changed and whether new posts are inserted. First load queues the
 * zone image request and page 1 of the timeline under one tag, while refresh and paging fetch only
 * timeline pages. Changing the background chains an image pick, an upload through the Qiniu token
 * service and an addZoneImg call with the returned key, whose response redraws the header.
 * EventBus events remove deleted posts and prepend newly posted ones.
 */
package com.mobile.community.fragment.neighborhood;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.neighborhood.NeighborhoodLeaveMsgActivity;
import com.mobile.community.activity.neighborhood.NeighborhoodSocialDetailActivity;
import com.mobile.community.adapter.NeighborhoodPersonTimelineAdapter;
import com.mobile.community.bean.neighborhood.NeighborhoodAddZoneImgRes;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;
import com.mobile.community.bean.neighborhood.NeighborhoodPersonTimeline;
import com.mobile.community.bean.neighborhood.NeighborhoodPersonTimelineListRes;
import com.mobile.community.bean.neighborhood.NeighborhoodZoneImgRes;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.event.NeighborhoodItemDelEvent;
import com.mobile.community.event.neighborhood.NeighborhoodItemPostEvent;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.TitleHeadLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 住户个人地盘
 */
public class NeighborhoodPersonTimelineFragment extends BaseNewListViewFragment {

    private static final String DEFAULT_TITLE_TEXT = "我的地盘";

    private NeighborhoodPersonTimelineAdapter mTimelineAdapter;
    private ImageView mHeaderBg;
    private ImageView mHeaderPortrait;
    private TextView mHeaderNickname;

    /**
     * Falls back to the logged-in uid when the intent carries none, and is sent as "uid" with the
     * list and zone image requests.
     */
    private String mUserId;// 用户的id
    private String mTitle;// 标题和导航栏名称
    private String mPortrait;

    /**
     * Set only in initIntentParam, when the requested uid equals the logged-in uid; everything
     * else in the class reads it.
     */
    private boolean isMyself = false;

    public static NeighborhoodPersonTimelineFragment newInstance() {
        return new NeighborhoodPersonTimelineFragment();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        mUserId = IntentExtraUtils.getString(intent, "user_id", CommunityApplication.getUid());
        mTitle = IntentExtraUtils.getString(intent, "user_title", DEFAULT_TITLE_TEXT);
        mPortrait = IntentExtraUtils.getString(intent, "user_portrait");

        if (TextUtils.equals(mUserId, CommunityApplication.getUid())) {
            isMyself = true;
            // The own zone always uses the fixed title; for others the suffix is appended, e.g.
            // intent title "X" gives "X的地盘".
            mTitle = DEFAULT_TITLE_TEXT;
        } else {
            mTitle = mTitle + "的地盘";
        }
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout title_head_layout) {
        title_head_layout.setTitleText(mTitle);

        if (!isMyself) {
            title_head_layout.hideRightImg();
        } else {
            // The menu icon is shown only on the user's own zone; its click opens the message list
            // screen, while for others the button is hidden.
            title_head_layout.setRightImageResource(R.drawable.ic_drop_down_menu_more_icon);
        }

        title_head_layout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {
                NeighborhoodLeaveMsgActivity.start(getActivity());
            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // Inflated against mListView without attaching, so it gets list layout params but is
        // attached only by addHeaderView below.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.neighborhood_mine_header, mListView, false);
        mHeaderBg = getView(headerView, R.id.neighborhood_header_bg);
        mHeaderPortrait = getView(headerView, R.id.neighborhood_header_avatar);
        mHeaderNickname = getView(headerView, R.id.neighborhood_header_nickname);

        if (isMyself) {
            // The own zone takes the nickname from the stored user info; others reuse mTitle,
            // which already carries the "的地盘" suffix.
            mHeaderNickname.setText(CommunityApplication.getUserInfo().getNickname());
        } else {
            mHeaderNickname.setText(mTitle);
        }

        DisplayImageOptions options = YjlImageLoaderOption.createSqurePortraitDisplayImageOptions();
        YjlImageLoader.getInstance().displayImage(mPortrait, mHeaderPortrait, options);

        if (isMyself) {
            mHeaderBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the owner can tap the background; one image is picked and the result
                    // arrives in onSelectImageCallback.
                    selectImage(1);// 设置动态视图背景,选择一张图
                }
            });
        }

        // The header is added before setAdapter, the order older ListView versions require for
        // header views.
        mListView.addHeaderView(headerView);

        mTimelineAdapter = new NeighborhoodPersonTimelineAdapter(getActivity());
        mListView.setAdapter(mTimelineAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows; with the one header, tapping the first post gives
        // 1, which becomes index 0, and tapping the header gives -1 and is ignored.
        position = position - mListView.getHeaderViewsCount();// 去头
        if (position < 0) {
            return;
        }

        NeighborhoodItem detailItem = mTimelineAdapter.getItem(position);
        NeighborhoodSocialDetailActivity.start(getActivity(), detailItem.getType(), detailItem.getId(), false);// 详情
    }

    @Override
    public void firstLoaindData(String request_tag, LoadingUiType loadingUiType) {
        // Both requests share request_tag, so the single startQueueRequests call below sends them
        // together.
        YJLGsonRequest<NeighborhoodZoneImgRes> zoneImgRequest = getZoneImgRequest();
        addYJLGsonRequest2QueueByTag(zoneImgRequest, request_tag, loadingUiType);

        YJLGsonRequest<NeighborhoodPersonTimelineListRes> timelineRequest = getListRequest(1, PAGE_SIZE);
        addYJLGsonRequest2QueueByTag(timelineRequest, request_tag, loadingUiType);

        startQueueRequests(true, request_tag);
    }

    @Override
    public void onRefreshData(String request_tag, LoadingUiType loadingUiType) {
        // Refresh reloads only the timeline; the background image is fetched again only on first
        // load.
        YJLGsonRequest<NeighborhoodPersonTimelineListRes> request = getListRequest(1, PAGE_SIZE);
        addYJLGsonRequest2QueueByTag(request, request_tag, loadingUiType);

        startQueueRequests(true, request_tag);
    }

    @Override
    public void getNextPageData(String request_tag, LoadingUiType loadingUiType) {
        YJLGsonRequest<NeighborhoodPersonTimelineListRes> request = getListRequest(getPageIndex(mTimelineAdapter.getCount(), PAGE_SIZE), PAGE_SIZE);
        addYJLGsonRequest2QueueByTag(request, request_tag, loadingUiType);

        startQueueRequests(true, request_tag);
    }

    @Override
    public void onBindData(Object data, Object tag, boolean is_load_more) {
        if (data instanceof NeighborhoodPersonTimelineListRes) {
            List<NeighborhoodPersonTimeline> infos = ((NeighborhoodPersonTimelineListRes) data).getInfos();
            // Timeline groups are flattened into one item list, but setLoadMoreState below is
            // given the group list, so page fullness is measured in groups, not items.
            List<NeighborhoodItem> list = getList(infos);
            if (is_load_more) {
                mTimelineAdapter.addAll(list);
            } else {
                mTimelineAdapter.replaceAll(list);
            }

            setLoadMoreState(infos, PAGE_SIZE);
        } else if (data instanceof NeighborhoodZoneImgRes) {
            // Both the fetched zone image and the newly added one redraw the same header
            // background.
            showHeaderBg(((NeighborhoodZoneImgRes) data).getImgUrl());
        } else if (data instanceof NeighborhoodAddZoneImgRes) {
            showHeaderBg(((NeighborhoodAddZoneImgRes) data).getImgUrl());
        } else if (data instanceof QiNiuUploadRes) {
            QiNiuUploadRes res = (QiNiuUploadRes) data;
            if (res != null) {
                // Takes the first uploaded image name as the key and sends addZoneImg on the
                // running queue; its response then lands in the NeighborhoodAddZoneImgRes branch
                // above.
                YJLGsonRequest<NeighborhoodAddZoneImgRes> addImgRequest = getAddZoneImgRequest(res.getQiniuImageNames().get(0));
                addRequst2RunningQueue(addImgRequest);
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        // The empty state is never shown for this screen, whatever data arrives.
        return false;
    }

    private void showHeaderBg(String img_url) {
        DisplayImageOptions options = YjlImageLoaderOption.createSquareDisplayImageOptions();
        YjlImageLoader.getInstance().displayImage(img_url, mHeaderBg, options);
    }

    private List<NeighborhoodItem> getList(List<NeighborhoodPersonTimeline> infos) {
        List<NeighborhoodItem> temp = new ArrayList<>();

        // Null or empty groups add nothing, so an empty page yields an empty list rather than
        // null.
        if (!CollectionUtils.isNullOrEmpty(infos)) {
            for (NeighborhoodPersonTimeline timeline : infos) {
                List<NeighborhoodItem> data = timeline.getData();
                if (CollectionUtils.isNullOrEmpty(data)) {
                    continue;
                }
                // Flags the first item of each group, e.g. groups of 3 and 2 items give 5 items
                // flagged at indexes 0 and 3.
                data.get(0).setLocalShowTime(true);
                temp.addAll(data);
            }
        }

        return temp;
    }

    // 获取个人地盘列表
    private YJLGsonRequest<NeighborhoodPersonTimelineListRes> getListRequest(int page_index, int page_size) {
        Map<String, String> params = new HashMap<>();

        params.put("uid", mUserId);
        params.put("pageIndex", page_index + "");
        params.put("pageSize", page_size + "");

        return new YJLGsonRequest<>("Linli.SearchService.myzone", params, NeighborhoodPersonTimelineListRes.class, this);
    }

    // 获取个人地盘图片
    private YJLGsonRequest<NeighborhoodZoneImgRes> getZoneImgRequest() {
        Map<String, String> params = new HashMap<>();

        params.put("uid", mUserId);

        YJLGsonRequest<NeighborhoodZoneImgRes> request = new YJLGsonRequest<>("Linli.SocialUserService.zoneImg", params, NeighborhoodZoneImgRes.class, this);

        // Both zone image requests set the "data.infos" parser key before they are returned.
        request.setParserKey("data.infos");

        return request;
    }

    // 添加个人地盘背景图
    private YJLGsonRequest<NeighborhoodAddZoneImgRes> getAddZoneImgRequest(String imgKey) {
        Map<String, String> params = new HashMap<>();

        params.put("imgKey", imgKey);

        YJLGsonRequest<NeighborhoodAddZoneImgRes> request = new YJLGsonRequest<>("Linli.SocialUserService.addZoneImg", params, NeighborhoodAddZoneImgRes.class, this);

        request.setParserKey("data.infos");

        return request;
    }

    @Override
    protected void onSelectImageCallback(List<String> images_path) {
        // Only the first path is used, matching the single image asked for by selectImage(1).
        uploadZoneImgToQiniu(images_path.get(0));
    }

    private void uploadZoneImgToQiniu(String img_path) {
        List<String> files_upload = new ArrayList<>();
        files_upload.add(img_path);

        QiNiuUploadReq qiNiuUploadReq = new QiNiuUploadReq();
        // Sends the local file with the token request; the QiNiuUploadRes result is handled by its
        // branch in onBindData.
        YJLGsonRequest<QiNiuUploadRes> request = new YJLGsonRequest<>("base.QiniuService.getToken", qiNiuUploadReq, QiNiuUploadRes.class, this, files_upload);

        request.setParserKey("data.infos");

        addYJLGsonRequest2DefaultQueue(request);
        // This upload uses the default queue with a dialog loader rather than the tagged list
        // queue.
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    // EventBus
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered after super.onDestroy, so events reach
        // this fragment only between these two calls.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(NeighborhoodItemDelEvent event) {
        // Skips the event once the fragment has no activity; the adapter itself exists only after
        // initContentViews.
        if (getActivity() == null) {
            return;
        }

        mTimelineAdapter.remove(event.neighborhoodItem);
    }

    public void onEventMainThread(NeighborhoodItemPostEvent event) {
        // Only the owner's zone takes new posts, inserted at index 0 so the newest appears first.
        if (event.item != null && isMyself) {
            mTimelineAdapter.insert(event.item, 0);
        }
    }
}
