/*
 * Base activity for data-bound screens. onCreate drops saved support-fragment state, applies a day
 * or night theme from a cached flag, inflates the layout through data binding with the view model
 * as a layout variable, and then subscribes to the view model's finish and close-keyboard flags. A
 * soft-keyboard listener keeps isKeyBoardShowing current, so closeKeybord acts only while the
 * keyboard is up. onDestroy removes the subscriptions. Activity results are passed to every
 * support fragment and, recursively, to their child fragments.
 */
package com.jalvono.library.view;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.library.R;
import com.jalvono.library.view.systembar.StatusBarUtil;
import com.jalvono.library.viewmodel.BaseViewModel;
import com.jalvono.utils.KeyboardUtils;
import com.jalvono.utils.LogUtils;
import com.jalvono.utils.manager.KeyBoardManager;

import java.util.List;

/**
 * 基类，处理公共操作
 */
public abstract class BaseAppCompatActivity<VM extends BaseViewModel, B extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Created in performDataBinding during onCreate; it is null before that.
     */
    protected B mBinding;
    /**
     * A subclass may assign this before onCreate; otherwise it is filled from getViewModel().
     */
    protected VM mViewModel;
    protected Observable.OnPropertyChangedCallback mFinishedCallback;
    protected Observable.OnPropertyChangedCallback mKeyBoardCallback;

    /**
     * A subclass must set this to false before super.onCreate runs, because that is when the
     * listener is added.
     */
    protected boolean isAddKeyBoardListener = true;//默认添加输入法弹出监听
    /**
     * Written only by the keyboard listener; it stays false when that listener is turned off.
     */
    protected boolean isKeyBoardShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Fragment重复问题
        if (null != savedInstanceState) {
            LogUtils.d("BaseFragmentActivity", "savedInstanceState!= null");
            // Removing the saved support-fragment state stops super.onCreate from recreating old
            // fragments, so fragments re-added by the screen do not appear twice. It has to happen
            // before super.onCreate, which is where that state is restored.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // The theme is set before performDataBinding inflates the layout, so inflated views pick
        // up its attributes.
        if (isUsedDayNightTheme()) {
            if (CacheManager.getInstance().getBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "isNightTheme", false)) {
                setTheme(R.style.NightTheme);
            } else {
                setTheme(R.style.DayTheme);
            }
        }

        // Binding comes first, so the view model and layout exist before the callbacks that may
        // call finish or closeKeybord are registered.
        performDataBinding();
        initFinish();
        addKeyBoardListener();
    }

    /**
     * @param modelClass
     * @return
     */
    protected VM getViewModelByProviders(@NonNull Class<VM> modelClass) {
        // The provider is scoped to this activity, so the same instance is returned across
        // configuration changes.
        return ViewModelProviders.of(this).get(modelClass);
    }

    /**
     * 数据绑定
     */
    private void performDataBinding() {
        // DataBindingUtil calls this activity's setContentView(int), so the overridden version
        // below also applies the status bar styling.
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        // A view model assigned earlier is kept; getViewModel() is asked only when none is set.
        this.mViewModel = mViewModel == null ? getViewModel() : mViewModel;
        mBinding.setVariable(getBindingVariable(), mViewModel);
        // Applies the bindings now rather than on the next frame, so the first drawn frame already
        // shows the view-model values.
        mBinding.executePendingBindings();
    }

    /**
     * Subclasses return false to keep the theme from their manifest or style.
     */
    protected boolean isUsedDayNightTheme() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setTranslucentStatus();
    }

    /**
     * 设置浅色系状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatus() {

        // White status bar with light mode, so the status bar icons are drawn dark and stay
        // visible.
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        StatusBarUtil.setLightMode(this);
    }

    public void addKeyBoardListener() {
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
     * 初始化Activity就结束
     */
    @SuppressWarnings("unchecked")
    protected void initFinish() {
        // getViewModel() is called again in the callbacks and in onDestroy, so it must return the
        // same instance each time; otherwise callbacks are added to one object and removed from
        // another.
        if (getViewModel() == null) return;
        // The null checks stop a second initFinish call from registering duplicate callbacks.
        if (null == mFinishedCallback) {
            //finish
            mFinishedCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // The callback fires on every change of the flag, so finish runs only when the
                    // new value is true.
                    if (getViewModel().onViewFinished.get()) {
                        finish();
                    }
                }

            };
            getViewModel().onViewFinished.addOnPropertyChangedCallback(mFinishedCallback);
        }
        if (null == mKeyBoardCallback) {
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
     * 保存的Fragment容器数据
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化内容，view, vm, etc.
     */
    public abstract VM getViewModel();

    /**
     * 绑定ObservableField变量
     */
    public abstract int getBindingVariable();

    @LayoutRes
    public abstract int getLayoutId();

    protected void addFragment(int containerViewId, Fragment fragment, String tag) {
        // Uses the framework fragment manager, not the support one that onActivityResult walks.
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(containerViewId, fragment, tag);
        transaction.commit();
    }

    public <T extends Fragment> T getFragment(String tag) {
        // The cast is unchecked: a wrong T fails with ClassCastException at the caller's
        // assignment, and an unknown tag returns null.
        return (T) getFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public void finish() {
        // A second finish call while already finishing is ignored, so the keyboard is closed only
        // once.
        if (isFinishing()) {
            return;
        }
        closeKeybord();//关闭键盘
        super.finish();
    }

    public void closeKeybord() {
        // Relies on the listener's state: when isAddKeyBoardListener is false, this never closes
        // the keyboard.
        if (isKeyBoardShowing) {
            KeyboardUtils.closeKeybord(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (null != mFinishedCallback) {
            //解除订阅的值改变的事件
            getViewModel().onViewFinished.removeOnPropertyChangedCallback(mFinishedCallback);
        }
        if (null != mKeyBoardCallback) {
            //解除订阅的值改变的事件
            getViewModel().closeKeyBoard.removeOnPropertyChangedCallback(mKeyBoardCallback);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Every top-level support fragment gets the result, whichever fragment started the
        // request.
        for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
            android.support.v4.app.Fragment rootFragment = fragmentManager.getFragments().get(i);
            if (null != rootFragment) {
                handleResult(rootFragment, requestCode, resultCode, data);
            }
        }
    }

    private void handleResult(android.support.v4.app.Fragment fragment, int requestCode, int resultCode, Intent data) {
        // The parent fragment receives the result first, and then its children are walked
        // depth-first.
        fragment.onActivityResult(requestCode, resultCode, data);
        List<android.support.v4.app.Fragment> childFragments = fragment.getChildFragmentManager().getFragments();

        if (null != childFragments) {
            for (android.support.v4.app.Fragment childFragment : childFragments) {
                if (null != childFragment) {
                    handleResult(childFragment, requestCode, resultCode, data);
                }
            }
        }
    }
}
