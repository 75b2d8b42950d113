/*
 * Search screen for neighborhood posts, with a keyword box in a custom title bar. Pressing the
 * search button loads page 1; pull-to-refresh and load-more then reuse the box text. Every server
 * response comes back through onBindData, which branches on the response class. Like, comment,
 * delete and collect actions each queue a request under their own tag. Their click handlers first
 * store the target item (and any review being replied to) in fields, and onBindData reads those
 * fields when the response arrives, so only the most recent target is remembered.
 */
package com.mobile.community.fragment.neighborhood;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalvono.base.R;
import com.mobile.community.adapter.BaseNeighborhoodAdapter;
import com.mobile.community.adapter.NeighborhoodAllAdapter;
import com.mobile.community.bean.neighborhood.NeighborhoodAddOrCancelCollectionRes;
import com.mobile.community.bean.neighborhood.NeighborhoodDoLikeRes;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;
import com.mobile.community.bean.neighborhood.NeighborhoodItemDeleteRes;
import com.mobile.community.bean.neighborhood.NeighborhoodLike;
import com.mobile.community.bean.neighborhood.NeighborhoodListRes;
import com.mobile.community.bean.neighborhood.NeighborhoodReview;
import com.mobile.community.event.NeighborhoodItemDelEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.CommentInputPopupWindow;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class NeighborhoodSearchFragment extends BaseNewListViewFragment implements CommentInputPopupWindow.CommentInputListener,
        BaseNeighborhoodAdapter.OnNeighborhoodClickEventListener, View.OnClickListener {
    /**
     * Separate queue tags, so each action request can be started on its own by startQueueRequests
     * without touching the list request's tag.
     */
    protected static final String HTTP_TAG_LIKE = "http_tag_like";
    protected static final String HTTP_TAG_COMMENT = "http_tag_comment";
    protected static final String HTTP_TAG_DELETE = "http_tag_delete";
    protected static final String HTTP_TAG_COLLECTION = "http_tag_collection";

    private BaseNeighborhoodAdapter mNeighborhoodAdapter;
    private FragmentActivity activity;
    private View titleView;

    private EditText etSearchVal;
    private LinearLayout llSearch;
    /**
     * Keyword captured when the search button is pressed. It is handed to the adapter with each
     * result page and compared with the box text before loading more pages.
     */
    private String searchVal;
    /**
     * Review being replied to, or null when the comment goes to the item itself. Set by the
     * comment click handlers and read in onSendClick.
     */
    private NeighborhoodReview mNeighborhoodReview;
    /**
     * Target of the latest like, comment, delete or collect action. It is set before the request
     * is queued and changed in place when onBindData handles the response.
     */
    private NeighborhoodItem mNeighborhoodItem;
    private CommentInputPopupWindow myCommentInputPopupWindow;

    public static Fragment getInstance() {
        return new NeighborhoodSearchFragment();
    }

    @Override
    protected void createView(LayoutInflater mInflater) {
        // The layout id is assigned before super.createView, so the value is in place when the
        // base class runs.
        mLayoutId = R.layout.fresh_search_listview;
        super.createView(mInflater);
        // The default head is turned off. This title view is inflated without a parent and
        // attached later in initContentViews through addCustomerTitleView.
        setNeedHead(false);
        titleView = mInflater.inflate(R.layout.fragment_neighborhood_search_title, null);
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        activity = getActivity();
        addCustomerTitleView(titleView);
        etSearchVal = (EditText) titleView.findViewById(R.id.et_search_val);
        llSearch = (LinearLayout) titleView.findViewById(R.id.ll_search);
        llSearch.setOnClickListener(this);
        mNeighborhoodAdapter = new NeighborhoodAllAdapter(activity);
        mNeighborhoodAdapter.setOnNeighborhoodClickEventListener(this);
        mListView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.line_gray)));
        // The divider height starts at 0, so an empty screen shows no lines. onBindData sets it to
        // 1 once the first result list arrives.
        mListView.setDividerHeight(0);
        mListView.setAdapter(mNeighborhoodAdapter);
        myCommentInputPopupWindow = new CommentInputPopupWindow(activity);
        myCommentInputPopupWindow.setOnCommentInputListener(this);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows, so the header count is subtracted to get
                // the adapter index. For example, with one header, position 3 becomes item 2. A
                // header row gives a negative index and the event is not consumed.
                position = position - mListView.getHeaderViewsCount();
                if (position < 0) {
                    return false;
                }
                NeighborhoodItem item = mNeighborhoodAdapter.getItem(position);
                // Rows of the grid shop recommend type get no long-press dialog. Returning false
                // lets the event fall through.
                if (NeighborhoodUtil.isGridShopRecommend(mNeighborhoodAdapter.getItem(position).getType())) {
                    return false;
                }
                showItemEventDialog(item);
                return true;
            }
        });
    }

    public void showItemEventDialog(final NeighborhoodItem item) {
        NeighborhoodItemEventDialog dialog = new NeighborhoodItemEventDialog(activity, item);
        dialog.setOnNeighborhoodItemEventListener(new NeighborhoodItemEventDialog.OnNeighborhoodItemEventListener() {
            @Override
            public void onCollectionEventClick(NeighborhoodItem clickedItem) {
                // The stored item is what the collection branch of onBindData updates once the
                // response returns.
                mNeighborhoodItem = clickedItem;
                addYJLGsonRequest2QueueByTag(getAddOrCancelCollectionRequest(item), HTTP_TAG_COLLECTION, BaseNewFragment.LoadingUiType.DIALOGTOAST);
                startQueueRequests(true, HTTP_TAG_COLLECTION);
            }
        });
        dialog.show();
    }

    /**
     * A single endpoint both adds and cancels a collection. The response's type field reports
     * which one happened (1 means collected), and the "data.infos" parser key selects the nested
     * object that is parsed.
     */
    private YJLGsonRequest<NeighborhoodAddOrCancelCollectionRes> getAddOrCancelCollectionRequest(NeighborhoodItem item) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("type", item.getType());
        parameters.put("businessId", String.valueOf(item.getId()));
        YJLGsonRequest<NeighborhoodAddOrCancelCollectionRes> request =
                new YJLGsonRequest<>("Linli.CollectService.addOrCancleCollect", parameters, NeighborhoodAddOrCancelCollectionRes.class, this);
        request.setParserKey("data.infos");
        return request;
    }

    /**
     * Left empty: nothing is loaded until a keyword is submitted.
     */
    @Override
    public void firstLoaindData(String tag, LoadingUiType loadingUiType) {
    }

    @Override
    public void onRefreshData(String tag, LoadingUiType loadingUiType) {
        // With a blank box, the refresh spinner is stopped and no request is sent.
        if (TextUtils.isEmpty(etSearchVal.getText().toString().trim())) {
            mPullRefreshLayout.setRefreshing(false);
            return;
        }
        mPullRefreshLayout.setRefreshing(true);
        clearAllRequestManagerUI();
        addYJLGsonRequest2QueueByTag(getCircleListRequest(1, PAGE_SIZE), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void getNextPageData(String tag, LoadingUiType loadingUiType) {
        // More pages load only while the box text still equals the keyword of the shown results.
        // If the box was edited without pressing search, the next page would belong to another
        // query, so nothing is appended.
        if (!etSearchVal.getText().toString().trim().equals(searchVal)) {
            return;
        }
        // The page index comes from getPageIndex, using the number of rows already shown and the
        // page size.
        addYJLGsonRequest2QueueByTag(getCircleListRequest(getPageIndex(mNeighborhoodAdapter.getCount(), PAGE_SIZE), PAGE_SIZE), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onBindData(Object tag, Object result, boolean isUpDownLoad) {
        // activity is only set in initContentViews; without it, no response is bound.
        if (activity == null) {
            return;
        }
        // The parsed response arrives in the tag parameter, and its class decides which action it
        // answers.
        if (tag instanceof NeighborhoodListRes) {
            NeighborhoodListRes res = (NeighborhoodListRes) tag;
            List<NeighborhoodItem> datas = res.getInfos();
            mListView.setDividerHeight(1);
            // A load-more page is appended; any other list response replaces the rows.
            if (isUpDownLoad) {
                mNeighborhoodAdapter.addAll(datas);
            } else {
                mNeighborhoodAdapter.replaceAll(datas);
            }
            mNeighborhoodAdapter.setSearchKeyword(searchVal);
            setLoadMoreState(datas, PAGE_SIZE);
        } else if (tag instanceof NeighborhoodDoLikeRes) {
            NeighborhoodDoLikeRes res = (NeighborhoodDoLikeRes) tag;
            mNeighborhoodItem.setLikeFlag(res.getType());
            List<NeighborhoodLike> likes = mNeighborhoodItem.getLikes();
            // Type 0 means the like was removed, so the returned like is dropped from the item's
            // list; any other type adds it. The list is updated locally instead of being reloaded.
            if (res.getType() == 0) {
                likes.remove(res.getNeighborhoodLike());
                ToastUtils.showShortToast(getActivity(), R.string.neighbour_cancel_liked);
            } else {
                likes.add(res.getNeighborhoodLike());
                toastSuccess(R.string.neighbour_liked);
            }
            mNeighborhoodAdapter.notifyDataSetChanged();
        } else if (tag instanceof NeighborhoodReview) {
            NeighborhoodReview review = (NeighborhoodReview) tag;
            // The new review is appended to the target item. The input is cleared and closed only
            // here, on success.
            mNeighborhoodItem.getReviews().add(review);
            mNeighborhoodAdapter.notifyDataSetChanged();
            toastSuccess(R.string.neighbour_discuss_success);
            myCommentInputPopupWindow.initInputTextString("");
            myCommentInputPopupWindow.dismiss();
        } else if (tag instanceof NeighborhoodItemDeleteRes) {
            // The deletion is posted on the default EventBus so other subscribers can drop the
            // item too, and the row is then removed locally.
            EventBus.getDefault().post(new NeighborhoodItemDelEvent(mNeighborhoodItem));
            toastSuccess(R.string.neighbour_delete_success);
            mNeighborhoodAdapter.remove(mNeighborhoodItem);
        } else if (tag instanceof NeighborhoodAddOrCancelCollectionRes) {
            NeighborhoodAddOrCancelCollectionRes res = (NeighborhoodAddOrCancelCollectionRes) tag;
            // Type 1 marks the item as collected; any other value clears the flag. No adapter
            // refresh follows.
            if (res.getType() == 1) {
                mNeighborhoodItem.setCollectFlag(1);
                toastSuccess(R.string.neighbour_collect_success);
            } else {
                mNeighborhoodItem.setCollectFlag(0);
                toast(R.string.neighbour_cancel_collect);
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        // The empty state is shown only for list responses that leave the adapter with no rows.
        // Action responses never show it.
        if (data instanceof NeighborhoodListRes) {
            if (mNeighborhoodAdapter.getCount() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSendClick(String sendText) {
        // Empty text sends nothing. The request uses the stored item and review, so one of the
        // comment click handlers must have run first.
        if (TextUtils.isEmpty(sendText)) {
            return;
        }
        addYJLGsonRequest2QueueByTag(getDoReviewRequest(mNeighborhoodItem, mNeighborhoodReview, sendText), HTTP_TAG_COMMENT, BaseNewFragment.LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, HTTP_TAG_COMMENT);
    }

    /**
     * 获取圈子列表
     */
    private YJLGsonRequest<NeighborhoodListRes> getCircleListRequest(int pageIndex, int pageSize) {
        HashMap<String, String> parameters = new HashMap<>();
        if (!TextUtils.isEmpty("1,2")) {
            parameters.put("searchType", "1,2");
        }
        // The keyword is read from the box when the request is built, not from searchVal, so a
        // refresh uses whatever the box holds now.
        parameters.put("searchKey", etSearchVal.getText().toString().trim());
        parameters.put("pageIndex", String.valueOf(pageIndex));
        parameters.put("pageSize", String.valueOf(pageSize));

        return new YJLGsonRequest<>("Linli.SearchService.searchAll", parameters, NeighborhoodListRes.class, this);
    }


    private YJLGsonRequest<NeighborhoodReview> getDoReviewRequest(NeighborhoodItem neighborhoodItem, NeighborhoodReview review, String discuss) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("businessId", String.valueOf(neighborhoodItem.getId()));
        parameters.put("type", String.valueOf(neighborhoodItem.getType()));
        parameters.put("reviewContent", discuss);
        // Only replies carry the replied-to user id and review id; a plain comment on the item
        // sends neither.
        if (review != null) {
            parameters.put("targeter", String.valueOf(review.getUserId())); // 回复评论的用户
            parameters.put("topicReviewId", String.valueOf(review.getReviewId())); // 被回复的评论id
        }
        YJLGsonRequest<NeighborhoodReview> request = new YJLGsonRequest<>("Linli.DoReviewService.doReview", parameters, NeighborhoodReview.class, this);
        request.setParserKey("data.infos");
        return request;
    }

    @Override
    public void onNeighborhoodCommentIconClick(View view, NeighborhoodItem mNeighborhoodItem) {
        this.mNeighborhoodItem = mNeighborhoodItem;
        // The review is cleared so that a later send comments on this item instead of replying to
        // an earlier review.
        mNeighborhoodReview = null;
        NeighborhoodItemPopupWindow popupWindow = new NeighborhoodItemPopupWindow(activity, view, mNeighborhoodItem);
        popupWindow.setOnNeighborhoodItemPopupWindowEventListener(new NeighborhoodItemPopupWindow.DefaultEventListener(activity) {
            @Override
            public void onCommentClick(NeighborhoodItem neighborhoodItem) {

                myCommentInputPopupWindow.showDiscuss(mContentView, getString(R.string.neighbour_reply));
            }

            @Override
            public void onLikeClick(NeighborhoodItem neighborhoodItem) {

                // The like endpoint toggles; the type in the response tells onBindData which way
                // it went.
                addYJLGsonRequest2QueueByTag(getDoLikeRequest(neighborhoodItem), HTTP_TAG_LIKE, BaseNewFragment.LoadingUiType.DIALOGTOAST);
                startQueueRequests(true, HTTP_TAG_LIKE);
            }
        });
        popupWindow.show();
    }

    @Override
    public void onNeighborhoodCommentClick(View view, NeighborhoodItem mNeighborhoodItem, NeighborhoodReview mNeighborhoodReview) {
        this.mNeighborhoodItem = mNeighborhoodItem;
        // Both the item and the review are stored, so onSendClick builds a reply carrying targeter
        // and topicReviewId.
        this.mNeighborhoodReview = mNeighborhoodReview;

        myCommentInputPopupWindow.showDiscuss(mContentView, getString(R.string.neighbour_reply));
    }

    @Override
    public void onNeighborhoodDeleteItemClick(View view, final NeighborhoodItem item) {
        showDialog(getString(R.string.neighbour_confirm_delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is stored only after the user confirms, so cancelling the dialog
                // leaves the earlier target in place.
                mNeighborhoodItem = item;

                addYJLGsonRequest2QueueByTag(getNeighborhoodItemDelRequest(item), HTTP_TAG_DELETE, BaseNewFragment.LoadingUiType.DIALOGTOAST);
                startQueueRequests(true, HTTP_TAG_DELETE);
            }
        });
    }

    @Override
    public void onPopWindowDismiss() {
    }

    /**
     * The item type picks the endpoint and the id parameter name: assembly items send activityId,
     * talent items send talentId, and all others send topicId. For example, a talent item with id
     * 42 sends talentId=42.
     */
    private YJLGsonRequest<NeighborhoodItemDeleteRes> getNeighborhoodItemDelRequest(NeighborhoodItem neighborhoodItem) {
        String type = neighborhoodItem.getType();
        if (NeighborhoodUtil.isAssembly(type)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("activityId", "" + neighborhoodItem.getId());
            return getDelRequest("Linli.ActivityService.deleteActivity", params);
        } else if (NeighborhoodUtil.isTalent(type)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("talentId", "" + neighborhoodItem.getId());
            return getDelRequest("Linli.TalentService.deleteTalent", params);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("topicId", "" + neighborhoodItem.getId());
            return getDelRequest("Linli.TopicService.deleteTopic", params);
        }
    }

    private YJLGsonRequest<NeighborhoodDoLikeRes> getDoLikeRequest(NeighborhoodItem neighborhoodItem) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("businessId", String.valueOf(neighborhoodItem.getId()));
        parameters.put("type", String.valueOf(neighborhoodItem.getType()));
        YJLGsonRequest<NeighborhoodDoLikeRes> request = new YJLGsonRequest<>("Linli.DoLikeService.doLike", parameters, NeighborhoodDoLikeRes.class, this);
        request.setParserKey("data.infos");
        return request;
    }

    /**
     * Unlike the like, comment and collect requests, delete requests set no parser key.
     */
    private YJLGsonRequest<NeighborhoodItemDeleteRes> getDelRequest(String method, HashMap<String, String> params) {
        return new YJLGsonRequest<>(method, params, NeighborhoodItemDeleteRes.class, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_search) {
            // The trimmed keyword is stored before validation. A blank one shows a prompt toast
            // and stops there.
            searchVal = etSearchVal.getText().toString().trim();
            if (TextUtils.isEmpty(searchVal)) {
                ToastUtils.showShortToast(activity, R.string.neighbour_keyword);
                return;
            }
            hideSoftInput();
            // The request UI is cleared before page 1 is loaded under the "default" tag with
            // background loading.
            clearAllRequestManagerUI();
            addYJLGsonRequest2QueueByTag(getCircleListRequest(1, PAGE_SIZE), "default", BaseNewFragment.LoadingUiType.BACKGROUND);
            startQueueRequests(true, "default");
        }
    }
}
