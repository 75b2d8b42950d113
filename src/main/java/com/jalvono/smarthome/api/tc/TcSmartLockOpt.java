/*
 * Smart lock operations for TC devices, inherited unchanged from BaseSmartLockOpt.
 */
package com.jalvono.smarthome.api.tc;

import com.jalvono.smarthome.api.opt.smartlock.BaseSmartLockOpt;

public class TcSmartLockOpt extends BaseSmartLockOpt {

}
