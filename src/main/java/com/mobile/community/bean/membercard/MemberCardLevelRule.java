/*
 * Member card level holding its list of MemberCardRechargeRule entries, returned without copying.
 */
package com.mobile.community.bean.membercard;

import java.util.List;

public class MemberCardLevelRule {
    private List<MemberCardRechargeRule> mscDiscRules;

    public List<MemberCardRechargeRule> getMscDiscRules() {
        return mscDiscRules;
    }
}
