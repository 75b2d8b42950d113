/*
 * Wraps the top-level row's click body in an AspectJ AroundClosure for SingleClickAspect. run
 * unpacks the listener, view and join point from state and calls onClick_aroundBody0.
 */
package com.jalvono.account.view.viewholder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MineItemViewHolder$1$AjcClosure1 extends AroundClosure
{
  public MineItemViewHolder$1$AjcClosure1(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    // The indexes must match the order this, view, joinPoint used when
    // MineItemViewHolder$1.onClick fills the array.
    Object[] state = this.state;
    MineItemViewHolder$1.onClick_aroundBody0((MineItemViewHolder$1)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
