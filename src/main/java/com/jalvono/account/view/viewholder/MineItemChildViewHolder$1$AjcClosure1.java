/*
 * Wraps the child row's click body in an AspectJ AroundClosure so that SingleClickAspect can
 * decide whether it runs. run ignores its own argument, unpacks the listener, view and join point
 * saved in state, and calls onClick_aroundBody0.
 */
package com.jalvono.account.view.viewholder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MineItemChildViewHolder$1$AjcClosure1 extends AroundClosure
{
  public MineItemChildViewHolder$1$AjcClosure1(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    // The slot order of listener, view and join point must match the array built in
    // MineItemChildViewHolder$1.onClick.
    Object[] state = this.state;
    MineItemChildViewHolder$1.onClick_aroundBody0((MineItemChildViewHolder$1)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
