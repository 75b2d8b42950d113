/*
 * Shows two fixed cards, a door card and a car card, inflated once in the constructor. They are
 * filled from the first and second functions of a module whose code is YSH_SY_CKMK. Each card
 * container is tagged with its list index, 0 or 1, and onClick uses that index to look up the
 * function in the current module and pass it to the item click listener. A module with any other
 * code leaves the cards as they are.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.List;

public class HomeModuleCardView extends ConfigBaseModuleView<ConfigFunction> implements View.OnClickListener {

    private ImageView doorView;
    private TextView doorTileView;
    private TextView doorSubTileView;
    private ImageView carView;
    private TextView carTileView;
    private TextView carSubTileView;
    public static final String DOOR_CARD_FLAG = "YSH_SY_CKMK_MK";
    public static final String CARR_CARD_FLAG = "YSH_SY_CKMK_CK";

    public HomeModuleCardView(Context context) {
        super(context);
        init();
    }

    private void init() {
        View rootView = inflate(getContext(), R.layout.home_module_card, this);
        View doorContainer = rootView.findViewById(R.id.home_door_container);
        // Tags 0 and 1 are indexes into the module's function list, not ids; onClick casts them
        // back to Integer.
        doorContainer.setTag(0);
        doorContainer.setOnClickListener(this);
        View carContainer = rootView.findViewById(R.id.home_car_container);
        carContainer.setTag(1);
        carContainer.setOnClickListener(this);
        doorView = (ImageView) rootView.findViewById(R.id.home_door_card_iv);
        doorTileView = (TextView) rootView.findViewById(R.id.home_door_card_title);
        doorSubTileView = (TextView) rootView.findViewById(R.id.home_door_card_subtitle);
        carView = (ImageView) rootView.findViewById(R.id.home_car_card_iv);
        carTileView = (TextView) rootView.findViewById(R.id.home_car_card_title);
        carSubTileView = (TextView) rootView.findViewById(R.id.home_car_card_subtitle);
    }

    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);

        // Only this module code fills the cards; other modules still go to super, but the card
        // views are untouched.
        if ("YSH_SY_CKMK".equals(configModule.getModuleCode())) {
            this.configModule = configModule;
            List<ConfigFunction> list = configModule.getConfFuncs();
            if (list != null) {
                // At most two functions are read; a third or later entry is ignored, and a
                // one-item list fills only the door card.
                for (int i = 0; i < list.size() && i < 2; i++) {
                    ConfigFunction configFunction = list.get(i);
                    if (i == 0) { //门卡
                        YjlImageLoader.getInstance().displayImage(configFunction.getIconUrl(), doorView, YjlImageLoaderOption.createSquareDisplayImageOptions());
                        doorTileView.setText(configFunction.getHeadline());
                        doorSubTileView.setText(configFunction.getSubtitle());
                        // Headline and subtitle colors share one try block. If the headline style
                        // fails to parse, the subtitle color is skipped too; the error is logged
                        // and both keep their layout colors.
                        try {
                            doorTileView.setTextColor(Color.parseColor(configFunction.getHeadlineStyle()));
                            doorSubTileView.setTextColor(Color.parseColor(configFunction.getSubtitleStyle()));
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                        continue;
                    }
                    YjlImageLoader.getInstance().displayImage(configFunction.getIconUrl(), carView, YjlImageLoaderOption.createSquareDisplayImageOptions());
                    carTileView.setText(configFunction.getHeadline());
                    carSubTileView.setText(configFunction.getSubtitle());
                    try {
                        carTileView.setTextColor(Color.parseColor(configFunction.getHeadlineStyle()));
                        carSubTileView.setTextColor(Color.parseColor(configFunction.getSubtitleStyle()));
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The index is checked against the list size, so a card with no matching function does
            // nothing; e.g. a one-item list ignores taps on the car card (index 1).
            Integer index = (Integer) v.getTag();
        	List<ConfigFunction> list = configModule.getConfFuncs();
        	if(list!=null && list.size() > index){
            ConfigFunction function = list.get(index);
            onItemClickListener.onItemClickListener(function);
        	}
        }
    }
}
