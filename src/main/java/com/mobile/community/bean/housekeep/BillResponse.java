/*
 * Holds the result of an invoice query: a result code and message, the total record count, and a
 * list of BillInfo records. Each record describes one invoice with its code and number, image and
 * PDF addresses, title, amount, type and statuses. BillInfo is Parcelable so records can travel in
 * Android Intents and Bundles. writeToParcel and the Parcel constructor must handle the fields in
 * the same order and with the same types; if they differ, every later field is read wrong.
 */
package com.mobile.community.bean.housekeep;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobile.community.bean.BaseReslutRes;

import java.util.List;

/**
 * 发票查询Bean
 */
public class BillResponse extends BaseReslutRes {

    private String result_code;     /* 结果码 */

    private int count;              /* 总记录数 */

    private String result_msg;      /* 消息 */

    private List<BillInfo> infos;   /* 记录 */

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getResult_msg() {
        return result_msg;
    }

    public void setResult_msg(String result_msg) {
        this.result_msg = result_msg;
    }

    /**
     * The accessors for this list are named getRecords and setRecords, so the bean property name
     * differs from the field name infos.
     */
    public List<BillInfo> getRecords() {
        return infos;
    }

    public void setRecords(List<BillInfo> records) {
        this.infos = records;
    }

    /**
     * One invoice record. The amount, type and billStatus are kept as strings exactly as received.
     * isInputBill, receiptStatus and createTime are numeric.
     */
    public static class BillInfo implements Parcelable {

        private String billCode;        /* 发票代码 */
        private String billJPGUrl;      /* 发票地址 */
        private String billNum;         /* 发票号码 */
        private String billJPG;         /* 发票图片 */
        private String billPDFUrl;      /* PDF发票的地址 */
        private String billTitle;       /* 抬头 */
        private String billFund;        /* 金额 */
        private String billType;        /* 类型 专票/普票*/
        /**
         * billStatus is text, so it must be compared with the strings "1" and "2", not with ints.
         */
        private String billStatus;      /* 发票状态(1 待开票 2已开票) */
        private String usedDate;
        private int isInputBill;
        private String refBillNum;
        private String refBillCode;
        private String refBillPDFUrl;
        private String refBillJPGUrl;
        private String mainDataCode;
        private int receiptStatus;    // 1 开票成功  2开票中

        /**
         * createTime is the only long field. writeToParcel writes it last with writeLong, and the
         * Parcel constructor must read it last with readLong.
         */
        private long createTime;

        /**
         * Sets only billPDFUrl. Every other string stays null and every number stays 0, which
         * parcels without error because Parcel.writeString accepts null.
         */
        public BillInfo(String billPDFUrl) {
            this.billPDFUrl = billPDFUrl;
        }

        public String getBillCode() {
            return billCode;
        }

        public void setBillCode(String billCode) {
            this.billCode = billCode;
        }

        public String getBillJPGUrl() {
            return billJPGUrl;
        }

        public void setBillJPGUrl(String billJPGUrl) {
            this.billJPGUrl = billJPGUrl;
        }

        public String getBillNum() {
            return billNum;
        }

        public void setBillNum(String billNum) {
            this.billNum = billNum;
        }

        public String getBillJPG() {
            return billJPG;
        }

        public void setBillJPG(String billJPG) {
            this.billJPG = billJPG;
        }

        public String getBillPDFUrl() {
            return billPDFUrl;
        }

        public void setBillPDFUrl(String billPDFUrl) {
            this.billPDFUrl = billPDFUrl;
        }

        public String getBillTitle() {
            return billTitle;
        }

        public void setBillTitle(String billTitle) {
            this.billTitle = billTitle;
        }

        public String getBillFund() {
            return billFund;
        }

        public void setBillFund(String billFund) {
            this.billFund = billFund;
        }

        public String getBillType() {
            return billType;
        }

        public void setBillType(String billType) {
            this.billType = billType;
        }

        public String getBillStatus() {
            return billStatus;
        }

        public void setBillStatus(String billStatus) {
            this.billStatus = billStatus;
        }

