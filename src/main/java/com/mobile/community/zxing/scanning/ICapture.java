/*
 * Contract for a barcode-capture screen: finish with a result, redraw its viewfinder, expose
 * handler and camera manager, receive decoded results.
 */
package com.mobile.community.zxing.scanning;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;

public interface ICapture {


	void finish();


	void setResult(int resultCode, Intent ret);

	void drawViewfinder();

	Handler getHandler();

	CameraManager getCameraManager();

	ViewfinderView getViewfinderView();

	void handleDecode(Result rawResult, Bitmap barcode);
}
