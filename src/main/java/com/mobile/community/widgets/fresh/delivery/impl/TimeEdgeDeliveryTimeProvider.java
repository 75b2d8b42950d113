/*
 * Splits one daily window, from a start HH:mm time to an end HH:mm time, into consecutive slots of
 * a fixed number of hours for today, plus copies of those slots shifted to tomorrow. The last slot
 * is cut off at the end time, so it may be shorter than the rest. If the window or the step is
 * invalid, both lists come back empty. Otherwise the first of today's slots takes the token when
 * no slot already owns it.
 */
package com.mobile.community.widgets.fresh.delivery.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mobile.community.bean.CommodityDeliveryTime;
import com.mobile.community.widgets.fresh.delivery.DeliveryTimeProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeEdgeDeliveryTimeProvider implements DeliveryTimeProvider {
    /**
     * With these defaults the start equals the end, so getTimes yields no slots unless a non-empty
     * start and end were supplied.
     */
    private String mStartTime = "00:00";
    private String mEndTime = "00:00";
    /**
     * A step of zero also fails the step check, which gives empty lists.
     */
    private float mStepHour = 0;

    public TimeEdgeDeliveryTimeProvider(String startTime, String endTime, float stepHour) {
        // 参数无效时保留默认值
        if(!TextUtils.isEmpty(startTime)){
            mStartTime = startTime;
        }
        if(!TextUtils.isEmpty(endTime)){
            mEndTime = endTime;
        }
        if(stepHour > 0){
            mStepHour = stepHour;
        }
    }

    @Override
    public List<CommodityDeliveryTime>[] getTimes() {
        return getTimesFromTimeEdge(mStartTime, mEndTime, mStepHour);
    }

    private List<CommodityDeliveryTime>[] getTimesFromTimeEdge(String startTime, String endTime, float stepHour) {
        List<CommodityDeliveryTime>[] times = new List[]{new ArrayList<CommodityDeliveryTime>(), new ArrayList<CommodityDeliveryTime>()};
        boolean isSelected = false;
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        startTime = dateFormat.format(now) + " " + startTime;
        endTime = dateFormat.format(now) + " " + endTime;

        SimpleDateFormat fullMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat fullHourFormat = new SimpleDateFormat("HH:mm");
        try {
            long startMill = fullMinuteFormat.parse(startTime).getTime();
            long endMill = fullMinuteFormat.parse(endTime).getTime();
            // The step hours become milliseconds through an int cast; for example, 1.5 gives
            // 5,400,000.
            long divider = (int)(3600 * 1000 * stepHour);
            long intervalMill = endMill - startMill;
            if(startMill >= endMill){
                throw new IllegalArgumentException("结束时间未大于开始时间，配送时间计算失败！");
            }
            // A window shorter than one step yields no slots at all.
            if(divider <= 0 || intervalMill < divider) {
                throw new IllegalArgumentException("配送间隔超过结束时间，配送时间计算失败！");
            }
            long mod = intervalMill % divider;
            // The count rounds up. For 09:00-12:00 with a step of 2, the one-hour remainder makes
            // two slots: 09:00-11:00 and 11:00-12:00.
            int count = (int) (intervalMill / divider + (mod == 0 ? 0 : 1));
            for (int i = 0; i < count; i++) {
                CommodityDeliveryTime commodityDeliveryTime = new CommodityDeliveryTime();
                commodityDeliveryTime.setStartMillis(startMill);
                commodityDeliveryTime.setStartTime(fullHourFormat.format(new Date(startMill)));
                startMill = startMill + divider;
                // Clamps the final slot to the end time, which is how the shorter last slot
                // arises.
                if(startMill > endMill){
                    startMill = endMill;
                }
                commodityDeliveryTime.setEndMillis(startMill);
                commodityDeliveryTime.setEndTime(fullHourFormat.format(new Date(startMill)));
                times[0].add(commodityDeliveryTime);
                if (commodityDeliveryTime.isOwnedToken()) {
                    isSelected = true;
                }
                String jsonString = commodityDeliveryTime.toString();
                // The Gson round trip of the toString text gives tomorrow its own object, so the
                // shift below does not touch today's slot.
                commodityDeliveryTime = new Gson().fromJson(jsonString, CommodityDeliveryTime.class);
                times[1].add(commodityDeliveryTime);
            }
            for(CommodityDeliveryTime commodityDeliveryTime : times[1]){
                // No order limit is set in this provider, so only the start and end millis move by
                // one day.
                commodityDeliveryTime.setStartMillis(commodityDeliveryTime.getStartMillis() + 24 * 3600 * 1000);
                commodityDeliveryTime.setEndMillis(commodityDeliveryTime.getEndMillis() + 24 * 3600 * 1000);
                if(commodityDeliveryTime.isOwnedToken()){
                    isSelected = true;
                }
            }
        } catch (ParseException e) {
            // These exceptions can only arise before any slot is built, so both lists are still
            // empty when one is caught.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if(!isSelected && null != times && times.length > 0 && null != times[0] && times[0].size() > 0){
            times[0].get(0).takeToken();
        }
        return times;
    }
}
