/*
 * Builds a module view from a ConfigModule. setConfigModule stores the module in the base class
 * and rebuilds all children. The rebuild adds an optional headline TextView, then inflates one
 * item per function and places them in horizontal rows of mColumnCount items, each a fixed share
 * of the screen width. Each item carries its ConfigFunction as a tag, which onClick reads back to
 * report the tapped function to onItemClickListener.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

/**
 * 带标题的三宫格：第一行是模块标题，下面每行三个功能，点击交给 onItemClickListener
 */
public class ThreeHeaderNView extends ConfigBaseModuleView<ConfigFunction> implements View.OnClickListener {

    /**
     * Items per row. It also divides the screen width to size each item, so it must be above zero.
     */
    private final int mColumnCount;

    public ThreeHeaderNView(Context context) {
        this(context, 3);
    }

    /** A titled grid of columnCount functions a row. */
    protected ThreeHeaderNView(Context context, int columnCount) {
        super(context);
        mColumnCount = columnCount;
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);
        addChildViews();
    }

    private void addChildViews() {
        // Clears previous children first, so calling setConfigModule again replaces the grid
        // rather than appending to it.
        removeAllViews();
        if (configModule == null || configModule.getConfFuncs() == null) {
            // With no module or no function list the view stays empty, with no headline either.
            return;
        }
        if (!TextUtils.isEmpty(configModule.getHeadline())) {
            TextView header = new TextView(getContext());
            int padding = DisplayUtil.dip2px(getContext(), 10);
            header.setPadding(padding, padding, padding, padding);
            header.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            header.setText(configModule.getHeadline());
            fillTextColorToView(header, configModule.getHeadlineStyle());
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Uses the system display width. For example, 1080 px with 3 columns gives 360 px items,
        // and 4 columns give 270 px.
        int itemWidth = Resources.getSystem().getDisplayMetrics().widthPixels / mColumnCount;
        LinearLayout row = null;
        for (int i = 0; i < configModule.getConfFuncs().size(); i++) {
            ConfigFunction data = configModule.getConfFuncs().get(i);
            // A new row starts at each multiple of the column count. With 3 columns, items 0, 3
            // and 6 open rows, so 7 functions give rows of 3, 3 and 1.
            if (i % mColumnCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View itemView = inflate(getContext(), R.layout.home_four_n_item, null);
            // The tag is how onClick recovers which function was tapped.
            itemView.setTag(data);
            itemView.setOnClickListener(this);
            ImageView iconIv = (ImageView) itemView.findViewById(R.id.home_four_n_iv);
            YjlImageLoader.getInstance().displayImage(data.getIconUrl(), iconIv,
                    YjlImageLoaderOption.createSquareDisplayImageOptions());
            TextView headtitle = (TextView) itemView.findViewById(R.id.home_four_n_headtitle);
            headtitle.setText(data.getHeadline());
            TextView subtitle = (TextView) itemView.findViewById(R.id.home_four_n_subtitle);
            subtitle.setText(data.getSubtitle());
            ImageView cornerImg = (ImageView) itemView.findViewById(R.id.home_four_n_corner);
            // The corner badge is shown only when a URL is present; otherwise it is GONE and takes
            // no space.
            if (!TextUtils.isEmpty(data.getCornerUrl())) {
                cornerImg.setVisibility(View.VISIBLE);
                YjlImageLoader.getInstance().displayImage(data.getCornerUrl(), cornerImg,
                        YjlImageLoaderOption.createSquareDisplayImageOptions());
            } else {
                cornerImg.setVisibility(View.GONE);
            }
            fillTextColorToView(headtitle, data.getHeadlineStyle());
            fillTextColorToView(subtitle, data.getSubtitleStyle());
            row.addView(itemView, new LinearLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // The cast relies on addChildViews having tagged each item view with its
            // ConfigFunction.
            onItemClickListener.onItemClickListener((ConfigFunction) view.getTag());
        }
    }
}
