package com.jalvono.aop.singleclick;

import android.content.res.Resources;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

/**
 * 防止重复点击：@SingleClick 方法的点击在 value 毫秒内对同一控件只执行一次。
 * The woven listeners call aspectOf().aroundJoinPoint(...) themselves (no ajc run), so this is a
 * plain class with a single instance.
 */
public class SingleClickAspect {
    private static final long DEFAULT_INTERVAL = 500;
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        View view = null;
        Object[] args = joinPoint.getArgs();
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof View) {
                    view = (View) arg;
                    break;
                }
            }
        }
        if (view == null) {
            return joinPoint.proceed();
        }
        SingleClick singleClick = findAnnotation(joinPoint.getSignature());
        long interval = DEFAULT_INTERVAL;
        if (singleClick != null) {
            interval = singleClick.value();
            for (int id : singleClick.except()) {
                if (id == view.getId()) {
                    return joinPoint.proceed();
                }
            }
            String idName = idName(view);
            for (String name : singleClick.moduleExceptIdName()) {
                if (name.equals(idName)) {
                    return joinPoint.proceed();
                }
            }
        }
        if (SingleClickUtils.isFastDoubleClick(view, interval)) {
            return null;
        }
        return joinPoint.proceed();
    }

    /**
     * The annotation of the clicked method; null (defaults apply) when its class or method can't
     * be looked up from the signature.
     */
    private static SingleClick findAnnotation(Signature signature) {
        if (!(signature instanceof MethodSignature)) {
            return null;
        }
        try {
            Method method = ((MethodSignature) signature).getMethod();
            return method == null ? null : method.getAnnotation(SingleClick.class);
        } catch (RuntimeException | LinkageError e) {
            return null;
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
