/*
 * Gson-mapped response adding a list of sid strings, read from "sids", to BaseResponse.
 */
package com.dranoto.smartlife.frame.payload;

import com.google.gson.annotations.SerializedName;
import com.dranoto.smartlife.frame.payload.model.BaseResponse;

import java.util.List;

public final class SidsResponse extends BaseResponse {
  @SerializedName("sids")
  public List<String> sids;
}
