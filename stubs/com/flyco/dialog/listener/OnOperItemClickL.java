package com.flyco.dialog.listener;

/**
 * Stand-in for the FlycoDialog library: told which item of an action sheet was tapped.
 */
public interface OnOperItemClickL {
    void onOperItemClick(int position);
}
