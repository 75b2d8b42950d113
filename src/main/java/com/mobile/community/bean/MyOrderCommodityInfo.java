/*
 * Holds one ordered item together with its order's data (goods, SKU, quantity, prices, statuses,
 * seller, remarks and URLs, plus review text, rating and a path list), and makes it Parcelable so
 * instances can be passed between Android components. The Parcel constructor and writeToParcel
 * handle all 32 fields in one shared order, and CREATOR rebuilds instances from that stream. Any
 * field that is added or moved must change in both places together.
 */
package com.mobile.community.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class MyOrderCommodityInfo implements Parcelable {
    private String skuStr;
    private String imageUrl;
    private String goodsName;
    private int num;
    /**
     * The amounts use three types: price and totalPrice are strings, payPrice and carriage are
     * ints, and allOrderTotalPrice is a double. Convert them before mixing them in arithmetic.
     */
    private String price;
    private int itemStatus;
    private int skuId;
    private String goodsDesc;
    private String inputStr;
    private int ratingValue;
    private int goodsId;
    /**
     * May be null: writeStringList then writes a -1 marker and createStringArrayList returns null.
     * A non-null list comes back as an ArrayList holding the same strings in the same order.
     */
    private List<String> pathList;
    private int isUp;
    private int orderId;
    private int statusInt;
    private String orderNo;
    private int returnFlag;
    private int rebateId;
    private String groupH5Url;
    private String logisticsUrl;
    private String sellerName;
    /**
     * A long, written with writeLong. Reading it with readInt would shift every later field by
     * four bytes.
     */
    private long orderTime;
    private double allOrderTotalPrice;
    private int carriage;
    private String groupStatusStr;
    private String status;
    private String sellerRemk;
    private String itemStatusStr;
    private String selRemk;
    private String totalPrice;
    /**
     * groupStatus and payPrice have setters but no getters here; their values still travel through
     * the Parcel constructor and writeToParcel.
     */
    private int groupStatus;
    private int payPrice;

    public MyOrderCommodityInfo() {
    }

    /**
     * Reads strictly in write order. For example, pathList comes right after goodsId and right
     * before isUp, so reading isUp first would take the list's length marker as isUp and shift
     * every later field.
     */
    protected MyOrderCommodityInfo(Parcel in) {
        skuStr = in.readString();
        imageUrl = in.readString();
        goodsName = in.readString();
        num = in.readInt();
        price = in.readString();
        itemStatus = in.readInt();
        skuId = in.readInt();
        goodsDesc = in.readString();
        inputStr = in.readString();
        ratingValue = in.readInt();
        goodsId = in.readInt();
        pathList = in.createStringArrayList();
        isUp = in.readInt();
        orderId = in.readInt();
        statusInt = in.readInt();
        orderNo = in.readString();
        returnFlag = in.readInt();
        rebateId = in.readInt();
        groupH5Url = in.readString();
        logisticsUrl = in.readString();
        sellerName = in.readString();
        // Must stay readLong here and readDouble on the next line, matching the writeLong and
        // writeDouble calls in writeToParcel.
        orderTime = in.readLong();
        allOrderTotalPrice = in.readDouble();
        carriage = in.readInt();
        groupStatusStr = in.readString();
        status = in.readString();
        sellerRemk = in.readString();
        itemStatusStr = in.readString();
        selRemk = in.readString();
        totalPrice = in.readString();
        groupStatus = in.readInt();
        payPrice = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence identical to the Parcel constructor. Each String may be null and is
        // restored as null.
        dest.writeString(skuStr);
        dest.writeString(imageUrl);
        dest.writeString(goodsName);
        dest.writeInt(num);
        dest.writeString(price);
        dest.writeInt(itemStatus);
        dest.writeInt(skuId);
        dest.writeString(goodsDesc);
        dest.writeString(inputStr);
        dest.writeInt(ratingValue);
        dest.writeInt(goodsId);
        dest.writeStringList(pathList);
        dest.writeInt(isUp);
        dest.writeInt(orderId);
        dest.writeInt(statusInt);
        dest.writeString(orderNo);
        dest.writeInt(returnFlag);
        dest.writeInt(rebateId);
        dest.writeString(groupH5Url);
        dest.writeString(logisticsUrl);
        dest.writeString(sellerName);
        dest.writeLong(orderTime);
        dest.writeDouble(allOrderTotalPrice);
        dest.writeInt(carriage);
        dest.writeString(groupStatusStr);
        dest.writeString(status);
        dest.writeString(sellerRemk);
        dest.writeString(itemStatusStr);
        dest.writeString(selRemk);
        dest.writeString(totalPrice);
        dest.writeInt(groupStatus);
        dest.writeInt(payPrice);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild an instance from a parcel or to size
     * an array of them.
     */
    public static final Creator<MyOrderCommodityInfo> CREATOR = new Creator<MyOrderCommodityInfo>() {
        @Override
        public MyOrderCommodityInfo createFromParcel(Parcel in) {
            return new MyOrderCommodityInfo(in);
        }

        @Override
        public MyOrderCommodityInfo[] newArray(int size) {
            return new MyOrderCommodityInfo[size];
        }
    };

    public String getSkuStr() {
        return skuStr;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getInputStr() {
        return inputStr;
    }

    /**
     * Stores the text as given, with no length or null check.
     */
    public void setInputStr(String inputStr) {
        this.inputStr = inputStr;
    }

    public int getRatingValue() {
        return ratingValue;
    }

    /**
     * No range is enforced here, so any int, including negatives, is kept and later parcelled
     * unchanged.
     */
    public void setRatingValue(int ratingValue) {
        this.ratingValue = ratingValue;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public List<String> getPathList() {
        return pathList;
    }

    /**
     * Stores the given reference, so later edits to that list are seen here and written by
     * writeToParcel.
     */
    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
    }

    public int getIsUp() {
        return isUp;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getStatusInt() {
        return statusInt;
    }

    public void setStatusInt(int statusInt) {
        this.statusInt = statusInt;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getReturnFlag() {
        return returnFlag;
    }

    public int getRebateId() {
        return rebateId;
    }

    public String getGroupH5Url() {
        return groupH5Url;
    }

    public void setGroupH5Url(String groupH5Url) {
        this.groupH5Url = groupH5Url;
    }

    public String getLogisticsUrl() {
        return logisticsUrl;
    }

    public void setLogisticsUrl(String logisticsUrl) {
        this.logisticsUrl = logisticsUrl;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public double getAllOrderTotalPrice() {
        return allOrderTotalPrice;
    }

    public void setAllOrderTotalPrice(double allOrderTotalPrice) {
        this.allOrderTotalPrice = allOrderTotalPrice;
    }

    public int getCarriage() {
        return carriage;
    }

    public void setCarriage(int carriage) {
        this.carriage = carriage;
    }

    public String getGroupStatusStr() {
        return groupStatusStr;
    }

    public void setGroupStatusStr(String groupStatusStr) {
        this.groupStatusStr = groupStatusStr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSellerRemk() {
        return sellerRemk;
    }

    public void setSellerRemk(String sellerRemk) {
        this.sellerRemk = sellerRemk;
    }

    public String getItemStatusStr() {
        return itemStatusStr;
    }

    public String getSelRemk() {
        return selRemk;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }
}
