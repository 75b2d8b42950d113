/*
 * Says which door SDK reported an open result to IOpenListener.
 */
package com.mobile.community.manager.bleopendoor;

public enum BleSDKType {

    INTELLIGOO, LOPE, AJB

}
