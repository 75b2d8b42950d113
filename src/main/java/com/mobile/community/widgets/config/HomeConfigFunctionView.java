/*
 * Lays out one row of up to four equal-width function tiles, rebuilt each time a module is set.
 * With one, two or four functions all of them are shown; with three or more than four, the first
 * three are kept and a fourth "all" tile is appended whose bundle carries the module subtitle, the
 * complete function list and the module params. Each tile is tagged with its ConfigFunction, and
 * onClick passes that tag to onItemClickListener when one is set.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeConfigFunctionView extends ConfigBaseModuleView<ConfigFunction> implements View.OnClickListener {


    /**
     * Tiles per row; getItemLayoutParams also divides the screen width by it to get each tile's
     * width.
     */
    private static final int FUNCTIONG_COUNT = 4;

    public HomeConfigFunctionView(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);

    }

    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);
        // Building here means every call replaces the children at once with tiles for the new
        // module.
        addChildViews();
    }

    private void addChildViews() {
        this.removeAllViews();
        if (configModule == null) {
            return;
        }

        // Copying into a new list lets the truncation and the appended tile below change only this
        // list, never the module's own list.
        List<ConfigFunction> configFunctionList = new ArrayList<>();
        if (configModule.getConfFuncs() != null) {
            configFunctionList.addAll(configModule.getConfFuncs());
        }


        if (configFunctionList == null) {
            return;
        }

        int functionCount = configFunctionList.size();
        if (functionCount == 0) {
            return;
        }
        int innerFunctionCount = functionCount;
        // For example seven functions give tiles 0, 1 and 2 plus the "all" tile; exactly three
        // functions give those same three plus the "all" tile, so four tiles show either way.
        if (functionCount > 4 || functionCount == 3) {

            innerFunctionCount = 4;

            // 要显示不下了，截取前三列
            configFunctionList = configFunctionList.subList(0, 3);// 0 1 2 截取前面3个


            // 最后一列放一个全部按钮
            ConfigFunction configFunction = new ConfigFunction();
            // A fixed link page code and title mark this synthetic tile as the "all" entry; its
            // headline color is copied from the third kept tile.
            configFunction.setLinkPageCode("L10000");
            configFunction.setHeadline("全部");
            ConfigFunction tempFunction = configFunctionList.get(2);
            configFunction.setHeadlineStyle(tempFunction.getHeadlineStyle());

            // This icon URL equals NO_NEED_IMG_URL, so getOneItemView skips loading an icon for
            // the "all" tile.
            configFunction.setIconUrl(
                    "http://no_need");
            // 再最后一个添加一个全部按钮，然后添加点击事件

            Bundle bundle = new Bundle();
            bundle.putString("com.mobile.community.function_module_name_key", configModule.getSubtitle());
            // The full list from the module, not the truncated copy, goes into the bundle, so
            // every function is passed on to whatever the tile opens.
            bundle.putSerializable("com.mobile.community.function_list_key", (Serializable) configModule.getConfFuncs());
            bundle.putString("advertisement_key", configModule.getParams());
            configFunction.setFunctionBundle(bundle);

            // Appending through the subList view adds to the copied list, leaving four entries to
            // match innerFunctionCount.
            configFunctionList.add(configFunction);
        }

        LinearLayout linearLayoutTemp = null;
        // 1 2 3 4 5 6 7 8 等于5的时候是第二行
        for (int i = 0; i < innerFunctionCount; i++) {
            // With at most four tiles shown, only i == 0 starts a row, so the result is always one
            // row followed by one 1 px horizontal line.
            if (i == 0 || (i) % FUNCTIONG_COUNT == 0) {
                linearLayoutTemp = generateLayout();
                this.addView(linearLayoutTemp);
                addLine(this, 0);
            }

            linearLayoutTemp.addView(getOneItemView(configFunctionList.get(i)), getItemLayoutParams());

        }


    }

    /**
     * 获取Item View
     *
     * @param configFunction
     * @return
     */
    private View getOneItemView(ConfigFunction configFunction) {
        View child = null;


        // A null entry becomes a blank, non-clickable placeholder tile carrying a no-data message.
        if (configFunction == null) {
            return getBlankItemView("未获取到数据");
        } else {
            child = inflate(getContext(), R.layout.home_config_myhouse2_item, null);
            child.setTag(configFunction);
            child.setOnClickListener(this);
            TextView textview_title = (TextView) child.findViewById(R.id.home_config_myhouse2_item_textview_title);
            ImageView iv_icon = (ImageView) child.findViewById(R.id.home_config_myhouse2_item_imageview_icon);

            ImageView imageview_corner_icon = (ImageView) child.findViewById(R.id.home_config_myhouse2_item_imageview_corner_icon);

            textview_title.setText(configFunction.getHeadline());
            try {
                // Wrapped so that a bad style string cannot stop the rest of the tile from being
                // built.
                fillTextColorToView(textview_title, configFunction.getHeadlineStyle());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tiles whose icon URL is the marker keep the layout's own image.
            if (!(NO_NEED_IMG_URL.equals(configFunction.getIconUrl()))) {
                YjlImageLoader.getInstance().displayImage(
                        configFunction.getIconUrl(), iv_icon,
                        YjlImageLoaderOption
                                .createSquareDisplayImageOptions());
            }


            // The corner badge shows only when a corner URL exists; otherwise it is GONE and takes
            // no space.
            if (!TextUtils.isEmpty(configFunction.getCornerUrl())) {
                imageview_corner_icon.setVisibility(VISIBLE);
                YjlImageLoader.getInstance().displayImage(
                        configFunction.getCornerUrl(), imageview_corner_icon,
                        YjlImageLoaderOption
                                .createDisplayImageOptionsWithOutRis());

            } else {
                imageview_corner_icon.setVisibility(GONE);
            }
            return child;
        }

    }

    /**
     * Marker icon URL given to the synthetic "all" tile; tiles with this URL get no image load.
     */
    private static final String NO_NEED_IMG_URL = "http://no_need";

    private View getBlankItemView(String text) {
        TextView child = (TextView) inflate(getContext(), R.layout.home_config_life_item_blank,null);
        // Empty or null text falls back to the built-in two-line placeholder text.
        if (TextUtils.isEmpty(text)) {
            child.setText("更多功能\n敬请期待");
        } else {
            child.setText(text);
        }

        return child;
    }

    /**
     * 获取模块里每个Item的布局参数，每个ITEM的宽度等宽，高度视内容而定
     *
     * @return
     */
    private LinearLayout.LayoutParams getItemLayoutParams() {
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        // For example 1080 px / 4 = 270 px per tile, taken from the whole screen rather than this
        // view's own width.
        int functionCountWidth = widthPixels / FUNCTIONG_COUNT;
        return new LinearLayout.LayoutParams(functionCountWidth, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 添加横线或者竖线
     *
     * @param view 要添加的View中
     * @param type type=1，竖线，type=0，横线
     */
    private void addLine(ViewGroup view, int type) {
        if (view == null) {
            return;
        }
        View line;
        line = new View(getContext());
        line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_gray));
        // Type 1 adds a 1 px wide vertical line; any other value adds a 1 px tall horizontal line.
        // This class only passes 0.
        if (type == 1) {
            LayoutParams layoutParams = new LayoutParams(1, LayoutParams.MATCH_PARENT);
            view.addView(line, layoutParams);
        } else {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            view.addView(line, layoutParams);
        }

    }

    private LinearLayout generateLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The tag was set to the tile's ConfigFunction in getOneItemView.
            ConfigFunction configFunction = (ConfigFunction) v.getTag();
            onItemClickListener.onItemClickListener(configFunction);
        }
    }
}
