/*
 * Immutable holder for a single int position, fixed when the event is constructed.
 */
package com.mobile.community.event;

/**
 * 缴费转账成功消息
 *
 */
public class PropertyFeeByElectronicSuccessEvent {

    public final int position;

    public PropertyFeeByElectronicSuccessEvent(int position){
        this.position = position;
    }
}
