/*
 * Response envelope whose data is a single MemberCard.
 */
package com.mobile.community.bean.membercard;

import com.mobile.community.bean.BaseRes;

/**
 * Unlike MemberCardListRes, which takes a list, this binds data to one MemberCard, so
 * MemberCard.getRechargeRuleList can be applied to getData() directly.
 */
public class MemberCardMyCardRes extends BaseRes<MemberCard> {

	/**
	 *[{"userUid":"<USER_UID>","cardNo":"100007S03","totalChargeAmount":60000 ,"totalGiveAmount":10000,"remainChargeAmount":0,
	 * "remainGiveAmount":1000000,"status":0,"receiveTime":1429000700000,
	 * "mobile":"11111111111","currentLevelRule":{"levelId":1,"sellerId":3,"cardTypeId":1,
	 * "mobile":"11111111111","currentLevelRule":{"levelId":1,"sellerId":3,"cardTypeId":1,
	 * "levelName":"普通会员","upgradePoint":0,"privilegeDesc":"测试会员卡描述","levelRules":[{"sellerId":3,
	 * "cardLevelId":1,"chargeAmount":200000,"giveAmount":5000,"display":0},{"sellerId":3,
	 * "cardLevelId":1,"chargeAmount":20000,"giveAmount":1000,"display":0}]}}]
	 */
}
