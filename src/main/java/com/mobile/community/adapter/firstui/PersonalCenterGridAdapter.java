/*
 * Binds each ConfigFunction entry of a grid to an icon, an optional corner badge, a headline and
 * an optional subtitle, using the views the ViewHolder hands in. Text colours come from strings on
 * the item and are applied only when present. For one link page code, binding also writes a Bundle
 * with the current user's id, name and portrait onto the data item, so binding changes the item as
 * well as the row.
 */
package com.mobile.community.adapter.firstui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.List;

public class PersonalCenterGridAdapter extends YJLArrayAdapter<ConfigFunction>{

	public PersonalCenterGridAdapter(Context context,
			List<ConfigFunction> list, int itemLayoutRes) {
		super(context, list, itemLayoutRes);
	}

	@Override
	public void bindItemData(View view, ConfigFunction data, ViewHolder holder) {
		ImageView imageView = (ImageView) holder.getView(R.id.personal_config_more_item_imageview_icon);
		ImageView cornerImageView = (ImageView) holder.getView(R.id.personal_config_more_item_imageview_corner_icon);
		TextView textView = (TextView) holder.getView(R.id.personal_config_more_item_textview_title);
		TextView subtitleView = (TextView) holder.getView(R.id.personal_config_more_item_textview_subtitle);
		holder.loadImage(R.id.personal_config_more_item_imageview_icon, data.getIconUrl(), 
				YjlImageLoaderOption.createSquareDisplayImageOptions());
		// Both branches set visibility, so a reused row view never keeps the badge state of the
		// item it showed before.
		if(TextUtils.isEmpty(data.getCornerUrl())) {
			cornerImageView.setVisibility(View.GONE);
		} else {
			cornerImageView.setVisibility(View.VISIBLE);
			holder.loadImage(R.id.personal_config_more_item_imageview_corner_icon, data.getCornerUrl(), 
					YjlImageLoaderOption.createSquareDisplayImageOptions());
		}
		textView.setText(data.getHeadline());
		subtitleView.setText(data.getSubtitle());
		// The subtitle text is set before this check, so an empty subtitle is both cleared and
		// hidden.
		if(!TextUtils.isEmpty(data.getSubtitle())) {
			subtitleView.setVisibility(View.VISIBLE);
		} else {
			subtitleView.setVisibility(View.GONE);
		}
		
		// Color.parseColor throws IllegalArgumentException on a string it cannot read. Because
		// both colours share one try, a bad headline colour also skips the subtitle colour, and
		// the views keep their current colours.
		try {
			if(!TextUtils.isEmpty(data.getHeadlineStyle())) {
				textView.setTextColor(Color.parseColor(data.getHeadlineStyle()));
			}
			if(!TextUtils.isEmpty(data.getSubtitleStyle())) {
				subtitleView.setTextColor(Color.parseColor(data.getSubtitleStyle()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String linkPageCode = data.getLinkPageCode();
		// Only this page code gets the share bundle. It is stored on the data item, so whatever
		// later reads getFunctionBundle sees the user fields as they were at the last bind.
		if(!TextUtils.isEmpty(linkPageCode) && linkPageCode.equals("T50707")) {
			UserInfo userInfo = CommunityApplication.getUserInfo();
			//分享app需要传递：
			//user_title 用户名称(type String)
			//user_portrait 用户头像(type URL)
			//user_id 用于统计 (type String)
			Bundle bundle = new Bundle();
			bundle.putString("user_id", userInfo.getAccoutId());
			bundle.putString("user_title", userInfo.getName());
			bundle.putString("user_portrait", userInfo.getPortrait());
			data.setFunctionBundle(bundle);
		}
	}

}
