package com.dranoto.smartlife.frame.payload.model;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps one url and is used by both AdItem.icon and AdAction.ctaIcon.
 */
public final class IconInfo {
  @SerializedName("url")
  public String url;
}
