/*
 * Closure passed to the aspect's around advice for the news row click; run unpacks the state array
 * built by NewsViewHolder$1.onClick and calls the click body.
 */
package com.jalvono.community.view.viewholder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewsViewHolder$1$AjcClosure1 extends AroundClosure {
   public NewsViewHolder$1$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // The array order must stay listener, view, join point to match onClick.
      Object[] state = this.state;
      NewsViewHolder$1.onClick_aroundBody0((NewsViewHolder$1)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
