/*
 * Serializable holder of a seller's card levels: a status string, the default level rule and a
 * list of further level rules.
 */
package com.mobile.community.bean.membercard;

import java.io.Serializable;
import java.util.List;

public class MemberCardLevel implements Serializable {
	/**
	 * 只查询当前会员卡等级id，业务逻辑调用查询会员卡详情
		{
	"defLevelRule":{"id":1,"sellerId":3,"cardTypeId":1,"memberLabel":"普通会员","upgradePoint":0,"privilegeDesc":"测试会员卡描述","mscDiscRules":[{"sellerId":3,"cardLevelId":1,"chargeAmount":200000,"giveAmount":5000,"display":0},{"sellerId":3,"cardLevelId":1,"chargeAmount":20000,"giveAmount":1000,"display":0}]},
	"levelRules":[{"id":2,"sellerId":3,"cardTypeId":1,"memberLabel":"钻石会员","upgradePoint":10,"privilegeDesc":"钻石会员卡描述","mscDiscRules":[{"sellerId":3,"cardLevelId":2,"chargeAmount":200000,"giveAmount":6000,"display":1},{"sellerId":3,"cardLevelId":2,"chargeAmount":20000,"giveAmount":1000,"display":1}]},
	     {"id":14,"sellerId":70,"cardTypeId":58,"memberLabel":"普通会员","upgradePoint":0,"privilegeDesc":"哈哈哈哈","mscDiscRules":[{"sellerId":70,"cardLevelId":14,"chargeAmount":10000,"giveAmount":5000,"display":0},{"sellerId":70,"cardLevelId":14,"chargeAmount":20000,"giveAmount":10000,"display":0}]},
	     {"id":15,"sellerId":70,"cardTypeId":58,"memberLabel":"会员","upgradePoint":1,"privilegeDesc":"阿哈哈哈哈","mscDiscRules":[{"sellerId":70,"cardLevelId":15,"chargeAmount":10000,"giveAmount":5000,"display":0},{"sellerId":70,"cardLevelId":15,"chargeAmount":500000,"giveAmount":250000,"display":0}]}]
		}

	 */
	private String status;
	/**
	 * Default level, kept separate from levelRules; in the sample its id is 1 and it does not
	 * appear in the list, so callers that want every level combine both.
	 */
	private MemberCardLevelRule defLevelRule;
	/**
	 * May be null or empty; each entry is a MemberCardLevelRule, the same type MemberCard holds as
	 * currentLevelRule.
	 */
	private List<MemberCardLevelRule> levelRules;

	/**
	 * status is a String here, unlike the int status in MemberCard, so the two cannot be compared
	 * directly.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public MemberCardLevelRule getDefLevelRule() {
		return defLevelRule;
	}

	public void setDefLevelRule(MemberCardLevelRule defLevelRule) {
		this.defLevelRule = defLevelRule;
	}

	public List<MemberCardLevelRule> getLevelRules() {
		return levelRules;
	}

	public void setLevelRules(List<MemberCardLevelRule> levelRules) {
		this.levelRules = levelRules;
	}

}
