/*
 * Wraps the interstitial ad layout at its content size and forwards taps on the picture and the
 * close button to an optional listener. The picture is package-visible so
 * InterstitialImageListener can fill it. The hint gets the same rounded, translucent background as
 * the banner.
 */
package com.dranoto.smartlife.sdk.ui.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.neevek.android.lib.paginize.ViewWrapper;
import net.neevek.android.lib.paginize.annotation.InjectViewByName;
import net.neevek.android.lib.paginize.annotation.PageLayoutName;

@PageLayoutName("lope_view_ad_interstitial")
public final class InterstitialView extends ViewWrapper {
  public interface InterstitialListener {
    void onImageClick();
    void onCloseClick();
  }

  @InjectViewByName("iv_ad_pic") ImageView image;
  @InjectViewByName("tv_ad_hint") private TextView hintView;
  @InjectViewByName("iv_close_btn") private ImageView closeButton;

  /**
   * May stay null; both click handlers check it, so taps before it is set are ignored.
   */
  public InterstitialListener listener;

  public InterstitialView(Context context) {
    super(context);

    // 设置根布局尺寸
    ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Wraps its content in both directions, unlike the full-screen splash and app wall views.
    rootView.setLayoutParams(para);

    hintView.setBackground(com.flyco.dialog.utils.CornerUtils.cornerDrawable(0x40000000, 5.0F));
    image.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (null != listener) {
          listener.onImageClick();
        }
      }
    });
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (null != listener) {
          listener.onCloseClick();
        }
      }
    });
  }
}
