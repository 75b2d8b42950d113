package com.dranoto.smartlife.frame.model;

/**
 * A card the lock cloud has barred on one device; it is sent to the lock before the next open.
 */
public final class BlackCard
{
    public int deviceId;
    public int cardId;
    public int status;
}
