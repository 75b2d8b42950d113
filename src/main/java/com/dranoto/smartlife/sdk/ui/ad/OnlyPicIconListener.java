/*
 * Volley image callback that puts the loaded bitmap into an OnlyPicView's call-to-action icon.
 * Errors are ignored, and unlike the interstitial and splash callbacks, a null bitmap is not
 * filtered out.
 */
package com.dranoto.smartlife.sdk.ui.ad;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

public final class OnlyPicIconListener implements ImageLoader.ImageListener {
  final OnlyPicView view;

  public OnlyPicIconListener(OnlyPicView view) {
    this.view = view;
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
    view.ctaIcon.setImageBitmap(response.getBitmap());
  }

  @Override
  public void onErrorResponse(VolleyError error) {

  }
}
