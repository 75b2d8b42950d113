/*
 * Dialog whose content is the view passed to its constructor. a() returns that view, and b() does
 * nothing.
 */
package com.dranoto.smartlife.sdk.ui.ad;

import android.content.Context;
import android.view.View;

public final class CustomViewDialog extends com.flyco.dialog.d.a.a_2<CustomViewDialog> {
  private View view;

  public CustomViewDialog(Context context, View view) {
    super(context);
    this.view = view;
  }

  @Override
  public View a() {
    return view;
  }

  @Override
  public void b() {
  }
}
