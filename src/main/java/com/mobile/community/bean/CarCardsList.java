/*
 * Serializable list response for car cards: a message, an abnormal code and the list of
 * CarCardsItem, which stays null until it is set.
 */
package com.mobile.community.bean;

import java.io.Serializable;
import java.util.List;

public class CarCardsList implements Serializable {
	private static final long serialVersionUID = -5574402984871245546L;
	private String message;
	private int abnormal;
	/**
	 * The getter returns this same list reference, so changes a caller makes to it also change
	 * this object.
	 */
	private List<CarCardsItem> carCards;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getAbnormal() {
		return abnormal;
	}

	public void setAbnormal(int abnormal) {
		this.abnormal = abnormal;
	}

	public List<CarCardsItem> getCarCards() {
		return carCards;
	}

	public void setCarCards(List<CarCardsItem> carCards) {
		this.carCards = carCards;
	}

}
