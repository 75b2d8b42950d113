/*
 * Gson-mapped wrapper for the single screenshot url string that AdItem references.
 */
package com.dranoto.smartlife.frame.payload.model;

import com.google.gson.annotations.SerializedName;

public final class ScreenshotInfo {
  @SerializedName("url")
  public String url;
}
