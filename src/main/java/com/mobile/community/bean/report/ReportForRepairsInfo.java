/*
 * Models one repair report read from JSON through Gson. It has four static factories: one object
 * or a list, each built either from the whole string or from the value under a named key of a JSON
 * object. The keyed factories parse the outer object with org.json, read the key's value with
 * getString and pass that text to Gson. On a JSONException, the single-object form returns null
 * and the list form returns an empty ArrayList. ImgsBean repeats the same four factories for an
 * image URL and key pair.
 */
package com.mobile.community.bean.report;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：建议保修上报
 */

public class ReportForRepairsInfo {
    /**
     * 留言   content：
     * 建筑名称  site:
     * 报修人   orderUserName：
     * 报修人手机号  orderUserPhone：
     * 报修申请时间   receptionDate： java时间戳
     * 上报图片   imgs ： 提供一个数组的格式
     * 客户方满意度 customerIdea ： 非常满意  不满意
     * 客户方回访结果，意见   followResult： 合格
     * 服务状态  serviceStateName： 待处理
     */
    private String uid;
    private String content;
    private int site;
    private String styleID;
    private String orderUserName;
    private String orderUserPhone;
    /**
     * Kept as text, unlike receptionDate, which is a long, so the two dates need different
     * handling when compared or formatted.
     */
    private String distributeDate;
    /**
     * Gson reads this as a number, and it stays 0 when the JSON has no such value.
     */
    private long receptionDate;
    private String customerRoomName;
    /**
     * Holds plain strings, not ImgsBean objects; the nested type is parsed only through its own
     * factories.
     */
    private List<String> imgs;
    private String type;
    private String customerIdea; // 非常满意  不满意
    private String serviceStateName;
    private String followResult;
    private String backOrderUserName;

    private String backOrderUserPhone;
    private String backDate;
    private int flowId;
    private int businessID;
    private String servicesID;
    private String pmsType;
    private int reportPhoto;
    private String accomplishTime;  //完成时间
    private int serviceState;       // 服务状态  1 待处理  2 处理中  3 已完成 4 已评价


    /**
     * Parses str directly as one object, and a null str gives null. Malformed JSON raises Gson's
     * unchecked exception. Fields absent from the JSON keep Java defaults: null for strings and
     * lists, 0 for ints and longs.
     */
    public static ReportForRepairsInfo objectFromData(String str) {

        return new Gson().fromJson(str, ReportForRepairsInfo.class);
    }

