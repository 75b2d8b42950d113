/*
 * Calls two BaseNewFragment request-queue methods through reflection, so code outside the fragment
 * can queue and start requests on it even if those methods are not public. Both public methods
 * route through invoke, which finds the target by name and exact parameter types.
 */
package com.mobile.community.utils;

import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 让不是 Fragment 的类（弹窗等）借用宿主 BaseNewFragment 的请求队列
 */
public class RequestUtils {

    public static void addYJLGsonRequest2QueueByTag(BaseNewFragment fragment, YJLGsonRequest request, String tag,
                                                    BaseNewFragment.LoadingUiType loadingMode) {
        // Name and parameter types must match the declaration exactly; a rename there shows up
        // only at run time, as IllegalStateException.
        invoke(fragment, "addYJLGsonRequest2QueueByTag",
                new Class<?>[]{YJLGsonRequest.class, String.class, BaseNewFragment.LoadingUiType.class},
                request, tag, loadingMode);
    }

    public static void startQueueRequests(BaseNewFragment fragment, boolean needShowBeginLoading, String tag) {
        // boolean.class matches a primitive parameter; Method.invoke unboxes the boxed argument.
        invoke(fragment, "startQueueRequests", new Class<?>[]{boolean.class, String.class},
                needShowBeginLoading, tag);
    }

    private static void invoke(BaseNewFragment fragment, String name, Class<?>[] types, Object... args) {
        // A null fragment makes the call a silent no-op.
        if (fragment == null) {
            return;
        }
        try {
            // getDeclaredMethod sees methods of any visibility declared on BaseNewFragment itself,
            // not inherited ones.
            Method method = BaseNewFragment.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(fragment, args);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // Unchecked exceptions thrown by the target pass through unchanged; checked ones are
            // wrapped in IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
