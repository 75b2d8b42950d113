/*
 * Shows a single cell with the module's icon, headline and a button. Tapping the button reports a
 * fixed ConfigFunction for the nearby merchants list to onItemClickListener. The cell is built
 * once, on the first pre-draw, from whatever module is set at that time.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

public class HomeConfigOneView extends ConfigBaseModuleView<ConfigFunction>
        implements View.OnClickListener {
    /**
     * Set on the first pre-draw; after that a module assigned later appears only if addChildViews
     * is called again.
     */
    private boolean hasMeasured = false;

    public HomeConfigOneView(Context context) {
        super(context);

        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    hasMeasured = true;
                    addChildViews();
                }
                // 返回true继续本次绘制
                return true;
            }
        });
    }

    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);
    }

    void addChildViews() {
        // If no module exists at the first pre-draw, nothing is built and the flag stays set.
        if (configModule == null)
            return;

        removeAllViews();

        View view = inflate(getContext(), R.layout.home_config_one_cell, null);

        ImageView img = (ImageView) view.findViewById(R.id.home_config_one_cell_iv);
        TextView title = (TextView) view.findViewById(R.id.home_config_one_cell_title);
        Button btn = (Button) view.findViewById(R.id.home_config_one_cell_btn);

        btn.setOnClickListener(this);

        // Without an icon URL the image view is hidden with GONE rather than left blank.
        if (TextUtils.isEmpty(configModule.getIconUrl())) {
            img.setVisibility(GONE);
        } else {
            img.setVisibility(VISIBLE);
            YjlImageLoader.getInstance().displayImage(
                    configModule.getIconUrl(), img, YjlImageLoaderOption.createSquareDisplayImageOptions());
        }

        title.setText(configModule.getHeadline());
        try {
            // A missing or malformed headline style makes Color.parseColor throw; the catch keeps
            // the default text color.
            int color = Color.parseColor(configModule.getHeadlineStyle());
            title.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addView(view);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // Built fresh on each click and independent of configModule: code T21000 with a key1
            // parameter of -1.
            ConfigFunction configFunction = new ConfigFunction();
            configFunction.setFuncCode("T21000");
            configFunction.setLinkPageCode("T21000");
            configFunction.setHeadline("周边商家列表");
            configFunction.setParams("{\"key1\":\"-1\"}");
            onItemClickListener.onItemClickListener(configFunction);
        }
    }
}
