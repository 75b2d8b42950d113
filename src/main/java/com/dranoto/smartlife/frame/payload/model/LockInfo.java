/*
 * Gson-mapped description of one lock, holding its id, mac, key, vendor, description, device id,
 * firmware version and expiry.
 */
package com.dranoto.smartlife.frame.payload.model;

import com.google.gson.annotations.SerializedName;

public final class LockInfo {
  @SerializedName("lock_id")
  public String lockId;

  @SerializedName("mac")
  public String mac;

  @SerializedName("key")
  public String key;

  /**
   * type starts at 0 and devType at 1, and Gson keeps these values when the keys are absent, while
   * the other boxed fields stay null.
   */
  @SerializedName("type")
  public Integer type = 0;

  @SerializedName("vendor")
  public String vendor;

  @SerializedName("desc")
  public String desc;

  @SerializedName("dev_id")
  public Integer devId;

  @SerializedName("fw_version")
  public Integer fwVersion;

  @SerializedName("expire")
  public Long expire;

  @SerializedName("dev_type")
  public Integer devType = 1;
}
