// Stand-in for the Baidu map SDK's BaiduMapNavigation: hands the route to the Baidu Map app through its URI, or throws
// BaiduMapAppNotSupportNaviException when no installed app takes it.
package com.baidu.mapapi.navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    public static void openBaiduMapNavi(NaviParaOption option, Context context) {
        if (option == null || option.endPoint == null) {
            throw new BaiduMapAppNotSupportNaviException("no destination");
        }
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        if (option.startPoint != null) {
            uri.append("origin=").append(place(option.startPoint, option.startName)).append('&');
        }
        uri.append("destination=").append(place(option.endPoint, option.endName)).append("&mode=driving");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        intent.setPackage(BAIDU_MAP_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new BaiduMapAppNotSupportNaviException("Baidu Map app is not installed");
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException("Baidu Map app is not installed");
        }
    }

    private static String place(LatLng point, String name) {
        String latlng = "latlng:" + point.latitude + "," + point.longitude;
        return Uri.encode(name == null ? latlng : latlng + "|name:" + name);
    }
}
