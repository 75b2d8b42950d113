/*
 * Shows the replies under an issue: the author's round portrait, name, time, content and a like
 * count with an icon. The icon shows the pressed look when the reply's like flag is 1. The praise
 * view gets the adapter as its click listener, and its tag holds the row position so a click could
 * be matched to its reply.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.IssuesReply;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CircleImageView;

import java.util.List;

/**
 * 全部议题评论详情
 * 
 * 
 */
public class AllIssuesDetailsAdapter extends BaseAdapter implements View.OnClickListener {

	private Activity mActivity;
	private List<IssuesReply> mIssuesReplyList;

	public AllIssuesDetailsAdapter(Activity mActivity, List<IssuesReply> mIssuesReplyList) {
		this.mActivity = mActivity;
		this.mIssuesReplyList = mIssuesReplyList;
	}

	@Override
	public int getCount() {
		return mIssuesReplyList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.all_issues_details_item, parent, false);
			holder = new ViewHolder();
			holder.dynamicDetailsIcon = (CircleImageView) convertView.findViewById(R.id.dynamic_details_icon);
			holder.dynamicDetailsName = (TextView) convertView.findViewById(R.id.dynamic_details_name);
			holder.dynamicDetailsTime = (TextView) convertView.findViewById(R.id.dynamic_details_time);
			holder.dynamicDetailsContent = (TextView) convertView.findViewById(R.id.dynamic_details_content);
			holder.allIssuesDetailsPraise = (TextView) convertView.findViewById(R.id.all_issues_details_praise);
			// Registered once when the row is inflated; recycled rows keep the same listener and
			// only their position tag changes.
			holder.allIssuesDetailsPraise.setOnClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		IssuesReply mIssuesReply = mIssuesReplyList.get(position);

		Drawable drawablePraise = null;
		// A like flag of 1 picks the pressed drawable, and any other value picks the normal one.
		if (mIssuesReply.getLikeFlag() == 1) {
			drawablePraise = mActivity.getResources().getDrawable(R.drawable.details_praise_down);
		} else {
			drawablePraise = mActivity.getResources().getDrawable(R.drawable.details_praise);
		}
		// setCompoundDrawables draws the drawable using its own bounds, so they are set to its
		// natural size here; with empty bounds nothing would be drawn.
		drawablePraise.setBounds(0, 0, drawablePraise.getMinimumWidth(), drawablePraise.getMinimumHeight());
		holder.allIssuesDetailsPraise.setCompoundDrawables(drawablePraise, null, null, null);
		// Refreshed on every bind so the tag always matches the reply this recycled row now shows.
		holder.allIssuesDetailsPraise.setTag(position);

		// Uses the same gray drawable for each of the three image states the option builder takes.
		YjlImageLoader.getInstance().displayImage(mIssuesReply.getPortrait(), holder.dynamicDetailsIcon, YjlImageLoaderOption.createDisplayImageOptions(R.drawable.default_gray_corner, R.drawable.default_gray_corner, R.drawable.default_gray_corner));
		holder.dynamicDetailsName.setText(mIssuesReply.getUsername());
		holder.dynamicDetailsTime.setText(mIssuesReply.getTime());
		// The like count is turned into a string to avoid setText(int), which expects a resource
		// ID.
		holder.allIssuesDetailsPraise.setText(mIssuesReply.getLikeCount() + "");
		holder.dynamicDetailsContent.setText(mIssuesReply.getReviewContent());

		return convertView;
	}

	public static class ViewHolder {
		private CircleImageView dynamicDetailsIcon;
		private TextView dynamicDetailsName;
		private TextView dynamicDetailsTime;
		private TextView dynamicDetailsContent;
		private TextView allIssuesDetailsPraise;
	}

	/**
	 * The body is empty, so taps on the praise view change nothing in the list.
	 */
	@Override
	public void onClick(View v) {
	}
}
