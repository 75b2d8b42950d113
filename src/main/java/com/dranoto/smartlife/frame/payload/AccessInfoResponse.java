/*
 * Gson-mapped response body that adds a list of lock access records, read from the "access_info"
 * key, to the fields of BaseResponse.
 */
package com.dranoto.smartlife.frame.payload;

import com.google.gson.annotations.SerializedName;
import com.dranoto.smartlife.frame.payload.model.BaseResponse;
import com.dranoto.smartlife.frame.payload.model.LockAccessRecord;

import java.util.List;

public final class AccessInfoResponse extends BaseResponse {
  @SerializedName("access_info")
  public List<LockAccessRecord> accessInfo;
}
