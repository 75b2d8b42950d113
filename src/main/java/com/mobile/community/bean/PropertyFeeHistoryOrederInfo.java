/*
 * Holds one fee record: toll item, calculation start and end dates, amount, contract number, bill
 * date, precinct id, chargePaymentIDs and a billPDFUrl, plus a selected flag.
 */
package com.mobile.community.bean;

public class PropertyFeeHistoryOrederInfo {
    private int receiptStatus;
    private String tollItem;
    private String calcStartDate;
    private String calcEndDate;
    /**
     * amount is an int, while every date here is kept as an unparsed string.
     */
    private int amount;
    /**
     * The only field with a setter, so it is the one value that changes after the record is
     * filled. It starts false.
     */
    private boolean selected;
    private String contractNo;
    private String billDate;
    private int precinctID;
    /**
     * Kept as one string; this class does not split it into separate ids.
     */
    private String chargePaymentIDs;
    private String billPDFUrl;

    public int getReceiptStatus() {
        return receiptStatus;
    }

    public String getTollItem() {
        return tollItem;
    }

    public String getCalcStartDate() {
        return calcStartDate;
    }

    public String getCalcEndDate() {
        return calcEndDate;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getBillDate() {
        return billDate;
    }

    public int getPrecinctID() {
        return precinctID;
    }

    public String getChargePaymentIDs() {
        return chargePaymentIDs;
    }

    public String getBillPDFUrl() {
        return billPDFUrl;
    }
}
