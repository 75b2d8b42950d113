/*
 * Shows a community activity as a list row. The row has a title, a status label whose icon and
 * text color depend on the activity status code, and a list image that falls back to a default
 * URL. Tapping the row opens the activity's H5 page in the webview route, with the activity id
 * added to the URL.
 */
package com.jalvono.property.view.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.aop.singleclick.SingleClick;
import com.jalvono.imageload.ImageLoader;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;
import com.jalvono.property.R;
import com.jalvono.property.databinding.ItemHousekeeperBinding;
import com.jalvono.property.model.CommunityActivityResp;
import com.jalvono.utils.StringUtils;
import com.alibaba.android.arouter.launcher.ARouter;

public class HousekeeperItemViewHolder extends BaseRecyclerViewHolder<CommunityActivityResp.CommunityActivity, ItemHousekeeperBinding> {

    public HousekeeperItemViewHolder(Context context, LayoutInflater inflater, ViewGroup container) {
        super(context, inflater, R.layout.item_housekeeper, container);
    }

    @Override
    public void onBindData(final CommunityActivityResp.CommunityActivity data, int position) {
        mBinding.titleTxt.setText(StringUtils.convertNullString(data.getName()));
        // The gray 未知 defaults are applied before the branches because the holder is reused;
        // without them, a status that matches no branch would keep the previous row's icon and
        // color.
        String status = "未知";
        mBinding.ivStatus.setImageResource(R.drawable.circle_icon_gray);
        mBinding.timeTxt.setTextColor(mContext.getResources().getColor(R.color.gray));

        // An empty status keeps the 未知 label with the gray icon and color, and the image and
        // click listener are still bound below.
        // Status "4" also shows 未知. Any other value leaves the label at 未知 with the gray icon and
        // color.
        if(TextUtils.isEmpty(data.getActivityStatus())){
            status = "未知";
        } else if (data.getActivityStatus().equals("1")) {// 活动状态(1进行中，2未开始，3已结束)
            status = "进行中";
            mBinding.ivStatus.setImageResource(R.drawable.circle_icon);
            mBinding.timeTxt.setTextColor(mContext.getResources().getColor(R.color.main_color2));
        } else if (data.getActivityStatus().equals("2")) {
            status = "未开始";
            mBinding.ivStatus.setImageResource(R.drawable.circle_icon_orange);
            mBinding.timeTxt.setTextColor(mContext.getResources().getColor(R.color.title_orange));
        } else if (data.getActivityStatus().equals("3")) {
            status = "已结束";
            mBinding.ivStatus.setImageResource(R.drawable.circle_icon_gray);
            mBinding.timeTxt.setTextColor(mContext.getResources().getColor(R.color.gray));
        } else if (data.getActivityStatus().equals("4")) {
            status = "未知";
            mBinding.ivStatus.setImageResource(R.drawable.circle_icon_gray);
            mBinding.timeTxt.setTextColor(mContext.getResources().getColor(R.color.gray));
        }

        mBinding.timeTxt.setText(status);

        // Uses the default image URL when the list image is null or empty.
        if (TextUtils.isEmpty(data.getListImage())) {
            ImageLoader.getInstance().loadImage(mBinding.iconImg,data.getDefaultImgurl());
        } else {
            ImageLoader.getInstance().loadImage(mBinding.iconImg,data.getListImage());
        }

        // The listener captures this bind's final data and is replaced on each bind, so a tap
        // always uses the activity currently shown.
        mBinding.rootLayout.setOnClickListener(new View.OnClickListener() {

            @SingleClick
            @Override
            public void onClick(View view) {
                // The activity id is added to the end of the URL; an id of 42 gives
                // "...backApp=1&id=42". The name is sent as the page title.
                String h5url = "https://www.housekeeper.example/" + "h5/ygj-sqhd/#/?backApp=1&id=";
                ARouter.getInstance().build("/baseLib/webview")
                        .withString("title", data.getName()).withString("h5url", h5url + data.getId()).navigation(mContext);
            }
        });
    }

}
