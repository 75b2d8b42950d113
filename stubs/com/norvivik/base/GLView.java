package com.norvivik.base;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Stand-in for the AJB (norvivik) native OpenGL video surface that MediaSDK renders into: a plain
 * GLSurfaceView.
 */
public class GLView extends GLSurfaceView {

    public GLView(Context context) {
        super(context);
    }

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
