/*
 * Base for data-bound fragments: onCreateView inflates getLayoutId() through DataBindingUtil,
 * binds the view model under getBindingVariable(), and hooks view-model flags that finish the host
 * activity or close its keyboard. Visibility from setUserVisibleHint and view creation are
 * combined through isVisible and isPrepared, so onVisible runs only once a view exists. lazyLoad
 * runs on the first such call for each view. onDestroyView unhooks the flags and resets state for
 * the next view, and onDetach clears the context and the child fragment manager field.
 */
package com.jalvono.library.view;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.library.viewmodel.BaseViewModel;

import java.lang.reflect.Field;

public abstract class BaseFragment<VM extends BaseViewModel, B extends ViewDataBinding> extends Fragment {


    protected VM mViewModel;
    protected B mBinding;
    protected Context mContext;
    public FragmentManager mFragmentManager = null;
    public FragmentTransaction mFragmentTransaction = null;
    protected boolean isPrepared;
    protected boolean isVisible;
    public String fragmentTag = "";
    protected boolean isFirstLoad = true;
    protected Observable.OnPropertyChangedCallback mFinishedCallback = null;
    protected Observable.OnPropertyChangedCallback mKeyBoardCallback = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached child manager, used for fragments nested inside this one.
        mFragmentManager = getChildFragmentManager();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // A view model that is already assigned is kept when the view is recreated, so
        // getViewModel() is asked only the first time and its state outlives onDestroyView.
        mViewModel = mViewModel == null ? getViewModel() : mViewModel;
        mBinding.setVariable(getBindingVariable(), mViewModel);
        mBinding.executePendingBindings();
        // Set before any visibility work. setUserVisibleHint only calls onVisible once this is
        // true, so a hint that arrives before the view exists is handled in onViewCreated.
        isPrepared = true;
        // 初始化结束监听
        initFinish();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isVisible && isPrepared) {
            onVisible();
        }
    }

    /**
     * 必须保证子类是BaseViewModel的实现才能采用此方法获取
     */
    protected VM getViewModelByProviders(@NonNull Class<VM> modelClass) {
        return ViewModelProviders.of(this).get(modelClass);
    }

    protected void initFinish() {
        // Without a view model nothing is hooked. Each callback is built and registered only while
        // its field is null, so a second call does not register it twice.
        if (mViewModel == null) {
            return;
        }
        if (mFinishedCallback == null) {
            mFinishedCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // Fires on any change of onViewFinished but acts only once it reads true; with
                    // no host activity the change is ignored.
                    if (mViewModel.onViewFinished.get()) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
            };
            mViewModel.onViewFinished.addOnPropertyChangedCallback(mFinishedCallback);
        }

        // 关闭键盘
        if (mKeyBoardCallback == null) {
            mKeyBoardCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // The flag is read through getViewModel() on each change. Hosts that are
                    // neither of the two base activity types get no keyboard handling.
                    if (getViewModel().closeKeyBoard.get()) {
                        if (getActivity() != null) {
                            if (getActivity() instanceof BaseFragmentActivity) {
                                ((BaseFragmentActivity) getActivity()).closeKeybord();
                            } else if (getActivity() instanceof BaseAppCompatActivity) {
                                ((BaseAppCompatActivity) getActivity()).closeKeybord();
                            }
                        }
                    }
                }
            };
            getViewModel().closeKeyBoard.addOnPropertyChangedCallback(mKeyBoardCallback);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
        try {
            // Clears the support Fragment's private child-manager field after detach; if no field
            // has this name, detaching fails with an unchecked exception.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back rather than taken from the argument. Example: a true hint before
        // onCreateView only sets isVisible, and onViewCreated then calls onVisible. A false hint
        // calls onInvisible whether or not a view exists.
        if (getUserVisibleHint()) {
            isVisible = true;
            if (isPrepared) {
                onVisible();
            }
        } else {
            isVisible = false;
            // 不可见
            onInvisible();
        }
    }

    /**
     * 不可见时的操作，例如停止联网请求、停止定位、暂停音乐...
     */
    protected void onInvisible() {

    }

    protected void onVisible() {
        // 可见时的操作，例如启动联网请求、启动定位、开始播放音乐...

        if (isFirstLoad) {
            lazyLoad();
        }
    }

    protected void lazyLoad() {
        isFirstLoad = false;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Drops the saved nested-fragment state under the support library's key, so child
            // fragments are not restored from this bundle.
            outState.remove("android:support:fragments");
        }
    }

    @Override
    public void onDestroyView() {
        isPrepared = false;
        // Reset so the next view of this instance lazy-loads again; isPrepared false holds back
        // onVisible until that view exists.
        isFirstLoad = true;
        if (mFinishedCallback != null) {
            // Callbacks are removed and nulled before super.onDestroyView, so the next
            // onCreateView registers fresh ones.
            mViewModel.onViewFinished.removeOnPropertyChangedCallback(mFinishedCallback);
            mFinishedCallback = null;
        }
        if (mKeyBoardCallback != null) {
            mViewModel.closeKeyBoard.removeOnPropertyChangedCallback(mKeyBoardCallback);
            mKeyBoardCallback = null;
        }
        super.onDestroyView();
    }

    /**
     * 获取布局文件
     *
     * @return 布局layout的id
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

    public void show() {
    }

    public void hide() {
    }


}
