package com.jalvono.smarthome.ivms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface the Hikvision live stream is drawn on.
 */
public class IVMSSurfaceView extends SurfaceView {

    public IVMSSurfaceView(Context context) {
        super(context);
    }

    public IVMSSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
