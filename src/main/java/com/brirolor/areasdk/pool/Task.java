package com.brirolor.areasdk.pool;

/**
 * A unit of work run by a Pool.
 */
public interface Task extends Runnable {
}
