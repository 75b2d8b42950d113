/*
 * Reuses the titled grid layout with four columns per row instead of three.
 */
package com.mobile.community.widgets.config;

import android.content.Context;

/**
 * 个人中心"更多功能"：模块标题下每行四个功能，点击交给 onItemClickListener
 */
public class PersonalConfigMoreFunctionView extends ThreeHeaderNView {

    public PersonalConfigMoreFunctionView(Context context) {
        super(context, 4);
    }
}
