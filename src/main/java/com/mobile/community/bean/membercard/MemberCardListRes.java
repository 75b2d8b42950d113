/*
 * Response envelope whose data is a list of MemberCard, matching the array under data in the
 * sample below.
 */
package com.mobile.community.bean.membercard;

import com.mobile.community.bean.BaseRes;

import java.util.List;

public class MemberCardListRes extends BaseRes<List<MemberCard>> {

	/**
	 * {"code":"0","data":[{"id":1,"holderUid":"u1","sellerId":3,"cardTypeId":1,"totalChargeAmount":1000
	 * ,"totalGiveAmount":1000,"remainChargeAmount":1000,"remainGiveAmount":1000
	 * ,"status":0,"receiveTime":1428980350000}],"msg_cn":"处理成功" }
	 */

}
