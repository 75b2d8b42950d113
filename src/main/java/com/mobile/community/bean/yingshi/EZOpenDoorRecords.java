/*
 * One page of door-opening records: a reported total and the list of entries. It is Serializable,
 * and so is the nested record type it holds.
 */
package com.mobile.community.bean.yingshi;

import java.io.Serializable;
import java.util.List;

public class EZOpenDoorRecords implements Serializable {

    /**
     * Set independently of infos, so it may differ from infos.size(). For example, a total of 40
     * can come with a list of 10 entries.
     */
    private int total;
    private List<EZOpenDoorRecord> infos;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<EZOpenDoorRecord> getInfos() {
        return infos;
    }

    public void setInfos(List<EZOpenDoorRecord> infos) {
        this.infos = infos;
    }

    /**
     * Must itself be Serializable. Serialising the outer object writes each list element, and an
     * element that is not Serializable would raise NotSerializableException.
     */
    public static class EZOpenDoorRecord implements Serializable {

        private String lockUserName;
        private int openType;
        /**
         * A primitive long, unlike the string openTime in TCSmartLockOpen.
         */
        private long openTime;

        public String getLockUserName() {
            return lockUserName;
        }

        public void setLockUserName(String lockUserName) {
            this.lockUserName = lockUserName;
        }

        public int getOpenType() {
            return openType;
        }

        public void setOpenType(int openType) {
            this.openType = openType;
        }

        public long getOpenTime() {
            return openTime;
        }

        public void setOpenTime(long openTime) {
            this.openTime = openTime;
        }
    }

}
