/*
 * Gives title-bar pages a back action that closes the page and empty right-button and title hooks
 * for subclasses.
 */
package com.jalvono.library.viewmodel;

/**
 * 带标题栏页面的ViewModel，提供标题栏的点击事件
 */
public class TitleBarViewModel extends BaseViewModel {

    /**
     * 返回按钮点击，关闭页面
     */
    public void onBackClick(){
        finish();
    }

    /**
     * 右侧按钮点击
     **/
    public void onRightClick() {
    }

    /**
     * 标题点击
     */
    public void onTitleClick() {
    }
}
