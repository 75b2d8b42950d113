/*
 * Renders each reply of a topic as a list row showing author, time, text, like and reply counts,
 * and up to two nested sub-replies with a "more" counter. Taps become like events or send-reply
 * events for a listener. getView stores the row position as the tag of each clickable view.
 * onClick reads that tag back, remembers the tapped reply and the reply level, then opens the
 * shared comment popup. onSendClick later uses those remembered fields to build the request, so a
 * tap must come before a send. The reply list is held by reference, and clearReplies and
 * addReplies change the caller's list without calling notifyDataSetChanged.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.circle.DynamicDetailsReply;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CircleImageView;
import com.mobile.community.widgets.CommentInputPopupWindow;

import java.util.HashMap;
import java.util.List;

/**
 * Serves as the single click handler for every row and as the listener of its own comment popup.
 */
public class DynamicDetailsAdapter extends BaseAdapter implements View.OnClickListener,
		CommentInputPopupWindow.CommentInputListener {

	private Activity mActivity;
	private List<DynamicDetailsReply> dynamicDetailsReply;
	/**
	 * Optional receiver of like and send events; each call is skipped while this is null.
	 */
	DynamicDetailClickListener onDynamicDetailClickListener;
	/**
	 * One popup is created per adapter and reused for every reply target.
	 */
	CommentInputPopupWindow mCommentInputPopupWindow;

	/**
	 * Caches a row's child views so a recycled row skips findViewById. T, S and CotentS show the
	 * commenter, target and text of the first sub-reply; O, ST and CotentST show the same for the
	 * second.
	 */
	public static class ViewHolder {
		private CircleImageView dynamicDetailsIcon;
		private TextView dynamicDetailsName;
		private TextView dynamicDetailsTime;
		private TextView dynamicDetailsContent;

		private TextView dynamicDetailsPraise;
		private TextView dynamicDetailsComment;

		private TextView dynamicDetailsCommentPeopleT; // 评论者T
		private TextView dynamicDetailsCommentPeopleS; // 被评论者S
		private TextView dynamicDetailsCommentPeopleCotentS; // 具体回复的内容S
		private TextView dynamicDetailsCommentPeopleCotentT; // 具体回复的内容T
		private TextView dynamicDetailsCommentPeopleMore;

		private TextView dynamicDetailsCommentPeopleO;
		private TextView dynamicDetailsCommentPeopleCotentO;
		private TextView dynamicDetailsCommentPeopleST;
		private TextView dynamicDetailsCommentPeopleCotentST;
		
		private View lineT;

	}

	/**
	 * topicId becomes the topicId parameter of every reply map built in onSendClick. The list is
	 * kept by reference, not copied.
	 */
	public DynamicDetailsAdapter(Activity activity, List<DynamicDetailsReply> dynamicDetailsReply, int topicId) {
		mActivity = activity;
		this.dynamicDetailsReply = dynamicDetailsReply;
		mTopicId = topicId;
		mCommentInputPopupWindow = new CommentInputPopupWindow(mActivity);
		mCommentInputPopupWindow.setOnCommentInputListener(this);

	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		if (dynamicDetailsReply != null) {
			return dynamicDetailsReply.size();
		}
		return 0;
	}

	/**
	 * Empties the held list in place, so the caller's list is cleared too.
	 */
	public void clearReplies() {
		if (dynamicDetailsReply != null) {
			dynamicDetailsReply.clear();
		}
	}

	/**
	 * Appends to the held list; does nothing if the adapter was built with a null list.
	 */
	public void addReplies(List<DynamicDetailsReply> dynamicDetailsReply) {
		if (this.dynamicDetailsReply != null) {
			this.dynamicDetailsReply.addAll(dynamicDetailsReply);
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer rather than the reply object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Listeners are attached only when a row is first inflated, because this adapter handles
		// clicks for every row; which row was tapped comes from the tags set below.
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.dynamic_details_item, parent, false);
			holder = new ViewHolder();
			holder.dynamicDetailsIcon = (CircleImageView) convertView.findViewById(R.id.dynamic_details_icon);
			holder.dynamicDetailsName = (TextView) convertView.findViewById(R.id.dynamic_details_name);
			holder.dynamicDetailsTime = (TextView) convertView.findViewById(R.id.dynamic_details_time);
			holder.dynamicDetailsContent = (TextView) convertView.findViewById(R.id.dynamic_details_content);

			holder.dynamicDetailsPraise = (TextView) convertView.findViewById(R.id.dynamic_details_praise);
			holder.dynamicDetailsPraise.setOnClickListener(this);
			holder.dynamicDetailsComment = (TextView) convertView.findViewById(R.id.dynamic_details_comment);

			holder.dynamicDetailsCommentPeopleCotentT = (TextView) convertView
					.findViewById(R.id.dynamic_details_comment_people_cotent_t);
			holder.dynamicDetailsCommentPeopleT = (TextView) convertView.findViewById(R.id.dynamic_details_comment_people_t);
			holder.dynamicDetailsCommentPeopleS = (TextView) convertView.findViewById(R.id.dynamic_details_comment_people_s);
			holder.dynamicDetailsCommentPeopleCotentS = (TextView) convertView
					.findViewById(R.id.dynamic_details_comment_people_cotent_s);
			holder.dynamicDetailsCommentPeopleMore = (TextView) convertView
					.findViewById(R.id.dynamic_details_comment_people_more);

			holder.dynamicDetailsCommentPeopleO = (TextView) convertView
					.findViewById(R.id.dynamic_details_comment_people_o);
			holder.dynamicDetailsCommentPeopleCotentO = (TextView) convertView
					.findViewById(R.id.dynamic_details_comment_people_cotent_o);
			holder.dynamicDetailsCommentPeopleST = (TextView) convertView
					.findViewById(R.id.dynamic_details_comment_people_s_t);
			holder.dynamicDetailsCommentPeopleCotentST = (TextView) convertView
					.findViewById(R.id.dynamic_details_comment_people_cotent_s_t);
			
			holder.lineT = convertView.findViewById(R.id.line_t);

			holder.dynamicDetailsComment.setOnClickListener(this);
			holder.dynamicDetailsCommentPeopleMore.setOnClickListener(this);
			holder.dynamicDetailsCommentPeopleCotentS.setOnClickListener(this);
			holder.dynamicDetailsCommentPeopleCotentST.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Tags are rewritten on every call because a recycled row may last have shown another
		// position; onClick casts them back to Integer to find the reply.
		holder.dynamicDetailsCommentPeopleMore.setTag(position);
		holder.dynamicDetailsPraise.setTag(position);
		holder.dynamicDetailsComment.setTag(position);
		holder.dynamicDetailsCommentPeopleCotentS.setTag(position);
		holder.dynamicDetailsCommentPeopleCotentST.setTag(position);

		DynamicDetailsReply cDynamicDetailsReply = dynamicDetailsReply.get(position);
		// Every branch sets the visibility of every sub-reply view, because a recycled row keeps
		// whatever state it last had. Example: with 5 sub-replies, the first two are shown and the
		// more label reads "更多3条回复......" (5 - 2 = 3); with exactly 2, the label is hidden.
		if (cDynamicDetailsReply.getTopicRevInfo().size() >= 2) {
			if (cDynamicDetailsReply.getTopicRevInfo().size() == 2) {
				holder.dynamicDetailsCommentPeopleMore.setVisibility(View.GONE);
			} else {
				holder.dynamicDetailsCommentPeopleMore.setVisibility(View.VISIBLE);
				int moreCont = cDynamicDetailsReply.getTopicRevInfo().size() - 2;
				holder.dynamicDetailsCommentPeopleMore.setText("更多" + moreCont + "条回复......");
			}

			holder.dynamicDetailsCommentPeopleT.setText(cDynamicDetailsReply.getTopicRevInfo().get(0).getUsername());
			holder.dynamicDetailsCommentPeopleS.setText(cDynamicDetailsReply.getTopicRevInfo().get(0).getUsername2());
			holder.dynamicDetailsCommentPeopleCotentS.setText(cDynamicDetailsReply.getTopicRevInfo().get(0)
					.getReviewContent());

			holder.dynamicDetailsCommentPeopleO.setText(cDynamicDetailsReply.getTopicRevInfo().get(1).getUsername());
			holder.dynamicDetailsCommentPeopleST.setText(cDynamicDetailsReply.getTopicRevInfo().get(1).getUsername2());
			holder.dynamicDetailsCommentPeopleCotentST.setText(cDynamicDetailsReply.getTopicRevInfo().get(1)
					.getReviewContent());

			holder.lineT.setVisibility(View.VISIBLE);
			holder.dynamicDetailsCommentPeopleT.setVisibility(View.VISIBLE);
			holder.dynamicDetailsCommentPeopleS.setVisibility(View.VISIBLE);
			holder.dynamicDetailsCommentPeopleCotentS.setVisibility(View.VISIBLE);

			holder.dynamicDetailsCommentPeopleCotentT.setVisibility(View.VISIBLE);
			holder.dynamicDetailsCommentPeopleO.setVisibility(View.VISIBLE);
			holder.dynamicDetailsCommentPeopleCotentO.setVisibility(View.VISIBLE);
			holder.dynamicDetailsCommentPeopleST.setVisibility(View.VISIBLE);
			holder.dynamicDetailsCommentPeopleCotentST.setVisibility(View.VISIBLE);
		} else if (cDynamicDetailsReply.getTopicRevInfo().size() == 1) {
			holder.dynamicDetailsCommentPeopleMore.setVisibility(View.GONE);
			
			holder.lineT.setVisibility(View.VISIBLE);
			
			holder.dynamicDetailsCommentPeopleT.setText(cDynamicDetailsReply.getTopicRevInfo().get(0).getUsername());
			holder.dynamicDetailsCommentPeopleS.setText(cDynamicDetailsReply.getTopicRevInfo().get(0).getUsername2());
			holder.dynamicDetailsCommentPeopleCotentS.setText(cDynamicDetailsReply.getTopicRevInfo().get(0)
					.getReviewContent());

			holder.dynamicDetailsCommentPeopleT.setVisibility(View.VISIBLE);
			holder.dynamicDetailsCommentPeopleS.setVisibility(View.VISIBLE);
			holder.dynamicDetailsCommentPeopleCotentS.setVisibility(View.VISIBLE);

			holder.dynamicDetailsCommentPeopleCotentT.setVisibility(View.VISIBLE);
			holder.dynamicDetailsCommentPeopleO.setVisibility(View.GONE);
			holder.dynamicDetailsCommentPeopleCotentO.setVisibility(View.GONE);
			holder.dynamicDetailsCommentPeopleST.setVisibility(View.GONE);
			holder.dynamicDetailsCommentPeopleCotentST.setVisibility(View.GONE);
		} else {
			holder.dynamicDetailsCommentPeopleMore.setVisibility(View.GONE);
			holder.lineT.setVisibility(View.GONE);
			holder.dynamicDetailsCommentPeopleT.setVisibility(View.GONE);
			holder.dynamicDetailsCommentPeopleS.setVisibility(View.GONE);
			holder.dynamicDetailsCommentPeopleCotentS.setVisibility(View.GONE);

			holder.dynamicDetailsCommentPeopleCotentT.setVisibility(View.GONE);
			holder.dynamicDetailsCommentPeopleO.setVisibility(View.GONE);
			holder.dynamicDetailsCommentPeopleCotentO.setVisibility(View.GONE);
			holder.dynamicDetailsCommentPeopleST.setVisibility(View.GONE);
			holder.dynamicDetailsCommentPeopleCotentST.setVisibility(View.GONE);

		}

		// Picks the like icon from the reply's like flag before the count text is set.
		modifyPictureState(cDynamicDetailsReply.getLikeFlag(), holder.dynamicDetailsPraise);

		YjlImageLoader.getInstance().displayImage(cDynamicDetailsReply.getPortrait(), holder.dynamicDetailsIcon,
				YjlImageLoaderOption.createSquareDisplayImageOptions());
		holder.dynamicDetailsName.setText(cDynamicDetailsReply.getUsername());
		holder.dynamicDetailsTime.setText(cDynamicDetailsReply.getTime());
		holder.dynamicDetailsContent.setText(cDynamicDetailsReply.getReviewContent());
		// Concatenating with an empty string yields a CharSequence, so the count is never taken as
		// a string resource id by setText(int).
		holder.dynamicDetailsPraise.setText("" + cDynamicDetailsReply.getLikeCount());
		holder.dynamicDetailsComment.setText("" + cDynamicDetailsReply.getReviewCount());
		return convertView;
	}

	/**
	 * A flag of 1 selects the pressed like icon; any other value selects the plain one.
	 * setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
	 * minimum size first; left unset, the icon would have no size.
	 */
	private void modifyPictureState(int stateFlage, TextView view) {
		Drawable drawable = null;
		if (stateFlage == 1) {
			drawable = mActivity.getResources().getDrawable(R.drawable.details_praise_down);
		} else {
			drawable = mActivity.getResources().getDrawable(R.drawable.details_praise);
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		view.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * Holds the row index of the last like tap.
	 */
	private int position = -1;
	private int mTopicId = -1;
	/**
	 * isState and isContentarticle together record what the open popup replies to. (0, -1) is a
	 * top-level reply, (-1, 0) the first sub-reply, (-1, 1) the second sub-reply, and (-1, -1)
	 * means idle.
	 */
	private int isState = -1;
	private int isContentarticle = -1;
	/**
	 * The top-level reply whose row was tapped last; onSendClick reads it.
	 */
	DynamicDetailsReply replyDynamicDetails;

	@Override
	public void onClick(View v) {

		// Passes the tapped reply to the listener; the adapter does not change the like flag or
		// count itself.
		if (v.getId() == R.id.dynamic_details_praise) {
			position = (Integer) v.getTag();
			DynamicDetailsReply cDynamicDetailsReply = dynamicDetailsReply.get(position);
			if (onDynamicDetailClickListener != null) {
				onDynamicDetailClickListener.onLikeClick(cDynamicDetailsReply);
			}
		} else if (v.getId() == R.id.dynamic_details_comment) {
			// Targets the top-level reply and prefills the popup prompt with its author's name.
			isState = 0;
			isContentarticle = -1;
			int tagPosition = (Integer) v.getTag();
			replyDynamicDetails = dynamicDetailsReply.get(tagPosition);
			mCommentInputPopupWindow.showDiscuss(v, "回复:" + replyDynamicDetails.getUsername());
		} else if (v.getId() == R.id.dynamic_details_comment_people_more) {

		} else if (v.getId() == R.id.dynamic_details_comment_people_cotent_s) { // 第一条子回复
			// This view is visible only when at least one sub-reply exists, so get(0) has an entry
			// when it is tapped.
			isState = -1;
			isContentarticle = 0;
			int tagPosition = (Integer) v.getTag();
			replyDynamicDetails = dynamicDetailsReply.get(tagPosition);
			mCommentInputPopupWindow.showDiscuss(v, "回复:" + replyDynamicDetails.getTopicRevInfo().get(0).getUsername());
		}  else if (v.getId() == R.id.dynamic_details_comment_people_cotent_s_t) { // 第二条子回复

			// Visible only with two or more sub-replies, so get(1) has an entry.
			isState = -1;
			isContentarticle = 1;
			int tagPosition = (Integer) v.getTag();
			replyDynamicDetails = dynamicDetailsReply.get(tagPosition);
			mCommentInputPopupWindow.showDiscuss(v, "回复:" + replyDynamicDetails.getTopicRevInfo().get(1).getUsername());
		} 
	}

	public void setOnDynamicDetailClickListener(DynamicDetailClickListener onDynamicDetailClickListener) {
		this.onDynamicDetailClickListener = onDynamicDetailClickListener;
	}

	/**
	 * Contract for the screen hosting the list. onSendeCommentClick receives String keys topicId,
	 * reviewContent, targeter and topicReviewId.
	 */
	public interface DynamicDetailClickListener {
		public void onLikeClick(DynamicDetailsReply cDynamicDetailsReply);

		public void onCommentClick(DynamicDetailsReply cDynamicDetailsReply);

		// 发送评论
		public void onSendeCommentClick(HashMap map);
	}

	/**
	 * Closing the popup without sending keeps the remembered target; the next tap overwrites it.
	 */
	@Override
	public void onPopWindowDismiss() {

	}

	@Override
	public void onSendClick(String comment_content) {
		// Empty text shows a hint and returns, leaving the popup open and the target unchanged.
		if (comment_content.equals("") || comment_content.equals(null)) {
			ToastUtils.showShortToast(mActivity, R.string.input_null_hint);
			return;
		}

		if (EditUtil.isEmojiCharacter(comment_content)) {
			ToastUtils.showShortToast(mActivity, R.string.input_non_emoji_hint);
			return;
		}

		// topicReviewId always comes from the top-level reply. targeter is the user being
		// answered: the reply's author, or the first or second sub-reply's author. When none of
		// the three state pairs is set, the map is sent empty.
		HashMap map = new HashMap();
		if (isState == 0 && isContentarticle == -1) {
			map.put("topicId", "" + mTopicId);
			map.put("reviewContent", comment_content);
			map.put("targeter", String.valueOf(replyDynamicDetails.getUserId()));
			map.put("topicReviewId", String.valueOf(replyDynamicDetails.getTopicReviewId()));
		} else if (isState == -1 && isContentarticle == 0) {
			map.put("topicId", "" + mTopicId);
			map.put("reviewContent", comment_content);
			map.put("targeter", replyDynamicDetails.getTopicRevInfo().get(0).getUserId());
			map.put("topicReviewId", "" + replyDynamicDetails.getTopicReviewId());
		}  else if (isState == -1 && isContentarticle == 1) {
			map.put("topicId", "" + mTopicId);
			map.put("reviewContent", comment_content);
			map.put("targeter", replyDynamicDetails.getTopicRevInfo().get(1).getUserId());
			map.put("topicReviewId", "" + replyDynamicDetails.getTopicReviewId());
		} 
		if (onDynamicDetailClickListener != null) {
			onDynamicDetailClickListener.onSendeCommentClick(map);
		}

		// Clears the input, closes the popup and returns to idle, so the next send needs a fresh
		// tap.
		mCommentInputPopupWindow.initInputTextString("");
		mCommentInputPopupWindow.dismiss();
		isState = -1;
		isContentarticle = -1;
	}
}
