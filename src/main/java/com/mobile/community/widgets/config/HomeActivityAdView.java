/*
 * Shows one full-width image, 130dp high and stretched with FIT_XY, that always opens
 * CollectionActivitiesActivity when tapped. The image comes only from setAdUrl; setConfigModule
 * just stores the module and changes nothing on screen.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.community.activity.collectionactivities.CollectionActivitiesActivity;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

public class HomeActivityAdView extends ConfigBaseModuleView<ConfigFunction>{
    private ImageView adView = null;
    public HomeActivityAdView(Context context) {
        super(context);
        init(context);
    }
    private void init(Context context) {
        adView = new ImageView(context);
        adView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(130.0));
        adView.setLayoutParams(params);
        adView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionActivitiesActivity.start(getContext());
            }
        });
        addView(adView);
    }

    /**
     * Each call reloads the image from the given URL into the same ImageView that init created.
     */
    public void setAdUrl(String url){
        YjlImageLoader.getInstance().displayImage(url, adView, YjlImageLoaderOption.createSquareDisplayImageOptions());
    }

    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);
    }
}