        public String getUsedDate() {
            return usedDate;
        }

        public void setUsedDate(String usedDate) {
            this.usedDate = usedDate;
        }

        public int getIsInputBill() {
            return isInputBill;
        }

        public void setIsInputBill(int isInputBill) {
            this.isInputBill = isInputBill;
        }

        public String getRefBillNum() {
            return refBillNum;
        }

        public void setRefBillNum(String refBillNum) {
            this.refBillNum = refBillNum;
        }

        public String getRefBillCode() {
            return refBillCode;
        }

        public void setRefBillCode(String refBillCode) {
            this.refBillCode = refBillCode;
        }

        public String getRefBillPDFUrl() {
            return refBillPDFUrl;
        }

        public void setRefBillPDFUrl(String refBillPDFUrl) {
            this.refBillPDFUrl = refBillPDFUrl;
        }

        public String getRefBillJPGUrl() {
            return refBillJPGUrl;
        }

        public void setRefBillJPGUrl(String refBillJPGUrl) {
            this.refBillJPGUrl = refBillJPGUrl;
        }

        public String getMainDataCode() {
            return mainDataCode;
        }

        public void setMainDataCode(String mainDataCode) {
            this.mainDataCode = mainDataCode;
        }

        public int getReceiptStatus() {
            return receiptStatus;
        }

        public void setReceiptStatus(int receiptStatus) {
            this.receiptStatus = receiptStatus;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Declared explicitly because the other constructors remove Java's implicit no-argument
         * constructor. Without it, new BillInfo() would not compile.
         */
        public BillInfo() {
        }

        /**
         * Android calls CREATOR to rebuild BillInfo objects from a Parcel. createFromParcel hands
         * the work to the protected Parcel constructor, and newArray supplies typed arrays when an
         * array of records is unparcelled.
         */
        public static final Creator<BillInfo> CREATOR = new Creator<BillInfo>() {
            @Override
            public BillInfo createFromParcel(Parcel in) {
                return new BillInfo(in);
            }

            @Override
            public BillInfo[] newArray(int size) {
                return new BillInfo[size];
            }
        };

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 18 values in field declaration order: ten strings, the isInputBill int, five more
         * strings, the receiptStatus int and the createTime long. A new field must be added here
         * and in the Parcel constructor at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.billCode);
            dest.writeString(this.billJPGUrl);
            dest.writeString(this.billNum);
            dest.writeString(this.billJPG);
            dest.writeString(this.billPDFUrl);
            dest.writeString(this.billTitle);
            dest.writeString(this.billFund);
            dest.writeString(this.billType);
            dest.writeString(this.billStatus);
            dest.writeString(this.usedDate);
            dest.writeInt(this.isInputBill);
            dest.writeString(this.refBillNum);
            dest.writeString(this.refBillCode);
            dest.writeString(this.refBillPDFUrl);
            dest.writeString(this.refBillJPGUrl);
            dest.writeString(this.mainDataCode);
            dest.writeInt(this.receiptStatus);
            dest.writeLong(this.createTime);
        }

        /**
         * Reads the values back in exactly the order writeToParcel wrote them. For example,
         * swapping the reads of receiptStatus and createTime would take the int's bytes as part of
         * the long and leave the stream misaligned.
         */
        protected BillInfo(Parcel in) {
            this.billCode = in.readString();
            this.billJPGUrl = in.readString();
            this.billNum = in.readString();
            this.billJPG = in.readString();
            this.billPDFUrl = in.readString();
            this.billTitle = in.readString();
            this.billFund = in.readString();
            this.billType = in.readString();
            this.billStatus = in.readString();
            this.usedDate = in.readString();
            this.isInputBill = in.readInt();
            this.refBillNum = in.readString();
            this.refBillCode = in.readString();
            this.refBillPDFUrl = in.readString();
            this.refBillJPGUrl = in.readString();
            this.mainDataCode = in.readString();
            this.receiptStatus = in.readInt();
            this.createTime = in.readLong();
        }

    }

}
