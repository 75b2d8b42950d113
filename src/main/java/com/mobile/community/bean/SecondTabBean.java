/*
 * Groups the display data for one second-level tab with its ConfigFunction and parent page code.
 * Apart from the accessors, getFunctionCode is the only derived value.
 */
package com.mobile.community.bean;

import com.mobile.community.bean.config.ConfigFunction;

/**
 * 二级目录显示属性信息
 * */
public class SecondTabBean
{
    /**二级目录中心文字*/
    private String centerTitle;
    /**二级目录图片默认配置*/
    private String defaultIcon;
    /**界面选中时背景图*/
    private String selIcon;
    
    /**二级目录功能信息*/
    private ConfigFunction function;
    
    /**父级的页面code*/
    private String parentPageCode;
    
    public String getCenterTitle()
    {
        return centerTitle;
    }
    
    public void setCenterTitle(String centerTitle)
    {
        this.centerTitle = centerTitle;
    }
    
    public String getDefaultIcon()
    {
        return defaultIcon;
    }
    
    public void setDefaultIcon(String defaultIcon)
    {
        this.defaultIcon = defaultIcon;
    }
    
    public String getSelIcon()
    {
        return selIcon;
    }
    
    public void setSelIcon(String selIcon)
    {
        this.selIcon = selIcon;
    }
    
    public ConfigFunction getFunction()
    {
        return function;
    }
    
    public void setFunction(ConfigFunction function)
    {
        this.function = function;
    }
    
    public String getParentPageCode()
    {
        return parentPageCode;
    }
    
    public void setParentPageCode(String parentPageCode)
    {
        this.parentPageCode = parentPageCode;
    }
    
    /**
     * Returns the function's link page code, or an empty string when no function is set, so
     * callers can use it without a null check on function. A set function whose getLinkPageCode
     * returns null still yields null.
     */
    public String getFunctionCode(){
        return function != null ? function.getLinkPageCode() : "";
    }
    
}
