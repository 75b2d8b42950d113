/*
 * Builds a header from the module's icon, headline and style values, then appends a
 * FourScrollerNView that renders the same module below it. The item-click listener is passed to
 * the child both when it is created and whenever it is replaced later, so the two calls can come
 * in either order.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

/**
 * 第四种布局
 * 带左边标题和右图标标题和四格滑竿
 */
public class HeaderScrollerFourView extends ConfigBaseModuleView<ConfigFunction>{
    private FourScrollerNView fourNView;
    public HeaderScrollerFourView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);
        addChildViews();
    }


    private void addChildViews() {
        if (configModule == null){
            return;
        }
        // With this as root, the header layout is attached to this view and inflate returns this
        // view.
        View rootView = inflate(getContext(), R.layout.keep_house_module, this);
        ImageView leftIcon = (ImageView) rootView.findViewById(R.id.keephourse_headicon);
        TextView title = (TextView) rootView.findViewById(R.id.keephourse_headtitle);
        LinearLayout header = (LinearLayout) rootView.findViewById(R.id.header_layout_bg);
        // The header starts transparent and only gets a colour when the params map holds a
        // non-empty "topBackgroundColor" that Color.parseColor accepts.
        header.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        if (TextUtils.isEmpty(configModule.getIconUrl())){
            leftIcon.setVisibility(GONE);
        }else {
            leftIcon.setVisibility(VISIBLE);
            YjlImageLoader.getInstance().displayImage(configModule.getIconUrl(), leftIcon, YjlImageLoaderOption.createSquareDisplayImageOptions());
        }
        title.setText(configModule.getHeadline());
        // Both colour parses share one try block. A malformed background colour throws before the
        // title colour is applied, leaving the title in its default colour too.
        try{
            //设置标题头部背景色
            String topBackgroudColor = configModule.getParamsHashMap().get("topBackgroundColor");
            if (!TextUtils.isEmpty(topBackgroudColor)) {
                header.setBackgroundColor(Color.parseColor(topBackgroudColor));
            }
            title.setTextColor(Color.parseColor(configModule.getHeadlineStyle()));
        }catch (Exception e){
            e.printStackTrace();
        }
        fourNView = new FourScrollerNView(getContext());
        fourNView.setOnItemClickListener(onItemClickListener);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        fourNView.setConfigModule(configModule);
        addView(fourNView,params);
    }

    /**
     * Before addChildViews has run, fourNView is null, and the listener is only stored; the child
     * picks it up later in addChildViews.
     */
    @Override
    public void setOnItemClickListener(OnConfigItemClickListener<ConfigFunction> onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
        if (fourNView != null){
            fourNView.setOnItemClickListener(onItemClickListener);
        }
    }
}
