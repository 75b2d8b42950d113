/*
 * Response holding SmartDevice entries under infos. Each nested SmartDevice is read-only, exposing
 * code, name, device type text and product image; being static, it needs no enclosing
 * EZSmartDevice, which lets Gson build it directly.
 */
package com.mobile.community.bean.yingshi;

import java.util.List;

public class EZSmartDevice {
    private List<EZSmartDevice.SmartDevice> infos;

    public List<EZSmartDevice.SmartDevice> getInfos() {
        return infos;
    }


    public static class SmartDevice {
        private String code;
        private String deviceTypeInfo;
        private String name;
        private String productImg;

        public String getCode() {
            return code;
        }

        public String getDeviceTypeInfo() {
            return deviceTypeInfo;
        }

        public String getName() {
            return name;
        }

        public String getProductImg() {
            return productImg;
        }
    }
}
