/*
 * Describes one bottom tab of the home screen, built from a page code, a drawable id and a title.
 * Images and a title loaded over the network are kept in separate fields and stay null until set.
 * A nested SecondTabBean can be attached. toString prints the page code, drawable id, title,
 * position and nested bean, but leaves out the three network fields.
 */
package com.jalvono.community.model;

/**
 * 首页底部tab
 */

public class TabBean {
    private String pageCode;//tab 对应的配置的跳转页面唯一Code
    //未选中显示的图片
    private int drawableId;

    //tab的名称显示
    private String title;
    //tab的位置
    private int position;

    /**
     * Image shown when the tab is not selected, as loaded over the network; null until set.
     */
    private String netDefaultImg;
    //选中状态
    private String netSelectImg;
    //网络请求的title
    private String netTitle;
    /**
     * Optional second-level tab; null unless set.
     */
    private SecondTabBean secondTabBean;


    /**
     * Sets only the three basic fields; position stays 0 and the network fields and second tab
     * stay null until their setters are called.
     */
    public TabBean(String pageCode, int drawableId, String title) {
        this.pageCode = pageCode;
        this.drawableId = drawableId;
        this.title = title;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getNetDefaultImg() {
        return netDefaultImg;
    }

    public void setNetDefaultImg(String netDefaultImg) {
        this.netDefaultImg = netDefaultImg;
    }

    public String getNetSelectImg() {
        return netSelectImg;
    }

    public void setNetSelectImg(String netSelectImg) {
        this.netSelectImg = netSelectImg;
    }

    public String getNetTitle() {
        return netTitle;
    }

    public void setNetTitle(String netTitle) {
        this.netTitle = netTitle;
    }

    public SecondTabBean getSecondTabBean() {
        return secondTabBean;
    }

    public void setSecondTabBean(SecondTabBean secondTabBean) {
        this.secondTabBean = secondTabBean;
    }

    @Override
    public String toString() {
        // Leaves out netDefaultImg, netSelectImg and netTitle, so two tabs that differ only in
        // those fields print the same.
        return "TabBean{" +
                "pageCode='" + pageCode + '\'' +
                ", drawableId=" + drawableId +
                ", title='" + title + '\'' +
                ", position=" + position +
                ", secondTabBean=" + secondTabBean +
                '}';
    }
}
