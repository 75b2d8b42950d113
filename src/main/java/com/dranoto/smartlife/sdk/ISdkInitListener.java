package com.dranoto.smartlife.sdk;

/**
 * Outcome of LopeAPI.init: the app id was accepted by the lock cloud, or not.
 */
public interface ISdkInitListener
{
    void onInitSuccess();
    void onInitFail();
}
