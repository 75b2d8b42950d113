/*
 * Describes one configurable function entry: its codes, names, target page codes, H5 address,
 * images, text styles, a JSON params string, and extra type and ad fields. Most members are plain
 * accessors. paramsMap turns params into a string map. getUrl hands the icon address to the base
 * image bean. change2AdvertisementInfo builds an ad object from adCode and adId.
 * convertV5ConfigFunction copies the whole entry into the ConfigFunction type of
 * com.jalvono.configurable.model through a Gson round trip. ConfigPage and QRCodeCommand build
 * instances of this class from their own fields.
 */
package com.mobile.community.bean.config;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.community.bean.BaseImageBean;
import com.mobile.community.bean.ad.AdvertisementInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 配置信息中的功能实体类
 */
public class ConfigFunction extends BaseImageBean implements Serializable {
    
  /**
   * Fixed stream id for Java serialization; keeping it unchanged lets stored instances still be
   * read after compatible field changes.
   */
  private static final long serialVersionUID = -3522767167578191983L;
  private String id;
  //功能代码
  private String funcCode;
  //功能名称
  private String funcName;
  //功能H5页面
  private String h5Url;
  //IOS页面CODE
  private String iospageCode;
  //安卓PAGECODE
  private String androidPageCode;
  //功能图标
  private String iconUrl;
  //功能角标图片
  private String cornerUrl;
  
  private String headline;

  private String subtitle;

  private String headlineStyle;
  
  private String subtitleStyle;
  
  private String contentStyle;
  //存放用到的数据
  private String params;
  //服务的开关是否开启
  private boolean isSwitch;
  //由此配置功能进入的二级连接链接
  private String linkPageCode;

  private String reserveParams1;
  
  private String reserveParams2;
  
  private String reserveParams3;
  
  private String remark;
  //配置功能的按钮文字提示
  private String buttonText;
  //配置功能的按钮文字的颜色提示
  private String buttonColor;
  
  private String umstasticsid;
  
  private String umstasticssubtype;
  
  private String adCode;

  /**
   * These int fields stay 0 until set; apart from their accessors, only change2AdvertisementInfo
   * reads any of them, and it reads only adId.
   */
  private int funcTypeOrder;
  private int adId;
  private String funcTypeName;
  private int funcType;
  /**
   * Left out of toString; convertV5ConfigFunction is the only method here that treats it
   * specially.
   */
  private Bundle functionBundle;
  
  /**
   * 友盟的id统计
   */
  public String getUmstasticsid() {
    return umstasticsid;
  }

  public void setUmstasticsid(String umstasticsid) {
    this.umstasticsid = umstasticsid;
  }
  /**
   * 友盟的子id统计
   */
  public String getUmstasticssubtype() {
    return umstasticssubtype;
  }

  public void setUmstasticssubtype(String umstasticssubtype) {
    this.umstasticssubtype = umstasticssubtype;
  }

  public String getAdCode() {
    return adCode;
  }

  public void setAdCode(String adCode) {
    this.adCode = adCode;
  }

  public String getLinkPageCode() {
    return linkPageCode;
  }

