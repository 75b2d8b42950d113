/*
 * Popup ad whose image comes from a nested ImageInfo and which converts into a ConfigFunction
 * built from its page code, H5 URL and params.
 */
package com.mobile.community.bean.ad;

import com.mobile.community.bean.BaseImageBean;
import com.mobile.community.bean.config.ConfigFunction;

public class PopupAd extends BaseImageBean {
    private ImageInfo imageInfo;
    private int id;
    private String linkPageCode;
    private String h5Url;
    private String params;

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public int getId() {
        return id;
    }

    /**
     * Overrides the base image URL: returns null when no imageInfo is present, otherwise the
     * nested image's URL.
     */
    @Override
    public String getUrl() {
        return imageInfo != null ? imageInfo.getUrl() : null;
    }

    /**
     * Unlike AdvertisementInfo, copies both link targets unchanged without clearing either, and
     * does not carry over id.
     */
    public ConfigFunction changeg2fConfigFunction() {
        ConfigFunction function = new ConfigFunction();
        function.setLinkPageCode(linkPageCode);
        function.setH5Url(h5Url);
        function.setParams(params);
        return function;
    }


    /**
     * Image size and location; getUrl reads only url.
     */
    public static class ImageInfo {
        private int height;
        private int width;
        private String url;

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public String getUrl() {
            return url;
        }
    }
}
