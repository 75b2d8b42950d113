/*
 * Immutable holder for one MemberCard, fixed by the constructor and exposed as a public final
 * field.
 */
package com.mobile.community.event;

import com.mobile.community.bean.membercard.MemberCard;

/**
 * 会员卡领卡事件
 *
 */
public class MemberCardReceiveEvent {

    public final MemberCard memberCard;

    public MemberCardReceiveEvent(MemberCard memberCard) {
        this.memberCard = memberCard;
    }
}
