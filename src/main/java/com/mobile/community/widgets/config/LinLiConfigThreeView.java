/*
 * Builds a grid of function items, three per row, with 1-px gray lines between rows and between
 * the items in a row. The grid is built from ViewTreeObserver callbacks, not from setConfigModule:
 * onGlobalLayout removes itself and builds once, and the pre-draw listener builds once more,
 * guarded by hasMeasured. addChildViews always clears first, so the second call replaces the grid
 * instead of duplicating it. Each item carries its ConfigFunction as a tag, and onClick forwards
 * it to the inherited listener.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.common.Constants;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

/**
 * 底部图标默认一行三个
 * 
 */

public class LinLiConfigThreeView extends ConfigBaseModuleView<ConfigFunction>
        implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Static and not final, so a change affects the row length and item width of every instance;
     * it is separate from the field of the same name in HomeThreeFunctionModule.
     */
    public static int FUNCTIONG_COUNT = 3;
    private boolean hasMeasured = false;

    public LinLiConfigThreeView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(this);
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    hasMeasured = true;
                    addChildViews();
                }
                return true;
            }
        });

    }

    /**
     * Nothing is rebuilt here; the module is read only by the one-time build callbacks, so it must
     * be set before the first layout.
     */
    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);
    }

    private void addChildViews() {
        removeAllViews();
        if (configModule == null) {
            return;
        }
        if (configModule.getConfFuncs() == null) {
            return;
        }
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Three px are taken off before the split: on a 1080-px screen each item is (1080 - 3) / 3
        // = 359 px, so a full row of three items and two 1-px lines is 1079 px wide.
        int itemwidth = (width - 3) / FUNCTIONG_COUNT;
        LinearLayout layout = null;
        int count = 0;
        for (int i = 0; i < configModule.getConfFuncs().size(); i++) {
            ConfigFunction configFunction = configModule.getConfFuncs().get(
                    i);
            if (i % FUNCTIONG_COUNT == 0) {
                if (i != 0) {
                    View view = new View(getContext());
                    view.setBackgroundColor(ContextCompat.getColor(getContext(),
                            R.color.line_gray));
                    LayoutParams params = new LayoutParams(
                            LayoutParams.MATCH_PARENT, 1);
                    addView(view, params);
                }
                layout = generateLayout();
                // count restarts with each row and tracks how many items that row holds.
                count = 0;
                addView(layout);
            }
            View itemView = inflate(getContext(),
                    R.layout.linli_config_three_item, null);
            itemView.setTag(configFunction);
            itemView.setId(++Constants.id);
            itemView.setOnClickListener(this);
            ImageView iconIv = (ImageView) itemView
                    .findViewById(R.id.linli_config_three_item_iv);
            YjlImageLoader.getInstance().displayImage(configFunction.getIconUrl(),
                    iconIv, YjlImageLoaderOption.createSquareDisplayImageOptions());

            TextView titleTv = (TextView) itemView
                    .findViewById(R.id.linli_config_three_item_title);
            titleTv.setText(StringUtils
                    .toStringNull(configFunction.getHeadline()));

            TextView subtitleTv = (TextView) itemView
                    .findViewById(R.id.linli_config_three_item_subtitle);
            subtitleTv.setText(StringUtils.toStringNull(configFunction
                    .getSubtitle()));

            // Without a corner URL, the corner image keeps the visibility set in the item layout.
            if (!TextUtils.isEmpty(configFunction.getCornerUrl())) {
                ImageView cornerIv = (ImageView) itemView
                        .findViewById(R.id.linli_config_three_item_corner);
                cornerIv.setVisibility(View.VISIBLE);
                YjlImageLoader.getInstance().displayImage(
                        configFunction.getCornerUrl(), cornerIv,
                        YjlImageLoaderOption.createSquareDisplayImageOptions());
            }

            // Colors are applied only for non-empty style strings, each in its own try, so a bad
            // headline color does not stop the subtitle color.
            if (!TextUtils.isEmpty(configFunction.getHeadlineStyle())) {
                try {
                    titleTv.setTextColor(Color.parseColor(configFunction
                            .getHeadlineStyle()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(configFunction.getSubtitleStyle())) {
                try {
                    subtitleTv.setTextColor(Color.parseColor(configFunction
                            .getSubtitleStyle()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            LayoutParams layoutParams = new LayoutParams(itemwidth,
                    LayoutParams.WRAP_CONTENT);
            layout.addView(itemView, layoutParams);
            count++;
            // The third item in a row gets no trailing line, but in a partial last row every item
            // is followed by one, so four functions give a second row of one item and one 1-px
            // line.
            if (count == FUNCTIONG_COUNT) {
                continue;
            }

            View view = new View(getContext());
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_gray));
            LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
            layout.addView(view, params);

        }
    }

    private LinearLayout generateLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // Rows take this view's measured width, which is known by the time the layout and pre-draw
        // callbacks run.
        LayoutParams params = new LayoutParams(
                this.getMeasuredWidth(), LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(params);
        return layout;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener == null) {
            return;
        }
        ConfigFunction function = (ConfigFunction) v.getTag();
        onItemClickListener.onItemClickListener(function);
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes this build run only once, on the first global layout.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        addChildViews();
    }

}
