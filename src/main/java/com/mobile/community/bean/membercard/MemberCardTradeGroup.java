/*
 * Groups trades under one dateKey, with totals for the consumed, charged and given amounts
 * alongside the list.
 */
package com.mobile.community.bean.membercard;

import java.util.List;

public class MemberCardTradeGroup {
	private long dateKey;
	/**
	 * The totals are longs stored as given; nothing here sums them from trades, so they can differ
	 * from the list if set separately.
	 */
	private long consumeAmount;
	private long chargeAmount;
	private long giveAmount;
	private List<MemberCardTrade> trades;

	public long getDateKey() {
		return dateKey;
	}

	public void setDateKey(long dateKey) {
		this.dateKey = dateKey;
	}

	public long getConsumeAmount() {
		return consumeAmount;
	}

	public void setConsumeAmount(long consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	public long getChargeAmount() {
		return chargeAmount;
	}

	public void setChargeAmount(long chargeAmount) {
		this.chargeAmount = chargeAmount;
	}

	public long getGiveAmount() {
		return giveAmount;
	}

	public void setGiveAmount(long giveAmount) {
		this.giveAmount = giveAmount;
	}

	public List<MemberCardTrade> getTrades() {
		return trades;
	}

	public void setTrades(List<MemberCardTrade> trades) {
		this.trades = trades;
	}
}
