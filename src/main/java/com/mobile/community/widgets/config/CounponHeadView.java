/*
 * Header strip for a coupon area: it inflates counpon_head_view, shows the module's headline when
 * non-empty, applies the headline text color, and tints its own background from the
 * topBackgroundColor parameter.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;

import java.util.Map;

public class CounponHeadView extends ConfigBaseModuleView<ConfigFunction>{

	private TextView titleTextView = null;
	public CounponHeadView(Context context) {
		super(context);
		init();
	}

	private void init(){
		View.inflate(getContext(), R.layout.counpon_head_view, this);
		titleTextView = (TextView) findViewById(R.id.counpon_head_title);
	}

	@Override
	public void setConfigModule(ConfigModule module) {
		super.setConfigModule(module);

		// An empty or null headline keeps whatever text the layout already holds.
		if(!TextUtils.isEmpty(module.getHeadline())){
			titleTextView.setText(module.getHeadline());
		}
		fillTextColorToView(titleTextView, module.getHeadlineStyle());
		// Color.parseColor throws on a malformed color string; the catch prints the trace and
		// leaves the previous background, so a bad parameter does not break setConfigModule.
		try {
			Map<String, String> paramsMap = module.getParamsHashMap();
			if(!TextUtils.isEmpty(paramsMap.get("topBackgroundColor"))){
				this.setBackgroundColor(Color.parseColor(paramsMap.get("topBackgroundColor")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
