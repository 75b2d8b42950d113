/*
 * push covers the old top page, runs the new page's onCreate, onShow and onEnter, adds its view,
 * then calls onShown; pop runs the same steps in reverse and ignores a page that is not on the
 * stack.
 */
package net.neevek.android.lib.paginize;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Paginize page library: an activity showing a stack of Pages, the top one in
 * front. The activity finishes when its last page is hidden.
 */
public class PageActivity extends Activity {
    private final List<Page> pages = new ArrayList<>();
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
    }

    public Page getTopPage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    void push(Page page) {
        Page covered = getTopPage();
        if (covered != null) {
            covered.onCover();
        }
        page.onCreate();
        page.onShow();
        page.onEnter();
        pages.add(page);
        container.addView(page.rootView);
        page.onShown();
    }

    void pop(Page page) {
        if (!pages.remove(page)) {
            return;
        }
        page.onHide();
        page.onLeave();
        container.removeView(page.rootView);
        page.onHidden();
        Page uncovered = getTopPage();
        if (uncovered != null) {
            uncovered.onUncover();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Page top = getTopPage();
        return (top != null && top.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }
}
