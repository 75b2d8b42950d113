/*
 * Static helpers turning amounts in hundredths, durations in seconds and payment-type codes into
 * display text.
 */
package com.mobile.community.utils;

import java.text.DecimalFormat;

public class PaymentUtils {
	private static DecimalFormat sDecimalFormat = new DecimalFormat("0.00");

	private static String[] PAY_TYPES = new String[] { "雅豆余额支付","支付宝","微信支付","银联支付","安吉拉支付","微信公众号支付"};

	private PaymentUtils() {
	}

	/**
	 * 1200 gives "12"; 1234 goes through the float division and the two-decimal pattern to give
	 * "12.34".
	 */
	public static String getShowPayment(int payment) {
		if (payment % 100 == 0) {
			return payment / 100 + "";
		}
		return sDecimalFormat.format(payment / 100f);
	}

	/**
	 * 3725 seconds gives 1 hour 2 minutes; the hour part is omitted when zero and leftover seconds
	 * are dropped.
	 */
	public static String getTimeService(long time) {
		int hour = (int) (time / 3600);
		return (hour > 0 ? hour + "小时" : "")
				+ (time - hour * 60 * 60) / 60 + "分钟";
	}

	public static String getPayType(int type) {
		return PAY_TYPES[type];
	}
}
