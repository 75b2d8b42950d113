/*
 * Builds a grid of tappable function tiles, three per row, from the module's function list.
 * Nothing is built in the constructor. A pre-draw listener calls addChildViews once, on the first
 * frame after this view is measured, so the module has to be set before that frame for tiles to
 * appear. Each tile carries its ConfigFunction as its tag, and onClick hands that tag to the item
 * click listener.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.common.Constants;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

public class HomeConfigThreeView extends ConfigBaseModuleView<ConfigFunction> implements View.OnClickListener{



    /**
     * Set during the first pre-draw pass so later frames do not rebuild the rows; nothing resets
     * it, so tiles are built at most once per instance.
     */
    private boolean hasMeasured = false;
    public static int FUNCTIONG_COUNT = 3;

    public HomeConfigThreeView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // Returning true lets every frame draw; only the first call does any work.
        this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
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

    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);
    }


    private void addChildViews() {
        //避免重复添加
        this.removeAllViews();
        if(configModule == null){
            return;
        }
        if(configModule.getConfFuncs() == null){
            return;
        }
        int dividerWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        //按屏幕宽度计算每个item的宽度
        int itemWidth = (Resources.getSystem().getDisplayMetrics().widthPixels - (FUNCTIONG_COUNT+1) * dividerWidth) / FUNCTIONG_COUNT;

        LinearLayout layout = null;
        for(int i = 0; i != configModule.getConfFuncs().size(); ++i){
            ConfigFunction function = configModule.getConfFuncs().get(i);
            // Indexes 0, 3, 6, ... start a new horizontal row; layout is non-null below because
            // index 0 always creates one, and an empty list skips the loop entirely.
            if (i % FUNCTIONG_COUNT == 0) {
                layout = generateLayout();
                this.addView(layout);
            }
            // A white divider goes before every item, so a full row reads divider, item, divider,
            // item, divider, item, with no divider after the last.
            View divider = new View(getContext());
			divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            layout.addView(divider, new LinearLayout.LayoutParams(dividerWidth, LinearLayout.LayoutParams.MATCH_PARENT));

            View item = inflate(getContext(), R.layout.home_config_three, null);
            item.setTag(function);
            // Ids come from a shared static counter, so each inflated tile gets a fresh id.
            item.setId(++Constants.id);
            item.setOnClickListener(this);
            ImageView imageView = (ImageView)item.findViewById(R.id.home_config_three_item_iv);
            YjlImageLoader.getInstance().displayImage(function.getIconUrl(), imageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
            ImageView title = (ImageView)item.findViewById(R.id.home_config_three_item_title);
            TextView subtitle = (TextView)item.findViewById(R.id.home_config_three_item_subtitle);
            subtitle.setText(function.getSubtitle());
            // The title slot is an ImageView and is loaded only when a corner image URL is given;
            // otherwise it keeps what the layout defines.
            if(!TextUtils.isEmpty(function.getCornerUrl()))
            {
                YjlImageLoader.getInstance().displayImage(function.getCornerUrl(), title, YjlImageLoaderOption.createDisplayImageOptionsWithOutRis());
            }
            // Any exception from parsing the subtitle style, such as a malformed color string, is
            // printed, and the subtitle keeps its layout color.
            try{
                subtitle.setTextColor(Color.parseColor(function.getSubtitleStyle()));
            }catch (Exception e){
                e.printStackTrace();
            }

            layout.addView(item, new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

    }

    private LinearLayout generateLayout(){
        LinearLayout ll = new LinearLayout(getContext());
		ll.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // Uses this view's measured width, which is available because generateLayout only runs
        // from the pre-draw pass, after measuring.
        LayoutParams llp = new LayoutParams(this.getMeasuredWidth(), LayoutParams.WRAP_CONTENT);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(llp);
        return ll;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            ConfigFunction function = (ConfigFunction)v.getTag();
            onItemClickListener.onItemClickListener(function);
        }
    }
}
