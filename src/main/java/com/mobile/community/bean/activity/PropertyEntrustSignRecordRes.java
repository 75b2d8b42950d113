/*
 * Models a list of entrusted-sign records and parses it from JSON with Gson. The outer object only
 * wraps the infos list; each InfosBean holds one record's order number, month, amounts, status,
 * times and a year, month and type triple. Both classes carry the same four static factories:
 * whole-string or keyed input, single object or list, with keyed lookups going through org.json
 * before Gson.
 */
package com.mobile.community.bean.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyEntrustSignRecordRes {

    /**
     * Stays null unless the parsed JSON contains an infos array; Gson then fills it with InfosBean
     * entries.
     */
    private List<InfosBean> infos;

    public static PropertyEntrustSignRecordRes objectFromData(String str) {

        return new Gson().fromJson(str, PropertyEntrustSignRecordRes.class);
    }

    /**
     * A missing key or invalid outer JSON is printed and yields null; the value under the key is
     * re-read as text before Gson sees it.
     */
    public static PropertyEntrustSignRecordRes objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), PropertyEntrustSignRecordRes.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<PropertyEntrustSignRecordRes> arrayPropertyEntrustSignRecordResFromData(String str) {

        // The TypeToken subclass carries the element type so Gson returns record objects, not
        // maps.
        Type listType = new TypeToken<ArrayList<PropertyEntrustSignRecordRes>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * On JSONException this returns a new empty list instead of null.
     */
    public static List<PropertyEntrustSignRecordRes> arrayPropertyEntrustSignRecordResFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<PropertyEntrustSignRecordRes>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }

    public List<InfosBean> getInfos() {
        return infos;
    }

    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    /**
     * One record; Gson sets each field from the JSON key of the same name and leaves absent keys
     * at null or zero.
     */
    public static class InfosBean {

        private String orderNo;
        private String entrustMonth;
        /**
         * Money values are floats, so JSON decimals are kept only to float precision.
         */
        private float orderTotalMoney;
        private float baseAmount;
        private float latefee;
        private int entrustStatus;
        private String failCause;
        private long createTime;
        private long payTime;
        private String acctNo;
        /**
         * year, month and type are plain ints with no range check; a missing key leaves each at 0.
         */
        private int year;
        private int month;
        private int type;

        private String address;
        /**
         * Parses a single record from the whole string; malformed JSON throws Gson's unchecked
         * exception.
         */
        public static InfosBean objectFromData(String str) {

            return new Gson().fromJson(str, InfosBean.class);
        }

        /**
         * Keyed single-record variant; returns null on JSONException.
         */
        public static InfosBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), InfosBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<InfosBean> arrayInfosBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<InfosBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Keyed list variant; falls back to an empty list when org.json cannot find or parse the
         * key.
         */
        public static List<InfosBean> arrayInfosBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<InfosBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getEntrustMonth() {
            return entrustMonth;
        }

        public void setEntrustMonth(String entrustMonth) {
            this.entrustMonth = entrustMonth;
        }

        public float getOrderTotalMoney() {
            return orderTotalMoney;
        }

        public void setOrderTotalMoney(float orderTotalMoney) {
            this.orderTotalMoney = orderTotalMoney;
        }

        public int getEntrustStatus() {
            return entrustStatus;
        }

        public void setEntrustStatus(int entrustStatus) {
            this.entrustStatus = entrustStatus;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
