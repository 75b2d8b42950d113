/*
 * Exercises the factory API by fetching the TC factory and asking it for each kind of device
 * operation object. It tears down the SDK operation and starts a gateway network connection only
 * when those objects are non-null. The activity overrides return null for the view model and zero
 * for the layout and binding ids.
 */
package com.jalvono.smarthome.api;

import android.databinding.ViewDataBinding;

import com.jalvono.library.view.BaseAppCompatActivity;
import com.jalvono.library.viewmodel.BaseViewModel;
import com.jalvono.smarthome.api.factory.AbstractOptFactory;
import com.jalvono.smarthome.api.opt.OnSmartDeviceOptListener;
import com.jalvono.smarthome.api.opt.gateway.IGateWayOpt;
import com.jalvono.smarthome.api.opt.sdk.ISDKOpt;

public class TestActivity extends BaseAppCompatActivity<BaseViewModel, ViewDataBinding> {

    @Override
    public BaseViewModel getViewModel() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }


    public void test() {

        // The TC factory always exists, so optFactory is non-null here. Each getter on it can
        // still return null.
        AbstractOptFactory optFactory = SmartHomeFactory.getOptFactory("TC");
        ISDKOpt sdkOpt = optFactory.getSDKOpt();
        if (sdkOpt != null) {
            sdkOpt.onDestory();
        }
        IGateWayOpt gateWayOpt = optFactory.getGateWayOpt();
        if (gateWayOpt != null) {
            // Passes null as the first argument and fixed strings for the rest. Both listener
            // callbacks are empty, so the success type and the failure details are dropped.
            gateWayOpt.connectNetwork(null, "12340", "123", new OnSmartDeviceOptListener() {
                @Override
                public void onSmartDeviceOptSuccess(int type) {

                }

                @Override
                public void onSmartDeviceOptFailed(int error, int code, String msg) {

                }
            });
        }
        // The results of these four getters are discarded.
        optFactory.getSmartLockOpt();

        optFactory.getSubDeviceOpt();

        optFactory.getCameraOpt();

        optFactory.getInfraredOpt();
    }

}
