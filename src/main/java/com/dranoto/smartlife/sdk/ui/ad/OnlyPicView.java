/*
 * Wraps the picture-only ad layout: a rounded-corner picture, a call-to-action icon and a text.
 * Taps on the picture or the icon go to a listener set through setListener, and the text has no
 * click handler. The views are public so image callbacks and other code can fill them.
 */
package com.dranoto.smartlife.sdk.ui.ad;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoto.smartlife.sdk.ui.general.view.imageview.XCRoundRectImageView;

import net.neevek.android.lib.paginize.ViewWrapper;
import net.neevek.android.lib.paginize.annotation.InjectViewByName;
import net.neevek.android.lib.paginize.annotation.PageLayoutName;

@PageLayoutName("lope_view_ad_only_pic")
public final class OnlyPicView extends ViewWrapper {
  public interface OnlyPicListener {
    void onPicClick();
    void onIconClick();
  }

  @InjectViewByName("iv_ad_pic") public XCRoundRectImageView picView;
  @InjectViewByName("iv_ad_cta_icon") public ImageView ctaIcon;
  @InjectViewByName("tv_ad_cta_text") public TextView ctaText;

  /**
   * Stays null until setListener is called, and clicks before that are ignored.
   */
  protected OnlyPicListener listener;

  public OnlyPicView(Context context) {
    super(context);
    picView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          listener.onPicClick();
        }
      }
    });
    ctaIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          listener.onIconClick();
        }
      }
    });
  }

  public void setListener(OnlyPicListener listener) {
    this.listener = listener;
  }
}
