/*
 * Binds an advertisement item to a banner whose height is scaled from the screen width. onBindData
 * sets the banner's layout height to the scaled ad height plus an extra amount chosen by which
 * marker the ad's code contains. It then gives the banner the ad height, the code and the entry
 * list, and sends banner taps to ConfigurableManager. startAutoPlay and stopAutoPlay let the owner
 * start and stop scrolling.
 */
package com.jalvono.community.view.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.advertisement.model.AdItem;
import com.jalvono.advertisement.model.AdResp;
import com.jalvono.community.R;
import com.jalvono.community.databinding.ItemHotProductBinding;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;
import com.jalvono.library.widget.autoscrollviewpager.BannerHotProductView;
import com.jalvono.utils.DisplayUtil;

/**
 * 热销商品
 */
public class HotProductViewHolder extends BaseRecyclerViewHolder<AdItem, ItemHotProductBinding> {

    public HotProductViewHolder(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        super(context, layoutInflater, R.layout.item_hot_product, parent);
    }

    @Override
    public void onBindData(final AdItem data, int position) {
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mBinding.banner.getLayoutParams();
        // Only realHeight is given to the banner as its ad height; the layout height below also
        // adds modelHeight.
        int realHeight = caluTopHeight(mContext, data.getAdHeight());
        // Stays 0 when the code contains none of the three markers, so the banner is exactly
        // realHeight tall. The markers are tested in order, so a code containing several of them
        // uses the first match.
        int modelHeight = 0;
        if (data.getAdInfo().getCode().contains("SYZBGG")) {
            modelHeight = caluTopHeight(mContext, 120);
        } else if (data.getAdInfo().getCode().contains("SYDBGG")) {
            // With this manager flag false the extra amount is 76 units before scaling, otherwise
            // 30.
            if (!ConfigurableManager.getInstance().ismDBGGTitle()) {
                modelHeight = caluTopHeight(mContext, 76);
            } else {
                modelHeight = caluTopHeight(mContext, 30);
            }
        } else if (data.getAdInfo().getCode().contains("SYSPRM")) {
            modelHeight = caluTopHeight(mContext, 30);
        }
        layoutParams.height = realHeight + modelHeight;
        mBinding.banner.setLayoutParams(layoutParams);
        mBinding.banner.setAdHeight(realHeight);
        mBinding.banner.setAdCode(data.getAdInfo().getCode());
        mBinding.banner.updateModuleTitle(data.getAdInfo().getCode());
        mBinding.banner.setOnBannerClickListener(new BannerHotProductView.OnBannerClickListener() {
            @Override
            public void onBannerClick(int pos) {
                // pos indexes the same list that update passes to the banner below, so it must
                // fall within that list.
                AdResp.AdvertisementInfo info = data.getAdInfo().getAdvertisementInfo().get(pos);
                ConfigFunction function = ConfigFunction.changeAdvertisementInfo2ConfigFunction(info);
                ConfigurableManager.getInstance().processConfigClickAction(mContext, function, null);
                sendAdClick(info);
            }
        });
        mBinding.banner.update(data.getAdInfo().getAdvertisementInfo());
    }

    private void sendAdClick(AdResp.AdvertisementInfo advertisementInfo) {
    }

    public void stopAutoPlay() {
        // The checks make this a no-op while the binding or banner is null.
        if (mBinding != null && mBinding.banner != null) {
            mBinding.banner.stopAutoPlay();
        }
    }

    public void startAutoPlay() {
        if (mBinding != null && mBinding.banner != null) {
            mBinding.banner.startAutoPlay();
        }
    }

    /**
     * 计算顶部头高度
     *
     * @param height 高度
     * @return 当前机型高度
     */
    private int caluTopHeight(Context context, int height) {
        // Scales height*2 by screen width over 750 in integer arithmetic, multiplying first so
        // less is lost. Example: width 1080 and height 120 give 1080*240/750 = 345 (345.6
        // truncated).
        return DisplayUtil.getScreenWidth(context) * (height * 2) / 750;
    }
}
