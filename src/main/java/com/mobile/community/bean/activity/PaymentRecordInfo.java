/*
 * Carries one payment record (order number, subject, amount, times, status, two deductions and
 * order type) and can be passed between Android components as a Parcelable. The parcel constructor
 * and writeToParcel form a pair that handles the same nine fields in the same order, strings and
 * ints interleaved. CREATOR is the entry point Android uses to rebuild an instance from a parcel.
 */
package com.mobile.community.bean.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentRecordInfo implements Parcelable {
    private String orderNo;
    private String subject;
    private int amount;
    private String createTime;
    private String payTime;
    private int payStatus;
    private int balanceDeduction;
    private int pointDeduction;
    private int orderType;

    public PaymentRecordInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a Parcel stores no field names,
     * so a new field must go at the same position in both methods, or every later read, such as
     * amount after subject, picks up the wrong value.
     */
    protected PaymentRecordInfo(Parcel in) {
        orderNo = in.readString();
        subject = in.readString();
        amount = in.readInt();
        createTime = in.readString();
        payTime = in.readString();
        payStatus = in.readInt();
        balanceDeduction = in.readInt();
        pointDeduction = in.readInt();
        orderType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeString(subject);
        dest.writeInt(amount);
        dest.writeString(createTime);
        dest.writeString(payTime);
        dest.writeInt(payStatus);
        dest.writeInt(balanceDeduction);
        dest.writeInt(pointDeduction);
        dest.writeInt(orderType);
    }

    /**
     * Zero states that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must be a public static field named CREATOR for Android to unmarshal this class; newArray
     * only allocates an array of nulls of the given size.
     */
    public static final Creator<PaymentRecordInfo> CREATOR = new Creator<PaymentRecordInfo>() {
        @Override
        public PaymentRecordInfo createFromParcel(Parcel in) {
            return new PaymentRecordInfo(in);
        }

        @Override
        public PaymentRecordInfo[] newArray(int size) {
            return new PaymentRecordInfo[size];
        }
    };

    public String getOrderNo() {
        return orderNo;
    }

    public String getSubject() {
        return subject;
    }

    public int getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getBalanceDeduction() {
        return balanceDeduction;
    }

    public int getPointDeduction() {
        return pointDeduction;
    }

    public int getOrderType() {
        return orderType;
    }
}
