/*
 * Describes one module of a configured page. It holds codes and names, title texts with style
 * strings, image addresses, a JSON params string and reserve fields. It also holds an ad position
 * code with an advertisement flag, and the list of ConfigFunction entries it contains. Apart from
 * accessors, getParamsHashMap is the only logic. ConfigPage holds a list of these modules.
 */
package com.mobile.community.bean.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置信息中的模块
 */
public class ConfigModule {
  
  private String moduleCode;
  
  private String moduleName;
  
  private String headline;

  private String subtitle;
  
  private String headlineStyle;
  
  private String subtitleStyle;
  
  private String contentStyle;
  
  private String iconUrl;
  
  private String cornerUrl;
  
  private String params;
  
  private String reserveParams1;
  
  private String reserveParams2;
  
  private String reserveParams3;
  
  private String remark;

  /**
   * Set independently of isAdvertise; nothing in this class ties the code to the flag.
   */
  private String adPositionCode;
  //是否为广告模块
  private boolean isAdvertise;
  /**
   * Starts as an empty list, so a module built without functions can be iterated at once.
   * setConfFuncs can still replace it with null. getConfFuncs returns this list itself, so a
   * caller's changes to it change the module.
   */
  private List<ConfigFunction> confFuncs = new ArrayList<ConfigFunction>();

  public String getCornerUrl() {
    return cornerUrl;
  }

  public void setCornerUrl(String cornerUrl) {
    this.cornerUrl = cornerUrl;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public String getHeadline() {
    return headline;
  }

  public void setHeadline(String headline) {
    this.headline = headline;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }
  
  public String getAdPositionCode() {
    return adPositionCode;
  }

  public void setAdPositionCode(String adPositionCode) {
    this.adPositionCode = adPositionCode;
  }

  public String getHeadlineStyle() {
    return headlineStyle;
  }

  public void setHeadlineStyle(String headlineStyle) {
    this.headlineStyle = headlineStyle;
  }

  public String getSubtitleStyle() {
    return subtitleStyle;
  }

  public void setSubtitleStyle(String subtitleStyle) {
    this.subtitleStyle = subtitleStyle;
  }

  public List<ConfigFunction> getConfFuncs() {
    return confFuncs;
  }

  public void setConfFuncs(List<ConfigFunction> confFuncs) {
    this.confFuncs = confFuncs;
  }

  /**
   * The field keeps the prefix isAdvertise while the accessors drop it; tools that map fields by
   * name, such as Gson, use isAdvertise as the key.
   */
  public boolean isAdvertise() {
    return isAdvertise;
  }

  public void setAdvertise(boolean isAdvertise) {
    this.isAdvertise = isAdvertise;
  }

  public String getModuleCode() {
    return moduleCode;
  }

  public void setModuleCode(String moduleCode) {
    this.moduleCode = moduleCode;
  }

  public String getModuleName() {
    return moduleName;
  }

  public void setModuleName(String moduleName) {
    this.moduleName = moduleName;
  }

  public String getContentStyle() {
    return contentStyle;
  }

  public void setContentStyle(String contentStyle) {
    this.contentStyle = contentStyle;
  }

  public String getParams() {
    return params;
  }

  public void setParams(String params) {
    this.params = params;
  }

  public String getReserveParams1() {
    return reserveParams1;
  }

  public void setReserveParams1(String reserveParams1) {
    this.reserveParams1 = reserveParams1;
  }

  public String getReserveParams2() {
    return reserveParams2;
  }

  public void setReserveParams2(String reserveParams2) {
    this.reserveParams2 = reserveParams2;
  }

  public String getReserveParams3() {
    return reserveParams3;
  }

  public void setReserveParams3(String reserveParams3) {
    this.reserveParams3 = reserveParams3;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }
  
  /**
   * Same parsing as ConfigFunction.paramsMap: a JSON object with string values, e.g. {"k":"v"},
   * becomes a map k→v. Null or empty params, or a parse error, yields a new empty HashMap after
   * the stack trace is printed. The map is rebuilt on each call, so edits to it leave params
   * unchanged.
   */
  public Map<String, String> getParamsHashMap(){
      Map<String, String> map = new HashMap<String, String>();
      try {
          Gson gson = new Gson();
          if (!TextUtils.isEmpty(params)) {
              map = gson.fromJson(params, new TypeToken<Map<String, String>>() {}.getType());
          }
      } catch (Exception e) {
          e.printStackTrace();
      }
      return map;
  }
  
}
