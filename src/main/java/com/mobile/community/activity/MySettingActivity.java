/*
 * Shows the settings screen by placing MySettingFragment into the activity_register_fragment
 * container. It can be opened through its ARouter path, and the intent's extras become the
 * fragment's arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.mine.MySettingFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 *我的设置
 * */
@Route(path = "/baseLib/setting")
public class MySettingActivity extends BaseFragmentActivity {

	private MySettingFragment mySettingFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_register_layout);
		mySettingFragment = MySettingFragment.newInstance();
		// Arguments are attached before the replace is committed, so the settings fragment reads
		// them during its own creation.
		mySettingFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment, mySettingFragment).commit();
	}

}
