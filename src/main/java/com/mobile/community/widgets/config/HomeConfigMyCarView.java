/*
 * Builds a row of car images plus a trailing add tile, sizing each tile from this view's measured
 * width. addChildViews rebuilds the whole row. It runs on the first pre-draw, on the first global
 * layout and on each refreshMyCarInfo call. Its source is the car-derived list when that is
 * non-empty, otherwise the configModule functions, otherwise a single placeholder marked with
 * NO_CAR_URL. Every tile carries its ConfigFunction as a tag, and a tap forwards that object to
 * onItemClickListener.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.MyCarInfo;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页配置卡车
 */
public class HomeConfigMyCarView extends ConfigBaseModuleView<ConfigFunction> implements View.OnClickListener,
                                                                                         ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Lets the pre-draw listener build the row only once. The listener stays registered but does
     * nothing after that.
     */
    private boolean mMeasured = false;

    /**
     * 爱车图片高度与可用宽度的比例
     */
    private static final float RATIO_HEIGHT = 0.3429f;

    /**
     * 爱车布局的项目1的宽度比率
     */
    private static final float RATIO_IMAGE = 0.6f;

    /**
     * 默认的用户没有爱车的标识
     */
    private static final String NO_CAR_URL = "User haven't added car.";

    /**
     * 爱车图片的宽度
     */
    private int mImageWidth;
    /**
     * 爱车图片高度
     */
    private int mImageHeight;
    /**
     * 爱车布局的添加需要的项目的宽度
     */
    private int mAddWidth;

    private List<ConfigFunction> mVechicalFunctionList;

    public HomeConfigMyCarView(Context context) {
        super(context);
        init();
    }


    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!mMeasured) {
                    mMeasured = true;
                    addChildViews();
                }
                return true;
            }
        });
        vto.addOnGlobalLayoutListener(this);
    }

    private synchronized void addChildViews() {
        // If the width minus 14dp is 1000px, the image becomes 600px wide and 342px tall (1000 ×
        // 0.3429 truncated), and the add tile gets the remaining 400px minus 7dp.
        int totalWidth = getMeasuredWidth() - DisplayUtil.dip2px(14);
        mImageWidth = (int) (totalWidth * RATIO_IMAGE);
        mImageHeight = (int) (totalWidth * RATIO_HEIGHT);
        mAddWidth = totalWidth - mImageWidth - DisplayUtil.dip2px(7);
        // The existing children are cleared first, so repeated rebuilds replace the row instead of
        // stacking layouts. The sizes are computed even when configModule is null.
        removeAllViews();

        if (null == configModule) {
            return;
        }
        List<ConfigFunction> functionList = configModule.getConfFuncs();
        // Car data from refreshMyCarInfo takes precedence, but only when it produced at least one
        // entry. An empty list falls back to the config functions.
        if (mVechicalFunctionList != null && mVechicalFunctionList.size() > 0) {
            functionList = mVechicalFunctionList;
        }

        View view = inflate(getContext(), R.layout.home_config_mycar, this);
        // The placeholder's NO_CAR_URL marker later makes getCarItemView use the blank drawable.
        if (functionList == null || functionList.size() == 0) {
            functionList = new ArrayList<>();
            ConfigFunction myCarInfoDefault = new ConfigFunction();
            myCarInfoDefault.setLinkPageCode("T50400");
            myCarInfoDefault.setHeadline("默认汽车图片");
            myCarInfoDefault.setIconUrl(NO_CAR_URL);
            functionList.add(myCarInfoDefault);
        }
        functionList = new ArrayList<>(functionList);
        ConfigFunction myCarInfoAdd = new ConfigFunction();
        myCarInfoAdd.setLinkPageCode("T50401");
        myCarInfoAdd.setHeadline("添加车辆");
        myCarInfoAdd.setHeadlineStyle("#999999");
        // The add entry is appended to a copy, so the source list never grows.
        functionList.add(myCarInfoAdd);
        ViewGroup group = (ViewGroup) view.findViewById(R.id.home_config_mycar_linearlayout);
        int size = functionList.size();

        int i = 0;
        // The last entry, which is always the appended add entry, becomes the add tile. The first
        // image has no left margin and the rest use 10, given in pixels rather than dp.
        for (ConfigFunction itemData : functionList) {
            if (i < size - 1) {
                int marginLeft = i == 0 ? 0 : 10;
                group.addView(getCarItemView(itemData), getItemLayoutParams(marginLeft));
            } else {
                group.addView(getCarItemAddView(itemData), getItemAddParams());
            }
            i++;
        }
    }

    private View getCarItemView(ConfigFunction data) {
        ImageView view = (ImageView) inflate(getContext(), R.layout.home_config_mycar_item, null);
        view.setTag(data);
        view.setOnClickListener(this);
        int resId = R.drawable.home_config_mycar_default;
        // Only the NO_CAR_URL marker switches the fallback drawable to the blank one. Every other
        // URL falls back to the default car drawable for loading, failure and empty states.
        if (data != null && !TextUtils.isEmpty(data.getIconUrl()) && data.getIconUrl().equals(NO_CAR_URL)) {
            resId = R.drawable.home_config_mycar_blank;
        }
        YjlImageLoader.getInstance().displayImage(data.getIconUrl(), view, YjlImageLoaderOption.createDisplayImageOptions(resId, resId, resId));
        return view;
    }

    private View getCarItemAddView(ConfigFunction data) {
        View view = inflate(getContext(), R.layout.home_config_mycar_item_add, null);
        view.setTag(data);
        view.setOnClickListener(this);
        return view;
    }

    private LayoutParams getItemLayoutParams(int marginLeft) {
        LayoutParams params = new LayoutParams(mImageWidth, mImageHeight);
        params.leftMargin = marginLeft;
        return params;
    }

    private LayoutParams getItemAddParams() {
        LayoutParams params = new LayoutParams(mAddWidth, mImageHeight);
        params.leftMargin = 10;
        return params;
    }


    /**
     * Rebuilds at once using the current measured width, rather than waiting for the next layout
     * pass.
     */
    public void refreshMyCarInfo(List<MyCarInfo> carInfos) {
        mVechicalFunctionList = getFunctionListFromCarInfoList(carInfos);
        addChildViews();
    }

    private List<ConfigFunction> getFunctionListFromCarInfoList(List<MyCarInfo> carInfos) {
        // Null cars are skipped, and each remaining car becomes a T50400 function carrying its
        // vehicle image. Null or empty input yields an empty list, which addChildViews treats as
        // having no car data.
        List<ConfigFunction> functions = new ArrayList<>();
        if (carInfos != null && carInfos.size() > 0) {
            for (MyCarInfo item : carInfos) {
                if (item == null) {
                    continue;
                }
                ConfigFunction function = new ConfigFunction();
                function.setLinkPageCode("T50400");
                function.setIconUrl(item.getVechileImage());
                functions.add(function);
            }
        }
        return functions;
    }

    @Override
    public void onClick(View v) {
        // The tag is the ConfigFunction set when the tile was created, including the placeholder
        // and add entries.
        if (onItemClickListener != null) {
            ConfigFunction configFunction = (ConfigFunction) v.getTag();
            onItemClickListener.onItemClickListener(configFunction);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener limits this to the first layout; otherwise each rebuild would
        // trigger another layout pass and another rebuild.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        addChildViews();
    }
}
