/*
 * Binds one advertisement slot into an auto-scrolling banner inside a RecyclerView row and sizes
 * the row from the screen width. Heights are given against a 750-unit-wide design and scaled by
 * caluTopHeight. onBindData sets the row height, hands the ad code and list to the banner, and
 * installs a click handler. That handler turns the tapped ad into a ConfigFunction, dispatches it
 * through ConfigurableManager, then reports the click over AdApiService. startAutoPlay and
 * stopAutoPlay let the owner pause and resume scrolling.
 */
package com.jalvono.library.view.viewholder.configuration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.advertisement.model.AdItem;
import com.jalvono.advertisement.model.AdResp;
import com.jalvono.advertisement.service.AdApiService;
import com.jalvono.commonmodel.NoneBusiness;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.library.R;
import com.jalvono.library.databinding.ItemBannerBinding;
import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;
import com.jalvono.library.widget.autoscrollviewpager.BannerView;
import com.jalvono.utils.DisplayUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class BannerViewHolder extends BaseRecyclerViewHolder<AdItem, ItemBannerBinding> {

    /**
     * Filled in the constructor with labels for the link-type codes "1" to "3".
     */
    private Map<String, String> linkType = new HashMap<>();
    /**
     * Created on the first click and reused for every later click on this holder.
     */
    private AdApiService mAdApiService;

    public BannerViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(context, inflater, R.layout.item_banner, parent);
        // The adapter is set once here, so later binds only push new data through update().
        mBinding.banner.setAdapter();
        linkType.put("1", "网页链接");
        linkType.put("2", "原生APP页面");
        linkType.put("3", "不执行任何动作");
    }

    @Override
    public void onBindData(final AdItem adItem, final int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mBinding.banner.getLayoutParams();
        // Base height is the ad's own height scaled to the screen. Only the first matching code
        // branch below adds extra height, so a code containing both SYZBGG and SYDBGG is treated
        // as SYZBGG.
        int height = caluTopHeight(mContext, adItem.getAdHeight());
        if (adItem.getAdInfo().getCode().contains("SYZBGG")) {
            // Example on a 1080-pixel-wide screen with adHeight 150: the base is 432 and the extra
            // is 2*120*1080/750 = 345, so the row is 777 pixels.
            height += caluTopHeight(mContext, 120);
        } else if (adItem.getAdInfo().getCode().contains("SYDBGG")) {
            // When the ConfigurableManager flag is false the larger 76-unit extra is used,
            // otherwise 30.
            if (!ConfigurableManager.getInstance().ismDBGGTitle()){
                height += caluTopHeight(mContext, 76);
            }else{
                height += caluTopHeight(mContext, 30);
            }
        }else if (adItem.getAdInfo().getCode().contains("SYSPRM")) {
            height += caluTopHeight(mContext, 30);
        }
        // The cast above assumes the banner's layout params are RecyclerView.LayoutParams; any
        // other type throws ClassCastException.
        layoutParams.height = height;
        mBinding.banner.setLayoutParams(layoutParams);
        // The ad area gets only the base height, so the row's extra height is space beyond the ad
        // itself.
        mBinding.banner.setAdHeight(caluTopHeight(mContext, adItem.getAdHeight()));
        mBinding.banner.setAdCode(adItem.getAdInfo().getCode());
        mBinding.banner.updateModuleTitle(adItem.getAdInfo().getCode());
        mBinding.banner.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // This position is the tapped banner page, which shadows the adapter position, and
                // it indexes the same list passed to update().
                AdResp.AdvertisementInfo ad = adItem.getAdInfo().getAdvertisementInfo().get(position);
                ConfigFunction function = ConfigFunction.changeAdvertisementInfo2ConfigFunction(ad);
                // Dispatch happens before reporting, so navigation does not wait on the network
                // call.
                ConfigurableManager.getInstance().processConfigClickAction(mContext, function, null);
                //接口统计
                sendAdClick(ad);
                umAnalyze(ad, adItem.getAdInfo().getCode());
            }
        });
        mBinding.banner.update(adItem.getAdInfo().getAdvertisementInfo());
    }

    private void sendAdClick(AdResp.AdvertisementInfo advertisementInfo) {
        if (mAdApiService == null) {
            mAdApiService = new AdApiService();
        }
        // Both consumers are empty; passing an error consumer keeps a failed request from reaching
        // RxJava's global error handler.
        mAdApiService.adClick(advertisementInfo.getAdId(), advertisementInfo.getCode(), "", "")
                .subscribe(new Consumer<NoneBusiness>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull NoneBusiness o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {

                    }
                });

    }

    private void umAnalyze(AdResp.AdvertisementInfo ad_data, String adCode) {
    }

    private int caluTopHeight(Context context, int adHeight) {
        int screenwith = DisplayUtil.getScreenWidth(context);
        // Multiplying before dividing truncates only once: adHeight 150 on a 1080-pixel screen
        // gives 324000 / 750 = 432.
        return 2 * adHeight * screenwith
                / 750;
    }

    public void stopAutoPlay() {
        // Guards against calls that come before binding is inflated.
        if (mBinding != null && mBinding.banner != null) {
            mBinding.banner.stopAutoPlay();
        }
    }

    public void startAutoPlay() {
        if (mBinding != null && mBinding.banner != null) {
            mBinding.banner.startAutoPlay();
        }
    }
}
