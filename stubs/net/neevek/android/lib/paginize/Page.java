package net.neevek.android.lib.paginize;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * Stand-in for the Paginize page library: a screen shown inside a PageActivity. Its layout and
 * views come as for ViewWrapper; i is the root view, h_2 the activity, f the arguments. i()
 * shows the page on top of its activity. The lifecycle hooks: b() before showing, c() once
 * shown, f() covered by a newer page, g() uncovered, d() on hiding, e() once hidden, a(Object)
 * a result handed back; a(int, KeyEvent) gets the key presses.
 */
public class Page {
    public View i;
    public final PageActivity h_2;
    public Bundle f;

    public Page(PageActivity activity) {
        this.h_2 = activity;
        this.i = ViewWrapper.inflate(activity, this);
    }

    /** Shows this page on top of its activity. */
    public void i() {
        h_2.push(this);
    }

    public Bundle h() {
        return f == null ? new Bundle() : f;
    }

    public Bundle getArgs() {
        return h();
    }

    public String b(int resId) {
        return h_2.getString(resId);
    }

    public void b() {
    }

    public void onCreate() {
    }

    public void onEnter() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onLeave() {
    }

    public void e() {
    }

    public void f() {
    }

    public void g() {
    }

    public void a(Object result) {
    }

    /** The back key hides the page; other keys are not taken. */
    public boolean a(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            h_2.pop(this);
            return true;
        }
        return false;
    }
}
