/*
 * Renders a list of themed goods groups as stacked blocks, each a tappable header row followed by
 * a content block with a banner and up to three goods slots (left, right top, right bottom).
 * Blocks are separated by 5dp bars, and no bar follows the last block. Every tappable area carries
 * its ThemeGoodGroup as the view tag. onClick reads that tag, marks which area was hit with a
 * click flag, and hands the whole group to onItemClickListener. The header row instead opens
 * FreshGridViewSearchActivity directly with the group's goods class code.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.FreshGridViewSearchActivity;
import com.mobile.community.bean.config.freshactivity.ThemeGood;
import com.mobile.community.bean.config.freshactivity.ThemeGoodGroup;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.List;

public class FreshThemeView extends ConfigBaseModuleView<ThemeGoodGroup> implements View.OnClickListener {
    public FreshThemeView(Context context) {
        super(context);

    }


    /**
     * Stores the list through the base class, then clears every child and rebuilds from scratch,
     * so repeated calls replace the content rather than appending to it. A null or empty list
     * leaves the view with no children.
     */
    @Override
    public void setObjectBeanList(List<ThemeGoodGroup> objectBeanList) {
        super.setObjectBeanList(objectBeanList);
        removeAllViews();
        if (!CollectionUtils.isNullOrEmpty(objectBeanList)) {
            for (int i = 0; i < objectBeanList.size(); i++) {
                ThemeGoodGroup themeGoodGroup = objectBeanList.get(i);
                // Only the final index passes true, so separators fall between blocks: three
                // groups give two separators, and one group gives none.
                createContentView(themeGoodGroup, i == objectBeanList.size() - 1);

            }
        }

    }

    /**
     * Adds the header, then the content block, then an optional separator, all directly to this
     * view in that order.
     */
    private void createContentView(final ThemeGoodGroup themeGoodGroup, boolean lastModule) {
        //头部
        View headerView = View.inflate(getContext(), R.layout.fresh_config_title, null);
        ImageView iconView = (ImageView) headerView.findViewById(R.id.fresh_config_iconview);
        TextView titleView = (TextView) headerView.findViewById(R.id.fresh_config_titleview);
        TextView subTitleView = (TextView) headerView.findViewById(R.id.fresh_config_subtitleview);
        // The header tap bypasses onItemClickListener entirely and opens the grid search screen
        // with the group's goods class code and the application's platform type.
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FreshGridViewSearchActivity.start(getContext(), themeGoodGroup.getGoodsClassCode(), CommunityApplication.plaformType);
            }
        });

        titleView.setText(themeGoodGroup.getActivityTopicName());
        subTitleView.setText(themeGoodGroup.getActivityTopicDesc());
        addView(headerView);

        //内容
        View contentView = View.inflate(getContext(), R.layout.fresh_theme_content, null);
        ImageView topView = (ImageView) contentView.findViewById(R.id.fresh_theme_banner);
        ImageView leftView = (ImageView) contentView.findViewById(R.id.fresh_theme_left_banner);
        ImageView rightTop = (ImageView) contentView.findViewById(R.id.fresh_theme_right_top_banner);
        ImageView rightBottom = (ImageView) contentView.findViewById(R.id.fresh_theme_right_bottom_banner);
        //内容描述
        TextView leftDescion = (TextView) contentView.findViewById(R.id.fresh_theme_left_desc);
        TextView leftPrice = (TextView) contentView.findViewById(R.id.fresh_theme_left_price);
        TextView rightTopDescion = (TextView) contentView.findViewById(R.id.fresh_theme_right_top_desc);
        TextView rightTopPrice = (TextView) contentView.findViewById(R.id.fresh_theme_right_top_price);
        TextView rightBottomDescion = (TextView) contentView.findViewById(R.id.fresh_theme_right_bottom_desc);
        TextView rightBottomPrice = (TextView) contentView.findViewById(R.id.fresh_theme_right_bottom_price);
        //banner
        YjlImageLoader.getInstance().displayImage(themeGoodGroup.getBannerImage(), topView, YjlImageLoaderOption.createRectangleDisplayImageOptions());
        topView.setOnClickListener(this);
        topView.setTag(themeGoodGroup);
        //商品信息
        List<ThemeGood> themeGoods = themeGoodGroup.getGoods();

        View leftContentView = contentView.findViewById(R.id.fresh_theme_left_conntent);
        View rightTopContentView = contentView.findViewById(R.id.fresh_theme_right_top_conntent);
        View rightBottomContentView = contentView.findViewById(R.id.fresh_theme_right_bottom_conntent);

        // INVISIBLE rather than GONE keeps each slot's space in the layout. A group with two goods
        // shows the left and right-top slots, while the right-bottom slot stays blank but still
        // takes its place, so the grid shape does not change.
        leftContentView.setVisibility(View.INVISIBLE);
        rightTopContentView.setVisibility(View.INVISIBLE);
        rightBottomContentView.setVisibility(View.INVISIBLE);

        // Each area is tagged with the same group object, not with the individual good. The
        // listener tells slots apart only through the click flag that onClick sets.
        topView.setTag(themeGoodGroup);
        leftContentView.setTag(themeGoodGroup);
        rightTopContentView.setTag(themeGoodGroup);
        rightBottomContentView.setTag(themeGoodGroup);

        // With null or empty goods the goods area is hidden, but the content view with its banner
        // is still added, followed by a separator unless this is the last group.
        if (CollectionUtils.isNullOrEmpty(themeGoods)) {
            contentView.findViewById(R.id.fresh_theme_conntent).setVisibility(View.GONE);
            addView(contentView);
            if (!lastModule) {
                addCellLineView();
            }
            return;
        }
        contentView.findViewById(R.id.fresh_theme_conntent).setVisibility(View.VISIBLE);
        // Goods beyond the third are ignored. A slot is made visible and clickable only when a
        // good exists for its index.
        for (int i = 0; i < themeGoods.size() && i < 3; i++) {
            ThemeGood themeGood = themeGoods.get(i);
            if (i == 0) {
                leftContentView.setVisibility(View.VISIBLE);
                leftContentView.setOnClickListener(this);
                //左边
                YjlImageLoader.getInstance().displayImage(themeGood.getDefaultImageUrl(), leftView, YjlImageLoaderOption.createRectangleDisplayImageOptions());
                leftDescion.setText(themeGood.getGoodsName());
                // The price text is "¥" followed by getRatePrice run through Double.valueOf and
                // MoneyFormatUtil.format2BitIfNeed. The two right-hand slots use the same
                // formatting.
                leftPrice.setText("¥" + MoneyFormatUtil.format2BitIfNeed(Double.valueOf(themeGood.getRatePrice())));
            } else if (i == 1) {
                rightTopContentView.setVisibility(View.VISIBLE);
                rightTopContentView.setOnClickListener(this);
                //右上
                YjlImageLoader.getInstance().displayImage(themeGood.getDefaultImageUrl(), rightTop, YjlImageLoaderOption.createRectangleDisplayImageOptions());
                rightTopDescion.setText(themeGood.getGoodsName());
                rightTopPrice.setText("¥" + MoneyFormatUtil.format2BitIfNeed(Double.valueOf(themeGood.getRatePrice())));

            } else if (i == 2) {
                rightBottomContentView.setVisibility(View.VISIBLE);
                rightBottomContentView.setOnClickListener(this);
                //右下
                YjlImageLoader.getInstance().displayImage(themeGood.getDefaultImageUrl(), rightBottom, YjlImageLoaderOption.createRectangleDisplayImageOptions());
                rightBottomDescion.setText(themeGood.getGoodsName());
                rightBottomPrice.setText("¥" + MoneyFormatUtil.format2BitIfNeed(Double.valueOf(themeGood.getRatePrice())));
            }
        }

        addView(contentView);
        if (!lastModule) {
            addCellLineView();
        }

    }

    /**
     * Builds a full-width bar 5dp high, converted to pixels by DisplayUtil.dip2px and coloured
     * with R.color.theme_bg, and appends it after the current block.
     */
    private void addCellLineView() {
        View lineView = new View(getContext());
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(5.0));
        lineView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.theme_bg));
        lineView.setLayoutParams(lineParams);
        addView(lineView);
    }

    /**
     * Dispatches on the id the layout gave the clicked view. The flag is written onto the shared
     * group object before the listener runs, so the listener should read it during the callback.
     */
    @Override
    public void onClick(View v) {
        // Every view routed here was tagged with its ThemeGoodGroup during createContentView.
        ThemeGoodGroup group = (ThemeGoodGroup) v.getTag();
        int id = v.getId();
        if (id == R.id.fresh_theme_left_conntent) {//商品1点击
            // With no listener attached, a tap does nothing and the group's flag is left
            // unchanged.
            if (onItemClickListener != null) {
                group.setClickFlag(ThemeGoodGroup.ThemeGoodClickEmun.LEFTCLICK);
                onItemClickListener.onItemClickListener(group);
            }
        } else if (id == R.id.fresh_theme_right_top_conntent) {//商品2点击
            if (onItemClickListener != null && onItemClickListener != null) {
                group.setClickFlag(ThemeGoodGroup.ThemeGoodClickEmun.RIGNTTOPCLICK);
                onItemClickListener.onItemClickListener(group);
            }
        } else if (id == R.id.fresh_theme_right_bottom_conntent) {//商品3点击
            if (onItemClickListener != null && onItemClickListener != null) {
                group.setClickFlag(ThemeGoodGroup.ThemeGoodClickEmun.RINGHTBOTTOMCLICK);
                onItemClickListener.onItemClickListener(group);
            }
        } else if (id == R.id.fresh_theme_banner) {//banner点击
            if (onItemClickListener != null && onItemClickListener != null) {
                group.setClickFlag(ThemeGoodGroup.ThemeGoodClickEmun.BANNERCLICK);
                onItemClickListener.onItemClickListener(group);
            }
        } else if (id == R.id.home_config_one_cell_btn) {
            FreshGridViewSearchActivity.start(getContext(), group.getGoodsClassCode(), CommunityApplication.plaformType);
        }
    }

    @Override
    public LinearLayout.LayoutParams generateLayouParams() {
        return super.generateLayouParams();
    }
}
