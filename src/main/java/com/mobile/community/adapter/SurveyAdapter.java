/*
 * Binds Survey records into rows through YJLArrayAdapter, starting from an empty list. Each row
 * shows the title, content, an image grid, a pinned marker, vote and reply counts, a status icon,
 * and the creation time formatted as year-month-day hour:minute.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.survey.Survey;
import com.mobile.community.widgets.NineGridImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/** survey */
public class SurveyAdapter extends YJLArrayAdapter<Survey> {
	
	/**
	 * Indexed by status values 0 to 2; getStatusResId sends out-of-range values to the last entry.
	 */
	private static final int[] SURVEY_STATUES = { R.drawable.ic_survey_unstart, R.drawable.ic_survey_ongoing,
			R.drawable.ic_survey_end };
	/**
	 * Static, so one formatter is created once and shared by every SurveyAdapter.
	 */
	private static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	public SurveyAdapter(Context context) {
		super(context, new ArrayList<Survey>(), R.layout.survey_item);
	}

	/**
	 * Runs once per bound row. The creation time goes through DateFormat.format(Object), which
	 * accepts a Date or a Number of epoch milliseconds and throws IllegalArgumentException for any
	 * other type.
	 */
	@Override
	public void bindItemData(final View itemView, final Survey data, final ViewHolder viewHolder) {
		//findViews
		ImageView top = (ImageView) viewHolder.getView(R.id.survey_top);
		TextView title = (TextView) viewHolder.getView(R.id.survey_title);
		ImageView state = (ImageView) viewHolder.getView(R.id.survey_state);
		TextView content = (TextView) viewHolder.getView(R.id.survey_content);
		TextView time = (TextView) viewHolder.getView(R.id.survey_time);
		TextView persons = (TextView) viewHolder.getView(R.id.survey_persons);
		TextView comments = (TextView) viewHolder.getView(R.id.survey_comments);
		NineGridImageView image = (NineGridImageView) viewHolder.getView(R.id.survey_image_layout);
		
		//title
		title.setText(data.getTitle());
		//content
		content.setText(data.getContent());
		image.showImageList(data.getImages());
		//top
		top.setVisibility(data.getStick() == 1 ? View.VISIBLE : View.GONE);
		//persons
		persons.setText(String.valueOf(data.getVoteCount()));
		//comments
		comments.setText(String.valueOf(data.getReplyCount()));
		//state
		state.setImageResource(getStatusResId(data.getStatus()));
		//time
		time.setText(sDateFormat.format(data.getCreateTime()));
		
	}
	
	/**
	 * Keeps the index inside the table: status 1 maps to entry 1, while -1 or 5 fall back to entry
	 * 2, so an out-of-range status cannot throw ArrayIndexOutOfBoundsException.
	 */
	private static int getStatusResId(int status) {
		if (status < 0 || status > 2)
			return SURVEY_STATUES[2];
		return SURVEY_STATUES[status];
	}
}
