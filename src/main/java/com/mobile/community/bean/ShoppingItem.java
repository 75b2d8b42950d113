/*
 * Models one goods line in a cart or order: goods and SKU ids, quantity, stock, several prices,
 * seller, activity and status fields, plus flags for selection and short stock. It implements
 * Parcelable, writing and reading a fixed sequence of 27 values through writeToParcel and the
 * private Parcel constructor, which CREATOR calls. Identity is goodsId alone, since equals and
 * hashCode ignore every other field. ShoppingListInFos.getShoppingList overwrites sellName,
 * sellerId and logisticsType on each item from its seller group, and ShoppingListInFos reads
 * isSelectd and num when filtering and counting.
 */
package com.mobile.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobile.community.utils.MoneyFormatUtil;

public class ShoppingItem implements Parcelable {

	/**
	 * storeCount and num are separate values, and this class never compares them; shortStoreCount
	 * is a flag set from outside rather than computed here.
	 */
	private int storeCount;
	private int num;
	private String skuStr;
	private String goodsDesc;
	private double ratePrice;
	private int skuId;
	private int shopCarId;
	private String goodsName;
	private int sellerId;
	private int goodsId;
	private double totalPrice;
	private String imageUrl;
	private double preferentialPrice;
	private String orderId;

	/**
	 * Returns the flag stored by setShortStoreCount; it is not derived from storeCount, num or
	 * limitCount.
	 */
	public boolean isShortStoreCount() {
		return shortStoreCount;
	}

	public void setShortStoreCount(boolean shortStoreCount) {
		this.shortStoreCount = shortStoreCount;
	}

	/**
	 * Overwritten with the group's sellerName each time ShoppingListInFos.getShoppingList runs.
	 */
	private String sellName;// 店铺名称

	/**
	 * Read by ShoppingListInFos to split items into selected and unselected lists; defaults to
	 * false.
	 */
	private boolean isSelectd;
	
	/**限购数量*/
	private int limitCount;
	
	/**商品状态描述*/
	private String itemStatusStr;
	
	/**商品订单详情表ID*/
	private int orderItemId;
	
	/**商品订单详情表状态*/
	private int itemStatus;
	
	/**限时打折活动ID*/
	private String activityId;
	
	/**限时打折活动时间ID*/
	private String actTimeId;
	
	/**客户实际支付金额*/
	private double payMoney;
	
	/**商品单价*/
	private double price;
	
	private String skuNo;
	
	private String returnStatus;
	
	private String returnFlag;
	
	/**特殊活动*/
	private String activityType;
	
	private boolean shortStoreCount;
	
