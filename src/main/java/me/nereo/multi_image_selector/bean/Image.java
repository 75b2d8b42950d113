/*
 * Serializable local image whose equality and hash code depend only on the path, so records with
 * one path count as one in sets and maps.
 */
package me.nereo.multi_image_selector.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 一张本地图片；路径相同即为同一张
 */
public class Image implements Serializable {

    public String path;
    public String name;
    public long time;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Image)) {
            return false;
        }
        return TextUtils.equals(path, ((Image) o).path);
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, which matches TextUtils.equals treating two null paths as
        // equal.
        return path == null ? 0 : path.hashCode();
    }
}
