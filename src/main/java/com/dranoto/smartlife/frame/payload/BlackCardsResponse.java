/*
 * Gson-mapped model whose "black_cards" list holds DeviceCards entries, each pairing an integer
 * device id with its card ids.
 */
package com.dranoto.smartlife.frame.payload;

import com.google.gson.annotations.SerializedName;
import com.dranoto.smartlife.frame.payload.model.BaseModel;
import com.dranoto.smartlife.frame.payload.model.DeviceCards;

import java.util.List;

public class BlackCardsResponse extends BaseModel {
  @SerializedName("black_cards")
  public List<DeviceCards> blackCards;
}
