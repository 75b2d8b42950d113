/*
 * Binds timed tasks into rows that carry a name, a scene, an on/off switch, a time, seven weekday
 * check boxes and a delete button. Each bind fills the widgets from the task first and then
 * attaches fresh listeners that capture that row's task. User actions are forwarded to one
 * OnTimeTaskItemClickListener set by the caller. The adapter keeps no task state of its own, so
 * the caller must update the model and refresh the list.
 */
package com.jalvono.smarthome.tc.adapter;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCTimeTask;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.utils.StringUtils;

public class TCTimeTaskAdapter extends YJLArrayAdapter<TCTimeTask> implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Listener that receives every row action; it may be null, and every callback checks for that
	 * before forwarding.
	 */
	private  OnTimeTaskItemClickListener mOnTimeTaskItemClickListener;
	public TCTimeTaskAdapter(Context context) {
		super(context, null, R.layout.item_tc_time_task);
	}

	public void setOnTimeTaskItemClickListener(
			OnTimeTaskItemClickListener onTimeTaskItemClickListener) {
		mOnTimeTaskItemClickListener = onTimeTaskItemClickListener;
	}

	@Override
	public void bindItemData(View parentView, final TCTimeTask timeTask,
			ViewHolder holder) {
		TextView deviceNameTxt = (TextView) holder
				.getView(R.id.device_name_txt);
		TextView sceneNameTxt = (TextView) holder.getView(R.id.scene_name_txt);
		TextView statusTxt = (TextView) holder.getView(R.id.status_txt);
		SwitchCompat switchBtn = (SwitchCompat) holder
				.getView(R.id.switch_btn);
		TextView timeTxt = (TextView) holder.getView(R.id.time_txt);
		TextView deleteTxt = (TextView) holder.getView(R.id.delete_txt);

		deviceNameTxt.setText(StringUtils.toStringNull(timeTask.getTaskName()));
		sceneNameTxt.setText("情景:" + StringUtils.toStringNull(timeTask.getSceneName()));
		// Any nonzero status counts as on, so both the label and the switch treat 2 the same as 1.
		statusTxt.setText(timeTask.getStatus()==0?"状态:关":"状态:开");
		switchBtn.setChecked(timeTask.getStatus()==0?false:true);
		timeTxt.setText(timeTask.getTime());
		// The time text only reports the click; choosing a new time is left to the listener.
		timeTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnTimeTaskItemClickListener != null) {
					mOnTimeTaskItemClickListener.onTimeChanged(timeTask);
				}
			}
		});
		CheckBox week1Cb = (CheckBox) holder.getView(R.id.week1_cb);
		// The box is set before its new listener is attached. A reused row may still hold the
		// previous task's listener when setChecked fires, and the isPressed check inside each
		// listener drops such programmatic changes.
		week1Cb.setChecked(timeTask.getWeekCheck(1));
		week1Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean f) {
				// Only a change made by the user's touch is forwarded; a change made by binding is
				// ignored.
				if (!buttonView.isPressed()) {
					return;
				}
				if (mOnTimeTaskItemClickListener != null) {
					// The tag passed is the weekday number of this box, here 1, matching the index
					// given to getWeekCheck.
					mOnTimeTaskItemClickListener.onWeekChanged(f,1,timeTask);
				}
			}
		});
		
		CheckBox week2Cb = (CheckBox) holder.getView(R.id.week2_cb);
		week2Cb.setChecked(timeTask.getWeekCheck(2));
		week2Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean f) {
				if (!buttonView.isPressed()) {
					return;
				}
				if (mOnTimeTaskItemClickListener != null) {
					mOnTimeTaskItemClickListener.onWeekChanged(f,2,timeTask);
				}
			}
		});
		
		CheckBox week3Cb = (CheckBox) holder.getView(R.id.week3_cb);
		week3Cb.setChecked(timeTask.getWeekCheck(3));
		week3Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean f) {
				if (!buttonView.isPressed()) {
					return;
				}
				if (mOnTimeTaskItemClickListener != null) {
					mOnTimeTaskItemClickListener.onWeekChanged(f,3,timeTask);
				}
			}
		});
		
		CheckBox week4Cb = (CheckBox) holder.getView(R.id.week4_cb);
		week4Cb.setChecked(timeTask.getWeekCheck(4));
		week4Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean f) {
				if (!buttonView.isPressed()) {
					return;
				}
				if (mOnTimeTaskItemClickListener != null) {
					mOnTimeTaskItemClickListener.onWeekChanged(f,4,timeTask);
				}
			}
		});
		
		CheckBox week5Cb = (CheckBox) holder.getView(R.id.week5_cb);
		week5Cb.setChecked(timeTask.getWeekCheck(5));
		week5Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean f) {
				if (!buttonView.isPressed()) {
					return;
				}
				if (mOnTimeTaskItemClickListener != null) {
					mOnTimeTaskItemClickListener.onWeekChanged(f,5,timeTask);
				}
			}
		});
		
		CheckBox week6Cb = (CheckBox) holder.getView(R.id.week6_cb);
		week6Cb.setChecked(timeTask.getWeekCheck(6));
		week6Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean f) {
				if (!buttonView.isPressed()) {
					return;
				}
				if (mOnTimeTaskItemClickListener != null) {
					mOnTimeTaskItemClickListener.onWeekChanged(f,6,timeTask);
				}
			}
		});
		
		CheckBox week7Cb = (CheckBox) holder.getView(R.id.week7_cb);
		// The seventh box reads its state from index 0 but reports tag 7. Listener tags therefore
		// run from 1 to 7, while getWeekCheck uses 0 for this day.
		week7Cb.setChecked(timeTask.getWeekCheck(0));
		week7Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean f) {
				if (!buttonView.isPressed()) {
					return;
				}
				if (mOnTimeTaskItemClickListener != null) {
					mOnTimeTaskItemClickListener.onWeekChanged(f,7,timeTask);
				}
			}
		});
		
		deleteTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnTimeTaskItemClickListener != null) {
					mOnTimeTaskItemClickListener.onDeleteClick(timeTask);
				}

			}
		});
		// Like the check boxes, the switch is set before this listener replaces the old one. The
		// isPressed guard keeps the setChecked call above from reporting a change for a task.
		switchBtn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (!buttonView.isPressed()) {
							return;
						}
						if (mOnTimeTaskItemClickListener != null) {
							mOnTimeTaskItemClickListener.onCheckedChanged(isChecked, timeTask);
						}
					}
				});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!buttonView.isPressed()) {
			return;
		}
		int id = buttonView.getId();
		if (id == R.id.week1_cb) {
			// 此处不做处理
		}
	}

	/**
	 * Callbacks for row actions. Each receives the task bound to the row that was touched, and the
	 * week and switch callbacks also receive the new checked state.
	 */
	public interface OnTimeTaskItemClickListener {
		void onDeleteClick(TCTimeTask timeTask);

		void onTimeChanged(TCTimeTask timeTask);

		void onCheckedChanged(boolean isChecked, TCTimeTask timeTask);

		/**
		 * tag is 1 to 7 for the seven boxes in layout order, and weekChecked is the box's new
		 * state.
		 */
		void onWeekChanged(boolean weekChecked, int tag, TCTimeTask timeTask);
	}
}
