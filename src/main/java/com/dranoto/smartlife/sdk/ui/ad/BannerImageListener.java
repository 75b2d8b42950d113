/*
 * Volley image callback that puts the loaded bitmap into a BannerView2's picture. Load errors are
 * ignored, and the view stays as it was.
 */
package com.dranoto.smartlife.sdk.ui.ad;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

public final class BannerImageListener implements ImageLoader.ImageListener {
  final BannerView2 banner;

  public BannerImageListener(BannerView2 banner) {
    this.banner = banner;
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
    // A null bitmap, such as one from an immediate cache miss, is passed straight to the view.
    banner.image.setImageBitmap(response.getBitmap());
  }

  @Override
  public void onErrorResponse(VolleyError error) {
  }
}