	/**店铺物流方式*/
	private int logisticsType;
	/**商品物流方式*/
	public int getLogisticsType() {
        return logisticsType;
    }
    /**
     * ShoppingListInFos.getShoppingList calls this with its own logisticsType, replacing whatever
     * value was parceled or set before.
     */
    public void setLogisticsType(int logisticsType) {
        this.logisticsType = logisticsType;
    }
    /**
     * Writes the same isSelectd field as setSelectd, so the two setters are interchangeable.
     */
    public void setIsSelectd(boolean isSelectd){
        this.isSelectd = isSelectd;
    }
	public int getLimitCount() {
		return limitCount;
	}
	public void setLimitCount(int limitCount) {
		this.limitCount = limitCount;
	}
	public String getItemStatusStr() {
		return itemStatusStr;
	}
	public void setItemStatusStr(String itemStatusStr) {
		this.itemStatusStr = itemStatusStr;
	}
	public int getOrderItemId() {
		return orderItemId;
	}
	public void setOrderItemId(int orderItemId) {
		this.orderItemId = orderItemId;
	}
	public int getItemStatus() {
		return itemStatus;
	}
	public void setItemStatus(int itemStatus) {
		this.itemStatus = itemStatus;
	}
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getActTimeId() {
		return actTimeId;
	}
	public void setActTimeId(String actTimeId) {
		this.actTimeId = actTimeId;
	}
	public double getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getSkuNo() {
		return skuNo;
	}
	public void setSkuNo(String skuNo) {
		this.skuNo = skuNo;
	}
	public String getReturnStatus() {
		return returnStatus;
	}
	public void setReturnStatus(String returnStatus) {
		this.returnStatus = returnStatus;
	}
	public String getReturnFlag() {
		return returnFlag;
	}
	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}
	public String getActivityType() {
		return activityType;
	}
	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}
	
	

	public double getPreferentialPrice() {
		return preferentialPrice;
	}

	public void setPreferentialPrice(double preferentialPrice) {
		this.preferentialPrice = preferentialPrice;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
	 * one keeps new ShoppingItem() available; every field starts at 0, 0.0, false or null.
	 */
	public ShoppingItem() {

	}

	public boolean isSelectd() {
		return isSelectd;
	}

	public void setSelectd(boolean isSelectd) {
		this.isSelectd = isSelectd;
	}

	public String getSellName() {
		return sellName;
	}

	public void setSellName(String sellName) {
		this.sellName = sellName;
	}

	public int getStoreCount() {
		return storeCount;
	}

	public void setStoreCount(int storeCount) {
		this.storeCount = storeCount;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getSkuStr() {
		return skuStr;
	}

	public void setSkuStr(String skuStr) {
		this.skuStr = skuStr;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public int getSkuId() {
		return skuId;
	}

	public void setSkuId(int skuId) {
		this.skuId = skuId;
	}

	public int getShopCarId() {
		return shopCarId;
	}

	public void setShopCarId(int shopCarId) {
		this.shopCarId = shopCarId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public int getSellerId() {
		return sellerId;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public double getTotalPrice() {
		return totalPrice;
	}
	
	/**
	 * Hands totalPrice to MoneyFormatUtil.format2Bit for display; the stored double is unchanged.
	 */
	public String getTotalPriceStr(){
		return MoneyFormatUtil.format2Bit(totalPrice);
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public double getRatePrice() {
		return ratePrice;
	}

	public void setRatePrice(double ratePrice) {
		this.ratePrice = ratePrice;
	}

	@Override
	public int hashCode() {
		// Uses only goodsId, matching equals. For example, goodsId 7 gives 31 * 1 + 7 = 38, and
		// int arithmetic wraps instead of failing for large ids.
		final int prime = 31;
		int result = 1;
		result = prime * result + goodsId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// ShoppingItem, even with the same goodsId.
		if (getClass() != obj.getClass())
			return false;
		ShoppingItem other = (ShoppingItem) obj;
		// Only goodsId is compared, so two lines with goodsId 7 and skuId 1 and 2 are equal, and a
		// HashSet or List.contains treats them as one item.
		if (goodsId != other.goodsId)
			return false;
		return true;
	}


    @Override
    public int describeContents() {
        return 0;
    }
    
    
    /**
     * Android uses this public static CREATOR field to rebuild instances; newArray returns an
     * array of null slots.
     */
    public static final Parcelable.Creator<ShoppingItem> CREATOR = new Parcelable.Creator<ShoppingItem>() {
        public ShoppingItem createFromParcel(Parcel in) {
            return new ShoppingItem(in); 
        }
 
        public ShoppingItem[] newArray(int size) {
            return new ShoppingItem[size]; 
        }
    };
    
    /**
     * Reads 27 values in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side only makes every later read take the wrong value; for
     * example, moving orderId before preferentialPrice would read string data as a double.
     */
    private ShoppingItem(Parcel in) {
        storeCount = in.readInt();
        num = in.readInt();
        skuStr = in.readString();
        goodsDesc = in.readString();
        // ratePrice, totalPrice, payMoney, price and preferentialPrice travel as doubles, so the
        // parcel keeps their binary value exactly.
        ratePrice = in.readDouble();
        skuId = in.readInt();
        shopCarId = in.readInt();
        goodsName = in.readString();
        sellerId = in.readInt();
        goodsId = in.readInt();
        totalPrice = in.readDouble();
        imageUrl = in.readString();
        limitCount = in.readInt();
        itemStatusStr = in.readString();
        orderItemId = in.readInt();
        itemStatus = in.readInt();
        activityId = in.readString();
        actTimeId = in.readString();
        payMoney = in.readDouble();
        price = in.readDouble();
        skuNo = in.readString();
        returnStatus = in.readString();
        returnFlag = in.readString();
        activityType = in.readString();
        preferentialPrice =in.readDouble();
        orderId =in.readString();
        logisticsType =in.readInt();
    }
 
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the Parcel constructor value for value; flags is not consulted.
        dest.writeInt(storeCount);
        dest.writeInt(num);
        dest.writeString(skuStr);
        dest.writeString(goodsDesc);
        dest.writeDouble(ratePrice);
        dest.writeInt(skuId);
        dest.writeInt(shopCarId);
        dest.writeString(goodsName);
        dest.writeInt(sellerId);
        dest.writeInt(goodsId);
        dest.writeDouble(totalPrice);
        dest.writeString(imageUrl);
        dest.writeInt(limitCount);
        dest.writeString(itemStatusStr);
        dest.writeInt(orderItemId);
        dest.writeInt(itemStatus);
        dest.writeString(activityId);
        dest.writeString(actTimeId);
        dest.writeDouble(payMoney);
        dest.writeDouble(price);
        dest.writeString(skuNo);
        dest.writeString(returnStatus);
        dest.writeString(returnFlag);
        dest.writeString(activityType);
        dest.writeDouble(preferentialPrice);
        dest.writeString(orderId);
        dest.writeInt(logisticsType);
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null goodsName prints as
        // goodsName='null'.
        return "ShoppingItem{" +
                "storeCount=" + storeCount +
                ", num=" + num +
                ", skuStr='" + skuStr + '\'' +
                ", goodsDesc='" + goodsDesc + '\'' +
                ", ratePrice=" + ratePrice +
                ", skuId=" + skuId +
                ", shopCarId=" + shopCarId +
                ", goodsName='" + goodsName + '\'' +
                ", sellerId=" + sellerId +
                ", goodsId=" + goodsId +
                ", totalPrice=" + totalPrice +
                ", imageUrl='" + imageUrl + '\'' +
                ", sellName='" + sellName + '\'' +
                ", isSelectd=" + isSelectd +
                ", shortStoreCount=" + shortStoreCount +
                ", limitCount=" + limitCount +
                ", itemStatusStr='" + itemStatusStr + '\'' +
                ", orderItemId=" + orderItemId +
                ", itemStatus=" + itemStatus +
                ", activityId='" + activityId + '\'' +
                ", actTimeId='" + actTimeId + '\'' +
                ", payMoney=" + payMoney +
                ", price=" + price +
                ", skuNo='" + skuNo + '\'' +
                ", returnStatus='" + returnStatus + '\'' +
                ", returnFlag='" + returnFlag + '\'' +
                ", activityType='" + activityType + '\'' +
                ", preferentialPrice=" + preferentialPrice +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
