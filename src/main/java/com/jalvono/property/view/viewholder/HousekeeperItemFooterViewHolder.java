/*
 * Shows a neighborhood list item as a footer row. The row holds comment-style cards for the first
 * two posts only, and of those it draws just the ones of type "1". Each bind clears the container
 * and inflates a fresh card for every post it draws. Comment lines come from a TextView pool owned
 * by this holder: recycleCommentViews feeds it and getCommentView drains it. A view only enters
 * the pool after it is detached from its parent. The "more" row routes through ARouter to a fixed
 * path.
 */
package com.jalvono.property.view.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.imageload.ImageLoader;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;
import com.jalvono.property.R;
import com.jalvono.property.databinding.ItemHousekeeperFooterBinding;
import com.jalvono.property.model.NeighborhoodListRes;
import com.mobile.community.utils.DateUtils;
import com.jalvono.property.widgets.ColorSpanTextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class HousekeeperItemFooterViewHolder extends BaseRecyclerViewHolder<NeighborhoodListRes, ItemHousekeeperFooterBinding> {

    /**
     * FIFO pool of detached comment TextViews. It lives as long as this holder, so it keeps
     * filling and emptying across binds.
     */
    private Queue<TextView> mRecyclerViewList = new LinkedList<>();

    public HousekeeperItemFooterViewHolder(Context context, LayoutInflater inflater, ViewGroup container) {
        super(context, inflater, R.layout.item_housekeeper_footer, container);
    }

    @Override
    public void onBindData(NeighborhoodListRes data, int position) {
        // Copies at most the first two posts; for example, five infos keep indices 0 and 1.
        // getInfos() must not be null, since size() is called on it directly.
        List<NeighborhoodListRes.NeighborhoodItem> datas =new ArrayList<>();
        if (data.getInfos().size() > 2) {
            datas.addAll(data.getInfos().subList(0, 2));
        } else {
            datas.addAll(data.getInfos());
        }

        // A reused holder still has the cards from its last bind, so they are cleared first to
        // keep new cards from stacking under old ones.
        mBinding.containerLayout.removeAllViews();

        // Sets the listener again on every bind, replacing the one already there.
        mBinding.llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/baseLib/discover_unuse_list").navigation(mContext);
            }
        });

        NeighborhoodListRes.NeighborhoodItem itemData;
        for (int i = 0, size = datas.size(); i < size; i++) {
            itemData = datas.get(i);
            // Posts that are not of type "1" are skipped, and later posts are not pulled in to
            // take their place. Infos of types "2","1","1" therefore show a single card.
            if(TextUtils.equals("1",itemData.getType())){
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.neighborhood_item_circle_house, null);
                // 头像
                SimpleDraweeView itemPortrait = (SimpleDraweeView) itemView
                        .findViewById(R.id.neighborhood_item_portrait);
                // With an empty portrait URL nothing is loaded, so the view keeps whatever its
                // layout gives it.
                if (!TextUtils.isEmpty(itemData.getPortrait())) {
                    ImageLoader.getInstance().loadImage(itemPortrait,itemData.getPortrait());
                }
                // 昵称
                TextView itemNickname = (TextView) itemView.findViewById(R.id.neighborhood_item_nickname);
                itemNickname.setText(itemData.getNickName());
                // 内容
                ColorSpanTextView itemContent = (ColorSpanTextView)itemView.findViewById(R.id.neighborhood_item_content);
                itemContent.setTextVal(itemData.getContent(),"");
                // 时间
                TextView itemTime = (TextView) itemView.findViewById(R.id.neighborhood_item_time);
                itemTime.setText(getDisplayTime(itemData.getCreateTime()));

                // 是否小区居委
                TextView itemGov = (TextView) itemView.findViewById(R.id.neighborhood_item_gov);
                // Only govFlag 1 shows the badge and colors the nickname blue; any other value
                // hides the badge and uses gray.
                if (itemData.getGovFlag() == 1) {
                    itemGov.setVisibility(View.VISIBLE);
                    itemNickname.setTextColor(ContextCompat.getColor(mContext, R.color.main_blue));
                } else {
                    itemGov.setVisibility(View.GONE);
                    itemNickname.setTextColor(ContextCompat.getColor(mContext, R.color.gray_light));
                }

                String showModuleName = itemData.getShowModuleName();
                TextView itemModuleName = (TextView)itemView.findViewById(R.id.neighborhood_item_module_name);
                itemModuleName.setText(showModuleName);

                // 点赞信息
                String displayLikeText = itemData.getDisplayLikeText();
                TextView itemLikeNames = (TextView)itemView.findViewById(R.id.neibhborhood_item_like_names);
                itemLikeNames.setText(displayLikeText);

                LinearLayout itemLikeLayout = (LinearLayout)itemView.findViewById(R.id.neighborhood_item_like_layout);
                // The like row is hidden when the like text is null or empty.
                itemLikeLayout.setVisibility(TextUtils.isEmpty(displayLikeText)?View.GONE:View.VISIBLE);

                // 回复内容
                LinearLayout itemCommentContainer = (LinearLayout)itemView.findViewById(R.id.neighborhood_item_comment_container);
                // Moves any child views into the pool and empties the container, so the loop below
                // always adds to an empty container.
                recycleCommentViews(itemCommentContainer);
                if (itemData.getReviews() != null && !itemData.getReviews().isEmpty()) {
                    itemCommentContainer.setVisibility(View.VISIBLE);
                    for (NeighborhoodListRes.NeighborhoodReview review : itemData.getReviews()) {
                        TextView reviewTextView = getCommentView();
                        // Each comment view carries both the review and its parent post as tags,
                        // so code that reads the tags later can reach either one.
                        reviewTextView.setTag(R.id.tag_comment_id,review);
                        reviewTextView.setTag(R.id.tag_common_id,itemData);
                        reviewTextView.setText(review.getCommentText());
                        itemCommentContainer.addView(reviewTextView);
                    }
                } else {
                    itemCommentContainer.setVisibility(View.GONE);
                }

                LinearLayout itemReplyLayout = (LinearLayout)itemView.findViewById(R.id.neighborhood_item_reply_layout);
                // The reply block is hidden only when there is no like text and no review; either
                // one alone keeps it shown.
                if(TextUtils.isEmpty(displayLikeText)
                        && (itemData.getReviews() == null || itemData.getReviews().isEmpty())){
                    itemReplyLayout.setVisibility(View.GONE);
                }else {
                    itemReplyLayout.setVisibility(View.VISIBLE);
                }

                // The card was inflated with a null parent, so it has no layout params of its own;
                // these make it full width and as tall as its content.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                mBinding.containerLayout.addView(itemView, layoutParams);
            }
        }
    }

    /**
     * Every child must be a TextView, or the cast throws. The child count is read before the loop,
     * and removal happens only after all children are queued.
     */
    protected void recycleCommentViews(LinearLayout itemCommentContainer) {
        if(itemCommentContainer == null || itemCommentContainer.getChildCount() == 0){
            return;
        }
        for(int i = 0, size = itemCommentContainer.getChildCount();i < size;i ++){
            mRecyclerViewList.add((TextView) itemCommentContainer.getChildAt(i));
        }
        // Detaching the children here is what lets getCommentView hand them to another container
        // without an existing-parent error.
        itemCommentContainer.removeAllViews();
    }

    protected TextView getCommentView(){
        // poll returns null when the pool is empty, and a new view is inflated in that case.
        TextView findView = mRecyclerViewList.poll();
        if(findView != null){
            return findView;
        }
        return newCommentView(LayoutInflater.from(mContext));
    }

    /**
     * With a null parent the root's XML layout params are not applied, so match_parent width and
     * wrap_content height are set by hand.
     */
    protected TextView newCommentView(LayoutInflater inflater){
        TextView commentView = (TextView) inflater.inflate(
                R.layout.neighborhood_item_comment_textview, null);
        commentView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return commentView;
    }

    /**
     * Protected hook so a subclass can change the time format; here it just passes through to
     * DateUtils.formatTimelineTime.
     */
    protected String getDisplayTime(long itemCreateTime) {
        return DateUtils.formatTimelineTime(itemCreateTime);
    }
}
