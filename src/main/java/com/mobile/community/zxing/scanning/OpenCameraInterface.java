/*
 * Abstraction over how a Camera instance is obtained.
 */
package com.mobile.community.zxing.scanning;

import android.hardware.Camera;

public interface OpenCameraInterface {
	
	Camera open();
	
}
