/*
 * Wraps the ad banner layout and injects its picture and hint views by name. The constructor gives
 * the hint a rounded, translucent background. The picture field is package-visible so
 * BannerImageListener can set the loaded bitmap.
 */
package com.dranoto.smartlife.sdk.ui.ad;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import net.neevek.android.lib.paginize.ViewWrapper;
import net.neevek.android.lib.paginize.annotation.InjectViewByName;
import net.neevek.android.lib.paginize.annotation.PageLayoutName;

@PageLayoutName("lope_view_ad_banner")
public final class BannerView2 extends ViewWrapper {
  @InjectViewByName("iv_ad_pic") ImageView image;
  @InjectViewByName("tv_ad_hint") private TextView hintView;

  public BannerView2(Context context) {
    super(context);
    // 0x40000000 is black at alpha 0x40, about 25 percent, with a corner radius of 5.
    hintView.setBackground(com.flyco.dialog.utils.CornerUtils.cornerDrawable(0x40000000, 5.0F));
  }
}
