package net.neevek.android.lib.paginize;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * Stand-in for the Paginize page library: a screen shown inside a PageActivity. Its layout and
 * views come as for ViewWrapper. show() shows the page on top of its activity. The lifecycle
 * hooks: onShow() before showing, onShown() once shown, onCover() covered by a newer page,
 * onUncover() uncovered, onHide() on hiding, onHidden() once hidden, onResult(Object) a result
 * handed back; onKeyDown(int, KeyEvent) gets the key presses.
 */
public class Page {
    public View rootView;
    public final PageActivity activity;
    public Bundle args;

    public Page(PageActivity activity) {
        this.activity = activity;
        this.rootView = ViewWrapper.inflate(activity, this);
    }

    /** Shows this page on top of its activity. */
    public void show() {
        activity.push(this);
    }

    public Bundle getArgs() {
        return args == null ? new Bundle() : args;
    }

    public String getString(int resId) {
        return activity.getString(resId);
    }

    public void onShow() {
    }

    public void onCreate() {
    }

    public void onEnter() {
    }

    public void onShown() {
    }

    public void onHide() {
    }

    public void onLeave() {
    }

    public void onHidden() {
    }

    public void onCover() {
    }

    public void onUncover() {
    }

    public void onResult(Object result) {
    }

    /** The back key hides the page; other keys are not taken. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.pop(this);
            return true;
        }
        return false;
    }
}
