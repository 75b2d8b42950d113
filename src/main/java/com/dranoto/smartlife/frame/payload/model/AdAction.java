/*
 * Gson-mapped action attached to an AdItem, holding an integer type, a url, call-to-action text
 * and icon, and a boxed file size.
 */
package com.dranoto.smartlife.frame.payload.model;

import com.google.gson.annotations.SerializedName;

public final class AdAction {
  @SerializedName("type")
  public int type;

  @SerializedName("url")
  public String url;

  @SerializedName("cta_text")
  public String ctaText;

  @SerializedName("cta_icon")
  public IconInfo ctaIcon;

  @SerializedName("file_size")
  public Long fileSize;
}
