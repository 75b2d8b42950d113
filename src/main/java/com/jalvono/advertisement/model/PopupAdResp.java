package com.jalvono.advertisement.model;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 弹窗广告 (base.msgPush.findPopMsgList)。每条广告的字段原样保留，转成 JSON 交给 /baseLib/pop_ad
 */
public class PopupAdResp {
    private List<PopupAd> infos;

    public List<PopupAd> getInfos() {
        return infos;
    }

    public static class PopupAd extends LinkedHashMap<String, Object> {
    }
}
