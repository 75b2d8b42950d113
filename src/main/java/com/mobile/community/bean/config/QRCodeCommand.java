/*
 * Turns the command read from a scanned QR code into a ConfigFunction. command becomes the link
 * page code, params is passed on as is, and h5Url may gain an access token and the params as query
 * pairs. isOwnHost limits the token to the application's own hosts, and buildParamsString joins
 * the pairs.
 */
package com.mobile.community.bean.config;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.community.common.CommunityApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 扫描二维码获取到的配置信息
 */
public class QRCodeCommand {
   //跳转命令
  private String command;

  private String h5Url;
  
  private String h5UrlAddToken;
  /**
   * json串，点击图标后action Bundle中附带的参数
   */
  private String params;
  /**
   * 固定不变的参数
   */
  private String addParams;
  
  public String getCommand() {
    return command;
  }
  public void setCommand(String command) {
    this.command = command;
  }
  public String getH5Url() {
    return h5Url;
  }
  public void setH5Url(String h5Url) {
    this.h5Url = h5Url;
  }
  public String getH5UrlAddToken() {
    return h5UrlAddToken;
  }
  public void setH5UrlAddToken(String h5UrlAddToken) {
    this.h5UrlAddToken = h5UrlAddToken;
  }
  public String getParams() {
    return params;
  }
  public void setParams(String params) {
    this.params = params;
  }
  public String getAddParams() {
    return addParams;
  }
  public void setAddParams(String addParams) {
    this.addParams = addParams;
  }

  /**
   * Rewrites the h5Url field itself rather than a copy. Calling it twice appends the params query
   * again, while the token step is skipped once accessToken is in the URL. Example: an own-host
   * URL without '?', with h5UrlAddToken "1" and params {"a":"1"}, becomes
   * URL?accessToken=token&a=1. An empty h5Url skips both steps.
   */
  public ConfigFunction change2ConfigFunction(){
    ConfigFunction configFunction = new ConfigFunction();
    if(!TextUtils.isEmpty(h5Url)){
      if("1".equals(h5UrlAddToken) && !h5Url.contains("accessToken") && isOwnHost(h5Url)){
        StringBuffer sb = new StringBuffer();
        if (!h5Url.contains("?")) {
          sb.append("?");
        }else {
          sb.append("&");
        }
        sb.append("accessToken=").append(CommunityApplication.getAccessToken());
        h5Url = h5Url + sb.toString() ;
      }

      if(!TextUtils.isEmpty(getParams())){
        try{
          Map<String, String> paramsMap = new HashMap<>();
          Gson gson = new Gson();
          paramsMap = gson.fromJson(getParams(), new TypeToken<Map<String, String>>(){}.getType());
          // A parse error or an empty object leaves h5Url as it was after the token step; the
          // error is only printed.
          if(paramsMap != null && paramsMap.size() > 0){
            StringBuffer sb = new StringBuffer();
            if (!h5Url.contains("?")) {
              sb.append("?");
            } else {
              sb.append("&");
            }

            sb.append(buildParamsString(paramsMap));
            h5Url = h5Url + sb.toString();
          }
        }catch (Exception e){
          e.printStackTrace();
        }
      }
    }
    configFunction.setH5Url(h5Url);
    configFunction.setLinkPageCode(command);
    configFunction.setParams(params);
    return configFunction;
  }
  
  /**
   * Compares the host, ignoring case, with the hosts of H5_URL and APP_URL; a URL with no host,
   * such as a relative path, gives false.
   */
  private static boolean isOwnHost(String url) {
    String host = Uri.parse(url).getHost();
    return host != null && (host.equalsIgnoreCase(Uri.parse(CommunityApplication.H5_URL).getHost())
        || host.equalsIgnoreCase(Uri.parse(CommunityApplication.APP_URL).getHost()));
  }

  /**
   * Joins pairs as key=value separated by '&' with no URL encoding, so spaces or '&' inside values
   * pass through unchanged; the order is the map's iteration order.
   */
  private String buildParamsString(Map<String, String > params){
    StringBuilder sb = new StringBuilder();
    Iterator<String> iter = params.keySet().iterator();
    while(iter.hasNext()){
      String key = iter.next();
      String val = params.get(key);
      sb.append(key + "=");
      sb.append(val);
      if(iter.hasNext()){
        sb.append("&");
      }
    }
    return sb.toString();
  }
  
  @Override
  public String toString() {
    return "QRCodeCommand [command=" + command + ", h5Url=" + h5Url
        + ", h5UrlAddToken=" + h5UrlAddToken + ", params=" + params
        + ", addParams=" + addParams + "]";
  }
  
}
