package com.mobile.community.activity.yingshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.yingshi.EZDeviceListFragment;

/**
 * 智能家居-设备列表容器. Opened by function code T80007 (optional extra ad_code_device_list), by this
 * ARouter path, or with CLEAR_TOP by the YT settings screens after an unbind.
 */
@Route(path = "/baseLib/ezcamera_container")
public class EZCameraContainerActivity extends BaseFragmentContainerActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, EZCameraContainerActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return EZDeviceListFragment.newInstance();
	}
}
