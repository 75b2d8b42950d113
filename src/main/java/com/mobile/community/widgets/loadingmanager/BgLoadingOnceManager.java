/*
 * A variant of BgLoadingManager that changes only two answers: it reports the BACKGROUND_ONCE UI
 * type and always asks for its request to be removed.
 */
package com.mobile.community.widgets.loadingmanager;

import android.content.Context;
import android.util.AttributeSet;

import com.mobile.community.fragment.BaseNewFragment;

public class BgLoadingOnceManager extends BgLoadingManager {
    public BgLoadingOnceManager (Context context){
        this(context,null);
    }
    public BgLoadingOnceManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public BaseNewFragment.LoadingUiType uiType() {
        return BaseNewFragment.LoadingUiType.BACKGROUND_ONCE;//数据只允许加载一次
    }

    @Override
    public boolean needRemoveRequest() {
        // Fixed at true whatever the state; DialogAllLoadingManager answers false instead.
        return true;
    }
}
