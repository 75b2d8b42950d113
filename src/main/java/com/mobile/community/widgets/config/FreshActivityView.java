/*
 * Renders a list of ActivityBean records as one header row followed by one inflated card per
 * record, and rebuilds all children on every setObjectBeanList call. A header click, or the "more"
 * branch of onClick, opens PickGoodsActivity with the current actType and the module headline read
 * from configModule. A card's buy button hands its bean to onItemClickListener. configModule is
 * read when the list is built, for header text and style, and read again at click time for the
 * headline.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.PickGoodsActivity;
import com.mobile.community.bean.config.freshactivity.ActivityBean;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.io.Serializable;
import java.util.List;

public class FreshActivityView extends ConfigBaseModuleView<ActivityBean> implements View.OnClickListener {

	/**
	 * Defaults to the boxed integer -1 until setActType is called. It is read only when a click
	 * happens, so it can be set before or after the list.
	 */
	Serializable actType = -1;
	
    public FreshActivityView(Context context) {
        super(context);
    }

    
    @Override
    public void setObjectBeanList(List<ActivityBean> objects) {
        super.setObjectBeanList(objects);
        // Clearing first makes each call replace the previous header and cards instead of
        // appending to them. With a size of 0 nothing is added back, and the module stays empty.
        removeAllViews();
        int size = CollectionUtils.getSize(objects);
        if(size > 0) {
            // Because this view is passed as root, inflate attaches the title layout to this
            // module and returns the module itself. The lookups below therefore search the whole
            // module, and the click listener is set on the module container.
            View viewTitle = View.inflate(getContext(), R.layout.fresh_config_title, this);
            ImageView iconView = (ImageView) viewTitle.findViewById(R.id.fresh_config_iconview);
            TextView titleTextView = (TextView)viewTitle.findViewById(R.id.fresh_config_titleview);
            TextView subtitleTextView = (TextView)viewTitle.findViewById(R.id.fresh_config_subtitleview);
            viewTitle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击更多
					PickGoodsActivity.start(getContext(),getActType(),configModule.getHeadline());
				}
			});
            // Header style and text come from configModule only when it is set. An empty headline
            // or subtitle leaves the layout's own text in place.
            if(configModule != null) {
                fillTextColorToView(titleTextView, configModule.getHeadlineStyle());
                fillTextColorToView(subtitleTextView, configModule.getSubtitleStyle());
                if(!TextUtils.isEmpty(configModule.getIconUrl())) {
                	YjlImageLoader.getInstance().displayImage(configModule.getIconUrl(), iconView, YjlImageLoaderOption.createDisplayImageOptionsWithOutRis());
                }
                if (!TextUtils.isEmpty(configModule.getHeadline())) {
                	titleTextView.setText(configModule.getHeadline());
                }
                if (!TextUtils.isEmpty(configModule.getSubtitle())) {
                	subtitleTextView.setText(configModule.getSubtitle());
                }
            }
            
            // Cards are appended after the header in list order, one per bean.
            for(int i = 0; i < size; i++) {
            	createActivityView(objects.get(i));
            }
        }
    }
    /**
     * Appends, as the last child, a full-width strip 5dp tall filled with the theme background
     * colour.
     */
    private void addCellLineView() {
    	View view = new View(getContext());
    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(5));
    	view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.theme_bg));
    	view.setLayoutParams(layoutParams);
    	addView(view);
    }
    
    // 一行数据如下
    private void createActivityView(ActivityBean activityBean) {
    	// Inflated without a parent, so it is attached only once, by the addView at the end of
    	// this method.
    	View view = View.inflate(getContext(), R.layout.fresh_big_activity_content, null);
		ImageView banner = (ImageView) view.findViewById(R.id.fresh_big_activity_banner);
		TextView title = (TextView) view.findViewById(R.id.fresh_big_activity_title);
		TextView desc = (TextView) view.findViewById(R.id.fresh_big_activity_desc);
		TextView price = (TextView) view.findViewById(R.id.fresh_big_activity_price);
		TextView price_cell = (TextView) view.findViewById(R.id.fresh_big_activity_price_cell);
		TextView old_price = (TextView) view.findViewById(R.id.fresh_big_activity_old_price);
		TextView people = (TextView) view.findViewById(R.id.fresh_big_activity_people);
		LinearLayout buy = (LinearLayout) view.findViewById(R.id.fresh_big_activity_begin_buy);
		buy.setOnClickListener(this);
		YjlImageLoader.getInstance().displayImage(activityBean.getActivityImageUrl(), banner, YjlImageLoaderOption.createRectangleDisplayImageOptions());
		title.setText(activityBean.getActivityName());
		desc.setText(activityBean.getActivityDesc());
    	// Both prices are shown as a ¥ sign followed by the formatted amount, and the unit text
    	// follows the price after a slash.
    	price.setText("¥" + MoneyFormatUtil.format2BitIfNeed(activityBean.getActivityPrice()));
    	price_cell.setText("/" + activityBean.getItemsStr());
    	old_price.setText("¥" + MoneyFormatUtil.format2BitIfNeed(activityBean.getRatePrice()));
		// Shows the attendee count followed by the group-buy suffix.
		people.setText(activityBean.getAttendeesCount() + "人团");
		// The bean rides on the button's tag, which is how onClick finds out which card was
		// tapped.
		buy.setTag(activityBean);
		addView(view);
    }

	@Override
	public void onClick(View v) {
		// The tag is read before the id check. For the buy button it is the ActivityBean stored
		// when its card was built.
		ActivityBean tag = (ActivityBean)v.getTag();
		int id = v.getId();
		if (id == R.id.fresh_big_activity_begin_buy) {
			// 爆款参团
			if (onItemClickListener != null) {
				onItemClickListener.onItemClickListener(tag);
			}
		} else if (id == R.id.home_config_one_cell_btn) {
			// 点击更多
			PickGoodsActivity.start(getContext(),getActType(),configModule.getHeadline());
		}
	}

	public Serializable getActType() {
		return actType;
	}

	public void setActType(Serializable actType) {
		this.actType = actType;
	}

}
