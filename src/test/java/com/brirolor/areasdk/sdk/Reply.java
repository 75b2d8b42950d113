package com.brirolor.areasdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * Catches what an SDK callback reports: onSuccess's arguments or onFail's code. The SDK posts
 * results to the main looper, so waiting runs it.
 */
public class Reply {
    public final List<Object[]> successes = new ArrayList<>();
    public int failCode;
    public String failMsg;
    private int calls;

    /** A callback of the given interface whose every method is recorded here. */
    @SuppressWarnings("unchecked")
    public <T> T as(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            synchronized (this) {
                if (method.getName().equals("onFail")) {
                    failCode = (Integer) args[0];
                    failMsg = (String) args[1];
                    calls++;
                } else if (method.getDeclaringClass() != Object.class) {
                    successes.add(args == null ? new Object[0] : args);
                    calls++;
                }
            }
            return method.getDeclaringClass() == Object.class ? method.invoke(this, args) : null;
        });
    }

    /** Waits for the count-th report and returns onSuccess's first argument (null if none). */
    public Object await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (this) {
                if (calls >= count) {
                    Object[] last = successes.isEmpty() ? null : successes.get(successes.size() - 1);
                    return last == null || last.length == 0 ? null : last[0];
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer from the SDK");
    }

    public Object await() throws InterruptedException {
        return await(1);
    }

    /** Waits for a success and returns its first argument. */
    public Object ok() throws InterruptedException {
        Object value = await();
        assertTrue("failed: " + failCode + " " + failMsg, successes.size() > 0);
        return value;
    }

    public void failed(int code) throws InterruptedException {
        await();
        assertEquals(0, successes.size());
        assertEquals(code, failCode);
    }

    public static int freePort() throws Exception {
        try (DatagramSocket s = new DatagramSocket()) {
            return s.getLocalPort();
        }
    }
}
