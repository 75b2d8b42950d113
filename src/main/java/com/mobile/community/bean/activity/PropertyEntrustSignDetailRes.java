/*
 * Models one entrusted-sign order detail and the per-house charge items under it, and builds them
 * from JSON text with Gson. Each class offers four static factories: one object or a list, taken
 * either from the whole string or from the value under a named key of a top-level object. The
 * keyed variants first parse with org.json, pull the value out as text, then hand that text to
 * Gson, so two parsers run in sequence. ItemsBean repeats the same pattern one level down, and
 * Gson fills the items field itself when the outer object is parsed.
 */
package com.mobile.community.bean.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyEntrustSignDetailRes {

    private String orderNo;
    private String address;
    private String entrustMonth;
    /**
     * payTime and createTime are raw long values copied from JSON; no conversion happens here.
     */
    private long payTime;
    /**
     * Money values are held as float, so a JSON decimal such as 0.1 is kept only to float
     * precision.
     */
    private float orderTotalMoney;
    private float baseAmount;
    private float latefee;
    private int entrustStatus;
    private String failCause;
    private long createTime;
    private String acctNo;
    /**
     * Gson builds this list from a JSON array of item objects; when the key is absent the field
     * stays null, not empty.
     */
    private List<ItemsBean> items;
    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Passes the whole string straight to Gson; malformed JSON raises Gson's unchecked syntax
     * exception, which is not caught here.
     */
    public static PropertyEntrustSignDetailRes objectFromData(String str) {

        return new Gson().fromJson(str, PropertyEntrustSignDetailRes.class);
    }

    /**
     * Reads the value under key as text and parses that. For {"data":{"orderNo":"A1"}} with key
     * data, getString yields the inner object's JSON, giving orderNo A1. A missing key or
     * non-object input throws JSONException, which is printed and turned into null.
     */
    public static PropertyEntrustSignDetailRes objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), PropertyEntrustSignDetailRes.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<PropertyEntrustSignDetailRes> arrayPropertyEntrustSignDetailResFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // PropertyEntrustSignDetailRes elements instead of generic maps.
        Type listType = new TypeToken<ArrayList<PropertyEntrustSignDetailRes>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Same keyed lookup as the single-object variant, but a JSONException yields an empty list
     * rather than null, so callers can iterate without a null check on that path.
     */
    public static List<PropertyEntrustSignDetailRes> arrayPropertyEntrustSignDetailResFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<PropertyEntrustSignDetailRes>>() {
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEntrustMonth() {
        return entrustMonth;
    }

    public void setEntrustMonth(String entrustMonth) {
        this.entrustMonth = entrustMonth;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public float getOrderTotalMoney() {
        return orderTotalMoney;
    }

    public void setOrderTotalMoney(float orderTotalMoney) {
        this.orderTotalMoney = orderTotalMoney;
    }

    public float getBaseAmount() {
        return baseAmount;
    }

    public void setBaseAmount(float baseAmount) {
        this.baseAmount = baseAmount;
    }

    public float getLatefee() {
        return latefee;
    }

    public void setLatefee(float latefee) {
        this.latefee = latefee;
    }

    public int getEntrustStatus() {
        return entrustStatus;
    }

    public void setEntrustStatus(int entrustStatus) {
        this.entrustStatus = entrustStatus;
    }

    public String getFailCause() {
        return failCause;
    }

    public void setFailCause(String failCause) {
        this.failCause = failCause;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One charge line of the order, with its own dates, amounts and order number; static nesting
     * lets Gson create it without an outer instance.
     */
    public static class ItemsBean {

        private int houseId;
        private String houseNo;
        private String tollItem;
        private String tollItemNo;
        /**
         * The three date fields are raw longs taken from JSON without conversion.
         */
        private long shouldDate;
        private long calcStartDate;
        private long calcEndDate;
        /**
         * amount, latefee and baseAmount are separate floats; nothing here computes one from the
         * others.
         */
        private float amount;
        private float latefee;
        private float baseAmount;
        private String orderNo;

        public static ItemsBean objectFromData(String str) {

            return new Gson().fromJson(str, ItemsBean.class);
        }

        /**
         * A missing key or unparsable outer string is printed and returns null, as in the outer
         * class.
         */
        public static ItemsBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ItemsBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<ItemsBean> arrayItemsBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ItemsBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Returns an empty list when the keyed lookup fails, mirroring the outer list factory.
         */
        public static List<ItemsBean> arrayItemsBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ItemsBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();
        }

        public int getHouseId() {
            return houseId;
        }

        public void setHouseId(int houseId) {
            this.houseId = houseId;
        }

        public String getHouseNo() {
            return houseNo;
        }

        public void setHouseNo(String houseNo) {
            this.houseNo = houseNo;
        }

        public String getTollItem() {
            return tollItem;
        }

        public void setTollItem(String tollItem) {
            this.tollItem = tollItem;
        }

        public String getTollItemNo() {
            return tollItemNo;
        }

        public void setTollItemNo(String tollItemNo) {
            this.tollItemNo = tollItemNo;
        }

        public long getShouldDate() {
            return shouldDate;
        }

        public void setShouldDate(long shouldDate) {
            this.shouldDate = shouldDate;
        }

        public long getCalcStartDate() {
            return calcStartDate;
        }

        public void setCalcStartDate(long calcStartDate) {
            this.calcStartDate = calcStartDate;
        }

        public long getCalcEndDate() {
            return calcEndDate;
        }

        public void setCalcEndDate(long calcEndDate) {
            this.calcEndDate = calcEndDate;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public float getLatefee() {
            return latefee;
        }

        public void setLatefee(float latefee) {
            this.latefee = latefee;
        }

        public float getBaseAmount() {
            return baseAmount;
        }

        public void setBaseAmount(float baseAmount) {
            this.baseAmount = baseAmount;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
