/*
 * Binds the generic BaseListRes to StopCarOrderItem as its element type and adds no members of its
 * own.
 */
package com.mobile.community.bean.stopcar;

import com.mobile.community.bean.BaseListRes;

public class StopCarHistoryOrderRes extends BaseListRes<StopCarOrderItem> {

}
