/*
 * Shows a module's functions as a single row of at most four equal-width cells, each with an icon,
 * a colored title and an optional corner badge, followed by a one-pixel gray divider. Every call
 * to setConfigModule rebuilds the row from the module's function list. When that list has exactly
 * three entries or more than four, the first three are kept and a fourth 全部 cell is appended; that
 * cell carries the module subtitle and the complete function list in its bundle. Tapping a cell
 * passes the ConfigFunction stored in its tag to onItemClickListener.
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

public class HomeConfigMyHouseView2 extends ConfigBaseModuleView<ConfigFunction>
        implements View.OnClickListener {

    /**有些功能不需要显示图标url*/
    private static final String NO_NEED_IMG_URL = "http://no_need";

    /**
     * Cells per row; also the divisor for cell width and the cap on how many functions are shown.
     */
    private static final int FUNCTIONG_COUNT = 4;

    public HomeConfigMyHouseView2(Context context) {
        super(context);

        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);

        // Building right after super.setConfigModule means the row always reflects the module just
        // assigned, and addChildViews drops the earlier children first.
        addChildViews();
    }

    private void addChildViews() {
        removeAllViews();

        if(configModule == null)
            return;

        // Works on a copy so trimming and appending the 全部 cell never touch the module's own list,
        // which goes untrimmed into the bundle below.
        List<ConfigFunction> list = new ArrayList<>();
        if (configModule.getConfFuncs() != null) {
            list.addAll(configModule.getConfFuncs());
        }
        if(list == null || list.size() == 0)
            return;
        int count = list.size();
        // Examples: 5 functions become the first 3 plus 全部, and 3 functions become all 3 plus 全部;
        // 1, 2 or 4 functions are shown as they are. After this step count is never above 4, so
        // the loop below builds a single row.
        if(count > FUNCTIONG_COUNT || count == (FUNCTIONG_COUNT-1)){
            //删除掉列表的后面几个项，取前面的（FUNCTIONG_COUNT-1）个
            // 要保证最后一个显示为全部
            list = list.subList(0, FUNCTIONG_COUNT-1);

            //手动添加一个item，作为全部按钮，item里面含此模块的全部数据
            ConfigFunction allConfigFunction = new ConfigFunction();
            allConfigFunction.setLinkPageCode("L10000");
            allConfigFunction.setHeadline("全部");
            // 这种只能放在第三个位置,要保证第三个位置有数据
            allConfigFunction.setHeadlineStyle(list.get(2).getHeadlineStyle());
            //图标只能是本地的
            allConfigFunction.setIconUrl(NO_NEED_IMG_URL);

            Bundle bundle = new Bundle();
            // The 全部 cell's bundle holds the module subtitle and the module's full function list,
            // not only the three visible entries.
            bundle.putString("com.mobile.community.function_module_name_key", configModule.getSubtitle());
            bundle.putSerializable("com.mobile.community.function_list_key", (Serializable) configModule.getConfFuncs());
            allConfigFunction.setFunctionBundle(bundle);
            list.add(allConfigFunction);
            count = FUNCTIONG_COUNT;
        }

        LinearLayout horizontalLayout = null;
        for (int i = 0; i < count; i++) {

            // A new row and a divider below it start at index 0 and at every multiple of
            // FUNCTIONG_COUNT; because i starts at 0, horizontalLayout is set before its first
            // use.
            if(i == 0 || i % FUNCTIONG_COUNT == 0){
                horizontalLayout = generateLayout();
                addView(horizontalLayout);
                addLine(this, 0);
            }

            ConfigFunction configFunction = list.get(i);

            View childView = getOneItemView(configFunction);
            horizontalLayout.addView(childView, getItemLayoutParams());
        }
    }

    private View getOneItemView(ConfigFunction configFunction) {
        // A null entry becomes a blank cell with a fixed message; that cell gets no tag or click
        // listener.
        if (configFunction == null)
            return getBlankItemView("未获取到数据");

        View view = inflate(getContext(), R.layout.home_config_myhouse2_item, null);
        view.setTag(configFunction);
        view.setOnClickListener(this);

        TextView titleView = (TextView) view.findViewById(R.id.home_config_myhouse2_item_textview_title);
        ImageView iconImg = (ImageView) view.findViewById(R.id.home_config_myhouse2_item_imageview_icon);
        ImageView cornerIconImg = (ImageView) view.findViewById(R.id.home_config_myhouse2_item_imageview_corner_icon);

        titleView.setText(configFunction.getHeadline());
        try {
            // Any exception from the base-class color fill is only logged, so a bad style cannot
            // stop the row from being built and the title keeps the layout's color.
            fillTextColorToView(titleView, configFunction.getHeadlineStyle());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!NO_NEED_IMG_URL.equals(configFunction.getIconUrl())) {
            YjlImageLoader.getInstance().displayImage(configFunction.getIconUrl(), iconImg, YjlImageLoaderOption.createSquareDisplayImageOptions());
        }

        // The corner badge is shown only when a corner URL exists; otherwise its image view is
        // removed from the layout with GONE.
        if(TextUtils.isEmpty(configFunction.getCornerUrl())) {
            cornerIconImg.setVisibility(View.GONE);
        } else {
            cornerIconImg.setVisibility(View.VISIBLE);
            YjlImageLoader.getInstance().displayImage(configFunction.getCornerUrl(), cornerIconImg,
                    YjlImageLoaderOption.createDisplayImageOptionsWithOutRis());
        }

        return view;
    }

    private View getBlankItemView(String text) {
        TextView view = (TextView) inflate(getContext(), R.layout.home_config_life_item_blank, null);
        // An empty text falls back to the fixed placeholder message.
        if (TextUtils.isEmpty(text))
            view.setText("更多功能\n敬请期待");
        else
            view.setText(text);
        return view;
    }

    private LinearLayout.LayoutParams getItemLayoutParams() {
        // Width comes from the whole screen, not this view: on a 1080-pixel-wide screen each cell
        // is 1080 / 4 = 270 pixels, whatever padding the parent has.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int itemWidth = screenWidth / FUNCTIONG_COUNT;
        return new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void addLine(ViewGroup viewGroup, int hORv) {
        if (viewGroup == null)
            return;
        View line = new View(getContext());
        line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_gray));
        //默认水平
        if (hORv == 1) {
            LinearLayout.LayoutParams lineParams =
                    new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            viewGroup.addView(line, lineParams);
        } else {
            LinearLayout.LayoutParams lineParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            viewGroup.addView(line, lineParams);
        }
    }

    private LinearLayout generateLayout() {
        LinearLayout horizontalLayout = new LinearLayout(getContext());
        horizontalLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout.setLayoutParams(lp);
        return horizontalLayout;
    }

    @Override
    public void onClick(View v) {
        if(onItemClickListener != null){
            // The tag is the ConfigFunction bound in getOneItemView, including the synthetic 全部
            // item.
            ConfigFunction function = (ConfigFunction) v.getTag();
            onItemClickListener.onItemClickListener(function);
        }
    }
}
