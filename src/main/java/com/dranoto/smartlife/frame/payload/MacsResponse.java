/*
 * Gson-mapped response adding a list of strings, read from "macs", to BaseResponse.
 */
package com.dranoto.smartlife.frame.payload;

import com.google.gson.annotations.SerializedName;
import com.dranoto.smartlife.frame.payload.model.BaseResponse;

import java.util.List;

public final class MacsResponse extends BaseResponse {
  @SerializedName("macs")
  public List<String> macs;
}
