/*
 * Response listing visitor addresses. Each nested BleVisitorAddress pairs a full address string
 * with its int room id.
 */
package com.mobile.community.bean.card;

import java.util.List;

public class BleVisitorAddressRes {
    private List<BleVisitorAddress> infos;

    public List<BleVisitorAddress> getInfos() {
        return infos;
    }


    public static class BleVisitorAddress {
        private String lateAddress;
        private int roomId;

        public String getLateAddress() {
            return lateAddress;
        }

        public int getRoomId() {
            return roomId;
        }
    }
}
