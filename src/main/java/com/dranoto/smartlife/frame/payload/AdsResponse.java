/*
 * Gson-mapped model holding the AdItem entries read from the "ads" key; it extends BaseModel
 * rather than BaseResponse.
 */
package com.dranoto.smartlife.frame.payload;

import com.google.gson.annotations.SerializedName;
import com.dranoto.smartlife.frame.payload.model.AdItem;
import com.dranoto.smartlife.frame.payload.model.BaseModel;

import java.util.List;

public class AdsResponse extends BaseModel {
  @SerializedName("ads")
  public List<AdItem> ads;
}
