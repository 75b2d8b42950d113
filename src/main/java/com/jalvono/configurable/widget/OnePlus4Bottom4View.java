/*
 * Builds a big left tile and a two-by-two block of small tiles from the first five functions, then
 * rows of four small tiles for any further functions, with 1 px gray separators between them.
 * addChildViews runs from init and from every setConfigModule, rebuilding from scratch. It records
 * the left and right halves so that resizeView, also invoked from onViewLayout, can give each half
 * half the screen width and a height summed from the two right rows. Small tiles share one cached
 * width from getItemLayoutParams, and the last partial row is padded with a placeholder text
 * spanning the missing cells.
 */
package com.jalvono.configurable.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.configurable.R;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.imageload.ImageLoader;

import java.util.List;

/** 通用的1+4（含1个大项）+ N view 用来显示动态的组件*/
public class OnePlus4Bottom4View extends BaseConfigModuleView<ConfigFunction> implements View.OnClickListener{
    private static final int FUNCTIONG_COUNT = 4;
    private static final float RATIO = 0.5093333f;
    /**
     * Cached small-tile width, computed on first use by getItemLayoutParams and reused for the
     * placeholder width.
     */
    private int mItemWidth = 0;
    /**
     * Screen width in pixels, read lazily from the system display metrics; 0 means not read yet.
     */
    private int mScreentWidth;

    /**
     * Left and right halves from the last build; resizeView does nothing until both are set.
     */
    private View mLeftView;
    private View mRightView;

