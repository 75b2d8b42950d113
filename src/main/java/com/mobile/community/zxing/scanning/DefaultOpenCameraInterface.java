/*
 * Opens the first back-facing camera via the legacy Camera.open().
 */
package com.mobile.community.zxing.scanning;

import android.hardware.Camera;

final class DefaultOpenCameraInterface implements OpenCameraInterface {

	@Override
	public Camera open() {
		return Camera.open();
	}

}
