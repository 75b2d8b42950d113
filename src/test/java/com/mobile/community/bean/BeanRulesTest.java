/*
 * Checks rules the beans keep, building each bean from JSON with Gson: a single static token
 * shared among CommodityDeliveryTime objects, the natural order of recharge rules and of cities,
 * and IOTGateWay's round trip through a Parcel.
 */
package com.mobile.community.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.community.bean.address.City;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.bean.membercard.MemberCardRechargeRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * The rules the beans hold: the delivery-slot token, the sort orders of recharge rules and
 * cities, and the gateway's trip through an Intent parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanRulesTest {

    private final Gson gson = new Gson();

    @Test
    public void onlyOneDeliveryTimeHoldsTheTokenAndACopyIsAnotherSlot() {
        // The token is static, so it is cleared first to stop a token left by an earlier test from
        // leaking in.
        CommodityDeliveryTime.resetIndexToken();
        CommodityDeliveryTime today = new CommodityDeliveryTime();
        today.setStartMillis(1000L);
        CommodityDeliveryTime later = new CommodityDeliveryTime();
        today.takeToken();
        assertTrue(today.isOwnedToken());
        assertFalse(later.isOwnedToken());

        // toString yields JSON that Gson reads back. The copy keeps the start millis but not the
        // token, which stays with the original object.
        CommodityDeliveryTime tomorrow = gson.fromJson(today.toString(), CommodityDeliveryTime.class);
        assertEquals(1000L, tomorrow.getStartMillis());
        assertFalse(tomorrow.isOwnedToken());

        // Taking the token moves it, so the earlier holder loses it; resetIndexToken then leaves
        // no holder at all.
        later.takeToken();
        assertFalse(today.isOwnedToken());
        assertTrue(later.isOwnedToken());
        CommodityDeliveryTime.resetIndexToken();
        assertFalse(later.isOwnedToken());
    }

    @Test
    public void rechargeRulesSortByChargeAndCitiesByPinyin() {
        List<MemberCardRechargeRule> rules = gson.fromJson(
                "[{\"chargeAmount\":50000,\"giveAmount\":8000},{\"chargeAmount\":10000,\"giveAmount\":1000}]",
                new TypeToken<List<MemberCardRechargeRule>>() {}.getType());
        // Rules sort by charge amount, ascending: 10000 comes before 50000, so the second rule is
        // the one that gives 8000.
        Collections.sort(rules);
        assertEquals(10000, rules.get(0).getChargeAmount());
        assertEquals(8000, rules.get(1).getGiveAmount());

        List<City> cities = gson.fromJson(
                "[{\"areaName\":\"上海\"},{\"areaName\":\"北京\"},{\"areaName\":\"广州\"}]",
                new TypeToken<List<City>>() {}.getType());
        // Cities sort by pinyin: 北京, 广州 and 上海 start with B, G and S, so 北京 leads and the last
        // city's pinyin starts with 'S'.
        Collections.sort(cities);
        assertEquals("北京", cities.get(0).getAreaName());
        assertEquals("广州", cities.get(1).getAreaName());
        assertEquals('S', cities.get(2).getPinyin().charAt(0));
    }

    @Test
    public void gatewayCrossesAParcelWithItsOnlineState() {
        IOTGateWay gateway = gson.fromJson(
                "{\"uuid\":\"u1\",\"nickName\":\"Hall\",\"sn\":\"SN9\",\"onlineState\":{\"value\":\"off\"}}",
                IOTGateWay.class);
        Parcel parcel = Parcel.obtain();
        gateway.writeToParcel(parcel, 0);
        // Writing leaves the read position at the end of the data, so it is set back to 0 before
        // the CREATOR reads the fields.
        parcel.setDataPosition(0);
        IOTGateWay copy = IOTGateWay.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("Hall", copy.getNickName());
        assertEquals("SN9", copy.getSn());
        // Besides the plain fields, the value nested inside onlineState must come through the
        // parcel.
        assertEquals("off", copy.getOnlineState().getValue());
    }
}
