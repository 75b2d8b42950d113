/*
 * Gson-mapped response adding an impression id string and a list of integer ad ids to
 * BaseResponse.
 */
package com.dranoto.smartlife.frame.payload;

import com.google.gson.annotations.SerializedName;
import com.dranoto.smartlife.frame.payload.model.BaseResponse;

import java.util.List;

public final class AdsImpResponse extends BaseResponse {
  @SerializedName("imp_id")
  public String impId;
  @SerializedName("ads")
  public List<Integer> ads;
}
