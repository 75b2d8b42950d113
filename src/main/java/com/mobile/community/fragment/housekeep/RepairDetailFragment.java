/*
 * Shows one repair request, passed in the launching intent as a serializable ServiceInfo under the
 * "serviceInfo" key. It displays the address, contact name, phone and description, plus the images
 * in a nine-image grid when there are any. The base class hooks supply the layout, the header
 * title and the point where the views are filled.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.ImageBean;
import com.mobile.community.bean.bighoursekeeper.ServiceInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.NineGridImageView;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.List;

/**
 * 文件描述：报修详情 <br>
 */
public class RepairDetailFragment extends BaseNewFragment {

    private ServiceInfo serviceInfo;

    public static Fragment getInstance() {
        return new RepairDetailFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.repair_detail_fragment;
    }

    @Override
    protected void initIntentParam(Intent intent) {
        // This is null if the extra is absent. In that case initContentViews leaves every field as
        // the layout defines it and keeps the image grid hidden.
        serviceInfo = (ServiceInfo) intent.getSerializableExtra("serviceInfo");
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout mHeadLayout) {
        mHeadLayout.setTitleText(R.string.repair_detail_title);
        mHeadLayout.hideRightImg();
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        TextView tv_cst_address = (TextView) mContentView.findViewById(R.id.tv_cst_address);
        TextView tv_cst_name = (TextView) mContentView.findViewById(R.id.tv_cst_name);
        TextView tv_cst_phone = (TextView) mContentView.findViewById(R.id.tv_cst_phone);
        TextView tv_service_content = (TextView) mContentView.findViewById(R.id.tv_service_content);
        NineGridImageView nineGridImageView = (NineGridImageView) mContentView.findViewById(R.id.neigh_borhood_replies_image_grid);
        LinearLayout ll_nine_img_grid = (LinearLayout) mContentView.findViewById(R.id.ll_nine_img_grid);
        // The grid starts hidden, so it only appears for a request that has images.
        ll_nine_img_grid.setVisibility(View.GONE);
        if (serviceInfo != null) {
            // trim needs getLateAddress to return a non-null string; the other setText calls
            // accept null.
            tv_cst_address.setText(serviceInfo.getLateAddress().trim());
            tv_cst_name.setText(serviceInfo.getLinkMan());
            tv_cst_phone.setText(serviceInfo.getLinkTel());
            tv_service_content.setText(serviceInfo.getContent());
            List<ImageBean> imageBeanList = serviceInfo.getImages();
            // A null or empty image list keeps the grid hidden; any other list is passed whole to
            // the grid view.
            if (imageBeanList != null && !imageBeanList.isEmpty()) {
                ll_nine_img_grid.setVisibility(View.VISIBLE);
                nineGridImageView.showImageList(imageBeanList);
            } else {
                ll_nine_img_grid.setVisibility(View.GONE);
            }
        }
    }
}
