/*
 * Runs the click body of CarCardViewHolder$1 when SingleClickAspect's around advice proceeds,
 * unpacking listener, view and join point from state.
 */
package com.jalvono.community.view.viewholder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CarCardViewHolder$1$AjcClosure1 extends AroundClosure {
  public CarCardViewHolder$1$AjcClosure1(Object[] args) {
    super(args);
  }

  
public Object run(Object[] args) {
Object[] state = this.state;
    CarCardViewHolder$1.onClick_aroundBody0((CarCardViewHolder$1)state[0],(View) state[1],(JoinPoint) state[2]);
  return null;
 }
}
