/*
 * Hosts MineFragment in the content frame layout, bound to MineViewModel. It sets up a transparent
 * status bar for image content.
 */
package com.jalvono.account.view;

import android.os.Bundle;

import com.jalvono.account.BR;
import com.jalvono.account.R;
import com.jalvono.account.databinding.ActivityMineBinding;
import com.jalvono.account.view.fragment.MineFragment;
import com.jalvono.account.viewmodel.MineViewModel;
import com.jalvono.library.view.BaseFragmentActivity;
import com.jalvono.library.view.systembar.StatusBarUtil;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/account/mine")
public class MineActivity extends BaseFragmentActivity<MineViewModel, ActivityMineBinding> {

    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status-bar handling is done here. That is why setTranslucentStatus below is left empty.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        MineFragment fragment = new MineFragment();
        // Runs on every onCreate, so a recreated activity replaces any restored fragment with a
        // fresh one.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame_layout, fragment).commit();
    }

    @Override
    public MineViewModel getViewModel() {
        return getViewModelByProviders(MineViewModel.class);
    }

    /**
     * Overridden with an empty body so this method makes no status-bar change.
     */
    @Override
    public void setTranslucentStatus() {
    }
}