  public void setLinkPageCode(String linkPageCode) {
    this.linkPageCode = linkPageCode;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public String getCornerUrl() {
    return cornerUrl;
  }

  public void setCornerUrl(String cornerUrl) {
    this.cornerUrl = cornerUrl;
  }

  public String getFuncCode() {
    return funcCode;
  }

  public void setFuncCode(String funcCode) {
    this.funcCode = funcCode;
  }

  public String getFuncName() {
    return funcName;
  }

  public void setFuncName(String funcName) {
    this.funcName = funcName;
  }

  public String getH5Url() {
    return h5Url;
  }

  public void setH5Url(String h5Url) {
    this.h5Url = h5Url;
  }
    
  public String getIospageCode() {
    return iospageCode;
  }

  public void setIospageCode(String iospageCode) {
    this.iospageCode = iospageCode;
  }

  public String getAndroidPageCode() {
    return androidPageCode;
  }

  public void setAndroidPageCode(String androidPageCode) {
    this.androidPageCode = androidPageCode;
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

  public String getParams() {
    return params;
  }
  
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }
  
  public int getFuncType() {
    return funcType;
  }
  
  public void setFuncType(int type) {
    this.funcType = type;
  }
  
  public String getFuncTypeName() {
    return funcTypeName;
  }
  
  public void setFuncTypeName(String funcTypeName) {
    this.funcTypeName = funcTypeName;
  }

  public int getFuncTypeOrder() {
    return funcTypeOrder;
  }

  public void setFuncTypeOrder(int funcTypeOrder) {
    this.funcTypeOrder = funcTypeOrder;
  }

  public String getContentStyle() {
    return contentStyle;
  }

  public void setContentStyle(String contentStyle) {
    this.contentStyle = contentStyle;
  }
  
  public void setParams(String params) {
    this.params = params;
  }

  /**
   * Parses params as a flat JSON object of string values, e.g. {"a":"1"} gives a map with a→1.
   * Null or empty params, or any parse failure, returns a new empty HashMap, and the exception is
   * only printed. Each call parses again, so editing the returned map never changes params.
   */
  public Map<String, String> paramsMap(){
      Map<String, String> map = new HashMap<String, String>();
      try {
          Gson gson = new Gson();
          if (!TextUtils.isEmpty(params)){
              map = gson.fromJson(params, new TypeToken<Map<String, String>>(){}.getType());
          }
      } catch (Exception e) {
          e.printStackTrace();
      }
      return map;
  }
  
  /**
   * In the Gson round trip of convertV5ConfigFunction this flag is written under its field name
   * isSwitch, not the accessor name; renaming the field changes that JSON key.
   */
  public boolean isSwitch() {
    return isSwitch;
  }

  public void setSwitch(boolean isSwitch) {
    this.isSwitch = isSwitch;
  }

  @Override
  public String getUrl() {
    return iconUrl;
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
  
  public void setButtonText(String buttonText){
    this.buttonText = buttonText;
  }
  
  public String getButtonText(){
    return this.buttonText;
  }
  
  public void setButtonColor(String buttonColor){
    this.buttonColor = buttonColor;
  }
  
  public String getButtonColor(){
    return this.buttonColor;
  }

  public Bundle getFunctionBundle() {
    return functionBundle;
  }

  public void setFunctionBundle(Bundle functionBundle) {
    this.functionBundle = functionBundle;
  }

  @Override
  public String toString() {
    return "ConfigFunction [funcCode=" + funcCode + ", funcName=" + funcName
        + ", h5Url=" + h5Url + ", iospageCode=" + iospageCode
        + ", androidPageCode=" + androidPageCode + ", iconUrl=" + iconUrl
        + ", headline=" + headline + ", subtitle=" + subtitle
        + ", headlineStyle=" + headlineStyle + ", subtitleStyle="
        + subtitleStyle + ", params=" + params + ", isSwitch=" + isSwitch
        + ", cornerUrl=" + cornerUrl + ", linkPageCode=" + linkPageCode + "]";
  }
  
  public int getAdId() {
    return adId;
  }

  public void setAdId(int adId) {
    this.adId = adId;
  }
  
  /**
   * Builds a new AdvertisementInfo with only the ad code and ad id copied; an adId that was never
   * set is passed on as 0.
   */
  public AdvertisementInfo change2AdvertisementInfo(){
    AdvertisementInfo info = new AdvertisementInfo();
    info.setCode(getAdCode());
    info.setAdId(getAdId());
    return info;
  }
  
  /**
   * Returns null for null input. Otherwise Gson writes this entry to JSON and reads it back as the
   * other ConfigFunction type, so a value carries over only where both types use the same field
   * name and a compatible type; JSON keys with no matching field are ignored. The source object is
   * changed during the call, its Bundle cleared and then put back, so it should not be read by
   * another thread meanwhile. Both objects end up sharing one Bundle instance, so a change to it
   * shows on both.
   */
  public static com.jalvono.configurable.model.ConfigFunction convertV5ConfigFunction(ConfigFunction configFunction) {
    if(configFunction == null) {
      return null;
    }
    Gson gson = new Gson();
    // A Bundle can't go through JSON: it is carried across as it is.
    Bundle bundle = configFunction.getFunctionBundle();
    configFunction.setFunctionBundle(null);
    com.jalvono.configurable.model.ConfigFunction v5 = gson.fromJson(gson.toJson(configFunction), com.jalvono.configurable.model.ConfigFunction.class);
    configFunction.setFunctionBundle(bundle);
    v5.setFunctionBundle(bundle);
    return v5;
  }
  
  
}
