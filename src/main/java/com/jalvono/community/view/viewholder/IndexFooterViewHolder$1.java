/*
 * Click listener for the footer's add image; every click goes through SingleClickAspect first.
 * onClick builds a join point from the static descriptor prepared when the class loads. It wraps
 * this listener and the view in a closure and passes it to the aspect's around advice. The body,
 * onClick_aroundBody0, navigates with ARouter only if the aspect runs that closure.
 */
package com.jalvono.community.view.viewholder;

import android.view.View;

import com.jalvono.aop.singleclick.SingleClick;
import com.jalvono.aop.singleclick.SingleClickAspect;
import com.alibaba.android.arouter.launcher.ARouter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class IndexFooterViewHolder$1 implements View.OnClickListener {
   private static JoinPoint.StaticPart onClickPoint;
   final IndexFooterViewHolder this$0;

   static {
      // Runs once when the class loads, so onClickPoint is set before any onClick.
      ajc$preClinit();
   }

   IndexFooterViewHolder$1(IndexFooterViewHolder holder) {
      this.this$0 = holder;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("IndexFooterViewHolder.java", IndexFooterViewHolder$1.class);
      onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.jalvono.community.view.viewholder.IndexFooterViewHolder$1", "android.view.View", "v", "", "void"), 32);
   }

   static final void onClick_aroundBody0(IndexFooterViewHolder$1 listener, View view, JoinPoint joinPoint) {
      // Navigates with the owning holder's mContext.
      ARouter.getInstance().build("/main/edit_componen").navigation(listener.this$0.mContext);
   }

   @Override
   @SingleClick
   public void onClick(View view) {
      try {
         JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, view);
         SingleClickAspect aspect = SingleClickAspect.aspectOf();
         Object[] state = new Object[]{this, view, joinPoint};
         aspect.aroundJoinPoint((new IndexFooterViewHolder$1$AjcClosure1(state)).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   /**
    * The generic cast is erased, so any Throwable, checked or not, is rethrown unchanged; the
    * RuntimeException return type only lets callers write throw.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
      throw (T) throwable;
   }
}
