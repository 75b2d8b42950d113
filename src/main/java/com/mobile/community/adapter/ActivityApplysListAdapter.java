/*
 * Shows one row per activity sign-up, with the applicant's portrait, username and apply time, plus
 * a details panel that starts collapsed. Callers fill the private list through clearActivityApplys
 * and addActivityApplys. getView binds each row, stores the row position in the username view's
 * tag, and registers the adapter as the row's click listener when the entry has user info. onClick
 * reads that tag back to find the entry, then shows or hides the details panel.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.ActivityApply;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名信息适配器
 * 
 */
public class ActivityApplysListAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext = null;
	/**
	 * Created empty in the constructor and only changed in place, so getCount's null branch never
	 * runs with the shown code.
	 */
	private List<ActivityApply> mActivityApplys = null;

	public ActivityApplysListAdapter(Context context) {
		mContext = context;
		mActivityApplys = new ArrayList<ActivityApply>();
	}

	public void clearActivityApplys() {
		mActivityApplys.clear();
	}

	/**
	 * Appends without refreshing the list; the caller must call notifyDataSetChanged afterwards
	 * for new rows to appear.
	 */
	public void addActivityApplys(List<ActivityApply> activityApplys) {
		mActivityApplys.addAll(activityApplys);
	}

	@Override
	public int getCount() {
		if (null != mActivityApplys) {
			return mActivityApplys.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_apply, null);
			holder = new ViewHolder();
			holder.portrait = (ImageView) convertView.findViewById(R.id.apply_portrait);
			holder.username = (TextView) convertView.findViewById(R.id.apply_username);
			holder.applyTime = (TextView) convertView.findViewById(R.id.apply_time);
			holder.infos = (LinearLayout) convertView.findViewById(R.id.apply_item_click);
			holder.userinfo = (TextView) convertView.findViewById(R.id.activity_userinfo);
			holder.idcard = (TextView) convertView.findViewById(R.id.idcard);
			holder.romno = (TextView) convertView.findViewById(R.id.romno);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		YjlImageLoader.getInstance().displayImage(mActivityApplys.get(position).getPortrait(), holder.portrait, YjlImageLoaderOption.createSquareDisplayImageOptions());
		// Stores the row's position so onClick can map the tapped row back to its entry; it is
		// rewritten on every bind because rows are recycled.
		holder.username.setTag(position);
		// Collapses the details panel on every bind, so a recycled row never shows an expanded
		// panel for a different entry.
		holder.infos.setVisibility(View.GONE);
		holder.username.setText(mActivityApplys.get(position).getUsername());
		holder.applyTime.setText(mActivityApplys.get(position).getApplyTime());

		ActivityApply.UserInfo userInfo = mActivityApplys.get(position).getUserInfo();
		if (userInfo != null) {
			// Builds one line in the form "姓名:name, 手机号码:phone, 性别:sex, 年龄:age", with a comma and
			// a space between fields.
			StringBuffer sb = new StringBuffer();
			sb.append("姓名:");
			sb.append(userInfo.getName());
			sb.append(",");
			sb.append(" 手机号码:");
			sb.append(userInfo.getPhone());
			sb.append(",");
			sb.append(" 性别:");
			sb.append(userInfo.getSex());
			sb.append(",");
			sb.append(" 年龄:");
			sb.append(userInfo.getAge());
			holder.userinfo.setText(sb.toString());

			holder.idcard.setText(userInfo.getIdcard());
			holder.romno.setText(userInfo.getRomno());
			
			// The listener is only attached here, so a freshly inflated row for an entry without
			// user info does not respond to taps.
			convertView.setOnClickListener(this);
		} else {
			// Clears the text fields so a recycled row does not keep the previous entry's details.
			holder.userinfo.setText("");
			holder.idcard.setText("");
			holder.romno.setText("");
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		int id = (Integer) (holder.username.getTag());
		// a recycled row keeps its click listener even when the new item has no user info
		ActivityApply.UserInfo userInfo = mActivityApplys.get(id).getUserInfo();
		if (userInfo == null || userInfo.getName() == null) {
			return;
		}
		showInfos(holder.infos);
	}

	/**
	 * Flips between GONE and VISIBLE, so each tap on the same row alternately expands and
	 * collapses it.
	 */
	private void showInfos(View view) {
		if (view.getVisibility() == View.GONE) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Cached in the row's tag so that recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder {
		private ImageView portrait;
		private TextView username;
		private TextView applyTime;
		private LinearLayout infos;

		private TextView userinfo;
		private TextView idcard;
		private TextView romno;
	}
}
