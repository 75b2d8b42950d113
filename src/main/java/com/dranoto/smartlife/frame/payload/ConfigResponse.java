/*
 * Gson-mapped configuration model of integer settings; every field but pollInterval starts at 0,
 * and because Gson keeps field initializers, a key missing from the JSON leaves that 0 in place.
 */
package com.dranoto.smartlife.frame.payload;

import com.google.gson.annotations.SerializedName;
import com.dranoto.smartlife.frame.payload.model.BaseModel;

public class ConfigResponse extends BaseModel {
  /**
   * pollInterval has no initial value, so it stays null when "poll_interval" is absent.
   */
  @SerializedName("poll_interval")
  public Integer pollInterval;
  @SerializedName("need_author")
  public Integer needAuthor = 0;
  @SerializedName("black_cards")
  public Integer blackCards = 0;
  @SerializedName("has_ad")
  public Integer hasAd = 0;
  @SerializedName("show_lock_ad")
  public Integer showLockAd = 0;
  @SerializedName("stat_enable")
  public Integer statEnable = 0;
  @SerializedName("up_accesslog_enable")
  public Integer upAccesslogEnable = 0;
}
