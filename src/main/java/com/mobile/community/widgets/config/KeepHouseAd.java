/*
 * Wraps an ADModule in the inflated ad layout and forwards the item listener and ad list it
 * receives to that module.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.ad.AdvertisementInfo;
import com.mobile.community.bean.config.ConfigModule;

import java.util.List;

/**
 * 广告模块
 * 
 */
public class KeepHouseAd extends
        ConfigBaseModuleView<AdvertisementInfo> implements View.OnClickListener {
    private ADModule<AdvertisementInfo> adModule;

    public KeepHouseAd(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.keephouse_config_ad, this);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.keephouse_ad_container);
        TextView tv = (TextView) findViewById(R.id.keephouse_moread);
        tv.setOnClickListener(this);
        adModule = new ADModule<>(getContext());
        // Inserting at index 0 puts the ad module first among the container's children, so
        // siblings from the layout draw above it in the RelativeLayout.
        layout.addView(adModule, 0);
    }

    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);
    }

    @Override
    public void setOnItemClickListener(
            OnConfigItemClickListener<AdvertisementInfo> onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
        // adModule is assigned in init, so this check only matters for calls that reach this
        // method before init has run.
        if (adModule != null) {
            adModule.setOnItemClickListener(onItemClickListener);
        }
    }

    public void setObjectBeanList(List<AdvertisementInfo> imageBeans) {
        // The list goes to the superclass setter as well as to adModule.
        super.setObjectBeanList(imageBeans);
        if (adModule != null) {
            adModule.setObjectBeanList(imageBeans);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
