/*
 * Lays out a configuration module's functions as a grid of FUNCTIONG_COUNT columns, with an
 * optional icon-and-headline header on top. addChildViews clears the view and rebuilds the grid
 * from configModule, adding one horizontal row per group of functions and gray divider lines
 * between rows and cells. It runs only from the observers registered in init, so setConfigModule
 * must be called before the first layout. Clicking a cell passes the ConfigFunction stored as its
 * tag to the inherited item click listener.
 */
package com.jalvono.configurable.widget;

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

import com.jalvono.configurable.R;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.imageload.ImageLoader;
import com.jalvono.utils.StringUtils;

/**
 * 2行N列图标配置类型
 */

public class Grid2NView extends BaseConfigModuleView<ConfigFunction> implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Makes the pre-draw listener build the grid only on its first call; the flag is never reset.
     */
    private boolean hasMeasured = false;
    /**
     * Public, static and not final, so a change applies to every instance. It sets both the row
     * size and the divisor for the cell width.
     */
    public static int FUNCTIONG_COUNT = 2;
    
    public Grid2NView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Children are built on the first pre-draw and again on the first global layout. The base
        // class registers another global layout listener, while attached, that calls onViewLayout.
        ViewTreeObserver vto = getViewTreeObserver();
        // 首次绘制前添加子视图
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
        // Removed again in onGlobalLayout, so this callback runs once.
        vto.addOnGlobalLayoutListener(this);
    }


    /**
     * Only stores the module and does not rebuild the grid, so a later change shows only if a
     * build is still pending.
     */
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);
    }

    private void addChildViews() {
        // Clearing first lets the second build replace the first instead of adding a duplicate
        // grid.
        removeAllViews();
        if (configModule == null) {
            return;
        }
        if (configModule.getConfFuncs() == null) {
            return;
        }

        // The header is inflated straight into this view when either the icon URL or the headline
        // is set. If Color.parseColor rejects the headline style, the error is printed and the
        // default color is kept.
        if (!TextUtils.isEmpty(configModule.getIconUrl()) || !TextUtils.isEmpty(configModule.getHeadline())) {
            View view = inflate(getContext(), R.layout.view_grid_2xn_title, this);
            ImageView kephourse_headicon = (ImageView) view.findViewById(R.id.keephourse_headicon);
            TextView kephourse_headtitle = (TextView) view.findViewById(R.id.keephourse_headtitle);
            ImageLoader.getInstance().loadImage(kephourse_headicon, configModule.getIconUrl());
            kephourse_headtitle.setText(configModule.getHeadline());
            try {
                kephourse_headtitle.setTextColor(Color.parseColor(configModule.getHeadlineStyle()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cell width is the full display width divided by the column count, e.g. 1080 / 2 = 540
        // pixels. Weight 1 shares any leftover row space among the cells.
        int itemWidth = Resources.getSystem().getDisplayMetrics().widthPixels / FUNCTIONG_COUNT;

        LinearLayout layout = null;
        for (int i = 0; i < configModule.getConfFuncs().size(); i++) {
            ConfigFunction myFunction = configModule.getConfFuncs().get(i);
            // A new row starts at every multiple of the column count. With five functions, rows
            // begin at 0, 2 and 4, and a one-pixel horizontal divider goes above rows 2 and 4
            // because the size exceeds 2.
            if (i % FUNCTIONG_COUNT == 0) {
                if (configModule.getConfFuncs().size() > 2 && i != 0) {
                    View viewLine = new View(getContext());
                    viewLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.configuration_line_gray));
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
                    addView(viewLine, params);
                }
                // The row width comes from getMeasuredWidth, which is 0 if this view has not been
                // measured yet.
                layout = generateLayout();
                addView(layout);
            }
            // Inflated without a parent, so the cell's layout params come only from the ones built
            // below.
            View view = inflate(getContext(), R.layout.view_grid_2xn, null);
            view.setTag(myFunction);
            view.setOnClickListener(this);

            ImageView iconIv = (ImageView) view.findViewById(R.id.home_four_item_iv);
            ImageLoader.getInstance().loadImage(iconIv, myFunction.getIconUrl());

            TextView titleTv = (TextView) view.findViewById(R.id.home_four_item_title);
            titleTv.setText(StringUtils.convertNullString(myFunction.getHeadline()));

            TextView subTitleTv = (TextView) view.findViewById(R.id.home_four_item_subtitle);
            subTitleTv.setText(StringUtils.convertNullString(myFunction.getSubtitle()));

            if (!TextUtils.isEmpty(myFunction.getHeadlineStyle())) {
                try {
                    titleTv.setTextColor(Color.parseColor(myFunction.getHeadlineStyle()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(myFunction.getSubtitleStyle())) {
                try {
                    subTitleTv.setTextColor(Color.parseColor(myFunction.getSubtitleStyle()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        //配置中心角标，为空时隐藏
            ImageView cornerIv = (ImageView) view.findViewById(R.id.home_four_item_iv_corner);
                if (TextUtils.isEmpty(myFunction.getCornerUrl())) {
                    cornerIv.setVisibility(View.GONE);
                }else{
                    cornerIv.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(cornerIv, myFunction.getCornerUrl());
                }


            LinearLayout.LayoutParams params = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            layout.addView(view, params);
            // A vertical divider follows every cell that does not end a row. With three functions,
            // cells 0 and 2 get one and cell 1 does not; a single function gets none.
            if ((i + 1) % FUNCTIONG_COUNT != 0) {
                View viewLine = new View(getContext());
                viewLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.configuration_line_gray));
                LayoutParams lineParams = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                if (configModule.getConfFuncs().size() >= 2) {
                    layout.addView(viewLine, lineParams);
                }
            }
        }
    }

    private LinearLayout generateLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.configuration_white));
        LayoutParams params = new LayoutParams(getMeasuredWidth(), LayoutParams.WRAP_CONTENT);
        layout.setOrientation(HORIZONTAL);
        layout.setLayoutParams(params);
        return layout;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // The tag set when the cell was built is the function handed to the listener.
            ConfigFunction myFunction = (ConfigFunction) view.getTag();
            onItemClickListener.onItemClickListener(myFunction);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this a one-time build. The deprecated name performs the same
        // removal as removeOnGlobalLayoutListener.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        addChildViews();
    }
}