    /**
     * Reads str as a JSON object and parses only the value under key. If str is not an object or
     * the key is missing, a JSONException is thrown, printed and turned into a null result. Only
     * JSONException is caught, so a Gson error on the inner value propagates.
     */
    public static ReportForRepairsInfo objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), ReportForRepairsInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type ArrayList<ReportForRepairsInfo> at
     * runtime, which erasure would otherwise lose, so Gson builds typed elements instead of
     * generic maps.
     */
    public static List<ReportForRepairsInfo> arrayReportForRepairsInfoFromData(String str) {

        Type listType = new TypeToken<ArrayList<ReportForRepairsInfo>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Uses the same key lookup as the single-object form, but a JSONException yields a new empty
     * ArrayList. Callers can therefore iterate on that path without a null check, though Gson
     * exceptions on the inner value still propagate.
     */
    public static List<ReportForRepairsInfo> arrayReportForRepairsInfoFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<ReportForRepairsInfo>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }

    public String getStyleID() {
        return styleID;
    }

    public void setStyleID(String styleID) {
        this.styleID = styleID;
    }

    public String getBackOrderUserName() {
        return backOrderUserName;
    }

    public void setBackOrderUserName(String backOrderUserName) {
        this.backOrderUserName = backOrderUserName;
    }

    public String getCustomerIdea() {
        return customerIdea;
    }

    public void setCustomerIdea(String customerIdea) {
        this.customerIdea = customerIdea;
    }

    public String getServiceStateName() {
        return serviceStateName;
    }

    public void setServiceStateName(String serviceStateName) {
        this.serviceStateName = serviceStateName;
    }

    public String getFollowResult() {
        return followResult;
    }

    public void setFollowResult(String followResult) {
        this.followResult = followResult;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderUserPhone() {
        return orderUserPhone;
    }

    public void setOrderUserPhone(String orderUserPhone) {
        this.orderUserPhone = orderUserPhone;
    }

    public String getOrderUserName() {
        return orderUserName;
    }

    public void setOrderUserName(String orderUserName) {
        this.orderUserName = orderUserName;
    }

    public String getCustomerRoomName() {
        return customerRoomName;
    }

    public void setCustomerRoomName(String customerRoomName) {
        this.customerRoomName = customerRoomName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDistributeDate() {
        return distributeDate;
    }

    public void setDistributeDate(String distributeDate) {
        this.distributeDate = distributeDate;
    }

    public long getReceptionDate() {
        return receptionDate;
    }

    public void setReceptionDate(long receptionDate) {
        this.receptionDate = receptionDate;
    }

    public int getBusinessID() {
        return businessID;
    }

    public void setBusinessID(int businessID) {
        this.businessID = businessID;
    }

    public int getReportPhoto() {
        return reportPhoto;
    }

    public void setReportPhoto(int reportPhoto) {
        this.reportPhoto = reportPhoto;
    }

    public String getAccomplishTime() {
        return accomplishTime;
    }

    public void setAccomplishTime(String accomplishTime) {
        this.accomplishTime = accomplishTime;
    }

    public int getServiceState() {
        return serviceState;
    }

    /**
     * Maps serviceState to a label by equality checks: 1 gives 待处理, 2 gives 处理中, 3 gives 已完成, and
     * 4 gives 已评价. Anything else returns an empty string, for example 0 when the JSON had no
     * serviceState. The stored serviceStateName is neither read nor updated here.
     */
    public String getServiceStateStr() {
        String serviceStateStr = "";
        if (1 == serviceState) {
            serviceStateStr = "待处理";
        } else if (2 == serviceState) {
            serviceStateStr = "处理中";
        } else if (3 == serviceState) {
            serviceStateStr = "已完成";
        } else if (4 == serviceState) {
            serviceStateStr = "已评价";
        }
        return serviceStateStr;
    }

    /**
     * Changes only the int; serviceStateName is not kept in step with it.
     */
    public void setServiceState(int serviceState) {
        this.serviceState = serviceState;
    }

    public String getBackOrderUserPhone() {
        return backOrderUserPhone;
    }

    public void setBackOrderUserPhone(String backOrderUserPhone) {
        this.backOrderUserPhone = backOrderUserPhone;
    }

    public String getBackDate() {
        return backDate;
    }

    public void setBackDate(String backDate) {
        this.backDate = backDate;
    }

    public int getFlowId() {
        return flowId;
    }

    public void setFlowId(int flowId) {
        this.flowId = flowId;
    }

    public String getServicesID() {
        return servicesID;
    }

    public void setServicesID(String servicesID) {
        this.servicesID = servicesID;
    }

    public String getPmsType() {
        return pmsType;
    }

    public void setPmsType(String pmsType) {
        this.pmsType = pmsType;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }


    /**
     * Static nested class with its own Gson factories, which follow the outer class's rules: null
     * for a single object and an empty list when a JSONException occurs.
     */
    public static class ImgsBean {


        private String imgUrl;
        private String imgKey;

        public static ImgsBean objectFromData(String str) {

            return new Gson().fromJson(str, ImgsBean.class);
        }

        /**
         * Returns null, after printing the exception, when str is not a JSON object or lacks key.
         */
        public static ImgsBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ImgsBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public static List<ImgsBean> arrayImgsBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ImgsBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<ImgsBean> arrayImgsBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ImgsBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList<>();
        }


        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgKey() {
            return imgKey;
        }

        public void setImgKey(String imgKey) {
            this.imgKey = imgKey;
        }
    }
}
