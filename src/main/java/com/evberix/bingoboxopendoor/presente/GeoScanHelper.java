/*
 * Classifies a scanned QR link and converts coordinates, each only when
 * ResponseParser.isValidBoxCode accepts the key given at construction. Neither method uses any
 * other state.
 */
package com.evberix.bingoboxopendoor.presente;

import android.text.TextUtils;

import com.evberix.bingoboxopendoor.service.ResponseParser;

public class GeoScanHelper {
    private String apiKey;

    /**
     * 构造函数
     *
     * @param apiKey 接口秘钥
     */
    public GeoScanHelper(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * 判断二维码类型
     *
     * @param qrLink 二维码链接
     * @return 1：微信二维码 2：小箱子二维码 3：其他情况（包括key无效或链接为空）
     */
    public int checkScanType(String qrLink) {
        // Every branch below assigns, so 0 is never returned.
        int scanType = 0;
        if (ResponseParser.isValidBoxCode(apiKey)) {
            boolean isLongLink = !TextUtils.isEmpty(qrLink) && qrLink.length() > 0;
            if (isLongLink) {
                // Patterns are tested in order and the first match wins; all four box patterns
                // give the same 2.
                if (qrLink.contains("weixin.qq.com/q/")) {
                    scanType = 1;
                } else if (qrLink.contains("short.example/?")) {
                    scanType = 2;
                } else if (qrLink.contains("qrgate.example/scan")) {
                    scanType = 2;
                } else if (qrLink.contains("tunnel-host.example")) {
                    scanType = 2;
                } else if (qrLink.contains("doorgate.example/scan")) {
                    scanType = 2;
                } else {
                    scanType = 3;
                }
            } else {
                scanType = 3;
            }
        } else {
            scanType = 3;
        }

        return scanType;
    }

    /**
     * 将百度地图的经纬度转换成高德地图的经纬度
     *
     * @return "经度,纬度"；key无效时返回"1"，坐标为0时返回"0"
     */
    public String convertBaiduToGaode(Double bd_lon, Double bd_lat) {
        String result = "0";
        // The null and zero checks come before the key check, so zero coordinates give "0" even
        // with a bad key.
        if (bd_lon != null && bd_lat != null && bd_lat != 0 && bd_lon != 0) {
            if (ResponseParser.isValidBoxCode(apiKey)) {
                double gg_lat;
                double gg_lon;
                // The well-known BD-09 to GCJ-02 conversion: shift the origin, then adjust the
                // radius and angle with small sine and cosine terms.
                double x = bd_lon - 0.0065;
                double y = bd_lat - 0.006;
                double z = Math.sqrt(x * x + y * y) - 0.00002 * StrictMath.sin(y * (Math.PI * 3000.0 / 180.0));
                double theta = StrictMath.atan2(y, x) - 0.000003 * StrictMath.cos(x * (Math.PI * 3000.0 / 180.0));
                gg_lon = z * StrictMath.cos(theta);
                gg_lat = z * StrictMath.sin(theta);
                // Longitude comes first, in Java's default text form for a double.
                result = gg_lon + "," + gg_lat;
            } else {
                result = "1";
            }
        }
        return result;

    }
}
