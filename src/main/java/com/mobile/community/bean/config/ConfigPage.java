/*
 * Describes one configured page: its code, name and JSON params, the top bar title and icons, the
 * link target of its plus icon, reserve fields, and the list of ConfigModule entries on it.
 * chage2ConfigFunction repackages the top bar icon link as a ConfigFunction, so it can be handled
 * like any other function entry. params3Map reads the third reserve field as a JSON object.
 */
package com.mobile.community.bean.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置界面的类
 */
public class ConfigPage {
  /**
   * 页面编码
   */
  private String pageCode;
  /**
   * 页面名称
   */
  private String pageName;
  /**
   * 页面参数（JSON)
   */
  private String params;
  /**
   * 顶部栏标题
   */
  private String centerTitle;
  /**
   * 顶部栏图标1
   */
  private String centerIcon1;
  /**
   * 顶部栏图标2
   */
  private String centerIcon2;
  /**
   * 顶部栏加号图标目标页面		链接页面编码
   */
  private String centerIconLinkPageCode;
  /**
   * 顶部栏加号图标目标页面		链接参数
   */
  private String centerIconParams;
  /**
   * 顶部栏加号图标目标页面		链接地址
   */
  private String centerIconUrl;
  /**
   * 角标图片地址
   */
  private String cornerUrl;
  private String reserveParams1;
  private String reserveParams2;
  private String reserveParams3;
  private String remark;
  /**
   * Package-visible and null until set, unlike ConfigModule.confFuncs, which starts as an empty
   * list; callers of getConfModules must check for null.
   */
  List<ConfigModule> confModules ;
  public String getCenterTitle() {
    return centerTitle;
  }
  public void setCenterTitle(String centerTitle) {
    this.centerTitle = centerTitle;
  }
  public String getCenterIcon1() {
    return centerIcon1;
  }
  public void setCenterIcon1(String centerIcon1) {
    this.centerIcon1 = centerIcon1;
  }
  public String getCenterIcon2() {
    return centerIcon2;
  }
  public void setCenterIcon2(String centerIcon2) {
    this.centerIcon2 = centerIcon2;
  }
  public String getCenterIconLinkPageCode() {
    return centerIconLinkPageCode;
  }
  public void setCenterIconLinkPageCode(String centerIconLinkPageCode) {
    this.centerIconLinkPageCode = centerIconLinkPageCode;
  }
  public String getCenterIconParams() {
    return centerIconParams;
  }
  public void setCenterIconParams(String centerIconParams) {
    this.centerIconParams = centerIconParams;
  }
  public String getCenterIconUrl() {
    return centerIconUrl;
  }
  public void setCenterIconUrl(String centerIconUrl) {
    this.centerIconUrl = centerIconUrl;
  }
  public String getCornerUrl() {
    return cornerUrl;
  }
  public void setCornerUrl(String cornerUrl) {
    this.cornerUrl = cornerUrl;
  }
  public List<ConfigModule> getConfModules() {
    return confModules;
  }
  public void setConfModules(List<ConfigModule> confModules) {
    this.confModules = confModules;
  }
  public String getPageCode() {
    return pageCode;
  }
  public void setPageCode(String pageCode) {
    this.pageCode = pageCode;
  }
  public String getPageName() {
    return pageName;
  }
  public void setPageName(String pageName) {
    this.pageName = pageName;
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
   * Copies the icon link address, link page code and link params into h5Url, linkPageCode and
   * params of a new ConfigFunction. Every other field of the result stays at its default, so its
   * id, codes, name and switch are unset.
   */
  public ConfigFunction chage2ConfigFunction(){
    ConfigFunction configFunction = new ConfigFunction();
    configFunction.setH5Url(centerIconUrl);
    configFunction.setLinkPageCode(centerIconLinkPageCode);
    configFunction.setParams(centerIconParams);
    return configFunction;
    
  }
  
  /**
   * Parses reserveParams3 into a map with Object values, so nested objects and numbers keep their
   * JSON shape. With Gson's default handling a number comes back as a Double, e.g. {"n":2} gives
   * n→2.0. Empty input or a parse error gives a new empty HashMap, and the error is only printed.
   */
  public Map<String,Object> params3Map(){
      Map<String, Object> map = new HashMap<String, Object>();
      try {
          if (!TextUtils.isEmpty(reserveParams3)){
              map = new Gson().fromJson(reserveParams3, new TypeToken<Map<String, Object>>(){}.getType());
          }
      } catch (Exception e) {
          e.printStackTrace();
      }
      return map;
  }
}
