/*
 * Lays out the my-life block with the first function as a large tile on the left half and the next
 * four as a two-by-two grid on the right half. Any remaining functions go in rows of four below,
 * with the last row padded by one blank filler tile. The whole block is torn down and rebuilt in
 * the constructor and on every setConfigModule. resizeView gives both halves half the screen width
 * and a shared height taken from the right-hand rows; it runs after each build and again from
 * onViewLayout. Every real tile carries its ConfigFunction as its tag so onClick can pass it to
 * the item click listener.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.content.res.Resources;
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

import java.util.List;

public class HomeLifeView extends ConfigBaseModuleView<ConfigFunction> implements View.OnClickListener {

    /**
     * Set by addChildViews once the two halves exist; resizeView does nothing while either is
     * null.
     */
    private View mLeftView;
    private View mRightView;

    private static final float RATIO = 0.5093333F;
    private static final int FUNCTIONG_COUNT = 4;
    /**
     * Width of one grid cell, computed lazily by getItemLayoutParams and then reused; the blank
     * filler multiplies it by the number of free cells.
     */
    private int mItemWidth = 0;
    LinearLayout moduleRightTopLinear;
    LinearLayout moduleRightBottomLinear;
    /**
     * Full screen width in pixels from the system display metrics, read once when first needed.
     */
    private int mScreentWidth;

    public HomeLifeView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        addChildViews();
    }

    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);

        addChildViews();
    }

    /**
     * Calls are serialized on this instance, so two rebuilds cannot interleave their remove and
     * add steps.
     */
    private synchronized void addChildViews() {
        if (mScreentWidth == 0) {
            mScreentWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        }

        // 避免重复添加
        this.removeAllViews();
        if (configModule == null) {
            return;
        }

        if (configModule.getConfFuncs() == null) {
            return;
        }

        // 夹个灰色的线
        addLine(this, LinearLayout.VERTICAL);

        // 我的生活：左边一个大的，右边4个小的，其余的每行4个，最后一行不足时用空白项填充
        View rootView = inflate(getContext(), R.layout.home_config_life, this);
        List<ConfigFunction> confFuncs = configModule.getConfFuncs();
        if (confFuncs == null) {
            return;
        }

        // The layout is already inflated into this view at this point, so an empty function list
        // leaves the bare frame with no tiles.
        int funSize = confFuncs.size();
        if (funSize == 0) {
            return;
        }

        LinearLayout leftBigLinearLayout = (LinearLayout) rootView.findViewById(R.id.home_config_life_linearlayout_left_big);
        LinearLayout rightBigLinearLayout = (LinearLayout) rootView.findViewById(R.id.home_config_life_linearlayout_right_big);
        moduleRightTopLinear = (LinearLayout) rootView.findViewById(R.id.home_config_life_linearlayout_right_top);
        moduleRightBottomLinear = (LinearLayout) rootView.findViewById(R.id.home_config_life_linearlayout_right_bottom);
        // Each container is cleared before filling, so a rebuild never keeps tiles from the
        // previous module.
        leftBigLinearLayout.removeAllViews();
        LinearLayout.LayoutParams bigLllp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        leftBigLinearLayout.addView(getFirstBigItemView(confFuncs.get(0)), bigLllp);

        moduleRightTopLinear.removeAllViews();
        // Each right-hand row gets a line before each of its two cells. The lines are added even
        // when the function is missing, so these rows always have children when resizeView counts
        // them.
        addLine(moduleRightTopLinear, LinearLayout.HORIZONTAL);
        if (funSize > 1) {
            moduleRightTopLinear.addView(getOneItemView(confFuncs.get(1)), getItemLayoutParams());
        }

        addLine(moduleRightTopLinear, LinearLayout.HORIZONTAL);
        if (funSize > 2) {
            moduleRightTopLinear.addView(getOneItemView(confFuncs.get(2)), getItemLayoutParams());
        }

        moduleRightBottomLinear.removeAllViews();
        addLine(moduleRightBottomLinear, LinearLayout.HORIZONTAL);
        if (funSize > 3) {
            moduleRightBottomLinear.addView(getOneItemView(confFuncs.get(3)), getItemLayoutParams());
        }

        addLine(moduleRightBottomLinear, LinearLayout.HORIZONTAL);
        if (funSize > 4) {
            moduleRightBottomLinear.addView(getOneItemView(confFuncs.get(4)), getItemLayoutParams());
        }

        // 设置左边大view的高以及右边的高
        mLeftView = leftBigLinearLayout;
        mRightView = rightBigLinearLayout;
        // Sized now, before the extra rows are added, so the top block gets its height on this
        // pass.
        resizeView();

        LinearLayout lastLayout = null;
        // 前5个之后的功能，每行排4个
        if (funSize > 5) {
            // i counts from the sixth function; i % 4 == 0 opens a new row with a gray rule above
            // it, so functions 6, 10, 14, ... start rows.
            for (int i = 0; i < funSize - 5; i++) {
                if (i % FUNCTIONG_COUNT == 0) {
                    addLine(this, LinearLayout.VERTICAL);
                    lastLayout = generateLayout();
                    this.addView(lastLayout);
                }

                View item = getOneItemView(configModule.getConfFuncs().get(i + 5));
                lastLayout.addView(item, getItemLayoutParams());
                // 每行最后一个没有分割线
                if ((i + 1) % FUNCTIONG_COUNT != 0) {
                    addLine(lastLayout, LinearLayout.HORIZONTAL);
                }
            }

            // Each cell in an unfinished row is followed by a line, so the child count is twice
            // the cells used: 1 cell gives 2 children and 3 free cells, 2 gives 4 and 2 free, 3
            // gives 6 and 1 free. A full row has 4 cells and 3 lines, 7 children, and falls to
            // default. Example: 8 functions leave 3 extras, count 6, one free cell.
            if (lastLayout != null) {
                // 最后一行用空白项补足
                int count = lastLayout.getChildCount();
                // 有1个，加上分割线，只剩3个位置，等于2个时，剩余位置还是3个
                if (count == 1) {
                    addLine(lastLayout, LinearLayout.HORIZONTAL);
                    count++;
                }

                int remainCount = 0; // 占的格子数
                switch (count) {
                    case 0:
                        remainCount = 4;
                        break;
                    case 1:
                    case 2:
                        remainCount = 3;
                        break;
                    case 3:
                    case 4:
                        remainCount = 2;
                        break;
                    case 5:
                    case 6:
                        remainCount = 1;
                        break;
                    default: // 最后一行已排满，不用添加
                        break;
                }

                if (remainCount > 0) {// 剩余的格子用一个空白view填充
                    // The filler is one view spanning all free cells; with 7 functions, two extras
                    // leave two free cells, so it is 2 * mItemWidth wide.
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(mItemWidth * remainCount, LayoutParams.MATCH_PARENT);
                    // 只剩1个格子时文字分两行
                    View blankView = getBlankItemView(remainCount > 1 ? "更多功能，敬请期待" : "更多功能\n敬请期待");
                    lastLayout.addView(blankView, llp);
                }
            }


        }
    }

    /**
     * A null config yields a blank placeholder with no tag or click listener, so it never reaches
     * onClick. Otherwise the subtitle is hidden when empty, and the corner badge is shown only
     * when a corner URL is given.
     */
    private View getFirstBigItemView(ConfigFunction config) {
        if (config == null) {
            return getBlankItemView("未获取到数据");
        }

        View item = inflate(getContext(), R.layout.home_config_life_item_big, null);
        item.setTag(config);
        item.setOnClickListener(this);
        TextView title = (TextView) item.findViewById(R.id.home_config_life_item_big_textview_name);
        TextView subTitle = (TextView) item.findViewById(R.id.home_config_life_item_big_textview_subtitle);
        title.setText(config.getHeadline());
        subTitle.setText(config.getSubtitle());

        fillTextColorToView(title, config.getHeadlineStyle());
        fillTextColorToView(subTitle, config.getSubtitleStyle());

        if (TextUtils.isEmpty(config.getSubtitle())) {
            subTitle.setVisibility(GONE);
        }
        ImageView imageView = (ImageView) item.findViewById(R.id.home_config_life_item_big_imageview_icon);
        YjlImageLoader.getInstance().displayImage(config.getIconUrl(), imageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
        ImageView cornerImageView = (ImageView) item.findViewById(R.id.home_config_life_item_big_imageview_corner_icon);
        if (TextUtils.isEmpty(config.getCornerUrl())) {
            cornerImageView.setVisibility(GONE);
        } else {
            cornerImageView.setVisibility(VISIBLE);
            YjlImageLoader.getInstance().displayImage(config.getCornerUrl(), cornerImageView, YjlImageLoaderOption.createDisplayImageOptionsWithOutRis());
        }
        return item;
    }

    /**
     * Same as the big tile but for a grid cell: headline only, no subtitle, with the same null
     * placeholder and corner badge rules.
     */
    private View getOneItemView(ConfigFunction config) {
        if (config == null) {
            return getBlankItemView("未获取到数据");
        }

        View item = inflate(getContext(), R.layout.home_config_life_item, null);
        item.setTag(config);
        item.setOnClickListener(this);
        TextView title = (TextView) item.findViewById(R.id.home_config_life_item_textview_name);
        title.setText(config.getHeadline());
        fillTextColorToView(title, config.getHeadlineStyle());

        ImageView imageView = (ImageView) item.findViewById(R.id.home_config_life_item_imageview_icon);
        YjlImageLoader.getInstance().displayImage(config.getIconUrl(), imageView, YjlImageLoaderOption.createSquareDisplayImageOptions());

        ImageView cornerImageView = (ImageView) item.findViewById(R.id.home_config_life_item_imageview_corner_icon);
        if (TextUtils.isEmpty(config.getCornerUrl())) {
            cornerImageView.setVisibility(GONE);
        } else {
            cornerImageView.setVisibility(VISIBLE);
            YjlImageLoader.getInstance().displayImage(config.getCornerUrl(), cornerImageView, YjlImageLoaderOption.createDisplayImageOptionsWithOutRis());
        }
        return item;
    }

    /**
     * Used for filler and placeholder cells: a TextView with no tag or listener.
     */
    private View getBlankItemView(String text) {
        TextView item = (TextView) inflate(getContext(), R.layout.home_config_life_item_blank, null);
        item.setText(text);
        return item;
    }


    /**
     * Splits the screen into four cells, e.g. (1080 - 4 + 1) / 4 = 269 px on a 1080 px screen;
     * computed once, then cached in mItemWidth. Cells use wrap-content height.
     */
    private LayoutParams getItemLayoutParams() {
        if (mItemWidth <= 0) {
            // 平分了4个
            mItemWidth = (mScreentWidth - FUNCTIONG_COUNT + 1) / FUNCTIONG_COUNT;
        }
        return new LayoutParams(mItemWidth, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Adds a 1 px gray line: a vertical divider inside a row for HORIZONTAL, otherwise a
     * full-width rule. A null container is ignored.
     */
    private void addLine(ViewGroup layout, int style) {
        if (layout == null) {
            return;
        }

        View line = new View(getContext());
		line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_gray));
        if (style == LinearLayout.HORIZONTAL) {
            layout.addView(line, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            layout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private LinearLayout generateLayout() {
        LinearLayout ll = new LinearLayout(getContext());
		ll.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(llp);
        return ll;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            ConfigFunction function = (ConfigFunction) view.getTag();
            onItemClickListener.onItemClickListener(function);
        }
    }

    /**
     * Reapplies the half-width sizing whenever the base class reports a layout.
     */
    @Override
    protected void onViewLayout() {
        resizeView();
    }

    private void resizeView() {
        if (mScreentWidth == 0) {
            mScreentWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        }

        if (mLeftView != null && mRightView != null) {
            ViewGroup.LayoutParams leftLayoutParams = mLeftView.getLayoutParams();
            ViewGroup.LayoutParams rightLayoutParams = mRightView.getLayoutParams();
            if (leftLayoutParams != null && rightLayoutParams != null) {
                // Both halves take half the screen, e.g. 540 px of 1080.
                leftLayoutParams.width = rightLayoutParams.width = mScreentWidth / 2;
                int totalHeight = 0;
                // Height is the sum of the two right rows' layout-param heights, counting a row
                // only if it has children; the left big tile is forced to that same height so the
                // halves line up.
                if (moduleRightTopLinear.getChildCount() > 0)
                    totalHeight += moduleRightTopLinear.getLayoutParams().height;
                if (moduleRightBottomLinear.getChildCount() > 0)
                    totalHeight += moduleRightBottomLinear.getLayoutParams().height;

                rightLayoutParams.height = totalHeight;
                leftLayoutParams.height = totalHeight;
            }
        }
    }
}
