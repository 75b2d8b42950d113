/*
 * Weex image adapter that hands image requests to the app's YjlImageLoader; the quality and
 * strategy arguments are ignored.
 */
package com.mobile.community.weex.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

/**
 * Weex 页面的图片加载：交给应用的图片加载器
 */
public class FrescoImageAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        // Views without layout params, or with a width or height of zero or less (below), are
        // skipped and keep their current image, while an empty URL clears the image.
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageBitmap(null);
            return;
        }
        // Protocol-relative URLs such as //host/a.png get an http: scheme.
        String realUrl = url.startsWith("//") ? "http:" + url : url;
        if (view.getLayoutParams().width <= 0 || view.getLayoutParams().height <= 0) {
            return;
        }
        YjlImageLoader.getInstance().displayImage(realUrl, view);
    }
}
