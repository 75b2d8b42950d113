/*
 * A single-choice list of circles: each row shows a MyCircle's name and a radio button, and the
 * adapter keeps one choice across the list. getView uses the row index as each button's view id
 * and tag. The shared listener unchecks the previously chosen button by finding that id in the
 * activity, then records the new index in both temp and positionCircle. Each later bind re-checks
 * the row whose index equals positionCircle, so recycled rows still show the current choice.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.MyCircle;

import java.util.List;

public class SelectCircleAdapter extends BaseAdapter {
	// 标识记录最后被选中的radioButton
	private int temp = -1;
	private Activity mActivity;
	/**
	 * Row index to show as checked. It starts as the constructor's position argument and is then
	 * overwritten by the listener with the checked row's index. A value outside 0..size-1, such as
	 * -1, leaves every row unchecked.
	 */
	private int positionCircle;
	private List<MyCircle> listMyCircle = null;

	public SelectCircleAdapter(Activity mActivity, int position,
			List<MyCircle> listMyCircle) {
		super();
		this.mActivity = mActivity;
		this.positionCircle = position;
		this.listMyCircle = listMyCircle;
	}

	@Override
	public int getCount() {
		return listMyCircle.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the MyCircle, so callers must read listMyCircle to get the
		// data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// 获得listview的每一条item对象
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.select_tags_item, parent, false);
			holder.tvCircleName = (TextView) convertView
					.findViewById(R.id.tv_circle_name);
			holder.mRadioButton = (RadioButton) convertView
					.findViewById(R.id.radion_select);
			// 保存holder以便复用
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyCircle mMyCircle = listMyCircle.get(position);
		holder.tvCircleName.setText(mMyCircle.getCircleName());
		// The row index doubles as the view id so that the listener can later find this button
		// with mActivity.findViewById(temp).
		holder.mRadioButton.setId(position);
		// 将位置保存起来
		holder.mRadioButton.setTag(position);
		// 绑定事件
		holder.mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// 如果是选中的话
				if (isChecked) {
					// temp不为-1说明之前已有被选中的按钮
					if (temp != -1) {
						// 取消之前选中的按钮
						RadioButton mRadionBtn = (RadioButton) mActivity.findViewById(temp);
						// Null when no view with that id is currently in the activity's hierarchy;
						// the old choice is then not unchecked, but temp still moves to the new
						// row.
						if (mRadionBtn != null) {
							mRadionBtn.setChecked(false);
							int position = Integer.parseInt(buttonView.getTag().toString());
						}
					} else {
						int position = Integer.parseInt(buttonView.getTag().toString());
					}
					// The button's id equals its row index. For example, checking row 3 while row
					// 1 was chosen looks up id 1, unchecks it, and sets temp and positionCircle to
					// 3.
					temp = buttonView.getId();
					positionCircle = temp;
				}
			}
		});
		// positionCircle is the row currently checked. The listener is already bound, so any state
		// change here also runs it and updates temp.
		if (positionCircle == position) {
			holder.mRadioButton.setChecked(true);
		} else {
			holder.mRadioButton.setChecked(false);
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView tvCircleName;
		public RadioButton mRadioButton;
	}
}
