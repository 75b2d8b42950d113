/*
 * Holds one configured page: its code, name and corner image, free-form params and reserve fields,
 * a center icon with its own title, two images and a link target, and the list of ConfigModule
 * entries on the page. chage2ConfigFunction turns the center icon's H5 URL, link page code and
 * params into a ConfigFunction. params3Map parses reserveParams3 from JSON into a map each time it
 * is called, with no caching.
 */
package com.jalvono.configurable.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页配置页面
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
     * 角标图片URl
     */
    private String cornerUrl;
    /**
     * 参数项
     */
    private String params;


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

    public String getCornerUrl() {
        return cornerUrl;
    }

    public void setCornerUrl(String cornerUrl) {
        this.cornerUrl = cornerUrl;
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

    /**
     * 预留字段1
     */
    private String reserveParams1;
    /**
     * 预留字段2
     */
    private String reserveParams2;
    /**
     * 预留字段3，JSON对象，见 params3Map
     */
    private String reserveParams3;
    /**
     * 备注
     */
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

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

    /**
     * 中心ICON主标题
     */
    private String centerTitle;
    /**
     * 中心ICON1
     */
    private String centerIcon1;
    /**
     * 中心ICON2
     */
    private String centerIcon2;
    /**
     * 中心ICON点击后跳转的页面编码
     */
    private String centerIconLinkPageCode;
    /**
     * 中心ICON点击后跳转的相关参数
     */
    private String centerIconParams;
    /**
     * 中心ICON点击后，H5链接地址
     */
    private String centerIconUrl;
    /**
     * 首页配置模块
     */
    List<ConfigModule> confModules;

    /**
     * Returns the held list reference, which is null when it was never set.
     */
    public List<ConfigModule> getConfModules() {
        return confModules;
    }

    public void setConfModules(List<ConfigModule> confModules) {
        this.confModules = confModules;
    }

    @Override
    public String toString() {
        return "ConfigPage{" +
                "pageCode='" + pageCode + '\'' +
                ", pageName='" + pageName + '\'' +
                ", cornerUrl='" + cornerUrl + '\'' +
                ", params='" + params + '\'' +
                ", reserveParams1='" + reserveParams1 + '\'' +
                ", reserveParams2='" + reserveParams2 + '\'' +
                ", reserveParams3='" + reserveParams3 + '\'' +
                ", remark='" + remark + '\'' +
                ", centerTitle='" + centerTitle + '\'' +
                ", centerIcon1='" + centerIcon1 + '\'' +
                ", centerIcon2='" + centerIcon2 + '\'' +
                ", centerIconLinkPageCode='" + centerIconLinkPageCode + '\'' +
                ", centerIconParams='" + centerIconParams + '\'' +
                ", centerIconUrl='" + centerIconUrl + '\'' +
                ", confModules=" + confModules +
                '}';
    }

    /**
     * Sets only h5Url, linkPageCode and params, copying null center fields as null; headline, icon
     * and ids stay null, and umstasticsid keeps ConfigFunction's default.
     */
    public ConfigFunction chage2ConfigFunction() {
        ConfigFunction function = new ConfigFunction();
        function.setH5Url(centerIconUrl);
        function.setLinkPageCode(centerIconLinkPageCode);
        function.setParams(centerIconParams);
        return function;
    }

    /**
     * Parses reserveParams3 as a JSON object; null or empty text gives an empty map. Values are
     * untyped, so Gson's default mapping applies: numbers come back as Double and nested objects
     * as maps. For example, {"n":1,"s":"a"} gives n→1.0 and s→"a". Malformed text is printed, and
     * the empty map is returned.
     */
    public Map<String, Object> params3Map() {
        Map<String, Object> param = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(reserveParams3)) {
                Gson gson = new Gson();
                // The TypeToken subclass keeps the generic Map<String, Object> type available at
                // runtime for Gson.
                param = gson.fromJson(reserveParams3, new TypeToken<Map<String, Object>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }
}
