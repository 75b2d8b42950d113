package com.lib;

/**
 * Stand-in for the XM FunSDK native message record (com.lib.MsgContent) handed to result
 * callbacks: sender, id, arguments, text and payload.
 */
public class MsgContent {
    public int sender;
    public int id;
    public int arg1;
    public int arg2;
    public int arg3;
    public String str;
    public byte[] pData;
    public int seq;
}
