package com.flyco.dialog.b;

/**
 * Stand-in for the FlycoDialog library: told which item of an action sheet was tapped.
 */
public interface b {
    void a(int position);
}
