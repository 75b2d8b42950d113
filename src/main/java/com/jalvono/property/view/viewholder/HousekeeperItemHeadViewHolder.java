/*
 * Shows a config module as a header row of at most two function tiles. When the module has no
 * functions, it first writes two default functions into the module itself. Each tile is inflated,
 * given a new id from a shared static counter, tagged with its function and sized from the screen
 * width. A tile click goes to ConfigurableManager, and the "more" row opens a fixed H5 page in the
 * webview route.
 */
package com.jalvono.property.view.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.configurable.ConfigurableContants;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.imageload.ImageLoader;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;
import com.jalvono.property.R;
import com.jalvono.property.databinding.ItemHousekeeperHeadBinding;
import com.jalvono.utils.DisplayUtil;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class HousekeeperItemHeadViewHolder extends BaseRecyclerViewHolder<ConfigModule, ItemHousekeeperHeadBinding> {

    public HousekeeperItemHeadViewHolder(Context context, LayoutInflater inflater, ViewGroup container) {
        super(context, inflater, R.layout.item_housekeeper_head, container);
    }

    @Override
    public void onBindData(final ConfigModule data, int position) {
        // Fills in the model object itself, so later binds of the same module find a non-null
        // list.
        if (data.getConfFuncs() == null) {
            data.setConfFuncs(new ArrayList<ConfigFunction>());
        }
        // The defaults are stored in the module's own list, so they stay there and this branch is
        // not taken again for that module.
        if (data.getConfFuncs().isEmpty()) {
            data.getConfFuncs().add(ConfigFunction.getModuleHousekeeperLiaison());
            data.getConfFuncs().add(ConfigFunction.getModuleHousekeeperServiceHotline("400-000-0000"));
        }

        mBinding.containerLayout.removeAllViews();

        mBinding.llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String h5url = "https://www.housekeeper.example/" + "h5/ygj-sqhd/#/?backApp=1";
                ARouter.getInstance().build("/baseLib/webview").withString("h5url", h5url).navigation(mContext);
            }
        });


        // Keeps only the first two functions; a list of size 0 to 2 is copied whole.
        List<ConfigFunction> datas = new ArrayList<>();
        if (data.getConfFuncs().size() > 2) {
            datas.addAll(data.getConfFuncs().subList(0, 2));
        } else {
            datas.addAll(data.getConfFuncs());
        }
        // Tile width is half of the full display width minus 70dp. If dip2px gives 210 on a
        // 1080px-wide screen, each tile is (1080-210)/2 = 435px.
        int widthItem = (Resources.getSystem().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(mContext, 70)) / 2;

        for (final ConfigFunction function : datas) {

            View view = LayoutInflater.from(mContext).inflate(com.jalvono.configurable.R.layout.housekeeper_head_item, null);
            // ConfigurableContants.id is a static counter shared with other code, and the
            // pre-increment gives each tile a number not used by an earlier tile.
            view.setId(++ConfigurableContants.id);
            view.setTag(function);
            // The final loop variable is captured, so each tile's click handles its own function.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfigurableManager.getInstance().processConfigClickAction(mContext, function, null);
                }
            });
            ImageView homeEightIv = (ImageView) view.findViewById(com.jalvono.configurable.R.id.home_eight_iv);
            TextView homeEightTitle = (TextView) view.findViewById(com.jalvono.configurable.R.id.home_eight_title);
            ImageLoader.getInstance().loadImage(homeEightIv, function.getIconUrl());
            homeEightTitle.setText(function.getHeadline());
            // 左上角图标
            ImageView homeBulletin = (ImageView) view.findViewById(com.jalvono.configurable.R.id.home_eight_iv_corner);
            // The corner icon is shown only when a corner URL is present; otherwise it is set to
            // GONE so a reused layout never shows a stale one.
            if (TextUtils.isEmpty(function.getCornerUrl())) {
                homeBulletin.setVisibility(View.GONE);
            } else {
                homeBulletin.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(homeBulletin, function.getCornerUrl());
            }
            // 抬头文字颜色
            fillTextColorToView(homeEightTitle, function.getHeadlineStyle());

            // Fixed size per tile: the width computed above and a height of 88dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    widthItem,
                    DisplayUtil.dip2px(mContext, 88));

            mBinding.containerLayout.addView(view,layoutParams);
        }
    }


    /**
     * A null or empty colorStr leaves the color as it is. Color.parseColor throws
     * IllegalArgumentException on a bad string, and the catch swallows it, so the previous color
     * stays.
     */
    protected void fillTextColorToView(View tempView, String colorStr) {
        try {
            if (tempView instanceof TextView) {
                TextView textView = (TextView) tempView;
                if (!TextUtils.isEmpty(colorStr)) {
                    textView.setTextColor(Color.parseColor(colorStr));
                }
            } else if (tempView instanceof Button) {
                Button button = (Button) tempView;
                if (!TextUtils.isEmpty(colorStr)) {
                    button.setTextColor(Color.parseColor(colorStr));
                }
            }
        } catch (Exception e) {
        }
    }

}
