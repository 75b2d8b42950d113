package com.mobile.community.event;

/**
 * 缴费转账事件
 *
 */
public class PropertyFeeByElectronicChangeSuccessEvent {

}
