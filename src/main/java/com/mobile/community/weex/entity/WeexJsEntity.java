/*
 * Describes one Weex script entry as a flat record of string fields plus an int id, filled from
 * JSON by Gson. Four static factories build one entry or a list, either from the whole JSON text
 * or from the value under a named key of a JSON object. The keyed versions parse twice: org.json
 * first finds the key, then Gson maps its value onto the fields.
 */
package com.mobile.community.weex.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeexJsEntity implements Serializable{

    private String clientPackageName;
    private int id;
    private String lessSupperVer;
    private String modelName;
    private String remk;
    private String modelCode;
    private String modelVer;
    private String md5;
    private String downloadUrl;

    /**
     * Gson matches JSON names to the private field names. Unknown keys are ignored, and missing
     * ones keep their defaults (null, or 0 for id).
     */
    public static WeexJsEntity objectFromData(String str) {

        return new Gson().fromJson(str, WeexJsEntity.class);
    }

    /**
     * The value under key becomes text through getString whether it is a nested object or a string
     * holding JSON, and Gson then reads that text. A missing key or invalid outer JSON throws
     * JSONException, which is logged and turns into a null result.
     */
    public static WeexJsEntity objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), WeexJsEntity.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<WeexJsEntity> arrayWeexJsEntityFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic type ArrayList<WeexJsEntity> past
        // erasure, so Gson builds entity objects rather than generic maps.
        Type listType = new TypeToken<ArrayList<WeexJsEntity>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<WeexJsEntity> arrayWeexJsEntityFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<WeexJsEntity>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the single-object version, a failure here gives an empty list instead of null.
        return new ArrayList<>();
    }

    public String getClientPackageName() {
        return clientPackageName;
    }

    public void setClientPackageName(String clientPackageName) {
        this.clientPackageName = clientPackageName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLessSupperVer() {
        return lessSupperVer;
    }

    public void setLessSupperVer(String lessSupperVer) {
        this.lessSupperVer = lessSupperVer;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getRemk() {
        return remk;
    }

    public void setRemk(String remk) {
        this.remk = remk;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getModelVer() {
        return modelVer;
    }

    public void setModelVer(String modelVer) {
        this.modelVer = modelVer;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }


}
