package com.brirolor.areasdk.pool;

import java.util.ArrayList;
import java.util.List;

/**
 * Tasks still to run for one request; the request reports its result only once the pool is
 * finished.
 */
public class Pool<T extends Task> {
    private final List<T> pending = new ArrayList<T>();

    public synchronized boolean isFinished() {
        return pending.isEmpty();
    }
}
