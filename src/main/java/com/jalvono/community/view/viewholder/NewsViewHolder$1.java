/*
 * Click listener for the news row; its clicks pass through SingleClickAspect before anything else
 * happens. onClick builds a join point from a descriptor made once at class load. It then hands
 * the aspect a closure over this listener and the view. The body, onClick_aroundBody0, runs only
 * if the aspect invokes that closure: it logs an analytics event and then navigates with ARouter.
 */
package com.jalvono.community.view.viewholder;

import android.view.View;

import com.jalvono.aop.singleclick.SingleClick;
import com.jalvono.aop.singleclick.SingleClickAspect;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.community.utils.UmAnaliticsUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NewsViewHolder$1 implements View.OnClickListener {
   private static JoinPoint.StaticPart onClickPoint;
   final NewsViewHolder this$0;

   static {
      // The static initializer ensures onClickPoint exists before the first click.
      ajc$preClinit();
   }

   NewsViewHolder$1(NewsViewHolder holder) {
      this.this$0 = holder;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("NewsViewHolder.java", NewsViewHolder$1.class);
      onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.jalvono.community.view.viewholder.NewsViewHolder$1", "android.view.View", "v", "", "void"), 99);
   }

   static final void onClick_aroundBody0(NewsViewHolder$1 listener, View view, JoinPoint joinPoint) {
      // The event is logged before navigation, and both use the owning holder's context.
      UmAnaliticsUtils.onEvent(listener.this$0.mContext, "YGJ_MESSAGE_CENTER_0", UmAnaliticsUtils.baseMapObj());
      ARouter.getInstance().build("/baseLib/news").navigation(listener.this$0.mContext);
   }

   @Override
   @SingleClick
   public void onClick(View view) {
      try {
         JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, view);
         SingleClickAspect aspect = SingleClickAspect.aspectOf();
         Object[] state = new Object[]{this, view, joinPoint};
         aspect.aroundJoinPoint((new NewsViewHolder$1$AjcClosure1(state)).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   /**
    * The erased generic cast rethrows any Throwable without wrapping it; the declared return type
    * only allows throw at the call site.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
      throw (T) throwable;
   }
}
