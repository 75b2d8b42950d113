/*
 * Renders the header row of the my-life block: a module icon and headline framed by a left and a
 * right line. It is rebuilt in the constructor and on every setConfigModule. The header body is
 * filled only when the module has an icon URL or a headline.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

/**
 * 我的生活 界面title
 */
public class HomeLifeViewTitle extends ConfigBaseModuleView<ConfigFunction>
		implements View.OnClickListener {

	private boolean mMeasured = false;

	public HomeLifeViewTitle(Context context) {
		super(context);
		init();
	}
	
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        addChildViews();
    }

    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);
        addChildViews();
    }

    private void addChildViews() {
        // 避免重复添加
        this.removeAllViews();
        // Without a module nothing is inflated, so the view stays empty.
        if (configModule == null) {
            return;
        }

        View rootView = inflate(getContext(), R.layout.home_config_life_title, this);
        if (!TextUtils.isEmpty(configModule.getIconUrl()) || !TextUtils.isEmpty(configModule.getHeadline())) {
            ImageView moduleIconImageView = (ImageView) rootView.findViewById(R.id.home_config_life_title_imageview_module_icon);
            TextView moduleNameTextView = (TextView) rootView.findViewById(R.id.home_config_life_title_textview_module_name);
            View leftLine = rootView.findViewById(R.id.home_config_life_title_line_left);
            View rightLine = rootView.findViewById(R.id.home_config_life_title_line_right);

            // The same local drawable is passed for all three display options of the loader.
            YjlImageLoader.getInstance().displayImage(configModule.getIconUrl(), moduleIconImageView, YjlImageLoaderOption.createDisplayImageOptions(R.drawable.home_config_mylife, R.drawable.home_config_mylife, R.drawable.home_config_mylife));
            moduleNameTextView.setText(configModule.getHeadline());
            // The color is parsed once before any setter runs, so a bad or missing headline style
            // changes nothing. The text and both lines then keep their layout colors; the headline
            // text is still set.
            try {
				int color = Color.parseColor(configModule.getHeadlineStyle());
				moduleNameTextView.setTextColor(color);
				leftLine.setBackgroundColor(color);
                rightLine.setBackgroundColor(color);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }

	@Override
	public void onClick(View v) {
		if (onItemClickListener != null) {
			ConfigFunction function = (ConfigFunction) v.getTag();
			onItemClickListener.onItemClickListener(function);
		}
	}
}
