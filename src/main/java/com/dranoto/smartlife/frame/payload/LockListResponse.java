/*
 * Gson-mapped model holding the LockInfo list read from "lock_info", the same field and key as in
 * LockInfoResponse.
 */
package com.dranoto.smartlife.frame.payload;

import com.google.gson.annotations.SerializedName;
import com.dranoto.smartlife.frame.payload.model.BaseModel;
import com.dranoto.smartlife.frame.payload.model.LockInfo;

import java.util.List;

public class LockListResponse extends BaseModel {
  @SerializedName("lock_info")
  public List<LockInfo> lockInfo;
}
