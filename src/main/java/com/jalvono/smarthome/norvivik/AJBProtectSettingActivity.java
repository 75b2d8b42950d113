/*
 * Lists every scene from AJBConfig, each with a checkbox that shows whether the sensor passed in
 * the intent is enabled in that scene, and sends the user's toggle to AJBManager as an EDIT_SCENCE
 * request. The checkboxes are kept in settingView, keyed by scene name. pendingCheckBox holds the
 * last toggled box, so a failed request can flip it back. A success sets the box named in the
 * reply and broadcasts AJB_EDIT_SCENCE.
 */
package com.jalvono.smarthome.norvivik;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.norvivik.SDKCommonDef;
import com.mobile.community.activity.BaseLoadingFragmentActivity;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.manager.smartLife.norvivik.AJBConfig;
import com.mobile.community.manager.smartLife.norvivik.AJBManager;
import com.mobile.community.manager.smartLife.norvivik.IAJBCallable;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class AJBProtectSettingActivity extends BaseLoadingFragmentActivity implements View.OnClickListener,
		IAJBCallable, CompoundButton.OnCheckedChangeListener {
	private SDKCommonDef.AppSensorInfo sensorInfo;
	/**
	 * Keyed by scene name: if two scenes share a name, the later box replaces the earlier one. It
	 * is nulled in onDestroy, so later callbacks check it for null.
	 */
	private Map<String, CheckBox> settingView = new HashMap<String, CheckBox>();
	/**
	 * Holds only one box: a second toggle before the reply replaces it.
	 */
	private CheckBox pendingCheckBox;

	public static void start(Context context, SDKCommonDef.AppSensorInfo curOpenSensor) {
		Intent intent = new Intent(context, AJBProtectSettingActivity.class);
		intent.putExtra("sensorInfo", curOpenSensor);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ajb_protect_settings);
		sensorInfo = (SDKCommonDef.AppSensorInfo) getIntent().getSerializableExtra("sensorInfo");
		if (sensorInfo == null)
			finish();
		initView();
	}

	@Override
	protected void onDestroy() {
		if (settingView != null) {
			settingView.clear();
			settingView = null;
		}
		super.onDestroy();
	}

	private void initView() {
		LinearLayout sceneLayout = (LinearLayout) findViewById(R.id.scene_layout);
		// With a null or empty scene list, the layout is left as inflated.
		if (AJBConfig.getInstance().getScences() != null && !AJBConfig.getInstance().getScences().isEmpty()) {
			sceneLayout.removeAllViews();
			for (SDKCommonDef.ScenceEntity scenceEntity : AJBConfig.getInstance().getScences()) {
				View settingView = getLayoutInflater().inflate(R.layout.view_ajb_protect, sceneLayout, false);
				TextView nameTxt = (TextView) settingView.findViewById(R.id.name_txt);
				nameTxt.setText(StringUtils.toStringNull(scenceEntity.scence_name));
				CheckBox checkBox = (CheckBox) settingView.findViewById(R.id.checkbox);
				AJBProtectSettingActivity.this.settingView.put(scenceEntity.scence_name, checkBox);
				SDKCommonDef.DeviceEntity deviceEntity = AJBConfig.getInstance().getDeviceInScence(sensorInfo,
						scenceEntity.scence_id);
				// A box starts checked only when the sensor's status in that scene is 1. This runs
				// before the listener is attached, so no request is sent.
				if (deviceEntity != null && deviceEntity.getDevice_status() == 1) {
					checkBox.setChecked(true);
				}
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Only react to changes made by the user
						if (!buttonView.isPressed())
							return;
						if (scenceEntity == null)
							return;
						SDKCommonDef.DeviceEntity deviceEntity = AJBConfig.getInstance().getDeviceInScence(
								AJBProtectSettingActivity.this.sensorInfo, scenceEntity.scence_id);
						if (deviceEntity != null) {
							// Kept so onAJBFailure can undo this toggle.
							pendingCheckBox = (CheckBox) buttonView;
							showLoadingDialog("设置中...");
							AJBManager.getInstance().addSensorsInScence(deviceEntity, scenceEntity, isChecked,
									AJBProtectSettingActivity.this);
						}
					}
				});
				sceneLayout.addView(settingView);
			}
		}
	}

	/**
	 * Only device_layout does anything; it opens the rename screen for this sensor.
	 */
	@Override
	public void onClick(View v) {

		int viewId = v.getId();
		if (viewId == R.id.device_layout) {
			AJBUpdateNameActivity.start(AJBProtectSettingActivity.this, sensorInfo);
		} else if (viewId == R.id.user_manager_layout) {

		} else if (viewId == R.id.add_scence_layout) {

		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	@Override
	public void onAJBSuccess(int function, Object... params) {
		// Function EDIT_SCENCE is the scene request sent from initView. The loading dialog is dismissed on
		// both success and failure.
		if (function == EDIT_SCENCE) {
			dismissDialog();
			if (params != null) {
				// The reply carries the scene name first and its new state second, where 1 means
				// enabled.
				String sceneName = (String) params[0];
				int enabled = (int) params[1];
				CheckBox checkBox = (settingView != null) ? settingView.get(sceneName) : null;
				if (checkBox != null) {
					checkBox.setChecked((enabled == 1) ? true : false);
				}
				DataChangeListenerMgr.getInstance()
						.notifyDataChanged(OnDataChangeListener.AJB_EDIT_SCENCE, sceneName);
			}
			ToastUtils.showSuccessToast(AJBProtectSettingActivity.this, "设置成功");
		}
	}

	@Override
	public void onAJBFailure(int function, int error) {
		if (function == EDIT_SCENCE) {
			dismissDialog();
			if (pendingCheckBox != null) {
				// Reverts the user's toggle. The box is not pressed during this change, so its
				// listener returns early and sends no new request.
				pendingCheckBox.setChecked(!pendingCheckBox.isChecked());
				pendingCheckBox = null;
			}
			ToastUtils.showErrorToast(AJBProtectSettingActivity.this, "设置失败");

		}
	}
}
