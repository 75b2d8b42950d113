/*
 * Hosts an ADModule inside the inflated ad layout, forwarding the item listener and ad list to it,
 * and hides itself when the layout's button is tapped.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalvono.base.R;
import com.mobile.community.bean.ad.AdvertisementInfo;

import java.util.List;

public class LinliAd extends
		ConfigBaseModuleView<AdvertisementInfo> implements View.OnClickListener {
	private ADModule<AdvertisementInfo> adModule;

	public LinliAd(Context context) {
		super(context);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.linli_ad, this);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.linli_ad_container);
		Button btn = (Button) findViewById(R.id.linli_ad_btn);
		btn.setOnClickListener(this);
		adModule = new ADModule<>(getContext());
		// Index 0 places the ad module first in the container, so the container's other children
		// draw above it.
		layout.addView(adModule, 0);
	}

	@Override
	public void setOnItemClickListener(
			OnConfigItemClickListener<AdvertisementInfo> onItemClickListener) {
		super.setOnItemClickListener(onItemClickListener);
		if (adModule != null) {
			adModule.setOnItemClickListener(onItemClickListener);
		}
	}

	public void setObjectBeanList(List<AdvertisementInfo> imageBeans) {
		// The list goes only to adModule; the superclass setter is not called here.
		if (adModule != null) {
			adModule.setObjectBeanList(imageBeans);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.linli_ad_btn) {
			// GONE removes this whole view from layout, not only the ad.
			setVisibility(GONE);
		}
	}
}
