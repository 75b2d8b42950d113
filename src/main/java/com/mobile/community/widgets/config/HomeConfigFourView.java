/*
 * Builds a grid of configured function tiles, two per row, under an optional header showing the
 * module's icon and headline. The grid is not built when the module is set but from view-tree
 * callbacks: the first global layout pass, which then unregisters itself, and the first pre-draw
 * pass, guarded by hasMeasured. Each build starts by removing all children, so running twice still
 * leaves a single copy of header and rows. Every tile carries its ConfigFunction as its tag, and
 * onClick hands that object to onItemClickListener when one is set.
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
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

public class HomeConfigFourView extends ConfigBaseModuleView<ConfigFunction> implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Tiles per row; it decides both where a row breaks (i % count == 0) and each tile's width,
     * which is the screen width divided by it.
     */
    public static int FUNCTIONG_COUNT = 2;

    public HomeConfigFourView(Context context) {
        super(context);
        init();
    }

    /**
     * Set on the first pre-draw so that listener builds only once; it stays registered afterwards
     * but just returns true without doing any work.
     */
    private boolean hasMeasured = false;

    private void init() {
        this.setOrientation(VERTICAL);
        ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    hasMeasured = true;
                    addChildViews();
                    return true;
                }
                return true;
            }
        });
        // This view is also the global layout listener, so the grid is built once more when layout
        // first completes; see onGlobalLayout.
        viewTreeObserver.addOnGlobalLayoutListener(this);
    }

    @Override
    public void setConfigModule(ConfigModule configModule) {
        // Only stores the module; nothing in this class rebuilds the children here, since building
        // happens only in the layout and pre-draw callbacks.
        super.setConfigModule(configModule);
    }

    private void addChildViews() {
        // Clearing first keeps the second build, from whichever callback fires later, from
        // duplicating the header and rows.
        this.removeAllViews();
        if (configModule == null) {
            return;
        }
        if (configModule.getConfFuncs() == null) {
            return;
        }
        // 设置头模块
        if (!TextUtils.isEmpty(configModule.getIconUrl()) || !TextUtils.isEmpty(configModule.getHeadline())) {
            // Inflating with this as root attaches the header directly to this view, so the
            // returned view is this and the lookups below search it.
            View head = inflate(getContext(), R.layout.keep_house_module, this);
            ImageView headIcon = (ImageView) head.findViewById(R.id.keephourse_headicon);
            TextView headTitle = (TextView) head.findViewById(R.id.keephourse_headtitle);

            YjlImageLoader.getInstance().displayImage(
                    configModule.getIconUrl(), headIcon,
                    YjlImageLoaderOption
                            .createSquareDisplayImageOptions());

            headTitle.setText(configModule.getHeadline());

            try {
                // A missing or malformed headline style makes parseColor throw; the exception is
                // caught and logged, so the title keeps its layout color.
                headTitle.setTextColor(Color.parseColor(configModule.getHeadlineStyle()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        LogUtils.e("width " + width);
        // For example a 1080 px wide screen gives 540 px per tile; the weight of 1 set on each
        // tile later shares any leftover row space equally.
        int child_width = width / FUNCTIONG_COUNT;
        LinearLayout linearLayoutTemp = null;
        for (int i = 0; i < configModule.getConfFuncs().size(); i++) {
            ConfigFunction function = configModule.getConfFuncs().get(i);
            // A new row starts on every even index; with five functions rows start at i = 0, 2 and
            // 4.
            if (i % FUNCTIONG_COUNT == 0) {
                // No horizontal line goes above the first row, and none at all when there are at
                // most two functions, which fit in a single row.
                if (configModule.getConfFuncs().size() <= 2 || i == 0) {

                } else {
                    // 超过两个时，行与行之间加分割线
                    View cutLine = new View(getContext());
                    cutLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_gray));
                    LayoutParams layoutParamsLine = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
                    this.addView(cutLine, layoutParamsLine);
                }
                linearLayoutTemp = generateLayout();
                this.addView(linearLayoutTemp);
            }

            // 添加一个item
            View child = inflate(getContext(), R.layout.home_config_four_item, null);
            child.setTag(function);
            child.setOnClickListener(this);
            ImageView iv_icon = (ImageView) child.findViewById(R.id.home_four_item_iv);
            YjlImageLoader.getInstance().displayImage(
                    function.getIconUrl(), iv_icon,
                    YjlImageLoaderOption
                            .createSquareDisplayImageOptions());
            TextView title = (TextView) child.findViewById(R.id.home_four_item_title);
            title.setText(StringUtils.toStringNull(function.getHeadline()));
            TextView subTitle = (TextView) child.findViewById(R.id.home_four_item_subtitle);
            subTitle.setText(StringUtils.toStringNull(function.getSubtitle()));
            if (!TextUtils.isEmpty(function.getHeadlineStyle())) {
                try {
                    title.setTextColor(Color.parseColor(function.getHeadlineStyle()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(function.getSubtitleStyle())) {
                try {
                    subTitle.setTextColor(Color.parseColor(function.getSubtitleStyle()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            ImageView imageview_corner_icon = (ImageView) child.findViewById(R.id.home_four_item_iv_corner);

            if (!TextUtils.isEmpty(function.getCornerUrl())) {
                imageview_corner_icon.setVisibility(VISIBLE);
                YjlImageLoader.getInstance().displayImage(
                        function.getCornerUrl(), imageview_corner_icon,
                        YjlImageLoaderOption
                                .createDisplayImageOptionsWithOutRis());

            } else {
                imageview_corner_icon.setVisibility(GONE);
            }

            LayoutParams layoutParams = new LayoutParams(child_width, LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            linearLayoutTemp.addView(child, layoutParams);

            // After each tile at an even index a 1 px vertical divider follows, whether or not a
            // partner tile comes next; with three functions the second row holds tile 2 and then a
            // divider.
            if ((i + 1) % FUNCTIONG_COUNT != 0) {
                // 不是最后，要加一个分割线
                View cutLine = new View(getContext());
                cutLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_gray));
                LayoutParams layoutParamsLine = new LayoutParams(1, LayoutParams.MATCH_PARENT);

                // A lone function gets no divider at all.
                if (configModule.getConfFuncs().size() >= 2) {
                    linearLayoutTemp.addView(cutLine, layoutParamsLine);
                }

            }

        }

    }

    private LinearLayout generateLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // Rows take this view's measured width at the moment the build runs.
        LayoutParams layoutParams = new LayoutParams(getMeasuredWidth(), LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;

    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The tag was set to the tile's ConfigFunction when the tile was built.
            ConfigFunction configFunction = (ConfigFunction) v.getTag();
            onItemClickListener.onItemClickListener(configFunction);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters itself first so that later layout passes do not rebuild the grid again.
        this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        addChildViews();
    }
}
