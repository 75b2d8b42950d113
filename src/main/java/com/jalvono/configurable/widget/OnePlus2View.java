/*
 * Fills a fixed three-slot layout, one slot on the left and two on the right, from the first three
 * functions of the configured module, and rebuilds it whenever setConfigModule is called. Each
 * filled slot shows the function's icon, headline and subtitle in their styles. It also carries
 * the ConfigFunction as its tag and takes a fresh id from the shared ConfigurableContants counter.
 * onClick reads the tag back and forwards it to onItemClickListener.
 */
package com.jalvono.configurable.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.configurable.ConfigurableContants;
import com.jalvono.configurable.R;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.imageload.ImageLoader;

/** 一主标题+几个小的选择项 */
public class OnePlus2View extends BaseConfigModuleView<ConfigFunction> implements View.OnClickListener {
    public OnePlus2View(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void setConfigModule(ConfigModule configModule) {
        // Rebuilds at once, so the module's function list must be complete before this call; later
        // changes to it are not shown until the next call.
        super.setConfigModule(configModule);
        addChildViews();
    }

    private void addChildViews() {
        // Removing children first keeps repeated setConfigModule calls from stacking copies of the
        // inflated layout.
        removeAllViews();
        if(configModule == null) {
            return;
        }
        if(configModule.getConfFuncs() == null) {
            return;
        }

        // With this as the root, the layout is attached to the widget and inflate returns the
        // root, so the findViewById calls below search the whole widget.
        View lin_main_title = inflate(getContext(), R.layout.view_one_plus_title_2, this);
        // At most three functions are used. With fewer, the remaining slots keep their inflated
        // defaults, e.g. two functions leave the second right slot without content or click
        // listener.
        for (int i = 0; i < configModule.getConfFuncs().size() && i < 3; i++) {
            ConfigFunction configFunction = configModule.getConfFuncs().get(i);
            if (i == 0) {
                View frame_index_left = lin_main_title.findViewById(R.id.refresh_config_left_layout);
                frame_index_left.setTag(configFunction);
                // Incrementing the shared static counter gives each slot an id distinct from every
                // earlier counter value.
                ConfigurableContants.id ++;
                frame_index_left.setId(ConfigurableContants.id);
                frame_index_left.setOnClickListener(this);
                ImageView imageView = (ImageView) frame_index_left.findViewById(R.id.refresh_config_left_iv);
                ImageLoader.getInstance().loadImage(imageView, configFunction.getIconUrl());
                TextView tv_title = (TextView) frame_index_left.findViewById(R.id.refresh_config_left_title);
                tv_title.setText(configFunction.getHeadline());
                TextView tv_subtitle = (TextView) frame_index_left.findViewById(R.id.refresh_config_left_subtitle);
                tv_subtitle.setText(configFunction.getSubtitle());
                // Style errors in the left slot are printed and skipped so its content still
                // shows. The right slots do not catch, so a failure there propagates out of
                // setConfigModule.
                try {
                    fillTextColorToView(tv_title, configFunction.getHeadlineStyle());
                    fillTextColorToView(tv_subtitle, configFunction.getSubtitleStyle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (i == 1) {
                // Same wiring as the left slot, against the first right slot's ids.
                View frame_index_right_one = lin_main_title.findViewById(R.id.refresh_config_right_one_layout);
                frame_index_right_one.setTag(configFunction);
                ConfigurableContants.id ++;
                frame_index_right_one.setId(ConfigurableContants.id);
                frame_index_right_one.setOnClickListener(this);
                ImageView imageView_one = (ImageView) frame_index_right_one.findViewById(R.id.refresh_config_right_one_iv);
                ImageLoader.getInstance().loadImage(imageView_one, configFunction.getIconUrl());
                TextView index_right_one_title = (TextView) frame_index_right_one.findViewById(R.id.refresh_config_right_one_title);
                index_right_one_title.setText(configFunction.getHeadline());
                TextView tv_subtitle = (TextView) frame_index_right_one.findViewById(R.id.refresh_config_right_one_subtitle);
                tv_subtitle.setText(configFunction.getSubtitle());
                fillTextColorToView(index_right_one_title, configFunction.getHeadlineStyle());
                fillTextColorToView(tv_subtitle, configFunction.getSubtitleStyle());
            } else if (i == 2) {
                View frame_index_right_two = lin_main_title.findViewById(R.id.refresh_config_right_two_layout);
                frame_index_right_two.setTag(configFunction);
                ConfigurableContants.id ++;
                frame_index_right_two.setId(ConfigurableContants.id);
                frame_index_right_two.setOnClickListener(this);
                ImageView imageView_two = (ImageView) frame_index_right_two.findViewById(R.id.refresh_config_right_two_iv);
                ImageLoader.getInstance().loadImage(imageView_two, configFunction.getIconUrl());
                TextView index_right_two_title = (TextView) frame_index_right_two.findViewById(R.id
                        .refresh_config_right_two_title);
                index_right_two_title.setText(configFunction.getHeadline());
                TextView tv_subtitle = (TextView) frame_index_right_two.findViewById(R.id.refresh_config_right_two_subtitle);
                tv_subtitle.setText(configFunction.getSubtitle());
                fillTextColorToView(index_right_two_title, configFunction.getHeadlineStyle());
                fillTextColorToView(tv_subtitle, configFunction.getSubtitleStyle());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag set in addChildViews is the ConfigFunction passed on; when no listener is set,
        // the click is dropped.
        if (onItemClickListener != null) {
            ConfigFunction result = (ConfigFunction) v.getTag();
            onItemClickListener.onItemClickListener(result);
        }
    }
}
