/*
 * Lays out the module's ConfigFunction entries as cards, two per horizontal row, each showing an
 * icon, headline and subtitle with colours parsed from the function's styles. Building waits for
 * the first pre-draw, guarded by hasMeasured. This lets generateLayout use getMeasuredWidth, but
 * it also means setConfigModule only stores the module and later module changes do not rebuild.
 * Each card gets a fresh id from Constants.id and its ConfigFunction as tag, and a tap passes that
 * function to onItemClickListener.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.common.Constants;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

/**
 * 首页小区门禁等布局
 */
public class HomeConfigCardView extends ConfigBaseModuleView<ConfigFunction> implements View.OnClickListener {
    private boolean hasMeasured = false;

    public HomeConfigCardView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Returning true lets the frame draw. The listener stays registered, but hasMeasured makes
        // the build happen only once.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured){
                    hasMeasured = true;
                    addChildViews();
                }
                return true;
            }
        });
    }

    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);
    }

    /**
     * 格间距
     */
    public static double CELL_DELTA = 5;

    /**
     * 列数
     */
    public static int FUNCTIONG_COUNT = 2;


    private void addChildViews() {
        removeAllViews();
        if (configModule == null) {
            return;
        }
        if (configModule.getConfFuncs() == null) {
            return;
        }
        // 获取手机屏幕宽度像数，一个dp=dpi/160(px)
        int currentScreenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Example: a screen 1080 px wide at density 3 gives (1080 - 75) / 2 = 502 px per cell.
        int maxCellWidth = (currentScreenWidth - DisplayUtil.dip2px(getContext(), CELL_DELTA * 5)) / FUNCTIONG_COUNT;
        LinearLayout layout = null;
        for (int i = 0; i < configModule.getConfFuncs().size(); i++) {
            ConfigFunction configFunction = configModule.getConfFuncs().get(i);

            // A new row starts at every even index. Five functions give rows of two, two and one,
            // and the last card sits alone on the left.
            if (i % FUNCTIONG_COUNT == 0) {
                layout = generateLayout();
                addView(layout);
            }
            View tipView = inflate(getContext(), R.layout.home_config_card_item, null);
            tipView.setTag(configFunction);
            tipView.setId(++Constants.id);
            tipView.setOnClickListener(this);

            ImageView iv = (ImageView) tipView.findViewById(R.id.home_door_card_item_iv);

            YjlImageLoader.getInstance().displayImage(configFunction.getIconUrl(), iv, YjlImageLoaderOption.createDisplayImageOptions(R.drawable.add_commodity_bg, R.drawable.add_commodity_bg, R.drawable.add_commodity_bg));
            TextView titleTv = (TextView) tipView.findViewById(R.id.home_door_card_item_title);
            titleTv.setText(configFunction.getHeadline());
            TextView subTitleTv = (TextView) tipView.findViewById(R.id.home_door_card_item_subtitle);
            subTitleTv.setText(configFunction.getSubtitle());
            // A malformed headline colour throws before the subtitle colour is set, so both keep
            // their defaults.
            try{
                titleTv.setTextColor(Color.parseColor(configFunction.getHeadlineStyle()));
                subTitleTv.setTextColor(Color.parseColor(configFunction.getSubtitleStyle()));
            }catch (Exception e){
                e.printStackTrace();
            }
            LinearLayout.LayoutParams tipView_Params =
                    new LinearLayout.LayoutParams(maxCellWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            tipView_Params.topMargin = DisplayUtil.dip2px(getContext(), CELL_DELTA);
            tipView_Params.bottomMargin = DisplayUtil.dip2px(getContext(), CELL_DELTA);
            // Left cards get 5dp on the outside and 2.5dp toward the middle, and right cards the
            // reverse. This choice is tied to two columns by i % 2, independently of
            // FUNCTIONG_COUNT.
            if (i % 2 == 0) {
                tipView_Params.leftMargin = DisplayUtil.dip2px(getContext(), CELL_DELTA);
                tipView_Params.rightMargin = DisplayUtil.dip2px(getContext(), CELL_DELTA / 2);
            } else {
                tipView_Params.leftMargin = DisplayUtil.dip2px(getContext(), CELL_DELTA / 2);
                tipView_Params.rightMargin = DisplayUtil.dip2px(getContext(), CELL_DELTA);
            }
            layout.addView(tipView, tipView_Params);
        }

    }


    /**
     * Each row is as wide as this view's measured width. That value is only meaningful after
     * measurement, which is why building is deferred to pre-draw.
     */
    private LinearLayout generateLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        LinearLayout.LayoutParams params = new LayoutParams(getMeasuredWidth(), LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(params);
        return layout;
    }

    @Override
    public void onClick(View v) {
        // The listener receives the ConfigFunction tagged on the tapped card, and nothing happens
        // without a listener.
        if (onItemClickListener != null) {
            ConfigFunction configFunction = (ConfigFunction) v.getTag();
            onItemClickListener.onItemClickListener(configFunction);
        }
    }

}
