/*
 * Analytics helpers for older pages; event sending is inherited from the parent class. Each static
 * builder is named for a page or action and takes that event's fields. It returns a raw Map, so
 * callers can put entries without casts before passing it on to be sent.
 */
package com.mobile.community.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 友盟统计 (旧版页面)，事件发送同 {@link com.jalvono.library.utils.UmAnaliticsUtils}
 */
public class UmAnaliticsUtils extends com.jalvono.library.utils.UmAnaliticsUtils {

    /**
     * Each builder returns a new, empty HashMap for the caller to fill.
     */
    public static Map baseMapObj(Object houseId) {
        // A fresh map on every call means one event's entries never leak into another.
        return new HashMap<String, String>();
    }

    public static Map authSubmitMapObj(String companyName, String phoneNumber, String visitorName, String visitingTime) {
        return new HashMap<String, String>();
    }

    public static Map bsbxCommentMapObj(Object businessID, Object pmsType, Object customerIdea, Object satisfaction) {
        return new HashMap<String, String>();
    }

    public static Map bsbxQueryMapObj(Object businessID) {
        return new HashMap<String, String>();
    }

    public static Map bsbxSubmitMapObj(Object serviceType, Object maintainType) {
        return new HashMap<String, String>();
    }

    /**
     * Takes primitives, so callers pass the month count and total amount without boxing them
     * first.
     */
    public static Map dzckFeeMapObj(int monthQuantity, double totalMoney) {
        return new HashMap<String, String>();
    }

    public static Map dzckPrestoreMapObj(Object monthQuantity) {
        return new HashMap<String, String>();
    }

    public static Map invoiceOperateMapObj(Object billFundNo, Object invoiceType, Object houseId) {
        return new HashMap<String, String>();
    }

    /**
     * The only builder with a typed list parameter, for the ids of deleted messages.
     */
    public static Map messageEditDetailMapObj(Object msgTypes, List<Integer> deletedMsgIds, Object readMsgIds) {
        return new HashMap<String, String>();
    }

    public static Map messageItemMapObj(Object msgType) {
        return new HashMap<String, String>();
    }

    /**
     * Overload distinguished from the single-argument version by arity.
     */
    public static Map messageItemMapObj(Object category, Object title) {
        return new HashMap<String, String>();
    }

    public static Map preStoreMapObj(Object amount, Object houseId, Object balance) {
        return new HashMap<String, String>();
    }

    public static Map quickFeePreStoreMapObj(Object amount, Object houseId, Object balance) {
        return new HashMap<String, String>();
    }

    /**
     * Takes each payment component separately plus the total and channel, seven values in all.
     */
    public static Map storePayMapObj(Object eshopMoney, Object pmsMoney, Object other, Object totalMoney, Object payChannel,
                                     Object pointMoney, Object balanceMoney) {
        return new HashMap<String, String>();
    }
}
