package com.dranoto.smartlife.sdk;

/**
 * Outcome of LopeAPI.setLockSet: the locks of the set were pulled from the lock cloud, or not.
 */
public interface ISetLockSetListener
{
    void onSetLockSetSuccess();
    void onSetLockSetFail();
}
