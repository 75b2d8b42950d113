/*
 * Request body for the community app configuration lookup. It carries the community id, an ad app
 * info id starting at 1, an app code and a version number starting at 0. getMethodFromChild
 * supplies the service method name to the base request.
 */
package com.mobile.community.bean.config;

import com.jalvono.configurable.ConfigurableManager;
import com.mobile.community.bean.BaseBeanReq;
import com.mobile.community.utils.AppVariantUtils;

/**
 * 配置信息的request类
 */
public class ConfigReq extends BaseBeanReq {
  
  private int communityId;
  
  private int adAppInfoId = 1;
 
  private String appCode = AppVariantUtils.getFitString("YGJ5.0.0","YSH_ver1");
  /**
   * 控制更新，版本号默认为0
   */
  private int versionNo = 0;

  private String method;

  
  public int getCommunityId() {
    return communityId;
  }

  public void setCommunityId(int communityId) {
    this.communityId = communityId;
  }

  public int getAdAppInfoId() {
    return adAppInfoId;
  }

  public void setAdAppInfoId(int adAppInfoId) {
    this.adAppInfoId = adAppInfoId;
  }

  /**
   * Recomputes appCode on each call from the V5 switch of ConfigurableManager, so a value passed
   * to setAppCode is replaced before it is returned.
   */
  public String getAppCode() {
    if(ConfigurableManager.getInstance().isUsedV5Config()) {
      appCode = AppVariantUtils.getFitString("YGJ5.0.0","YSH_ver1");
    }else {
      appCode = AppVariantUtils.getFitString("YGJ4.8.0","YSH_ver1");
    }
    return appCode;
  }

  public void setAppCode(String appCode) {
    this.appCode = appCode;
  }

  public int getVersionNo() {
    return versionNo;
  }
  
  public void setVersionNo(int versionNo) {
    this.versionNo = versionNo;
  }

  public String getMethod() {
    return method;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  @Override
  public String getMethodFromChild() {
    return "base.confAppService.findCommunityAppConf";
  }
 
}
