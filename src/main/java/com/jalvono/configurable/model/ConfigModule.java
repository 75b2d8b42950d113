/*
 * Holds one module of the configured page: its display texts, icon, corner image, styles, an
 * advertisement flag with a position code, free-form params, reserve fields and the list of
 * ConfigFunction entries it contains. Most members are plain get/set properties; params is kept as
 * raw text, and getParamsHashMap parses it from JSON into a string map on each call, with no
 * caching.
 */
package com.jalvono.configurable.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页模块
 */

public class ConfigModule {
    /**
     * 模块区域图标，完整路径
     */
    private String iconUrl;
    /**
     * 广告位编码
     */
    private String adPositionCode;
    /**
     * 参数项
     */
    private String params;
    /**
     * 副标题样式
     */
    private String subtitleStyle;
    /**
     * 内容布局样式
     */
    private String contentStyle;

    private String moduleCode;
    private String moduleName;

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

    /**
     * 主标题
     */
    private String headline;
    /**
     * 副标题
     */
    private String subtitle;
    /**
     * 是否广告
     */
    private boolean isAdvertise;

    public boolean isAdvertise() {
        return isAdvertise;
    }

    public void setAdvertise(boolean advertise) {
        isAdvertise = advertise;
    }

    public String getAdPositionCode() {
        return adPositionCode;
    }

    public void setAdPositionCode(String adPositionCode) {
        this.adPositionCode = adPositionCode;
    }

    /**
     * 主标题样式
     */
    private String headlineStyle;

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

    /**
     * 角标图片URL，完整路径
     */
    private String cornerUrl;

    public String getCornerUrl() {
        return cornerUrl;
    }

    public void setCornerUrl(String cornerUrl) {
        this.cornerUrl = cornerUrl;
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

    /**
     * Stored as raw text; since getParamsHashMap reads it again on every call, setting new params
     * changes that method's next result.
     */
    public void setParams(String params) {
        this.params = params;
    }

    /**
     * 预留字段1
     */
    private String reserveParams1;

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
     * 预留字段2
     */
    private String reserveParams2;
    /**
     * 预留字段3
     */
    private String reserveParams3;
    /**
     * 模块备注
     */
    private String remark;
    /**
     * 模块下的功能列表
     */
    private List<ConfigFunction> confFuncs;

    /**
     * Returns the held list reference, which is null when it was never set; changes made through
     * it affect this module.
     */
    public List<ConfigFunction> getConfFuncs() {
        return confFuncs;
    }

    public void setConfFuncs(List<ConfigFunction> confFuncs) {
        this.confFuncs = confFuncs;
    }

    /**
     * Includes confFuncs, so the toString of each contained ConfigFunction is printed as well.
     */
    @Override
    public String toString() {
        return "ConfigModule{" +
                "moduleCode='" + moduleCode + '\'' +
                ", moduleName='" + moduleName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", headline='" + headline + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", isAdvertise=" + isAdvertise +
                ", adPositionCode='" + adPositionCode + '\'' +
                ", headlineStyle='" + headlineStyle + '\'' +
                ", subtitleStyle='" + subtitleStyle + '\'' +
                ", cornerUrl='" + cornerUrl + '\'' +
                ", contentStyle='" + contentStyle + '\'' +
                ", params='" + params + '\'' +
                ", reserveParams1='" + reserveParams1 + '\'' +
                ", reserveParams2='" + reserveParams2 + '\'' +
                ", reserveParams3='" + reserveParams3 + '\'' +
                ", remark='" + remark + '\'' +
                ", confFuncs=" + confFuncs +
                '}';
    }

    /**
     * Parses params as a JSON object into a new map on each call; null or empty params give an
     * empty map. For example, {"type":"1","size":"3"} gives type→"1" and size→"3". On a parse
     * failure, such as malformed JSON or a nested object where a string is expected, the error is
     * printed and the empty map is returned, because the assignment happens only after fromJson
     * returns.
     */
    public Map<String, String> getParamsHashMap() {
        Map<String, String> paramMap = new HashMap<>();
        try {
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(params)) {
                // The anonymous TypeToken subclass keeps the generic type Map<String, String>
                // available at runtime, so Gson reads each value as a string.
                paramMap = gson.fromJson(params, new TypeToken<Map<String, String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramMap;
    }
}
