/*
 * Gson-mapped response adding a poll interval, a list of sid strings and a list of ViewStat
 * entries to BaseResponse.
 */
package com.dranoto.smartlife.frame.payload;

import com.google.gson.annotations.SerializedName;
import com.dranoto.smartlife.frame.payload.model.BaseResponse;
import com.dranoto.smartlife.frame.payload.model.ViewStat;

import java.util.List;

public final class PollConfigResponse extends BaseResponse {
  /**
   * A primitive int, so a missing "poll_interval" key gives 0 rather than null.
   */
  @SerializedName("poll_interval")
  public int pollInterval;
  @SerializedName("sids")
  public List<String> sids;
  @SerializedName("apps")
  public List<ViewStat> apps;
}
