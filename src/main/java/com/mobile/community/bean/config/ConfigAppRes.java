/*
 * Wraps a single ConfigApp in confApp, which stays null until setConfApp is called.
 */
package com.mobile.community.bean.config;

/**
 * 查找APP配置信息返回的参数
 */
public class ConfigAppRes {
  private ConfigApp confApp;

  public ConfigApp getConfApp() {
    return confApp;
  }

  public void setConfApp(ConfigApp confApp) {
    this.confApp = confApp;
  }
}
