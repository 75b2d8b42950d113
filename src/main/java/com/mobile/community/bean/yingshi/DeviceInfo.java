/*
 * Declares no fields or methods; an instance carries no data.
 */
package com.mobile.community.bean.yingshi;

public class DeviceInfo {

}
