/*
 * Lists news messages with an unread marker, a type badge and a creation time, and supports a
 * selection mode toggled through status. Each row's checkbox writes its state into the matching
 * NewsInfo, and after each user toggle the shared select-all checkbox is recomputed. The caller
 * switches modes with setStatus and must refresh the list to see the change.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.NewsInfo;
import com.mobile.community.bean.activity.NewsMsg;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.DisplayUtil;

import java.util.Date;
import java.util.List;

public class NewsAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
	private Activity mActivity;
	private List<NewsInfo> mNewsInfos = null;
	private CheckBox mAllCheckBox;
	/**
	 * A value of 0 means normal mode, where checkboxes are hidden. Any other value shows them and
	 * removes the right margin of the row content to make room.
	 */
	private int status = 0;
	/**
	 * The base margin in pixels. Rows use it on the sides and half of it above and below, for
	 * example 16dp on the sides and 8dp vertically.
	 */
	private int margin = DisplayUtil.dip2px(16);

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public NewsAdapter(Activity context, List<NewsInfo> infos, CheckBox allCheckBox) {
		mActivity = context;
		mNewsInfos = infos;
		mAllCheckBox = allCheckBox;
	}

	public static class ViewHolder {
		private ImageView status;
		private TextView title;
		private TextView content;
		private TextView style;
		private TextView time;
		private RelativeLayout rlContent;
		private CheckBox checkbox;
	}

	@Override
	public int getCount() {
		return mNewsInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the NewsInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so each row gets
		// its own holder and listener.
		convertView = mActivity.getLayoutInflater().inflate(R.layout.item_list_news_fragment, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.rlContent = (RelativeLayout) convertView.findViewById(R.id.rl_content);
		holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
		// The listener is attached before setChecked further down. onCheckedChanged skips changes
		// that are not pressed, so restoring the checked state here does not write back to the
		// model.
		holder.checkbox.setOnCheckedChangeListener(this);
		holder.status = (ImageView) convertView.findViewById(R.id.status);
		holder.title = (TextView) convertView.findViewById(R.id.title);
		holder.content = (TextView) convertView.findViewById(R.id.content);
		holder.style = (TextView) convertView.findViewById(R.id.style);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		convertView.setTag(holder);
		NewsInfo newsInfo = mNewsInfos.get(position);
		NewsMsg msg = newsInfo.getMsg();
		convertView.requestLayout();
		holder.title.setText(msg.getMsgTitle());
		holder.content.setText(msg.getMsgContent());
		// An unread message (isRead 0) shows the status marker; any other value hides it.
		if (msg.getIsRead() == 0) {
			holder.status.setVisibility(View.VISIBLE);
		} else {
			holder.status.setVisibility(View.GONE);
		}
		try {
			// createTime is treated as epoch milliseconds. A formatting failure is printed, and
			// the time view keeps its layout text.
			Date date = new Date(msg.getCreateTime());
			holder.time.setText(DateUtils.yyyymmddhhmmFormat(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Types 0, 1 and 2 each get their own background and one-character label. Any other type
		// leaves the badge as inflated.
		if (msg.getMsgType() == 0) {
			holder.style.setBackgroundResource(R.drawable.corner_blue_bg_small);
			holder.style.setText("雅");
		} else if (1 == msg.getMsgType()) {
			holder.style.setBackgroundResource(R.drawable.corner_orange_bg_small);
			holder.style.setText("商");
		} else if (2 == msg.getMsgType()) {
			holder.style.setBackgroundResource(R.drawable.corner_yellow_bg_small);
			holder.style.setText("物");
		}

		// The existing parameters are copied into LinearLayout params so that only the margins
		// change per mode.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(holder.rlContent.getLayoutParams());
		if (status == 0) {
			holder.checkbox.setVisibility(View.GONE);
			lp.setMargins(margin, margin / 2, margin, margin / 2);
		} else {
			holder.checkbox.setVisibility(View.VISIBLE);
			lp.setMargins(margin, margin / 2, 0, margin / 2);
		}
		holder.rlContent.setLayoutParams(lp);
		// The tag carries the row position, so onCheckedChanged can find which NewsInfo to update.
		holder.checkbox.setTag(position);
		holder.checkbox.setChecked(newsInfo.isSelected());
		return convertView;
	}

	/**
	 * The select-all box is checked only when every item is selected. An empty list also counts as
	 * all selected.
	 */
	private void checkAllState() {
		boolean checkedAll = true;
		for (NewsInfo info : mNewsInfos) {
			if (info.isSelected() == false) {
				checkedAll = false;
				break;
			}
		}

		mAllCheckBox.setChecked(checkedAll);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only changes made by the user's touch count. Programmatic setChecked calls, from getView
		// or from the select-all box, are ignored here.
		if (buttonView.isPressed() == false) {
			return;
		}
		Integer position = (Integer) buttonView.getTag();
		mNewsInfos.get(position).setSelected(isChecked);
		checkAllState();
	}
}
