/*
 * Gson-mapped client block that RequestWrapper carries as its client field, describing the caller,
 * the app, the device and the network. Most fields are public and are assigned directly. apIp,
 * idfa, idfv and ex are private and the class has no setters, so they can only get values through
 * Gson deserialization or reflection. toString gives a readable dump for logging.
 */
package com.dranoto.smartlife.frame.payload.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public final class RequestClient {

  @SerializedName("caller")
  public String caller;

  @SerializedName("pid")
  public String pid;

  @SerializedName("oid")
  public String oid;

  @SerializedName("thirdparty_id")
  public String thirdpartyId;

  @SerializedName("session")
  public String session;

  @SerializedName("app_id")
  public String appId;

  @SerializedName("app_name")
  public String appName;

  @SerializedName("app_version")
  public String appVersion;

  /**
   * ts is a boxed Long, so a request that never sets it carries null, which Gson leaves out of its
   * default output.
   */
  @SerializedName("ts")
  public Long ts;

  @SerializedName("version")
  public String version;

  /**
   * platform is a primitive that starts at 1, so every serialized client includes a platform value
   * even if no caller sets it.
   */
  @SerializedName("platform")
  public int platform = 1;

  @SerializedName("model")
  public String model;

  @SerializedName("resolution")
  public String resolution;

  @SerializedName("rom")
  public String rom;

  @SerializedName("imei")
  public String imei;

  @SerializedName("imsi")
  public String imsi;

  @SerializedName("sn")
  public String sn;

  @SerializedName("mac")
  public String mac;

  @SerializedName("bt_mac")
  public String btMac;

  @SerializedName("ap_ip")
  private String apIp;

  @SerializedName("network")
  public Integer network;

  @SerializedName("latitude")
  public Double latitude;

  @SerializedName("longitude")
  public Double longitude;

  @SerializedName("idfa")
  private String idfa;

  @SerializedName("idfv")
  private String idfv;

  /**
   * ex holds a raw JsonElement tree, so any JSON value under "ex" passes through with no fixed
   * shape.
   */
  @SerializedName("ex")
  private JsonElement ex;

  /**
   * Builds a debug string that quotes most values, including the Long ts, and prints platform,
   * network and ex unquoted. It labels apIp as apIP and leaves out latitude and longitude.
   */
  @Override public String toString() {
    return "TRequestClient{" +
        "caller='" + caller + '\'' +
        ", pid='" + pid + '\'' +
        ", oid='" + oid + '\'' +
        ", thirdpartyId='" + thirdpartyId + '\'' +
        ", session='" + session + '\'' +
        ", appId='" + appId + '\'' +
        ", appName='" + appName + '\'' +
        ", appVersion='" + appVersion + '\'' +
        ", ts='" + ts + '\'' +
        ", version='" + version + '\'' +
        ", platform=" + platform +
        ", model='" + model + '\'' +
        ", resolution='" + resolution + '\'' +
        ", rom='" + rom + '\'' +
        ", imei='" + imei + '\'' +
        ", imsi='" + imsi + '\'' +
        ", sn='" + sn + '\'' +
        ", mac='" + mac + '\'' +
        ", btMac='" + btMac + '\'' +
        ", apIP='" + apIp + '\'' +
        ", network=" + network +
        ", idfa='" + idfa + '\'' +
        ", idfv='" + idfv + '\'' +
        ", ex=" + ex +
        '}';
  }
}
