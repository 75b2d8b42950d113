/*
 * Wraps the full-screen splash ad layout and forwards taps on the picture and on the skip label to
 * an optional listener. The picture is package-visible so SplashImageListener can set it. Both
 * click handlers check for a null listener, so taps before one is set are ignored.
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

@PageLayoutName("lope_view_ad_splash")
public final class SplashView extends ViewWrapper {
  public interface SplashListener {
    void onImageClick();
    void onSkipClick();
  }

  @InjectViewByName("iv_ad_pic") ImageView image;
  @InjectViewByName("tv_ad_skip") private TextView skipView;

  public SplashListener listener;

  public SplashView(Context context) {
    super(context);

    // 设置根布局尺寸
    ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Fills the parent in both directions, like the app wall.
    rootView.setLayoutParams(para);

    // Same 25 percent black as the ad hints, but radius 50 instead of 5 gives the skip label much
    // rounder corners.
    skipView.setBackground(com.flyco.dialog.utils.CornerUtils.cornerDrawable(0x40000000, 50.0F));
    image.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (null != listener) {
          listener.onImageClick();
        }
      }
    });
    skipView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (null != listener) {
          listener.onSkipClick();
        }
      }
    });
  }
}
