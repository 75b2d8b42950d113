/*
 * Hosts the housekeeper screen: the activity binds its layout to its own view model, then puts a
 * HousekeeperFragment into the content frame, and that fragment does all of the list loading and
 * refreshing.
 */
package com.jalvono.property.view;

import android.os.Bundle;

import com.jalvono.library.view.BaseFragmentActivity;
import com.jalvono.library.view.systembar.StatusBarUtil;
import com.jalvono.property.BR;
import com.jalvono.property.R;
import com.jalvono.property.databinding.ActivityPropertyHousekeeperBinding;
import com.jalvono.property.view.fragment.HousekeeperFragment;
import com.jalvono.property.viewmodel.HousekeeperActivityViewModel;

/**
 * 管家activity
 */
public class HousekeeperActivity extends BaseFragmentActivity<HousekeeperActivityViewModel, ActivityPropertyHousekeeperBinding> {

    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_property_housekeeper;
    }

    @Override
    public HousekeeperActivityViewModel getViewModel() {
        // The view model is obtained through the base class's provider helper, so the same view
        // model class backs this activity's data binding.
        return getViewModelByProviders(HousekeeperActivityViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment also sets a transparent status bar color itself, both when its view is
        // created and each time it is shown again.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        // Each onCreate, including one after the activity is recreated, replaces whatever occupies
        // content_frame_layout with a new HousekeeperFragment instead of adding a second one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame_layout, new HousekeeperFragment())
                .commit();
    }
}
