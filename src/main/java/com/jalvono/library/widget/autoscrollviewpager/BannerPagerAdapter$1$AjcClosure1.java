/*
 * Holds the listener, view and join point captured at click time; run ignores its argument and
 * replays that saved state into onClick_aroundBody0, the click body.
 */
package com.jalvono.library.widget.autoscrollviewpager;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BannerPagerAdapter$1$AjcClosure1 extends AroundClosure {

    public BannerPagerAdapter$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BannerPagerAdapter$1.onClick_aroundBody0((BannerPagerAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
