/*
 * Binds SurveyComment records into comment rows through YJLArrayAdapter, starting from an empty
 * list. Each row shows a circular portrait loaded by the image loader, the replier's name, the
 * content, and the creation time as year-month-day hour:minute.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.survey.SurveyComment;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * survey
 */
public class SurveyDetailAdapter extends YJLArrayAdapter<SurveyComment> {

	/**
	 * Static, so every instance of this adapter shares one formatter, separate from the one in
	 * SurveyAdapter.
	 */
	private static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public SurveyDetailAdapter(Context context) {
		super(context, new ArrayList<SurveyComment>(), R.layout.survey_detail_comment_item);
	}

	/**
	 * The time goes through DateFormat.format(Object), which accepts a Date or an
	 * epoch-millisecond Number and throws IllegalArgumentException for other types.
	 */
	@Override
	public void bindItemData(final View itemView, final SurveyComment data, final ViewHolder viewHolder) {

		// findViews
		ImageView icon = (ImageView) viewHolder.getView(R.id.survey_comment_icon);
		TextView name = (TextView) viewHolder.getView(R.id.survey_comment_name);
		TextView time = (TextView) viewHolder.getView(R.id.survey_comment_time);
		TextView content = (TextView) viewHolder.getView(R.id.survey_comment_content);

		// icon
		YjlImageLoader.getInstance().displayImage(data.getPortrait(), icon,
				YjlImageLoaderOption.createCircleDisplayImageOptions());
		// name
		name.setText(data.getReplyer());
		// content
		content.setText(data.getContent());
		// time
		time.setText(sDateFormat.format(data.getCreateTime()));

	}

}
