/*
 * Adds nothing to BaseViewModel; its public constructor takes no arguments.
 */
package com.jalvono.community.viewmodel;

import com.jalvono.library.viewmodel.BaseViewModel;

public class LaunchViewModel extends BaseViewModel {

    /** 占位 */
    public LaunchViewModel() {

    }
}
