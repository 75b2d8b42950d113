/*
 * Serializable Gson model holding two integers, code and result, plus a tips string; the integers
 * are primitives and default to 0 when absent.
 */
package com.dranoto.smartlife.frame.payload.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiResult implements Serializable {
  @SerializedName("code")
  public int code;
  @SerializedName("result")
  public int result;

  @SerializedName("tips")
  public String tips;
}
