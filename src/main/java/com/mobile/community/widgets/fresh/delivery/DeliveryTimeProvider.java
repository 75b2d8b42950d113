/*
 * Supplies delivery slots as an array of lists, one per day.
 */
package com.mobile.community.widgets.fresh.delivery;

import com.mobile.community.bean.CommodityDeliveryTime;

import java.util.List;

public interface DeliveryTimeProvider {
    List<CommodityDeliveryTime>[] getTimes();
}
