/*
 * Checks that start runs a ThreadTaskObject's run method on a thread other than the caller's. A
 * latch lets the test wait up to 5 seconds, and a one-slot array carries the worker thread back
 * out.
 */
package com.mobile.community.threadpool.manager;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThreadTaskObjectTest {

    @Test
    public void startedTaskRunsOnAPoolThread() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final Thread[] ranOn = new Thread[1];
        new ThreadTaskObject() {
            @Override
            public void run() {
                ranOn[0] = Thread.currentThread();
                done.countDown();
            }
        }.start();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // assertNotSame compares identity, so any thread other than the test thread passes.
        assertNotSame(Thread.currentThread(), ranOn[0]);
    }
}
