/*
 * Immutable holder for a single int talentId, fixed at construction.
 */
package com.mobile.community.event;

/**
 * 抢红包
 */
public class TalentMoneyBagEvent {
    public final int talentId;
    public TalentMoneyBagEvent(int talentId) {
        this.talentId = talentId;
    }
}
