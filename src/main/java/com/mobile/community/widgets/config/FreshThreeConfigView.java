/*
 * Fills a fixed three-cell layout, one large left cell and two stacked right cells, from the first
 * three ConfigFunction entries of the current ConfigModule. setConfigModule triggers a full
 * rebuild. Each filled cell gets an icon, headline and subtitle, its own text colours, a fresh id
 * from the shared Constants.id counter, and its ConfigFunction as tag. A tap forwards that tagged
 * function to onItemClickListener. Entries past the third are ignored.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.common.Constants;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

/**
 * 三宫格布局（1+2）
 */
public class FreshThreeConfigView extends ConfigBaseModuleView<ConfigFunction> implements View.OnClickListener{
    public FreshThreeConfigView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    /**
     * The base class stores the module first, because addChildViews reads the configModule field
     * it sets.
     */
    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);
        addChildViews();
    }

    private void addChildViews() {
        removeAllViews();
        // A null module or a null function list leaves the view empty, since the children were
        // already removed above.
        if (configModule == null){
            return;
        }
        if (configModule.getConfFuncs() == null){
            return;
        }
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so every following findViewById searches the whole attached layout.
        View rootView = inflate(getContext(), R.layout.refresh_confing_left_item, this);
        // Cells without a matching function keep whatever the layout gives them, with no tag and
        // no click listener.
        for (int i = 0; i < configModule.getConfFuncs().size() && i < 3; i++){

            ConfigFunction configFunction = configModule.getConfFuncs().get(i);
            if (i == 0){
                View leftLayout = rootView.findViewById(R.id.refresh_config_left_layout);
                leftLayout.setTag(configFunction);
                // The layout id is replaced by a new value from the global counter. Lookups by the
                // original resource id stop finding this cell, and onClick relies only on the tag.
                leftLayout.setId(++Constants.id);
                leftLayout.setOnClickListener(this);
                ImageView leftImageView = (ImageView) leftLayout.findViewById(R.id.refresh_config_left_iv);
                YjlImageLoader.getInstance().displayImage(configFunction.getIconUrl(), leftImageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
                TextView titleView = (TextView) leftLayout.findViewById(R.id.refresh_config_left_title);
                titleView.setText(configFunction.getHeadline());
                TextView subTitle = (TextView) leftLayout.findViewById(R.id.refresh_config_left_subtitle);
                subTitle.setText(configFunction.getSubtitle());
                // Any exception thrown while applying the left cell's two text styles is printed,
                // and building continues with the other cells.
                try{
                    fillTextColorToView(titleView, configFunction.getHeadlineStyle());
                    fillTextColorToView(subTitle, configFunction.getSubtitleStyle());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if (i == 1){
                View rightTop = rootView.findViewById(R.id.refresh_config_right_one_layout);
                rightTop.setTag(configFunction);
                rightTop.setId(++Constants.id);
                rightTop.setOnClickListener(this);
                ImageView leftImageView = (ImageView) rightTop.findViewById(R.id.refresh_config_right_one_iv);
                YjlImageLoader.getInstance().displayImage(configFunction.getIconUrl(), leftImageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
                TextView titleView = (TextView) rightTop.findViewById(R.id.refresh_config_right_one_title);
                titleView.setText(configFunction.getHeadline());
                TextView subTitle = (TextView) rightTop.findViewById(R.id.refresh_config_right_one_subtitle);
                subTitle.setText(configFunction.getSubtitle());

                fillTextColorToView(titleView, configFunction.getHeadlineStyle());
                fillTextColorToView(subTitle, configFunction.getSubtitleStyle());
            }else if (i == 2){
                View rightTop = rootView.findViewById(R.id.refresh_config_right_two_layout);
                rightTop.setTag(configFunction);
                rightTop.setId(++Constants.id);
                rightTop.setOnClickListener(this);
                ImageView leftImageView = (ImageView) rightTop.findViewById(R.id.refresh_config_right_two_iv);
                YjlImageLoader.getInstance().displayImage(configFunction.getIconUrl(), leftImageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
                TextView titleView = (TextView) rightTop.findViewById(R.id.refresh_config_right_two_title);
                titleView.setText(configFunction.getHeadline());
                TextView subTitle = (TextView) rightTop.findViewById(R.id.refresh_config_right_two_subtitle);
                subTitle.setText(configFunction.getSubtitle());
                fillTextColorToView(titleView, configFunction.getHeadlineStyle());
                fillTextColorToView(subTitle, configFunction.getSubtitleStyle());
            }
        }

    }

    /**
     * The listener receives the ConfigFunction tagged on the tapped cell. Nothing happens when no
     * listener is attached.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListener != null){
            ConfigFunction configFunction = (ConfigFunction) v.getTag();
            onItemClickListener.onItemClickListener(configFunction);
        }
    }
}
