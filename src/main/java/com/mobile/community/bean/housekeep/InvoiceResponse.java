/*
 * Holds the result of an invoice title query: result code, message, total count and a list of
 * InvoiceInfo entries, each a saved invoice title. InvoiceInfo supplies its label to a SheetDialog
 * through getDisPlayTitle. It also splits the combined bank-and-account and address-and-phone
 * strings into their two parts, using the regex SPLIT_TAG.
 */
package com.mobile.community.bean.housekeep;

import android.text.TextUtils;

import com.mobile.community.widgets.dialog.SheetDialog;

import java.util.List;

/**
 * 发票抬头Bean
 */
public class InvoiceResponse {

    // 银行与账号、地址与电话之间的分隔符 "$^&"（正则转义）
    private static final String SPLIT_TAG = "\\$\\^&";

    private String result_code;     /* 结果码 */

    private int count;              /* 总记录数 */

    private String result_msg;      /* 消息 */

    private List<InvoiceInfo> infos;   /* 记录 */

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
     * As in the bill response, the list is exposed as records while the field is named infos.
     */
    public List<InvoiceInfo> getRecords() {
        return infos;
    }

    public void setRecords(List<InvoiceInfo> records) {
        this.infos = records;
    }

    /**
     * Integer codes named for personal and company invoice titles. Nothing in this class compares
     * customerType against them.
     */
    public interface TYPE {
        int PERSONAL = 0;
        int COMPANY = 1;
    }

    /**
     * One saved invoice title. The bank field and the address field each pack two parts around the
     * separator. The getters below return part 0 or part 1.
     */
    public static class InvoiceInfo implements SheetDialog.BaseSheetBean {

        private int id;
        private String uid;
        private String billTitle;
        private int customerType;
        private String email;
        private int isDefault;
        private String customerBankAccount; //对公：银行+银行账号
        private String customerAddressPhone; //对公：地址+ 电话
        private String customerTaxCode; //纳税人识别号码

        /**
         * The sheet dialog labels this entry with the invoice title text.
         */
        @Override
        public String getDisPlayTitle() {
            return billTitle;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getBillTitle() {
            return billTitle;
        }

        public void setBillTitle(String billTitle) {
            this.billTitle = billTitle;
        }

        public int getCustomerType() {
            return customerType;
        }

        public void setCustomerType(int customerType) {
            this.customerType = customerType;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getCustomerBankAccount() {
            return customerBankAccount;
        }

        public void setCustomerBankAccount(String customerBankAccount) {
            this.customerBankAccount = customerBankAccount;
        }

        public String getCustomerAddressPhone() {
            return customerAddressPhone;
        }

        public void setCustomerAddressPhone(String customerAddressPhone) {
            this.customerAddressPhone = customerAddressPhone;
        }

        public String getCustomerTaxCode() {
            return customerTaxCode;
        }

        public void setCustomerTaxCode(String customerTaxCode) {
            this.customerTaxCode = customerTaxCode;
        }

        //开户银行名称
        public String getBankName() {
            // A null or empty bank field gives null rather than an empty string, so callers must
            // handle null.
            if (TextUtils.isEmpty(customerBankAccount))
                return null;
            // String.split takes a regex, which is why SPLIT_TAG escapes each character. "Bank
            // A$^&123" gives ["Bank A", "123"]. A value with no separator is returned whole as the
            // bank name. A value made only of separators splits to an empty array, so the result
            // is "".
            String[] result = customerBankAccount.split(SPLIT_TAG);
            return result.length > 0 ? result[0] : "";
        }

        //开户账号
        public String getBankAccount() {
            if (TextUtils.isEmpty(customerBankAccount))
                return null;
            String[] result = customerBankAccount.split(SPLIT_TAG);
            // Only a second part counts as the account number. "Bank A" and "Bank A$^&" both split
            // to one element, because trailing empty strings are dropped, so both return null.
            if (result.length>1) {
                return result[1];
            }
            return null;
        }

        //发票地址
        public String getAddress() {
            // Splits the same way as getBankName. The first part is the address, and a value made
            // only of separators gives "".
            if (TextUtils.isEmpty(customerAddressPhone))
                return null;
            String[] result = customerAddressPhone.split(SPLIT_TAG);
            return result.length > 0 ? result[0] : "";
        }

        //发票电话
        public String getPhone() {
            if (TextUtils.isEmpty(customerAddressPhone))
                return null;
            String[] result = customerAddressPhone.split(SPLIT_TAG);
            // The phone is the second part. With no separator, or nothing after it, the result is
            // null.
            if (result.length>1) {
                return result[1];
            }
            return null;
        }
    }

}
