/*
 * Supplies the search button's click listener, which navigates through ARouter to the
 * "/main/search_function" route without any extras.
 */
package com.jalvono.community.viewmodel;

import android.view.View;

import com.jalvono.aop.singleclick.SingleClick;
import com.jalvono.library.viewmodel.LoadingDialogViewModel;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditFunctionViewModel extends LoadingDialogViewModel {

    public View.OnClickListener onSearchClick() {
        return new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/main/search_function")
                        .navigation();
            }
        };
    }
}
