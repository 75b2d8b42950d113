/*
 * Gson-mapped model carrying a session string and an oid string, both null when their keys are
 * absent from the JSON.
 */
package com.dranoto.smartlife.frame.payload;

import com.google.gson.annotations.SerializedName;
import com.dranoto.smartlife.frame.payload.model.BaseModel;

public class SessionInfo extends BaseModel {
  @SerializedName("session")
  public String session;
  @SerializedName("oid")
  public String oid;
}
