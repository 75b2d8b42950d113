/*
 * Gson-mapped ad entry whose icon, screenshot and action keys map to the nested IconInfo,
 * ScreenshotInfo and AdAction objects.
 */
package com.dranoto.smartlife.frame.payload.model;

import com.google.gson.annotations.SerializedName;

public final class AdItem {
  @SerializedName("id")
  public Integer id;

  @SerializedName("style")
  public Integer style;

  @SerializedName("title")
  public String title;

  @SerializedName("desc")
  public String desc;

  @SerializedName("rating")
  public Integer rating;

  @SerializedName("icon")
  public IconInfo icon;

  @SerializedName("screenshot")
  public ScreenshotInfo screenshot;

  @SerializedName("action")
  public AdAction action;

  /**
   * startTime and endTime are boxed, so an absent "start_time" or "end_time" arrives as null
   * rather than 0, and callers must check for null before unboxing.
   */
  @SerializedName("start_time")
  public Long startTime;

  @SerializedName("end_time")
  public Long endTime;
}
