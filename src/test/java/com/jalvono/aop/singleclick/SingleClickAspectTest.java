/*
 * Listener calls SingleClickAspect by hand with a JoinPoint and an AroundClosure on each onClick,
 * so clicks counts only the calls the aspect lets through to the closure body. The test moves the
 * clock with ShadowSystemClock and clicks two views with different ids to check that the interval
 * is kept per view.
 */
package com.jalvono.aop.singleclick;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * A listener woven the way the committed $AjcClosure1 listeners are: the aspect lets one click per
 * view through within the @SingleClick interval.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleClickAspectTest {

    static class Listener implements View.OnClickListener {
        /**
         * Describes the execution of onClick; it is built once in the static block and shared by
         * every call.
         */
        private static final JoinPoint.StaticPart TJP;
        static {
            Factory factory = new Factory("Listener.java", Listener.class);
            TJP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                    "com.jalvono.aop.singleclick.SingleClickAspectTest$Listener", "android.view.View", "v", "", "void"), 1);
        }
        int clicks;

        @Override
        @SingleClick
        public void onClick(View view) {
            // The closure's state holds the listener, the view and the join point, and run reads
            // the listener from slot 0.
            Object[] args = new Object[]{this, view, Factory.makeJP(TJP, this, this, view)};
            try {
                SingleClickAspect.aspectOf().aroundJoinPoint(new AroundClosure(args) {
                    @Override
                    public Object run(Object[] state) {
                        ((Listener) state[0]).clicks++;
                        return null;
                    }
                }.linkClosureAndJoinPoint(69648));
            } catch (Throwable t) {
                // onClick cannot declare Throwable, so anything the aspect throws is rethrown
                // unchecked.
                throw new RuntimeException(t);
            }
        }
    }

    @Test
    public void repeatedClicksOnOneViewWithinTheIntervalRunOnce() {
        View first = new View(RuntimeEnvironment.getApplication());
        first.setId(1);
        View second = new View(RuntimeEnvironment.getApplication());
        second.setId(2);
        Listener listener = new Listener();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));

        listener.onClick(first);
        // The same view with no time passed is dropped, so clicks stays 1.
        listener.onClick(first);
        assertEquals(1, listener.clicks);

        // Another id passes at once, so the aspect keeps time per view.
        listener.onClick(second);
        assertEquals(2, listener.clicks);

        // 600 ms later the same view passes again, which requires the @SingleClick interval here
        // to be at most 600 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        listener.onClick(second);
        assertEquals(3, listener.clicks);
    }
}
