/*
 * A click listener for one top-level mine row that routes each click through SingleClickAspect.
 * The static initializer stores the join-point description. onClick builds a JoinPoint from it,
 * packs this, the view and the JoinPoint into a closure, and passes it to aroundJoinPoint. When
 * the aspect lets the click proceed, the closure calls onClick_aroundBody0, which asks
 * ConfigurableManager to process the stored ConfigFunction with the holder's context.
 */
package com.jalvono.account.view.viewholder;

import android.view.View;

import com.jalvono.aop.singleclick.SingleClick;
import com.jalvono.aop.singleclick.SingleClickAspect;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigFunction;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MineItemViewHolder$1
        implements View.OnClickListener
{
    /**
     * Filled once by ajc$preClinit when the class loads, then read by every onClick call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final MineItemViewHolder holder;
    final ConfigFunction configFunction;

    static
    {
        ajc$preClinit();
    }

    private static void ajc$preClinit()
    {
        Factory factory = new Factory("MineItemViewHolder.java", MineItemViewHolder$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.jalvono.account.view.viewholder.MineItemViewHolder$1",
                        "android.view.View", "v", "", "void"), 36);
    }

    MineItemViewHolder$1(MineItemViewHolder holder, ConfigFunction configFunction)
    {
        this.holder = holder;this.configFunction = configFunction;
    }

    /**
     * This is the real click body, run only through the closure. The holder's context and
     * configFunction must still be valid when the click happens.
     */
    static final void onClick_aroundBody0(MineItemViewHolder$1 listener, View view, JoinPoint joinPoint)
    {
        ConfigurableManager.getInstance().processConfigClickAction(listener.holder.mContext, listener.configFunction, null);
    }

    @Override
    @SingleClick
    public void onClick(View view)
    {
        try
        {
            // 点击经由 SingleClickAspect 处理，防止重复点击
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The array order must stay this, view, joinPoint, because the closure casts its slots
            // by position.
            Object[] state = {this, view, joinPoint};
            aspect.aroundJoinPoint(new MineItemViewHolder$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable)
        {
            // Rethrows without wrapping; the generic cast in rethrow lets a checked Throwable
            // leave onClick.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
