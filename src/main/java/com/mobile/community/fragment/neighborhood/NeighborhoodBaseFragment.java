/*
 * Runs the like, comment/reply, delete and collect actions for feed items and applies each server
 * answer back onto the item it targeted. A click or dialog handler stores the target item (and,
 * for replies, the review) in shared fields, builds a request with this fragment as its listener,
 * and queues and starts it under an action-specific tag. onBindData then picks the action by the
 * response class, updates the stored item and calls an abstract hook so the subclass can refresh
 * the list or close its input. Because the target is read back only when the response arrives, the
 * shared fields must be set before every request is queued.
 */
package com.mobile.community.fragment.neighborhood;

import android.view.View;

import com.mobile.community.adapter.BaseNeighborhoodAdapter;
import com.mobile.community.bean.neighborhood.NeighborhoodAddOrCancelCollectionRes;
import com.mobile.community.bean.neighborhood.NeighborhoodDoLikeRes;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;
import com.mobile.community.bean.neighborhood.NeighborhoodItemDeleteRes;
import com.mobile.community.bean.neighborhood.NeighborhoodLike;
import com.mobile.community.bean.neighborhood.NeighborhoodReview;
import com.mobile.community.event.NeighborhoodItemDelEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 类似朋友圈的基础fragment，点赞，取消点赞，收藏、取消收藏，评论，回复，删除
 */
