/*
 * Serializable Gson envelope for a request, holding an id, the RequestClient block, a data payload
 * declared as BaseResponse and a sign string.
 */
package com.dranoto.smartlife.frame.payload.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class RequestWrapper implements Serializable {
  @SerializedName("id")
  public String id;

  @SerializedName("client")
  public RequestClient client;

  @SerializedName("data")
  public BaseResponse data;

  @SerializedName("sign")
  public String sign;
}
