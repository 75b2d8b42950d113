package com.jalvono.property.viewmodel;

import com.jalvono.library.viewmodel.BaseViewModel;

/**
 * 管家Activity的viewModel
 */

public class HousekeeperActivityViewModel extends BaseViewModel {
}
