/*
 * Gson-mapped stat entry; the Java field names spell out the short JSON keys p, vs and vi.
 */
package com.dranoto.smartlife.frame.payload.model;

import com.google.gson.annotations.SerializedName;

public final class ViewStat {
  @SerializedName("p")
  public String position;

  @SerializedName("vs")
  public String viewSource;

  @SerializedName("vi")
  public int viewIndex;
}
