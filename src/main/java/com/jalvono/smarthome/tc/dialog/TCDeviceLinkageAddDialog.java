/*
 * Dialog that builds one TCDeviceLinkage from a chosen device, a chosen scene and a device status.
 * The two spinners write the selected ids and names into the linkage as selections change. A
 * switch sets a 0/1 status for most devices. A seek bar sets a stepped value for the device whose
 * id is "18". On OK, any field never set falls back to the first device or scene, and the finished
 * linkage goes to OnOkClickListener.
 */
package com.jalvono.smarthome.tc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.SwitchCompat;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCDeviceLinkage;
import com.jalvono.smarthome.model.tc.TCSenceRes.TCSence;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.adapter.TCSceneLinkageDeviceAdapter;
import com.jalvono.smarthome.tc.adapter.TCTimeTaskSceneAdapter;
import com.jalvono.smarthome.widget.CustomSeekBar;

import java.util.ArrayList;
import java.util.List;

public class TCDeviceLinkageAddDialog extends Dialog implements
		android.view.View.OnClickListener {
	/**
	 * Currently selected device. It is the caller's own list element, so status changes made here
	 * show up in the caller's objects too.
	 */
	private TCSubDevice mSelectSubDevice;

	public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
		mOnOkClickListener = onOkClickListener;
	}
	private Context mContext;
	private Spinner mDeviceSpinner;
	private Spinner mSceneSpinner;
	private SwitchCompat mSwitchCompat;
	private CustomSeekBar mSeekBar;
	private TextView mStatusTxt;
	private TCSceneLinkageDeviceAdapter mDeviceAdapter;
	private TCTimeTaskSceneAdapter mSceneAdapter;
	private OnOkClickListener mOnOkClickListener;
	private TCDeviceLinkage mDeviceLinkage;
	/**
	 * Holds the caller's list by reference. The constructors that take no lists keep these empty
	 * defaults.
	 */
	private List<TCSubDevice> mSubDevices = new ArrayList<TCSubDevice>();
	private List<TCSence> mTCSences = new ArrayList<TCSence>();
	private TCSence mSelectScene;

	/**
	 * The lists must be assigned before init, because findViews loads them into the spinner
	 * adapters.
	 */
	public TCDeviceLinkageAddDialog(Context context,List<TCSubDevice> subDevices, List<TCSence> tcSences) {
		super(context, R.style.dialog);
		mContext = context;
		mSubDevices = subDevices;
		mTCSences = tcSences;
		init(context);
	}

	public TCDeviceLinkageAddDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		init(context);
	}

	public TCDeviceLinkageAddDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		init(context);
	}

	/**
	 * initView must run first so that findViewById in findViews can find the inflated views. The
	 * linkage is created afterwards, and the listeners installed in findViews write into it.
	 */
	private void init(Context context) {
		initView(context);
		findViews();
		mDeviceLinkage = new TCDeviceLinkage();
	}

	private void initView(Context context) {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.height = -2;
		// The dialog is 85% of the screen width and wraps its content in height (-2); for example,
		// a 1080 px wide display gives 918 px.
		layoutParams.width = (int) (display.getWidth() * 0.85);
		layoutParams.alpha = 1.0f;
		layoutParams.dimAmount = 0.6f;
		// With cancel disabled, the back key does not close the dialog; only the OK and cancel
		// buttons dismiss it.
		setCancelable(false);
		View view = View.inflate(context, R.layout.dialog_tc_device_linkage_add, null);
		setContentView(view, layoutParams);
	}

	private void findViews() {
		mDeviceSpinner = (Spinner) findViewById(R.id.device_spinner);
		mSceneSpinner = (Spinner) findViewById(R.id.scene_spinner);
		mStatusTxt = (TextView) findViewById(R.id.status_txt);
		mSwitchCompat = (SwitchCompat) findViewById(R.id.switch_btn);
		mSeekBar = (CustomSeekBar) findViewById(R.id.seek_bar);
		findViewById(R.id.dialog_tv_ok).setOnClickListener(this);
		findViewById(R.id.dialog_tv_cancle).setOnClickListener(this);
		
		mSceneAdapter = new TCTimeTaskSceneAdapter(mContext);
		mSceneAdapter.addAll(mTCSences);
		mSceneSpinner.setAdapter(mSceneAdapter);
		
		mDeviceAdapter = new TCSceneLinkageDeviceAdapter(mContext);
		mDeviceAdapter.addAll(mSubDevices);
		mDeviceSpinner.setAdapter(mDeviceAdapter);
		mDeviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mSubDevices directly, which relies on the adapter holding
				// that same list in the same order.
				mSelectSubDevice = mSubDevices.get(position);
				// Ids are numeric strings, and Integer.parseInt throws NumberFormatException on
				// any other text.
				mDeviceLinkage.setDevID(Integer.parseInt(mSelectSubDevice.getId()));
				mDeviceLinkage.setDeviceName(mSelectSubDevice.getName());
				
				// Only the device with id "18" uses the seek bar; every other device uses the
				// on/off switch.
				if("18".equals(mSelectSubDevice.getId())) {
					mSwitchCompat.setVisibility(View.GONE);
					mSeekBar.setVisibility(View.VISIBLE);
					// Switch state maps to seek bar steps of 20 by integer division. For example,
					// a state of 60 gives progress 3 and a state of 50 gives 2.
					mSeekBar.setProgress(mSelectSubDevice.getSwitchState()/20);
					setCurtainStatus(mSelectSubDevice.getSwitchState());
				}else {
					mSwitchCompat.setVisibility(View.VISIBLE);
					mSeekBar.setVisibility(View.GONE);
					// setChecked here also fires the switch listener below, which calls
					// setDeviceStatus again with the same value.
					mSwitchCompat.setChecked(mSelectSubDevice.getSwitchState()==0?false:true);
					setDeviceStatus(mSelectSubDevice.getSwitchState());
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		mSceneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mSelectScene = mTCSences.get(position);
				mDeviceLinkage.setSceneID(Integer.parseInt(mSelectScene.getId()));
				mDeviceLinkage.setSceneName(mSelectScene.getName());
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// The checked state is reduced to 1 or 0 before it is stored.
				setDeviceStatus(isChecked?1:0);
				
			}
		});
		mSeekBar.setOnProgressChangedListener(new CustomSeekBar.OnProgressChangedListener() {
			
			@Override
			public void onChanged(CustomSeekBar seekBar, boolean progressed,
					boolean enabled) {
				if (progressed&&enabled) {
					// Progress is turned back into a value in steps of 20 and only when both flags
					// are true. For example, progress 3 stores 60 and shows it with a percent
					// sign.
					setCurtainStatus(seekBar.getProgress()*20);
				}
			}
		});
	}
	
	private void setDeviceStatus(int status) {
		mStatusTxt.setText(status == 0 ? "状态:关" : "状态:开");
		// getSelectDevice falls back to the first device when none has been picked. The status is
		// then written both to the linkage and to that device's switch state. With an empty device
		// list only the label changes.
		if (getSelectDevice() !=null) {
			mDeviceLinkage.setDevStatus(status);
			mSelectSubDevice.setSwitchState(status);
		}
	}
	private void setCurtainStatus(int value) {
		// A value of 0 shows the off label; any other value shows the on label followed by the
		// value and a percent sign.
		if (value == 0) {
			mStatusTxt.setText("状态:关");
		} else {
			mStatusTxt.setText("状态:开" + value + "%");
		}
		if (getSelectDevice() !=null) {
			mDeviceLinkage.setDevStatus(value);
			mSelectSubDevice.setSwitchState(value);
		}
	}
	public TCSubDevice getSelectDevice() {
		// Lazily picks the first device when nothing is selected yet, and returns null only when
		// the list is empty.
		if (mSelectSubDevice == null  && !mSubDevices.isEmpty()) {
			mSelectSubDevice = mSubDevices.get(0);
		}
		return mSelectSubDevice;
	}
	public TCSence getSelectSence() {
		if (mSelectScene == null  && !mTCSences.isEmpty()) {
			mSelectScene = mTCSences.get(0);
		}
		return mSelectScene;
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dialog_tv_ok) {
			// A scene id of 0 means no scene was chosen, so the first scene is used. This step
			// needs a non-empty scene list.
			if (mDeviceLinkage.getSceneID() == 0) {
				mDeviceLinkage.setSceneID(Integer.parseInt(getSelectSence().getId()));
				mDeviceLinkage.setSceneName(getSelectSence().getName());
			}
			if (mDeviceLinkage.getDevID() == 0) {
				mDeviceLinkage.setDevID(Integer.parseInt(getSelectDevice().getId()));
				mDeviceLinkage.setDeviceName(getSelectDevice().getName());
			}
			// The dialog dismisses before the listener runs, so the listener receives the linkage
			// after the dialog has closed.
			dismiss();
			if (mOnOkClickListener != null) {
				mOnOkClickListener.onOkClick(mDeviceLinkage);
			}
		} else if (id == R.id.dialog_tv_cancle) {
			dismiss();
		}
	}

	public interface OnOkClickListener {
		void onOkClick(TCDeviceLinkage deviceLinkage);
	}

	/**
	 * 将联动ID重置为0,表示新增联动
	 */
	public void updateStatus() {
		// The same linkage object is kept for the dialog's lifetime, so selections persist between
		// uses and only the linkage id is cleared here.
		if (mDeviceLinkage != null) {
			mDeviceLinkage.setLinkageID(0);
		}
	}
}
