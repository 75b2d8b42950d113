/*
 * Serializable type with no fields; only the serial warning is suppressed.
 */
package com.mobile.community.bean.mine;

import java.io.Serializable;

@SuppressWarnings("serial")
public class CarParkingHistory implements Serializable {
}
