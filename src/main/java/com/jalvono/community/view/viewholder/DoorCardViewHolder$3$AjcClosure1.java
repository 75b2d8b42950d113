/*
 * Runs the body of DoorCardViewHolder$3's click when SingleClickAspect's around advice proceeds,
 * unpacking listener, view and join point from state.
 */
package com.jalvono.community.view.viewholder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DoorCardViewHolder$3$AjcClosure1 extends AroundClosure {
  public DoorCardViewHolder$3$AjcClosure1(Object[] args) {
    super(args);
  }

  
public Object run(Object[] args) {
Object[] state = this.state;
    DoorCardViewHolder$3.onClick_aroundBody0((DoorCardViewHolder$3)state[0],(View) state[1],(JoinPoint) state[2]);
  return null;
 }
}
