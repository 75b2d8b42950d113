/*
 * Volley image callback that sets a SplashView's picture once a bitmap arrives. A null bitmap,
 * such as one from an immediate cache miss, and any load error both leave the current image in
 * place.
 */
package com.dranoto.smartlife.sdk.ui.ad;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

public final class SplashImageListener implements ImageLoader.ImageListener {
  final SplashView view;

  public SplashImageListener(SplashView view) {
    this.view = view;
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
    if (response.getBitmap() != null) {
      view.image.setImageBitmap(response.getBitmap());
    }
  }

  @Override
  public void onErrorResponse(VolleyError error) {
  }
}
