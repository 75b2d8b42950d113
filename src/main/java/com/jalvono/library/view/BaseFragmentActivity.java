/*
 * Base for data-bound fragment activities. onCreate strips saved fragment state and applies a day
 * or night theme from the cached isNightTheme preference. It then inflates and binds the layout
 * with the view model, hooks view-model flags for finishing and closing the keyboard, and starts
 * tracking keyboard visibility. isKeyBoardShowing, kept by that listener, gates closeKeybord,
 * which finish also calls. Activity results are forwarded down the whole fragment tree, and
 * onDestroy unhooks the flags.
 */
package com.jalvono.library.view;

import android.annotation.TargetApi;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.library.R;
import com.jalvono.library.view.systembar.StatusBarUtil;
import com.jalvono.library.viewmodel.BaseViewModel;
import com.jalvono.utils.KeyboardUtils;
import com.jalvono.utils.LogUtils;
import com.jalvono.utils.manager.KeyBoardManager;

import java.util.List;

public abstract class BaseFragmentActivity<VM extends BaseViewModel, B extends ViewDataBinding>
        extends FragmentActivity {

    protected VM mViewModel;
    protected B mBinding;
    protected Observable.OnPropertyChangedCallback mFinishedCallback = null;
    protected Observable.OnPropertyChangedCallback mKeyBoardCallback = null;
    protected boolean isAddKeyBoardListener = true;
    protected boolean isKeyBoardShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the support library's fragment key before super.onCreate means fragments from a
        // previous instance are not recreated from the bundle.
        if (savedInstanceState != null) {
            LogUtils.d("BaseFragmentActivity", "savedInstanceState!= null");
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // The theme is set before performDataBinding inflates the layout so the views pick it up.
        // The preference defaults to false, which gives the day theme.
        if (isUsedDayNightTheme()) {
            boolean isNightTheme = CacheManager.getInstance().getBoolean(Cacheable.CACHETYPE.SHARE_PREFS,
                    "isNightTheme", false);
            if (isNightTheme) {
                setTheme(R.style.NightTheme);
            } else {
                setTheme(R.style.DayTheme);
            }
        }

        // performDataBinding fills mViewModel and the layout before initFinish hooks the view
        // model's flags.
        performDataBinding();
        // 初始化结束监听
        initFinish();
        // 设置键盘监听
        addKeyBoardListener();

    }

    /**
     * 必须保证子类是BaseViewModel的实现才能采用此方法获取
     */
    protected VM getViewModelByProviders(@NonNull Class<VM> modelClass) {
        return ViewModelProviders.of(this).get(modelClass);
    }

    protected boolean isUsedDayNightTheme() {
        return true;
    }

    /**
     * 执行绑定数据操作
     */
    private void performDataBinding() {
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        // An already assigned view model is kept; otherwise getViewModel() supplies it.
        mViewModel = mViewModel == null ? getViewModel() : mViewModel;
        mBinding.setVariable(getBindingVariable(), mViewModel);
        mBinding.executePendingBindings();
    }

    @Override
    public void setContentView(int layoutResID) {
        // DataBindingUtil.setContentView goes through this override, so bound layouts also get the
        // status bar styling.
        super.setContentView(layoutResID);
        // 在setContentView(int layoutResID) 设置支持setStatusBarColor
        setTranslucentStatus();
    }

    @TargetApi(19)
    public void setTranslucentStatus() {
        StatusBarUtil.setColorNoTranslucent(this,
                getResources().getColor(R.color.white));
        StatusBarUtil.setLightMode(this);
    }

    /**
     * 设置键盘监听
     */
    public void addKeyBoardListener() {
        // Subclasses opt out by setting isAddKeyBoardListener to false before onCreate runs.
        // isKeyBoardShowing then stays false and closeKeybord never acts.
        if (!isAddKeyBoardListener) {
            return;
        }
        KeyBoardManager.setListener(this, new KeyBoardManager.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyBoardShowing = true;
            }

            @Override
            public void keyBoardHide(int height) {
                isKeyBoardShowing = false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 初始化结束监听，主要监听结束标志
     */
    protected void initFinish() {
        // Callbacks register on whatever getViewModel() returns now, and onDestroy removes them
        // from what it returns then, so it must return the same instance each time. Each callback
        // is created only while its field is null, which keeps it from being registered twice.
        if (getViewModel() == null) {
            return;
        }
        if (mFinishedCallback == null) {
            mFinishedCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // Finishes once onViewFinished reads true; finish() itself ignores repeated
                    // calls.
                    if (getViewModel().onViewFinished.get()) {
                        finish();
                    }
                }
            };
            getViewModel().onViewFinished.addOnPropertyChangedCallback(mFinishedCallback);
        }

        // 关闭键盘
        if (mKeyBoardCallback == null) {
            mKeyBoardCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (getViewModel().closeKeyBoard.get()) {
                        closeKeybord();
                    }
                }
            };
            getViewModel().closeKeyBoard.addOnPropertyChangedCallback(mKeyBoardCallback);
        }
    }

    /**
     * Activity被系统杀死时被调用.
     * 例如:屏幕方向改变时,Activity被销毁再重建;当前Activity处于后台,系统资源紧张将其杀死.
     * 另外,当跳转到其他的Activity或者按Home键回到主屏时该方法也会被调用,系统是为了保存当前View组件的状态.
     * 在onPause之前被调用.
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void finish() {
        // Stops a second finish, for example when onViewFinished changes again. The keyboard is
        // closed before the activity finishes.
        if(isFinishing()){
            return;
        }
        closeKeybord();
        super.finish();
    }

    public void closeKeybord() {
        // Acts only when the keyboard listener last reported the keyboard shown.
        if (isKeyBoardShowing) {
            KeyboardUtils.closeKeybord(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Callbacks are removed before super.onDestroy; their fields are left set.
        if (mFinishedCallback != null) {
            getViewModel().onViewFinished.removeOnPropertyChangedCallback(mFinishedCallback);
        }
        if (mKeyBoardCallback != null) {
            getViewModel().closeKeyBoard.removeOnPropertyChangedCallback(mKeyBoardCallback);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Example: fragment A holding child B gets the result first, then B through handleResult.
        // Null entries are skipped.
        for (int index = 0; index < fragmentManager.getFragments().size(); index++) {
            Fragment fragment = fragmentManager.getFragments().get(index);
            if (fragment != null) {
                handleResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        // 对当前Fragment的子Fragment进行递归操作
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment childFragment : fragments) {
                if (childFragment != null) {
                    handleResult(childFragment, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * 获取布局文件
     *
     * @return
     */
    @LayoutRes
    public abstract int getLayoutId();


    /**
     * 获取ViewModel
     *
     * @return
     */
    public abstract VM getViewModel();

    /**
     * 获取ViewModel的BR id
     *
     * @return
     */
    public abstract int getBindingVariable();

}
