package com.jalvono.property.viewmodel;

import com.jalvono.library.viewmodel.BaseViewModel;

/**
 * 管家功能的viewModel
 */

public class HousekeeperViewModel extends BaseViewModel {
}
