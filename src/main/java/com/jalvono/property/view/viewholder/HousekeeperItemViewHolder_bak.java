/*
 * Shows a bulletin in the same row layout. The row has the title, a creation time formatted as
 * "yyyy-MM-dd HH:mm" and an optional cover image. Tapping the row opens the bulletin's detail URL
 * in the webview route.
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
import com.jalvono.property.model.BulletinResp;
import com.jalvono.utils.DateUtils;
import com.jalvono.utils.StringUtils;
import com.alibaba.android.arouter.launcher.ARouter;

public class HousekeeperItemViewHolder_bak extends BaseRecyclerViewHolder<BulletinResp.Bulletin, ItemHousekeeperBinding> {

    public HousekeeperItemViewHolder_bak(Context context, LayoutInflater inflater, ViewGroup container) {
        super(context, inflater, R.layout.item_housekeeper, container);
    }

    @Override
    public void onBindData(final BulletinResp.Bulletin data, int position) {
        mBinding.titleTxt.setText(StringUtils.convertNullString(data.getTitle()));
        // createTime must be a numeric string, because Long.parseLong throws NumberFormatException
        // on anything else, null included.
        mBinding.timeTxt.setText(DateUtils.formatTime(Long.parseLong(data.getCreateTime()), "yyyy-MM-dd HH:mm"));

        // Visibility is set in both branches, so a reused row never keeps a cover from an earlier
        // bulletin.
        if (TextUtils.isEmpty(data.getCover())) {
            mBinding.iconImg.setVisibility(View.GONE);
        } else {
            mBinding.iconImg.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(mBinding.iconImg,data.getCover());
        }

        mBinding.rootLayout.setOnClickListener(new View.OnClickListener() {

            @SingleClick
            @Override
            public void onClick(View view) {

                // The detail URL is passed unchanged; unlike the activity row, no id is added to
                // it.
                ARouter.getInstance().build("/baseLib/webview")
                        .withString("title", data.getTitle()).withString("h5url", data.getDetailUrl()).navigation(mContext);
            }
        });
    }

}
