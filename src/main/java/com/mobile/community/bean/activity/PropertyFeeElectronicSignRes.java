/*
 * Models a response listing electronic sign entries for property fees; each entry holds account,
 * bank, room and community details plus entrust time, sign time and status. Entries implement
 * Serializable, so a single entry can be put into an Intent extra or Bundle, while the outer
 * wrapper does not implement it and cannot be passed that way.
 */
package com.mobile.community.bean.activity;

import java.io.Serializable;
import java.util.List;

public class PropertyFeeElectronicSignRes {
    private List<PropertyFeeElectronicSignRes.InfosBean> infos;

    public List<PropertyFeeElectronicSignRes.InfosBean> getInfos() {
        return infos;
    }


    public static class InfosBean implements Serializable {
        /**
         * Fixed at 1 so serialized entries stay readable after compatible field changes; change it
         * only when old serialized data must be rejected.
         */
        private static final long serialVersionUID = 1L;
        private String acctName;
        private String phoneNo;
        private String certId;
        private String acctNo;
        private String bankName;
        private String roomId;
        private String entrustTimeStr;
        private String roomName;
        private String communityName;
        private String signTime;
        /**
         * signStatus and isSign are separate int fields: the first is read-only here, the second
         * write-only.
         */
        private int signStatus;
        private String roomCode;
        private int isSign;

        public String getAcctName() {
            return acctName;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getCertId() {
            return certId;
        }

        public String getAcctNo() {
            return acctNo;
        }

        public String getBankName() {
            return bankName;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getEntrustTimeStr() {
            return entrustTimeStr;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getSignTime() {
            return signTime;
        }

        public int getSignStatus() {
            return signStatus;
        }

        public String getRoomCode() {
            return roomCode;
        }

        /**
         * isSign has a setter but no getter, so nothing in this class reads the value back.
         */
        public void setIsSign(int isSign) {
            this.isSign = isSign;
        }
    }
}
