/*
 * Gson-mapped access record for one lock, in which type starts at 0 and result at 1, so keys
 * absent from the JSON keep those values.
 */
package com.dranoto.smartlife.frame.payload.model;

import com.google.gson.annotations.SerializedName;

public final class LockAccessRecord {
  @SerializedName("lock_id")
  public String lockId;

  @SerializedName("tag_id")
  public Integer tagId;

  @SerializedName("type")
  public Integer type = 0;

  @SerializedName("result")
  public int result = 1;

  @SerializedName("time")
  public long time;
}