public abstract class NeighborhoodBaseFragment extends BaseNewListViewFragment
        implements BaseNeighborhoodAdapter.OnNeighborhoodClickEventListener {

    /**
     * Each action is queued and started under its own tag, so the like, comment, delete and
     * collect requests are tracked separately.
     */
    protected static final String HTTP_TAG_LIKE       = "http_tag_like";
    protected static final String HTTP_TAG_COMMENT    = "http_tag_comment";
    protected static final String HTTP_TAG_DELETE     = "http_tag_delete";
    protected static final String HTTP_TAG_COLLECTION = "http_tag_collection";

    /**
     * Target of the pending action, written by the click handlers and read again in onBindData;
     * the result is applied to whatever item it holds when the response arrives.
     */
    protected NeighborhoodItem mNeighborhoodItem;
    /**
     * Review being replied to; null makes doCommentRequest send a top-level comment instead of a
     * reply.
     */
    protected NeighborhoodReview mNeighborhoodReview;

    /**
     * Dispatches on the response class, and returns early once the fragment is detached, since
     * every branch toasts with the activity.
     */
    @Override
    public void onBindData(Object model, Object tag, boolean fromCache) {
        if (getActivity() == null) {
            return;
        }

        if (model instanceof NeighborhoodDoLikeRes) {
            NeighborhoodDoLikeRes doLikeRes = (NeighborhoodDoLikeRes) model;
            // The server's type becomes the item's like flag: 0 removes the returned like from the
            // item's list, and any other value appends it.
            mNeighborhoodItem.setLikeFlag(doLikeRes.getType());
            List<NeighborhoodLike> likes = mNeighborhoodItem.getLikes();
            if (doLikeRes.getType() == 0) {
                //unlike
                likes.remove(doLikeRes.getNeighborhoodLike());
                ToastUtils.showShortToast(getActivity(), "取消点赞");
            } else {
                //like
                likes.add(doLikeRes.getNeighborhoodLike());
                ToastUtils.showShortToast(getActivity(), "点赞");
            }

            onDatesetChange();
        } else if (model instanceof NeighborhoodReview) {
            NeighborhoodReview review = (NeighborhoodReview) model;
            // The review returned by the server is appended to the item's reviews so the list
            // shows it without a reload; onCommentReplySuccess then lets the subclass clear and
            // close its input.
            mNeighborhoodItem.getReviews().add(review);
            onDatesetChange();
            ToastUtils.showSuccessToast(getActivity(), "评论成功!");
            onCommentReplySuccess();
        } else if (model instanceof NeighborhoodItemDeleteRes) {
            // Posting the event lets any registered subscriber drop the deleted item;
            // onDeleteItemSuccess is the subclass's own hook.
            EventBus.getDefault().post(new NeighborhoodItemDelEvent(mNeighborhoodItem));
            toastSuccess("删除成功");
            onDeleteItemSuccess();
        } else if (model instanceof NeighborhoodAddOrCancelCollectionRes) {
            NeighborhoodAddOrCancelCollectionRes res = (NeighborhoodAddOrCancelCollectionRes) model;
            // Only type 1 counts as collected; any other value clears the flag and runs the
            // cancelCollection hook.
            if (res.getType() == 1) {
                mNeighborhoodItem.setCollectFlag(1);
                toastSuccess("收藏成功");
            } else {
                mNeighborhoodItem.setCollectFlag(0);
                toast("取消收藏");
                cancelCollection();
            }
        }
    }

    /**
     * 取消收藏成功后的回调，子类可重写
     */
    protected void cancelCollection() {
    }

    /**
     * Clears the stored review so that a comment started from this popup goes out as a top-level
     * comment, not a reply. Comment taps go to the subclass's onCommentClick, and like taps send a
     * like request for the stored item.
     */
    @Override
    public void onNeighborhoodCommentIconClick(View targetView, NeighborhoodItem neighborhoodItem) {
        mNeighborhoodItem = neighborhoodItem;
        mNeighborhoodReview = null;
        NeighborhoodItemPopupWindow itemPopupWindow = new NeighborhoodItemPopupWindow(getActivity(), targetView, neighborhoodItem);
        itemPopupWindow.setOnNeighborhoodItemPopupWindowEventListener(new NeighborhoodItemPopupWindow.DefaultEventListener(getActivity()) {
            @Override
            public void onCommentClick(NeighborhoodItem neighborhoodItem) {
                NeighborhoodBaseFragment.this.onCommentClick(neighborhoodItem);
            }

            @Override
            public void onLikeClick(NeighborhoodItem neighborhoodItem) {
                addYJLGsonRequest2QueueByTag(getDoLikeRequest(neighborhoodItem), HTTP_TAG_LIKE, BaseNewFragment.LoadingUiType.DIALOGTOAST);
                startQueueRequests(true, HTTP_TAG_LIKE);
            }
        });
        itemPopupWindow.show();
    }

    @Override
    public void onNeighborhoodDeleteItemClick(View view, final NeighborhoodItem neighborhoodItem) {
        // The item becomes the target only when the user confirms, so dismissing the dialog leaves
        // the stored target unchanged.
        showDialog("确认删除？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNeighborhoodItem = neighborhoodItem;
                addYJLGsonRequest2QueueByTag(getNeighborhoodItemDelRequest(neighborhoodItem), HTTP_TAG_DELETE, BaseNewFragment.LoadingUiType.DIALOGTOAST);
                startQueueRequests(true, HTTP_TAG_DELETE);
            }
        });
    }

    /**
     * Opens the long-press dialog; choosing collect records the chosen item and sends the single
     * add-or-cancel collect request.
     */
    public void showItemEventDialog(NeighborhoodItem neighborhoodItem) {
        NeighborhoodItemEventDialog dialog = new NeighborhoodItemEventDialog(getActivity(), neighborhoodItem);
        dialog.setOnNeighborhoodItemEventListener(new NeighborhoodItemEventDialog.OnNeighborhoodItemEventListener() {
            @Override
            public void onCollectionEventClick(NeighborhoodItem selectedItem) {
                mNeighborhoodItem = selectedItem;
                addYJLGsonRequest2QueueByTag(getAddOrCancelCollectionRequest(neighborhoodItem), HTTP_TAG_COLLECTION, BaseNewFragment.LoadingUiType.DIALOGTOAST);
                startQueueRequests(true, HTTP_TAG_COLLECTION);
            }
        });
        dialog.show();
    }

    /**
     * Subclasses open their comment input here; the text they collect is later sent through
     * doCommentRequest.
     */
    public abstract void onCommentClick(NeighborhoodItem neighborhoodItem);


    /**
     * Same collect path as the long-press dialog, for callers that already know the item.
     */
    protected void doCollectionRequest(final NeighborhoodItem selectedItem) {
        mNeighborhoodItem = selectedItem;
        addYJLGsonRequest2QueueByTag(getAddOrCancelCollectionRequest(selectedItem), HTTP_TAG_COLLECTION, BaseNewFragment.LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, HTTP_TAG_COLLECTION);
    }

    /**
     * Precondition: mNeighborhoodItem must be set first, because getDoReviewRequest calls getId on
     * it. mNeighborhoodReview decides between comment and reply.
     */
    protected void doCommentRequest(String commentContent) {
        addYJLGsonRequest2QueueByTag(getDoReviewRequest(mNeighborhoodItem, mNeighborhoodReview, commentContent), HTTP_TAG_COMMENT, BaseNewFragment.LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, HTTP_TAG_COMMENT);
    }

    private YJLGsonRequest<NeighborhoodDoLikeRes> getDoLikeRequest(NeighborhoodItem neighborhoodItem) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The id and type are turned into strings by concatenating with an empty string, so the
        // map holds only text values.
        params.put("businessId", neighborhoodItem.getId() + "");
        params.put("type", neighborhoodItem.getType() + "");
        YJLGsonRequest<NeighborhoodDoLikeRes> request = new YJLGsonRequest<NeighborhoodDoLikeRes>("Linli.DoLikeService.doLike", params, NeighborhoodDoLikeRes.class, this);
        request.setParserKey("data.infos");
        return request;
    }

    private YJLGsonRequest<NeighborhoodReview> getDoReviewRequest(NeighborhoodItem neighborhoodItem, NeighborhoodReview neighborhoodReview, String commentContent) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("businessId", neighborhoodItem.getId() + "");
        params.put("type", neighborhoodItem.getType() + "");
        params.put("reviewContent", commentContent);

        // A reply also sends the replied-to review's author as targeter and that review's id as
        // topicReviewId; a top-level comment sends neither.
        if (neighborhoodReview != null) {
            params.put("targeter", neighborhoodReview.getUserId() + "");
            params.put("topicReviewId", neighborhoodReview.getReviewId() + "");
        }
        YJLGsonRequest<NeighborhoodReview> request = new YJLGsonRequest<NeighborhoodReview>("Linli.DoReviewService.doReview", params, NeighborhoodReview.class, this);
        request.setParserKey("data.infos");
        return request;
    }

    /**
     * Chooses the delete endpoint by item type, checking circle, then assembly, then talent. Any
     * other type falls back to the circle endpoint with topicId.
     */
    private YJLGsonRequest<NeighborhoodItemDeleteRes> getNeighborhoodItemDelRequest(NeighborhoodItem neighborhoodItem) {
        final String itemType = neighborhoodItem.getType();

        if (NeighborhoodUtil.isCircle(itemType)) {
            return getCircleItemDelRequest(neighborhoodItem);
        } else if (NeighborhoodUtil.isAssembly(itemType)) {
            return getAssemblyItemDelRequest(neighborhoodItem);
        } else if (NeighborhoodUtil.isTalent(itemType)) {
            return getTalentItemDelRequest(neighborhoodItem);
        }

        return getCircleItemDelRequest(neighborhoodItem);
    }

    private YJLGsonRequest<NeighborhoodItemDeleteRes> getCircleItemDelRequest(NeighborhoodItem neighborhoodItem) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("topicId", neighborhoodItem.getId() + "");
        return getDelRequest("Linli.TopicService.deleteTopic", params);
    }

    private YJLGsonRequest<NeighborhoodItemDeleteRes> getAssemblyItemDelRequest(NeighborhoodItem neighborhoodItem) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("activityId", neighborhoodItem.getId() + "");
        return getDelRequest("Linli.ActivityService.deleteActivity", params);
    }

    private YJLGsonRequest<NeighborhoodItemDeleteRes> getTalentItemDelRequest(NeighborhoodItem neighborhoodItem) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("talentId", neighborhoodItem.getId() + "");
        return getDelRequest("Linli.TalentService.deleteTalent", params);
    }

    /**
     * Shared builder for the three delete calls; unlike the like, comment and collect requests, it
     * sets no parser key.
     */
    private YJLGsonRequest<NeighborhoodItemDeleteRes> getDelRequest(
            String url, HashMap<String, String> params) {
        return new YJLGsonRequest<NeighborhoodItemDeleteRes>(url,
                params, NeighborhoodItemDeleteRes.class, NeighborhoodBaseFragment.this);
    }

    /**
     * 取消收藏和添加收藏是统一接口调用
     */
    private YJLGsonRequest<NeighborhoodAddOrCancelCollectionRes> getAddOrCancelCollectionRequest(NeighborhoodItem neighborhoodItem) {
        // No add-or-cancel direction is sent, only the item's type and id; the type in the
        // response tells onBindData which way the collection went.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", neighborhoodItem.getType());
        params.put("businessId", neighborhoodItem.getId() + "");//item id
        YJLGsonRequest<NeighborhoodAddOrCancelCollectionRes> request = new YJLGsonRequest<NeighborhoodAddOrCancelCollectionRes>("Linli.CollectService.addOrCancleCollect", params, NeighborhoodAddOrCancelCollectionRes.class, this);
        request.setParserKey("data.infos");
        return request;
    }


    /**
     * Subclasses redraw the list here after a like or new review changes the stored item.
     */
    public abstract void onDatesetChange();

    /**
     * Called after a comment or reply is added, so the subclass can reset its input.
     */
    public abstract void onCommentReplySuccess();

    /**
     * Called after the delete event is posted, so the subclass can remove the stored item from its
     * own list.
     */
    public abstract void onDeleteItemSuccess();
}
