/*
 * Holds settings tied to one component class: a Bundle to pass on, two key-mapping tables, a flag
 * for adding a ConfigFunction object, and enter and exit animation ids. It is created through the
 * constructor or createConfigParam and then filled in with setters; no method here reads the maps
 * or the Bundle itself.
 */
package com.mobile.community.bean.config;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Class ConfigLocalParam
 * 常驻配置参数汇总
 */
public class ConfigLocalParam {
  private Class<?> componentClass;
  // 传递到目标activity需要识别的bundle
  private Bundle localBundle;
  //是否需要在BundleParse 生成配置功能实体类时，注入本地bundle中。
  private boolean needConfigFunBean = false;
  //跳转时的动画效果
  private int enterAnim = -1;
  /**
   * Both animation fields start at -1 rather than 0 and keep that value until their setters are
   * called.
   */
  private int exitAnim = -1;
  // 本地Bundle识别需要将值传递到目标ComponentClass 的Bundle的Key
  private Map<String, String> localOptionalKeysMap = new HashMap<String, String>();
  // 本地Bundle识别需要直接赋值到目标ComponentClass 的Bundle的Key
  private Map<String, String> localExtraKeysMap;

  public ConfigLocalParam(Class<?> component) {
    this.componentClass = component;
  }

  public Class<?> getComponentClass() {
    return componentClass;
  }

  public void setComponentClass(Class<?> componentClass) {
    this.componentClass = componentClass;
  }
  
 

  /**
   * Unlike localOptionalKeysMap, which starts as an empty HashMap, this map is null until
   * setLocalExtraKeysMap is called, so readers must check for null.
   */
  public Map<String, String> getLocalExtraKeysMap() {
    return localExtraKeysMap;
  }

  public void setLocalExtraKeysMap(Map<String, String> localExtraKeysMap) {
    this.localExtraKeysMap = localExtraKeysMap;
  }

  public static ConfigLocalParam createConfigParam(Class<?> component) {
    return new ConfigLocalParam(component);
  }

  public Bundle getLocalBundle() {
    return localBundle;
  }

  public void setLocalBundle(Bundle localBundle) {
    this.localBundle = localBundle;
  }

  public Map<String, String> getLocalOptionalKeysMap() {
    return localOptionalKeysMap;
  }

  public void setLocalOptionalKeysMap(Map<String, String> localOptionalKeysMap) {
    this.localOptionalKeysMap = localOptionalKeysMap;
  }


  public boolean isNeedConfigFunBean() {
    return needConfigFunBean;
  }

  public void setNeedConfigFunBean(boolean needConfigFunBean) {
    this.needConfigFunBean = needConfigFunBean;
  }

  /**
   * A fixed key text; the needConfigFunBean flag is a separate field and no method here reads this
   * constant.
   */
  public static final String NEEDCONFIGFUNC = "configFunBean";

  public int getEnterAnim() {
    return enterAnim;
  }

  public void setEnterAnim(int enterAnim) {
    this.enterAnim = enterAnim;
  }

  public int getExitAnim() {
    return exitAnim;
  }

  public void setExitAnim(int exitAnim) {
    this.exitAnim = exitAnim;
  }


}
