/*
 * Click listener for one banner page that reports the page's position to the adapter's banner
 * click listener. onClick does not run that body itself: it builds a join point from the static
 * part prepared when the class loads. It wraps this listener, the view and that join point in a
 * closure and passes it to SingleClickAspect.aroundJoinPoint. The body runs only when the aspect
 * runs the closure.
 */
package com.jalvono.library.widget.autoscrollviewpager;

import android.view.View;

import com.jalvono.aop.singleclick.SingleClick;
import com.jalvono.aop.singleclick.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BannerPagerAdapter$1 implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final int pos;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BannerPagerAdapter.java", BannerPagerAdapter$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.jalvono.library.widget.autoscrollviewpager.BannerPagerAdapter$1", "android.view.View", "v", "", "void"), 108);
    }

    BannerPagerAdapter$1(BannerPagerAdapter adapter, int pos) {
        this.adapter = adapter;
        this.pos = pos;
    }

    /**
     * Reads the adapter's listener at click time, not at construction, so a listener set after the
     * page was built still gets clicks; with none set the click is dropped.
     */
    static final void onClick_aroundBody0(BannerPagerAdapter$1 listener, View view, JoinPoint joinPoint) {
        if (listener.adapter.mOnBannerClickListener != null) {
            listener.adapter.mOnBannerClickListener.onBannerClick(listener.pos);
        }

    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = new Object[]{this, view, Factory.makeJP(ajc$tjp_0, this, this, view)};
            // Exceptions from the aspect or the body reach the catch below and are rethrown
            // unchanged.
            aspect.aroundJoinPoint((new BannerPagerAdapter$1$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions from the aspect pass through onClick.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
