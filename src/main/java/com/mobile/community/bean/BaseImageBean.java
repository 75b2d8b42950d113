/*
 * Abstract base whose one method lets different beans expose a single image URL through a common
 * type.
 */
package com.mobile.community.bean;

public abstract class BaseImageBean {
    public abstract String getUrl();
}
