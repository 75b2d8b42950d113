/*
 * Chooses and shows a comment popup for one post, anchored to a given view. Assembly-type posts
 * that the user has applied to or owns get a popup with an assembly action. Talent posts that have
 * not been rewarded get a money-bag action. Every other case gets the plain CommentPopup. Every
 * variant carries the like and comment actions, and all taps go to an optional listener.
 * DefaultEventListener supplies the assembly and money-bag handling and leaves like and comment to
 * its subclasses.
 */
package com.mobile.community.fragment.neighborhood;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mobile.community.activity.TalentPayActivity;
import com.mobile.community.activity.activityevent.IWantSignupActivity;
import com.mobile.community.activity.activityevent.SignUpedActivity;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;

/**
 * 描述：信息事件操作框
 */
public class NeighborhoodItemPopupWindow {

    private Activity mActivity;
    private View mAnchorView;
    private NeighborhoodItem mNeighborhoodItem;
    private OnNeighborhoodItemPopupWindowEventListener mEventListener;
    /**
     * Read when a popup button is tapped; if it is null, the taps have no effect.
     */
    public void setOnNeighborhoodItemPopupWindowEventListener(OnNeighborhoodItemPopupWindowEventListener eventListener) {
        mEventListener = eventListener;
    }

    public NeighborhoodItemPopupWindow(Activity activity, View anchorView, NeighborhoodItem neighborhoodItem) {
        mActivity = activity;
        mAnchorView = anchorView;
        mNeighborhoodItem = neighborhoodItem;
    }

    public void show() {
        BaseCommentPopup commentPopup;
        // An applyStatus of 1 or an ownerFlag of 1 selects the assembly popup; an assembly post
        // with neither falls back to the plain popup.
        if (NeighborhoodUtil.isAssembly(mNeighborhoodItem.getType())) {//活动、聚会
            if (mNeighborhoodItem.getApplyStatus() == 1
                    || mNeighborhoodItem.getOwnerFlag() == 1) {//已报名、已建团
                final CommentPopupAssembly popup = new CommentPopupAssembly(getActivity());
                commentPopup = popup;
                popup.setOnCommentPopupAssemblyClickListener(new CommentPopupAssembly.OnCommentPopupAssemblyClickListener() {
                    @Override
                    public void onAssemblyClick(View v) {
                        if (mEventListener != null) {
                            mEventListener.onAssemblyClick(mNeighborhoodItem);
                        }
                    }
                });
            } else {
                commentPopup = new CommentPopup(getActivity());
            }
        } else if (NeighborhoodUtil.isTalent(mNeighborhoodItem.getType())) {
            // Only a rewardFlag of 0 adds the money-bag action; any other value gives the plain
            // popup.
            if (mNeighborhoodItem.getRewardFlag() == 0) {//未赏
                CommentPopupTalent popup = new CommentPopupTalent(getActivity());
                commentPopup = popup;
                popup.setOnCommentPopupMoneyBagClickListener(new CommentPopupTalent.OnCommentPopupMoneyBagClickListener() {
                    @Override
                    public void onMoneyBagClick(View v) {
                        if (mEventListener != null) {
                            mEventListener.onMoneyBagClick(mNeighborhoodItem);
                        }
                    }
                });
            } else {
                commentPopup = new CommentPopup(getActivity());
            }
        } else {
            commentPopup = new CommentPopup(getActivity());
        }
        // A likeFlag of 0 shows "赞" and any other value shows "取消"; this is set through the base
        // type, so it applies to every variant.
        commentPopup.setLikeText(mNeighborhoodItem.getLikeFlag() == 0 ? "赞" : "取消");
        commentPopup.setOnCommentPopupClickListener(new BaseCommentPopup.OnCommentPopupClickListener() {
            @Override
            public void onLikeClick(View view, TextView likeTextView) {
                if (mEventListener != null) {
                    mEventListener.onLikeClick(mNeighborhoodItem);
                }
            }

            @Override
            public void onCommentClick(View view) {
                if (mEventListener != null) {
                    mEventListener.onCommentClick(mNeighborhoodItem);
                }
            }
        });
        // The popup is anchored to the view passed to the constructor.
        commentPopup.showPopupWindow(mAnchorView);
    }

    private Activity getActivity() {
        return mActivity;
    }

    public interface OnNeighborhoodItemPopupWindowEventListener {
        public void onLikeClick(NeighborhoodItem neighborhoodItem);

        public void onCommentClick(NeighborhoodItem neighborhoodItem);

        public void onAssemblyClick(NeighborhoodItem neighborhoodItem);

        public void onMoneyBagClick(NeighborhoodItem neighborhoodItem);
    }

    /**
     * Abstract, so implementers still supply onLikeClick and onCommentClick.
     */
    public static abstract class DefaultEventListener implements OnNeighborhoodItemPopupWindowEventListener {

        private Activity mActivity;

        public DefaultEventListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onAssemblyClick(NeighborhoodItem neighborhoodItem) {
            // Non-owners go to sign-up with the item's apply rule, its id as a string and its
            // name; for example, applyStatus 1 with ownerFlag 0 leads here. Owners go to the list
            // of people who have signed up.
            if (neighborhoodItem.getOwnerFlag() == 0) {
                IWantSignupActivity.start(mActivity, neighborhoodItem.getApplyRule(), "" + neighborhoodItem.getId(),neighborhoodItem.getActivityName());
            } else {
                SignUpedActivity.start(mActivity, "" + neighborhoodItem.getId(),neighborhoodItem.getActivityName());
            }
        }

        @Override
        public void onMoneyBagClick(NeighborhoodItem neighborhoodItem) {
            // Opens the reward payment screen with the post id, its detail URL and the author's
            // nickname.
            TalentPayActivity.start(mActivity, neighborhoodItem.getId(), neighborhoodItem.getActivityDetailUrl(),neighborhoodItem.getNickName());
        }
    }
}
