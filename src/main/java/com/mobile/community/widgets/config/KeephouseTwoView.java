/*
 * Fills a two-slot layout with a module header and the module's first two functions; the layout is
 * inflated once, in the constructor. setConfigModule rebinds the header icon, title and colors and
 * the two slots in place instead of re-inflating. Each slot is tagged with its list index rather
 * than with the function, so onClick looks the function up in the current module at click time.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.List;

/**
 * 家务管家（两个图标）
 * 
 */
public class KeephouseTwoView extends ConfigBaseModuleView<ConfigFunction>
        implements View.OnClickListener {
    public KeephouseTwoView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflated once here; later setConfigModule calls only rebind the views found in this
        // layout.
        inflate(getContext(), R.layout.keephouse_two_func, this);
    }

    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);
        ImageView titleIv = (ImageView) findViewById(R.id.keephourse_two_headicon);
        TextView titleTv = (TextView) findViewById(R.id.keephourse_two_headtitle);
        // The header icon is loaded without an empty-URL check, so the loader receives whatever
        // URL the module holds.
        YjlImageLoader.getInstance().displayImage(configModule.getIconUrl(),
                titleIv, YjlImageLoaderOption.createSquareDisplayImageOptions());
        titleTv.setText(configModule.getHeadline());
        try {
            titleTv.setTextColor(Color.parseColor(configModule.getHeadlineStyle()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        View funcHot = findViewById(R.id.keephourse_two_func_hot);
        // Tags 0 and 1 are indices into getConfFuncs, read back by onClick.
        funcHot.setTag(0);// 点击事件不传回数据 tag带值
        funcHot.setOnClickListener(this);
        View funcNew = findViewById(R.id.keephourse_two_func_new);
        funcNew.setTag(1);// 同上
        funcNew.setOnClickListener(this);

        ImageView hotIcon = (ImageView) findViewById(R.id.keephourse_two_func_hot_iv);
        TextView hotTitle = (TextView) findViewById(R.id.keephourse_two_func_hot_title);
        TextView hotSubTitle = (TextView) findViewById(R.id.keephourse_two_func_hot_subtitle);
        ImageView newIcon = (ImageView) findViewById(R.id.keephourse_two_func_new_iv);
        TextView newTitle = (TextView) findViewById(R.id.keephourse_two_func_new_title);
        TextView newSubTitle = (TextView) findViewById(R.id.keephourse_two_func_new_subtitle);
        List<ConfigFunction> functions = configModule.getConfFuncs();
        if (functions != null) {
            // Only the first two functions are bound; a slot with no matching function, such as
            // the second slot when the list has one entry, keeps the text and icon from the layout
            // or from an earlier module.
            for (int i = 0; i < functions.size() && i < 2; i++) {
                ConfigFunction function = functions.get(i);
                if (i == 0) {
                    YjlImageLoader.getInstance().displayImage(function.getIconUrl(),
                            hotIcon, YjlImageLoaderOption.createSquareDisplayImageOptions());
                    hotTitle.setText(function.getHeadline());
                    hotSubTitle.setText(function.getSubtitle());
                    // Headline and subtitle colors share one try, so a bad headline color also
                    // skips the subtitle color.
                    try {
                        hotTitle.setTextColor(Color.parseColor(function.getHeadlineStyle()));
                        hotSubTitle.setTextColor(Color.parseColor(function.getSubtitleStyle()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (i == 1) {
                    YjlImageLoader.getInstance().displayImage(function.getIconUrl(),
                            newIcon, YjlImageLoaderOption.createSquareDisplayImageOptions());
                    newTitle.setText(function.getHeadline());
                    newSubTitle.setText(function.getSubtitle());
                    try {
                        newTitle.setTextColor(Color.parseColor(function.getHeadlineStyle()));
                        newSubTitle.setTextColor(Color.parseColor(function.getSubtitleStyle()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener == null) {
            return;
        }
        // The lookup uses the module that is current at click time, so a tap reflects any module
        // set after the slots were bound.
        int index = (Integer) v.getTag();
        List<ConfigFunction> configFunctions = configModule.getConfFuncs();
        if (configFunctions == null) {
            return;
        } else if (configFunctions.size() <= index) {
            return;
        }
        ConfigFunction function = configFunctions.get(index);
        onItemClickListener.onItemClickListener(function);
    }
}