    /**
     * The two right rows, assigned in the same pass as mLeftView, so resizeView may use them once
     * mLeftView is non-null.
     */
    LinearLayout moduleRightTopLinear;
    LinearLayout moduleRightBottomLinear;
    public OnePlus4Bottom4View(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // Builds in the constructor as well; if configModule is null it only clears the views and
        // returns.
        addChildViews();
    }

    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);
        addChildViews();
    }

    synchronized private void addChildViews() {  //添加
        // Screen width is read before any tile is added because getItemLayoutParams divides it.
        if(mScreentWidth == 0){
            mScreentWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        removeAllViews();
        if(configModule == null) {
            return;
        }
        if(configModule.getConfFuncs() == null) {
            return;
        }

        // Horizontal separator above the whole block.
        addLine(this, 0);

        // Attaching to this makes inflate return the widget itself, so view.findViewById searches
        // the whole widget.
        View view = inflate(getContext(), R.layout.view_one_plus_4_bottom_4, this);
        List<ConfigFunction> associateHuuduroLifes = configModule.getConfFuncs();
        // An empty list leaves the inflated layout without tiles.
        if (associateHuuduroLifes == null || (associateHuuduroLifes.size() == 0)) {
            return;
        }
        int size = associateHuuduroLifes.size();
        LinearLayout Yilife_linear_bg_left_big = (LinearLayout) view.findViewById(R.id.home_config_life_linearlayout_left_big);
        LinearLayout Yilife_linear_bg_right_big = (LinearLayout)view.findViewById(R.id.home_config_life_linearlayout_right_big);
        moduleRightTopLinear = (LinearLayout) view.findViewById(R.id.home_config_life_linearlayout_right_top);
        moduleRightBottomLinear = (LinearLayout) view.findViewById(R.id.home_config_life_linearlayout_right_bottom);

        Yilife_linear_bg_left_big.removeAllViews();
        Yilife_linear_bg_left_big.addView(getFirstBigItemView(associateHuuduroLifes.get(0)),
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
        moduleRightTopLinear.removeAllViews();
        // Each right row gets a vertical separator before each of its two tiles. A missing
        // function only leaves its slot out, e.g. with size 3 only the top row gets tiles.
        addLine(moduleRightTopLinear, 1);
        if (size > 1) {
            moduleRightTopLinear.addView(getOneItemView(associateHuuduroLifes.get(1)),
                    getItemLayoutParams());
        }

        addLine(moduleRightTopLinear, 1);
        if (size > 2) {
            moduleRightTopLinear.addView(getOneItemView(associateHuuduroLifes.get(2)),
                    getItemLayoutParams());
        }

        moduleRightBottomLinear.removeAllViews();
        addLine(moduleRightBottomLinear, 1);
        if (size > 3) {
            moduleRightBottomLinear.addView(getOneItemView(associateHuuduroLifes.get(3)),
                    getItemLayoutParams());
        }

        addLine(moduleRightBottomLinear, 1);
        if (size > 4) {
            moduleRightBottomLinear.addView(getOneItemView(associateHuuduroLifes.get(4)),
                    getItemLayoutParams());
        }

        mLeftView = Yilife_linear_bg_left_big;
        mRightView = Yilife_linear_bg_right_big;
        // Sizes the halves now; onViewLayout repeats it later.
        resizeView();

        //从第六个开始每行4个
        if (size > 5) {
            //一行先初始化。
            LinearLayout rowLayout = null;

            // Extra functions start at index 5. A row preceded by a horizontal separator opens at
            // every fourth one, and a vertical separator follows each tile except the fourth in a
            // row.
            for (int i = 0; i < size - 5; i++) {
                if (i % FUNCTIONG_COUNT == 0) {
                    addLine(this, 0);
                    rowLayout = generateLayout();
                    addView(rowLayout);
                }

                rowLayout.addView(
                        getOneItemView(configModule.getConfFuncs().get(5 + i)),
                        getItemLayoutParams());
                if ((i + 1) % FUNCTIONG_COUNT != 0) {
                    addLine(rowLayout, 1);
                }
            }

            if (rowLayout != null) {
                // The child count includes separators: 1, 2, 3 or 4 tiles give 2, 4, 6 or 7
                // children, so fillCount becomes 3, 2, 1 or 0 blank cells. For example, 7
                // functions leave 2 extras and a two-cell placeholder.
                int itemCount = rowLayout.getChildCount();
                int fillCount = 0 ;
                if (itemCount == 1 ) {
                    fillCount = 3;
                    addLine(rowLayout, 1);
                } else if (itemCount > 1 && itemCount <=2) {
                    fillCount = 3;
                }else if(itemCount > 2 && itemCount <=4) {
                    fillCount = 2;
                } else if(itemCount > 4 && itemCount <=6) {
                    fillCount = 1;
                }
                // The placeholder spans fillCount cells of mItemWidth each; a single cell gets the
                // text with a line break.
                if(fillCount > 0){
                    rowLayout.addView(
                            getBlankItemView(fillCount > 1 ? "更多功能，敬请期待" : "更多功能\n敬请期待"),
                            new LinearLayout.LayoutParams(fillCount * mItemWidth,LayoutParams.MATCH_PARENT));
                }
            }
        }
    }

    private View getFirstBigItemView(ConfigFunction function) {
        // A null function gets a text placeholder instead of a tile, so the left half is never
        // empty.
        if (function == null) {
            return getBlankItemView("未获取到数据");
        }

        View view = inflate(getContext(), R.layout.view_one_plus_4_bottom_4_big, null);
        view.setTag(function);
        view.setOnClickListener(this);

        TextView tv_title = (TextView) view.findViewById(R.id.home_config_life_item_big_textview_name);//标题
        TextView tv_subTitle = (TextView) view.findViewById(R.id.home_config_life_item_big_textview_subtitle);//副标题
        tv_title.setText(function.getHeadline());
        tv_subTitle.setText(function.getSubtitle());
        fillTextColorToView(tv_title, function.getHeadlineStyle());
        fillTextColorToView(tv_subTitle, function.getSubtitleStyle());
        // An empty subtitle is hidden rather than left as a blank line.
        if(TextUtils.isEmpty(function.getSubtitle())){
            tv_subTitle.setVisibility(View.GONE);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.home_config_life_item_big_imageview_icon);//图标
        ImageLoader.getInstance().loadImage(imageView, function.getIconUrl());
        ImageView imageViewCorner = (ImageView) view.findViewById(R.id.home_config_life_item_big_imageview_corner_icon);//角标
        // The corner badge is shown only when a corner URL is given.
        if(TextUtils.isEmpty(function.getCornerUrl())){
            imageViewCorner.setVisibility(View.GONE);
        } else {
            imageViewCorner.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(imageViewCorner, function.getCornerUrl());
        }

        return view;
    }

    private View getOneItemView(ConfigFunction one) {
        // A null function gets the same text placeholder as the big tile.
        if (one == null) {
            return getBlankItemView("未获取到数据");
        }
        View view = inflate(getContext(), R.layout.view_one_plus_4_bottom_4_item, null);
        view.setTag(one);
        view.setOnClickListener(this);
        TextView tv_name = (TextView) view.findViewById(R.id.home_config_life_item_textview_name); //标题
        tv_name.setText(one.getHeadline());
        fillTextColorToView(tv_name, one.getHeadlineStyle());
        ImageView img_icon = (ImageView) view.findViewById(R.id.home_config_life_item_imageview_icon);//图标
        ImageLoader.getInstance().loadImage(img_icon, one.getIconUrl());
        ImageView imageViewCorner = (ImageView) view.findViewById(R.id.home_config_life_item_imageview_corner_icon);//角标
        if(TextUtils.isEmpty(one.getCornerUrl())){
            imageViewCorner.setVisibility(View.GONE);
        }else{
            imageViewCorner.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(imageViewCorner, one.getCornerUrl());
        }
        return view;
    }

    private View getBlankItemView(String text) {
        TextView view = (TextView) inflate(getContext(), R.layout.view_one_plus_4_bottom_4_text, null);
        view.setText(text);
        return view;
    }

    private LinearLayout.LayoutParams getItemLayoutParams() {
        // Computed once and cached, e.g. a 1080 px screen gives (1080 - 4 + 1) / 4 = 269 px per
        // tile, which leaves room for three 1 px separators.
        if(mItemWidth <= 0) {
            //扣除3条1px的分割线后四等分
            int layoutWidth = (mScreentWidth - FUNCTIONG_COUNT + 1) / FUNCTIONG_COUNT;
            mItemWidth = layoutWidth;
        }
        return new LinearLayout.LayoutParams(mItemWidth, LayoutParams.WRAP_CONTENT);
    }

    /**
     * flag == 1 是竖线，否则是横线
     */
    private void addLine(ViewGroup parent, int flag) {
        // A null parent is ignored, so callers need no check.
        if(parent == null) {
            return;
        }
        View view = new View(getContext());
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.configuration_line_gray));
        // flag 1 gives a 1 px wide vertical line as tall as the parent; any other value gives a 1
        // px high horizontal line as wide as the parent.
        if(flag == 1) {
            parent.addView(view, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        }else {
            parent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        }
    }

    private LinearLayout generateLayout() {
        LinearLayout head_layout = new LinearLayout(getContext());
        // Extra rows get a white background and fill the widget's width.
        head_layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.configuration_white));
        LayoutParams head_layout_lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        head_layout.setOrientation(LinearLayout.HORIZONTAL);
        head_layout.setLayoutParams(head_layout_lp);
        return head_layout;
    }


    @Override
    public void onClick(View v) {
        // The tag set when the tile was built is the ConfigFunction passed on; when no listener is
        // set, the click is dropped.
        if (onItemClickListener != null) {
            ConfigFunction result = (ConfigFunction) v.getTag();
            onItemClickListener.onItemClickListener(result);
        }
    }


    @Override
    protected void onViewLayout(){
        resizeView();
    }

    private void resizeView(){
        if(mScreentWidth == 0){
            mScreentWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        if(null != mLeftView && null != mRightView){
            ViewGroup.LayoutParams lp1 = mLeftView.getLayoutParams();
            ViewGroup.LayoutParams lp2 = mRightView.getLayoutParams();
            if(lp1 != null && lp2 != null ){
                // Both halves take half the screen, e.g. 540 px each on a 1080 px screen. The
                // height is the sum of the right rows' declared layout heights, so the left tile
                // matches the right block.
                lp1.width = lp2.width = mScreentWidth / 2;

                int height = 0;
                // A row counts only if it has children, and every build gives each row at least
                // its separators.
                if (moduleRightTopLinear.getChildCount() > 0){
                    height += moduleRightTopLinear.getLayoutParams().height;
                }
                if (moduleRightBottomLinear.getChildCount() > 0){
                    height += moduleRightBottomLinear.getLayoutParams().height;
                }

                lp1.height = height;
                lp2.height = height;
            }
        }
    }
}
