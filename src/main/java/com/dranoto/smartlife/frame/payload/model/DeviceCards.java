/*
 * Gson-mapped entry pairing one integer device id with the list of card ids under it.
 */
package com.dranoto.smartlife.frame.payload.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DeviceCards {
  @SerializedName("dev_id")
  public int devId;

  @SerializedName("card_ids")
  public List<Integer> cardIds;
}
