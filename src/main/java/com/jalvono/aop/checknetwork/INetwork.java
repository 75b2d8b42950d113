/*
 * Pairs an online check with a tip hook that takes a CheckNetwork tip type.
 */
package com.jalvono.aop.checknetwork;

public interface INetwork {
    boolean isNetworkOnline();

    void onNetworkTips(int tipsType);
}
