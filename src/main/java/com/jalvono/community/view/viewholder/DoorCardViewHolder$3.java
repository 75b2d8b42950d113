package com.jalvono.community.view.viewholder;

import android.view.View;

import com.jalvono.aop.singleclick.SingleClick;
import com.jalvono.aop.singleclick.SingleClickAspect;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigFunction;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 /**
  * Open-door click listener for a door card row. onClick hands a closure to SingleClickAspect's
  * around advice rather than running the body itself, and the body, onClick_aroundBody0, gives the
  * holder's context and the bound ConfigFunction to ConfigurableManager. The static join-point
  * part for onClick is created once, when the class initializes.
  */
 class DoorCardViewHolder$3 implements View.OnClickListener {final ConfigFunction configFunction;
final DoorCardViewHolder holder;

  DoorCardViewHolder$3(DoorCardViewHolder holder, ConfigFunction function) {

    this.holder = holder;
    this.configFunction = function;
  }

  @SingleClick
  @Override public void onClick(View v) {
    try {
      // Binds the static part to this listener and the view; the state order, listener then view
      // then join point, must match the casts in the closure's run.
      org.aspectj.lang.JoinPoint proceedCall = Factory.makeJP(ajc$tjp_0, this, this, v);
      SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
      Object[] state = new Object[]{this, v,proceedCall};
      singleClickAspect.aroundJoinPoint(new DoorCardViewHolder$3$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      // Throwables from the advice, checked ones included, leave onClick as they are; the leading
      // throw marks this path as ending.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

static final void onClick_aroundBody0(final DoorCardViewHolder$3 listener,View v, JoinPoint joinPoint){

        ConfigurableManager.getInstance().processConfigClickAction(listener.holder.mContext, listener.configFunction, null);
}
  /**
   * Its null initializer comes before the static block in the text, so the static part from
   * ajc$preClinit is the value that remains.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private static void ajc$preClinit(){
    Factory factory = new Factory("DoorCardViewHolder.java",DoorCardViewHolder$3.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.jalvono.community.view.viewholder.DoorCardViewHolder$3","android.view.View","v","","void"),63);
  }
  static
  {
    ajc$preClinit();
  }
}
