package com.jalvono.community.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;

import com.jalvono.advertisement.AdManager;
import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.community.R;
import com.jalvono.community.databinding.ActivityLaunchBinding;
import com.jalvono.community.viewmodel.LaunchViewModel;
import com.jalvono.library.view.BaseFragmentActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Launch screen: the first start goes to the guide, later starts to the main screen, after the
 * launch ad AdManager has downloaded, if any, has been shown for showSplashTime. A function
 * handed over as "configFunction" (a push opened while the app was in the background) is passed on
 * to the main screen, which opens it.
 */
@Route(path = "/main/launch")
public class LaunchActivity extends BaseFragmentActivity<LaunchViewModel, ActivityLaunchBinding> {

    private final Runnable mGoMain = this::goMain;

    @Override
    public LaunchViewModel getViewModel() {
        return getViewModelByProviders(LaunchViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GuideActivity stores "guide" once it has been shown.
        if (!CacheManager.getInstance().getBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "guide")) {
            ARouter.getInstance().build("/main/guide").navigation(this);
        } else {
            Bitmap ad = AdManager.getInstance().getLanuchAd() == null ? null : AdManager.getInstance().getLanuchAdBitmap(this);
            if (ad == null) {
                goMain();
            } else {
                // As the older splash screen: showSplashTime is in milliseconds, 3000 when unset or not above 0.
                long time = CacheManager.getInstance().getLong(Cacheable.CACHETYPE.SHARE_PREFS, "showSplashTime", 3000);
                mBinding.launchImg.setImageBitmap(ad);
                mBinding.launchImg.postDelayed(mGoMain, time > 0 ? time : 3000);
            }
            return;
        }
        finish();
    }

    private void goMain() {
        Parcelable configFunction = getIntent().getParcelableExtra("configFunction");
        ARouter.getInstance().build("/main/main")
                .withParcelable("configFunction", configFunction)
                .navigation(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        mBinding.launchImg.removeCallbacks(mGoMain);
        super.onDestroy();
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch;
    }
}
