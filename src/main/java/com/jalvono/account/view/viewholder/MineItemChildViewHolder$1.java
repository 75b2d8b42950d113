/*
 * A click listener for one child row that sends each click through SingleClickAspect before it
 * runs the configured action. The static initializer prepares a join-point description once.
 * onClick combines it with this and the view into a JoinPoint, packs this, the view and the
 * JoinPoint into the closure's state, and passes the closure to aroundJoinPoint. If the aspect
 * proceeds, the closure calls onClick_aroundBody0, which hands the child's config function to
 * ConfigurableManager.
 */
package com.jalvono.account.view.viewholder;

import android.view.View;

import com.jalvono.account.model.MineItemChild;
import com.jalvono.aop.singleclick.SingleClick;
import com.jalvono.aop.singleclick.SingleClickAspect;
import com.jalvono.configurable.ConfigurableManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MineItemChildViewHolder$1
        implements View.OnClickListener
{
    /**
     * Set once by ajc$preClinit from the static block. makeJP in onClick reads it, so it must be
     * filled before any click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final MineItemChildViewHolder holder;
    final MineItemChild child;

    static
    {
        ajc$preClinit();
    }

    private static void ajc$preClinit()
    {
        Factory factory = new Factory("MineItemChildViewHolder.java", MineItemChildViewHolder$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.jalvono.account.view.viewholder.MineItemChildViewHolder$1",
                        "android.view.View", "v", "", "void"), 35);
    }

    MineItemChildViewHolder$1(MineItemChildViewHolder holder, MineItemChild child)
    {
        this.holder = holder;this.child = child;
    }

    /**
     * This is the actual click body, reached only through the closure. It dereferences the
     * holder's context and the child's config function, so both must be non-null when the click
     * runs.
     */
    static final void onClick_aroundBody0(MineItemChildViewHolder$1 listener, View view, JoinPoint joinPoint)
    {
        ConfigurableManager.getInstance().processConfigClickAction(listener.holder.mContext, listener.child.getConfigFunction(), null);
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
            // The slots run this, view, joinPoint; run in the closure casts state[0], state[1] and
            // state[2] in that order.
            Object[] state = {this, view, joinPoint};
            aspect.aroundJoinPoint(new MineItemChildViewHolder$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable)
        {
            // aroundJoinPoint declares Throwable; rethrow passes any exception on unchanged
            // instead of wrapping it.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
