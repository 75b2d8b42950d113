/*
 * Search screen reached by ARouter path or by start(); it hosts a FreshSearchFragment and passes
 * it arguments built from the launching Intent.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.fresh.FreshSearchFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 列表搜索界面
 * 
 *
 */
@Route(path = "/baseLib/fresh_search")
public class FreshGridViewSearchActivity extends BaseFragmentActivity {

	private FreshSearchFragment freshGridViewSearchFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register_layout);

		freshGridViewSearchFragment = FreshSearchFragment.newInstance();
		freshGridViewSearchFragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		// Swaps the fragment into activity_register_fragment, the container inside the
		// activity_register_layout set just above.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.activity_register_fragment,
						freshGridViewSearchFragment).commit();
	}

	/**
	 * Stores both parameters as String extras under the keys "goodClassCode" and "plaformType";
	 * readers must use exactly these strings, and null arguments are stored as null.
	 */
	public static void start(Context context,String goodClassCode,String plaformType) {
		Intent intent = new Intent(context, FreshGridViewSearchActivity.class);
		intent.putExtra("goodClassCode",goodClassCode);
		intent.putExtra("plaformType",plaformType);
		context.startActivity(intent);
	}
}
