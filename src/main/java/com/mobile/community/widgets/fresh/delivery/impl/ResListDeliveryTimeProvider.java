/*
 * Turns a list of server delivery windows, given as HH:mm start and end times, into bookable slots
 * for today, plus the same slots shifted to tomorrow. getTimes rebuilds both lists on each call
 * from the stored list, the transport minutes and the current clock. An entry is kept only if its
 * last booking moment still falls after its start. If no slot in either list reports owning the
 * token afterwards, the first of today's slots takes it.
 */
package com.mobile.community.widgets.fresh.delivery.impl;

import com.google.gson.Gson;
import com.mobile.community.bean.CommodityDeliveryTime;
import com.mobile.community.bean.fresh.DeliveryTimeRes;
import com.mobile.community.widgets.fresh.delivery.DeliveryTimeProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ResListDeliveryTimeProvider implements DeliveryTimeProvider {

    private List<DeliveryTimeRes> mServerList;
    private float mTranportMinute;

    public ResListDeliveryTimeProvider(List<DeliveryTimeRes> serverList, float tranportMinute) {
        mServerList = serverList;
        mTranportMinute = tranportMinute;
    }

    @Override
    public List<CommodityDeliveryTime>[] getTimes() {
        return getTimesFromServerList(mServerList, mTranportMinute);
    }

    private List<CommodityDeliveryTime>[] getTimesFromServerList(List<DeliveryTimeRes> serverList, float tranportMinute) {
        // Index 0 holds today's slots and index 1 holds tomorrow's. Both start empty, so a null or
        // empty server list returns two empty lists.
        List<CommodityDeliveryTime>[] times = new List[]{new ArrayList<CommodityDeliveryTime>(), new ArrayList<CommodityDeliveryTime>()};
        boolean isSelected = false;
        if (null != serverList && serverList.size() > 0) {
            Date now = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String date = dateFormat.format(now);

            SimpleDateFormat fullMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (DeliveryTimeRes commodityDeliveryTimeRes : serverList) {
                if(null == commodityDeliveryTimeRes){
                    continue;
                }
                // The HH:mm text is prefixed with today's date so that it parses to an absolute
                // time today.
                String startTime = date + " " + commodityDeliveryTimeRes.getStartTime();
                String endTime = date + " " + commodityDeliveryTimeRes.getEndTime();
                try {
                    long startMill = fullMinuteFormat.parse(startTime).getTime();
                    long endMill = fullMinuteFormat.parse(endTime).getTime();
                    // The last booking moment is the end minus the transport time. For example, 30
                    // minutes on a 09:00-10:00 window gives 09:30.
                    long lastBookMill = endMill - (int)(60 * 1000 * tranportMinute);
                    if(startMill >= endMill){
                        throw new IllegalArgumentException("结束时间未大于开始时间，配送时间计算失败！");
                    }
                    // Windows shorter than the transport time are dropped. With 30 minutes,
                    // 09:00-09:20 gives 08:50, which is not after the start.
                    if(startMill < lastBookMill) {
                        CommodityDeliveryTime commodityDeliveryTime = new CommodityDeliveryTime();
                        commodityDeliveryTime.setStartMillis(startMill);
                        commodityDeliveryTime.setStartTime(commodityDeliveryTimeRes.getStartTime());
                        commodityDeliveryTime.setEndMillis(endMill);
                        commodityDeliveryTime.setEndTime(commodityDeliveryTimeRes.getEndTime());
                        commodityDeliveryTime.setOrderLimitMillis(lastBookMill);
                        commodityDeliveryTime.setTimeRes(commodityDeliveryTimeRes);
                        times[0].add(commodityDeliveryTime);
                        if (commodityDeliveryTime.isOwnedToken()) {
                            isSelected = true;
                        }
                        /**
                         * 计算下一天的
                         */
                        String jsonString = commodityDeliveryTime.toString();
                        // Parsing the item's toString text with Gson yields a separate object for
                        // tomorrow, so shifting it below leaves today's slot untouched.
                        commodityDeliveryTime = new Gson().fromJson(jsonString, CommodityDeliveryTime.class);
                        times[1].add(commodityDeliveryTime);
                    }
                } catch (ParseException e) {
                    // A bad time string, or a start that is not before the end, skips only that
                    // entry; the loop goes on with the rest.
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            for(CommodityDeliveryTime commodityDeliveryTime : times[1]){
                // 24 * 3600 * 1000 is 86,400,000 ms, which is one day. Only the millis move; the
                // HH:mm text stays the same.
                commodityDeliveryTime.setStartMillis(commodityDeliveryTime.getStartMillis() + 24 * 3600 * 1000);
                commodityDeliveryTime.setEndMillis(commodityDeliveryTime.getEndMillis() + 24 * 3600 * 1000);
                commodityDeliveryTime.setOrderLimitMillis(commodityDeliveryTime.getOrderLimitMillis() + 24 * 3600 * 1000);
                if(commodityDeliveryTime.isOwnedToken()){
                    isSelected = true;
                }
            }
        }
        // The token check covers both lists, so a selection already held by one of tomorrow's
        // slots is kept.
        if(!isSelected && null != times && times.length > 0 && null != times[0] && times[0].size() > 0){
            times[0].get(0).takeToken();
        }
        return times;
    }
}
