/*
 * Holds one themed group of goods as a serializable bean: topic name, id and description, a banner
 * image, link data for where the group leads, display settings, a click flag and the list of
 * ThemeGood entries. Besides plain accessors, changeBannerInfo2ConfigFunction copies the link
 * data, h5Url, appPageCode and params, into a new ConfigFunction, leaving the other fields behind.
 * ThemeGoodGroupRes carries a list of these groups.
 */
package com.mobile.community.bean.config.freshactivity;

import com.mobile.community.bean.config.ConfigFunction;

import java.io.Serializable;
import java.util.List;

public class ThemeGoodGroup implements Serializable {
    private static final long serialVersionUID = -8455677743952586318L;

    private String activityTopicDesc;

    private long activityTopicId;

    private String activityTopicName;

    private String appPageCode;

    private String bannerImage;

    /**
     * Null until setClickFlag is called; it holds one of the four ThemeGoodClickEmun constants,
     * and nothing in this class reads it.
     */
    private ThemeGoodClickEmun clickFlag;
    /**
     * 配置模块编码
     */
    private String configModuleCode;

    /**
     * The list reference is stored and returned as given, so callers share it and changes made
     * through either side show up in the other.
     */
    private List<ThemeGood> goods;
    private String goodsClassCode;

    private String h5Url;
    private String params;

    private String showIcon;
    private int showType;

    public String getActivityTopicDesc() {
        return activityTopicDesc;
    }

    public void setActivityTopicDesc(String activityTopicDesc) {
        this.activityTopicDesc = activityTopicDesc;
    }

    public String getConfigModuleCode() {
        return configModuleCode;
    }

    public void setConfigModuleCode(String configModuleCode) {
        this.configModuleCode = configModuleCode;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getAppPageCode() {
        return appPageCode;
    }

    public void setAppPageCode(String appPageCode) {
        this.appPageCode = appPageCode;
    }

    public String getActivityTopicName() {
        return activityTopicName;
    }

    public void setActivityTopicName(String activityTopicName) {
        this.activityTopicName = activityTopicName;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getShowIcon() {
        return showIcon;
    }

    public void setShowIcon(String showIcon) {
        this.showIcon = showIcon;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public long getActivityTopicId() {
        return activityTopicId;
    }

    public void setActivityTopicId(long activityTopicId) {
        this.activityTopicId = activityTopicId;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public List<ThemeGood> getGoods() {
        return goods;
    }

    public void setGoods(List<ThemeGood> goods) {
        this.goods = goods;
    }

    public ThemeGoodClickEmun getClickFlag() {
        return clickFlag;
    }

    public void setClickFlag(ThemeGoodClickEmun clickFlag) {
        this.clickFlag = clickFlag;
    }

    public String getGoodsClassCode() {
        return goodsClassCode;
    }

    public void setGoodsClassCode(String goodsClassCode) {
        this.goodsClassCode = goodsClassCode;
    }

    /**
     * Enum constants are compared by identity, and their ordinal values follow the declaration
     * order here, so reordering them changes those ordinals.
     */
    public enum ThemeGoodClickEmun {
        BANNERCLICK, LEFTCLICK, RIGNTTOPCLICK, RINGHTBOTTOMCLICK;
    }


    /**
     * Builds a fresh ConfigFunction on each call from h5Url, appPageCode (passed as the link page
     * code) and params, handing over null for any of them never set; call it after those three
     * fields are filled, since it reads their current values at that moment.
     */
    public ConfigFunction changeBannerInfo2ConfigFunction() {
        ConfigFunction function = new ConfigFunction();
        function.setH5Url(h5Url);
        function.setLinkPageCode(appPageCode);
        function.setParams(params);
        return function;
    }

}
