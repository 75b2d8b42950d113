/*
 * Shows a static confirmation screen after a suggestion is submitted: a header titled from
 * submit_tile, with no right icon, over the suggestion_submit_success layout. No views are bound
 * and no request is made.
 */
package com.mobile.community.fragment.suggestion;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * 描述：提交意见之后 的提交成功提示界面
 */
public class SubmitSuccessFragment extends BaseNewFragment {
    
    public static Fragment getInstance() {
        
        return new SubmitSuccessFragment();
    }
    

    @Override
    protected int getContentLayoutId() {
        return R.layout.suggestion_submit_success;
    }
    

    @Override
    protected void initHeaderView(TitleHeadLayout headerView) {
        headerView.setTitleText(R.string.submit_tile);
        headerView.hideRightImg();
    }
    
    @Override
    protected void initContentViews(@Nullable Bundle intentParam) {
        // Only the base class setup runs, because the layout needs no binding.
        super.initContentViews(intentParam);
       
        
    }

    @Override
    protected boolean isHasHeader() {
        
        return true;
    }
}
