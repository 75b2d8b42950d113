/*
 * Camera operations for TC devices, all inherited unchanged from BaseCameraOpt.
 */
package com.jalvono.smarthome.api.tc;

import com.jalvono.smarthome.api.opt.camera.BaseCameraOpt;

public class TcCameraOpt extends BaseCameraOpt {

}
