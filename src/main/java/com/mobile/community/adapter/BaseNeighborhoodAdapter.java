/*
 * Holds shared binding logic for neighborhood timeline rows built on YJLArrayAdapter. Subclasses
 * call showCommonData, showImageGrid, showTalentInfo or showRecommendStoreInfo to fill parts of an
 * item layout. Comment rows and recommended-store rows are pooled: before a container is refilled,
 * its children are moved into a queue and the container is cleared, and new rows are taken from
 * that queue before any are created. Comment, comment-icon and delete clicks are forwarded to one
 * OnNeighborhoodClickEventListener, while portrait and module-name clicks start activities
 * directly. The search keyword and the portrait-clickable flag are adapter-wide state read on
 * every bind.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.neighborhood.NeighborhoodAllSingleActivity;
import com.mobile.community.activity.neighborhood.NeighborhoodPersonTimelineActivity;
import com.mobile.community.bean.gridshop.StoreItem;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;
import com.mobile.community.bean.neighborhood.NeighborhoodReview;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.ColorSpanTextView;
import com.mobile.community.widgets.NineGridImageView;
import com.mobile.community.widgets.imageview.component.ImagePagerActivity;
import com.mobile.community.widgets.neighborhood.RecommendStoreItemView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class BaseNeighborhoodAdapter extends YJLArrayAdapter<NeighborhoodItem> {

    /**
     * Callback for item actions the adapter does not handle itself. Each call passes the tapped
     * view and the bound item, and comment clicks also pass the specific review.
     */
    public interface OnNeighborhoodClickEventListener {

        public void onNeighborhoodDeleteItemClick(View view, NeighborhoodItem item);

        public void onNeighborhoodCommentClick(View view, NeighborhoodItem item, NeighborhoodReview review);

        public void onNeighborhoodCommentIconClick(View view, NeighborhoodItem item);
    }

    /**
     * Pool of comment TextViews detached from comment containers; it is shared by all rows of this
     * adapter, so a view may move between rows.
     */
    private Queue<TextView> mRecyclerViewList = new LinkedList<>();

    /**
     * Pool of store rows detached from store containers, reused the same way as the comment pool.
     */
    private Queue<RecommendStoreItemView> mStoreItemViewList = new LinkedList<>();

    private OnNeighborhoodClickEventListener mOnNeighborhoodClickEventListener;

    private String mKeyword;

    /**
     * Read when the portrait is tapped, not when the row is bound, so changing it also affects
     * rows already on screen.
     */
    private boolean isPortraitClickable = true;

    public void setPortraitClickable(boolean isPortraitClickable) {
        this.isPortraitClickable = isPortraitClickable;
    }

    public void setOnNeighborhoodClickEventListener(OnNeighborhoodClickEventListener onNeighborhoodClickEventListener) {
        this.mOnNeighborhoodClickEventListener = onNeighborhoodClickEventListener;
    }

    public BaseNeighborhoodAdapter(Context context) {
        super(context);
    }

    public BaseNeighborhoodAdapter(Context context, List<NeighborhoodItem> data) {
        super(context, data);
    }

    public BaseNeighborhoodAdapter(Context context, List<NeighborhoodItem> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    public BaseNeighborhoodAdapter(Context context, List<NeighborhoodItem> data, int itemLayoutId, ListView listView, AbsListView.OnScrollListener onScrollListener) {
        super(context, data, itemLayoutId, listView, onScrollListener);
    }

    /**
     * Moves every child into the store pool, then empties the container. Children are queued
     * before removeAllViews because afterwards none could be read. Every child must be a
     * RecommendStoreItemView or the cast throws, and a null or empty container is left alone.
     */
    protected void recycleStoreViews(LinearLayout linearLayout) {
        if (linearLayout == null || linearLayout.getChildCount() == 0) {
            return;
        }
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            mStoreItemViewList.add((RecommendStoreItemView) linearLayout.getChildAt(i));
        }
        linearLayout.removeAllViews();

    }

    /**
     * poll returns null on an empty queue, which is the signal to build a new view with the
     * adapter's context.
     */
    protected RecommendStoreItemView getStoreItemView() {
        RecommendStoreItemView view = mStoreItemViewList.poll();
        if (view == null) {
            view = new RecommendStoreItemView(getContext());
        }

        return view;
    }

    /**
     * Same recycling as recycleStoreViews but for comment rows, so every child of the container
     * must be a TextView.
     */
    protected void recycleCommentViews(LinearLayout linearLayout) {
        if (linearLayout == null || linearLayout.getChildCount() == 0) {
            return;
        }
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            mRecyclerViewList.add((TextView) linearLayout.getChildAt(i));
        }
        linearLayout.removeAllViews();
    }

    /**
     * Takes a pooled comment view first and inflates a new one only when the pool is empty.
     */
    protected TextView getCommentView() {
        TextView view = mRecyclerViewList.poll();
        if (view == null) {
            view = newCommentView(LayoutInflater.from(getContext()));
        }

        return view;
    }

    /**
     * The view is inflated without a parent, so its layout params are set here: full width and
     * wrapped height, ready to be added to a LinearLayout container.
     */
    protected TextView newCommentView(LayoutInflater layoutInflater) {
        TextView view = (TextView) layoutInflater.inflate(R.layout.neighborhood_item_comment_textview, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Subclasses may override this to change how the creation time is shown.
     */
    protected String getDisplayTime(long time) {
        return DateUtils.formatTimelineTime(time);
    }

    public void setSearchKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    /**
     * Fills the parts every item type shares: author, content, time, government badge, module
     * name, owner delete button, likes and comments, and wires their clicks. Because rows are
     * reused, each of these views is set again on every call, including color and visibility in
     * both branches, so nothing carries over from the previous item.
     */
    protected void showCommonData(NeighborhoodItem data, final ViewHolder viewHolder) {
        viewHolder.setOnClickListener(R.id.neighborhood_item_portrait, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPortraitClickable) {
                    NeighborhoodPersonTimelineActivity.start(view.getContext(), data.getUid(), data.getNickName(),
                            data.getPortrait());
                }
            }
        });
        viewHolder.loadImage(R.id.neighborhood_item_portrait, data.getPortrait(), YjlImageLoaderOption.createSqurePortraitDisplayImageOptions());
        viewHolder.setText(R.id.neighborhood_item_nickname, data.getNickName());
        ColorSpanTextView contentTextView = (ColorSpanTextView) viewHolder.getView(R.id.neighborhood_item_content);
        // The keyword is passed along with the content so ColorSpanTextView can mark matches; it
        // stays null until setSearchKeyword is called.
        contentTextView.setTextVal(data.getContent(), mKeyword);
        viewHolder.setText(R.id.neighborhood_item_time, getDisplayTime(data.getCreateTime()));
        // A govFlag of 1 shows the badge and colors the nickname main_blue; any other value hides
        // the badge and uses gray_light.
        viewHolder.setVisibility(R.id.neighborhood_item_gov, data.getGovFlag() == 1);
        TextView govname = (TextView) viewHolder.getView(R.id.neighborhood_item_nickname);
        if (data.getGovFlag() == 1) {
            govname.setTextColor(ContextCompat.getColor(getContext(), R.color.main_blue));

        } else {
            govname.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_light));
        }

        String fModuleName = data.getShowModuleName();
        viewHolder.setText(R.id.neighborhood_item_module_name, fModuleName);

        viewHolder.setOnClickListener(R.id.neighborhood_item_module_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is parsed with Integer.valueOf, so a type that is not numeric throws
                // NumberFormatException when tapped. After the activity starts, the optional
                // module-name listener is notified.
                NeighborhoodAllSingleActivity.start(v.getContext(), Integer.valueOf(data.getType()), data.getCommunityId(),
                        data.getCircleId(), fModuleName);
                if (moduleNameClickListener != null) {
                    moduleNameClickListener.onModuleNameClick();
                }
            }
        });

        // The delete button is visible only when ownerFlag is 1.
        viewHolder.setVisibility(R.id.neighborhood_item_delete, data.getOwnerFlag() == 1 ? View.VISIBLE : View.GONE);

        String displayLikeText = data.getDisplayLikeText();
        viewHolder.setText(R.id.neibhborhood_item_like_names, displayLikeText);
        // The like row is hidden when the like text is null or empty.
        viewHolder.setVisibility(R.id.neighborhood_item_like_layout, TextUtils.isEmpty(displayLikeText) ? View.GONE : View.VISIBLE);
        final LinearLayout commentContainer = (LinearLayout) viewHolder.getView(R.id.neighborhood_item_comment_container);
        // Old comment rows go back into the pool before new ones are taken. This way a reused item
        // never keeps another item's comments, and the pool can supply this item's rows.
        recycleCommentViews(commentContainer);
        if (CollectionUtils.isNullOrEmpty(data.getReviews())) {
            viewHolder.setVisibility(R.id.neighborhood_item_comment_layout, View.GONE);
        } else {
            viewHolder.setVisibility(R.id.neighborhood_item_comment_layout, View.VISIBLE);
            for (NeighborhoodReview neighborhoodReview : data.getReviews()) {
                TextView view = getCommentView();
                // The review and the item are stored as tags, and the listener reads them from the
                // tapped view to know what to report.
                view.setTag(R.id.tag_comment_id, neighborhoodReview);
                view.setTag(R.id.tag_common_id, data);
                view.setText(neighborhoodReview.getCommentText());
                // For type "2" comments are not clickable. The listener is cleared explicitly
                // because a pooled view may still carry one from an earlier item.
                if (TextUtils.equals("2", data.getType())) {
                    view.setOnClickListener(null);
                } else {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NeighborhoodReview clickedReview = (NeighborhoodReview) v.getTag(R.id.tag_comment_id);
                            NeighborhoodItem neighborhoodItem = (NeighborhoodItem) v.getTag(R.id.tag_common_id);
                            if (mOnNeighborhoodClickEventListener != null) {
                                mOnNeighborhoodClickEventListener.onNeighborhoodCommentClick(v, neighborhoodItem, clickedReview);
                            }
                        }
                    });
                }
                // Each comment is appended in the order of getReviews.
                commentContainer.addView(view);
            }
        }
        View replyLayout = viewHolder.getView(R.id.neighborhood_item_reply_layout);
        // The reply area is hidden only when there are neither likes nor reviews.
        if (TextUtils.isEmpty(displayLikeText) && CollectionUtils.isNullOrEmpty(data.getReviews())) {
            replyLayout.setVisibility(View.GONE);
        } else {
            replyLayout.setVisibility(View.VISIBLE);
        }
        viewHolder.setOnClickListener(R.id.neighborhood_item_comment, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnNeighborhoodClickEventListener != null) {
                    mOnNeighborhoodClickEventListener.onNeighborhoodCommentIconClick(view, data);
                }
            }
        });
        viewHolder.setOnClickListener(R.id.neighborhood_item_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnNeighborhoodClickEventListener != null) {
                    mOnNeighborhoodClickEventListener.onNeighborhoodDeleteItemClick(view, data);
                }
            }
        });
    }

    /**
     * The whole image bean list is handed to NineGridImageView, which lays out the grid.
     */
    protected void showImageGrid(NeighborhoodItem data, ViewHolder viewHolder) {
        NineGridImageView view = (NineGridImageView) viewHolder.getView(R.id.neighborhood_item_imagegrid);
        view.showImageList(data.getImageBeanList());
    }

    /**
     * Uses the first image URL as a cover, or null when there are none, and shows a picture-count
     * label built from the list size. Tapping the cover opens the image pager at index 0 with a
     * new list copied from all the URLs.
     */
    protected void showTalentInfo(final NeighborhoodItem data, ViewHolder viewHolder) {
        viewHolder.loadImage(R.id.neibhborhood_item_image, CollectionUtils.getSize(data.getImageUrls()) > 0 ? data.getImageUrls().get(0) : null, YjlImageLoaderOption.createSquareDisplayImageOptions());
        viewHolder.setText(R.id.neibhborhood_item_image_count, String.format("%d张图", CollectionUtils.getSize(data.getImageUrls())));
        viewHolder.setText(R.id.neibhborhood_item_money_bag, "" + data.getRewardCount());
        viewHolder.setOnClickListener(R.id.neibhborhood_item_image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePagerActivity.startImagePagerActivity(view.getContext(), 0, new ArrayList<>(data.getImageUrls()));
            }
        });
        // The reward count is visible only when rewardFlag is 0.
        viewHolder.setVisibility(R.id.neibhborhood_item_money_bag, data.getRewardFlag() == 0);

    }

    /**
     * Recycles the container's old store rows, then adds one pooled or new row per recommended
     * store, in list order. A null or empty list leaves the container empty.
     */
    protected void showRecommendStoreInfo(NeighborhoodItem data, ViewHolder viewHolder) {
        LinearLayout layout = (LinearLayout) viewHolder.getView(R.id.neighborhood_item_grid_shop_container);
        recycleStoreViews(layout);
        List<StoreItem> storeItems = data.getRecomandStores();
        if (!CollectionUtils.isNullOrEmpty(storeItems)) {
            for (int i = 0; i < storeItems.size(); i++) {
                RecommendStoreItemView view = getStoreItemView();
                view.setStoreItem(storeItems.get(i));
                layout.addView(view);
            }
        }
    }

    //模块名称点击事件
    private OnModuleNameClickListener moduleNameClickListener;

    /**
     * Optional hook, notified after a module-name tap has started NeighborhoodAllSingleActivity.
     */
    public interface OnModuleNameClickListener {
        void onModuleNameClick();
    }

    public void setOnItemModuleNameClickListener(OnModuleNameClickListener clickListener) {
        this.moduleNameClickListener = clickListener;
    }
}
