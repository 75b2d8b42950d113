/*
 * Describes one main-screen tab. The constructor fixes its page code, local drawable id and local
 * title. The net image, net title and SecondTabBean fields are filled afterwards through setters.
 */
package com.mobile.community.bean;

/**
 * Tab of the main screen: its page code, local icon and title, and what the server config sets.
 */
public class TabBean {
    private String pageCode;
    private SecondTabBean secondTabBean;
    private String netDefaultImg;
    private String netSelectImg;
    private String netTitle;
    private int drawableId;
    private String title;
    /**
     * position can be set but has no getter here, so this class never reads it back.
     */
    private int position;

    public String getPageCode() {
        return pageCode;
    }

    public SecondTabBean getSecondTabBean() {
        return secondTabBean;
    }

    public void setSecondTabBean(SecondTabBean secondTabBean) {
        this.secondTabBean = secondTabBean;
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

    public int getDrawableId() {
        return drawableId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * pageCode and drawableId are set only here, so they stay as constructed. title starts from
     * this argument but can be replaced with setTitle.
     */
    public TabBean(String pageCode, int drawableId, String title) {
        this.pageCode = pageCode;
        this.drawableId = drawableId;
        this.title = title;
    }
}
