/*
 * Rebuilds the per-device black card lists from a successful response and persists them through
 * BlackCardDao. Result 1 is only logged, and result 2 or a missing payload changes nothing.
 */
package com.dranoto.smartlife.sdk.handler;

import com.dranoto.smartlife.sdk.log.SdkLogger;
import com.dranoto.smartlife.frame.model.BlackCard;
import com.dranoto.smartlife.frame.payload.BlackCardsResponse;
import com.dranoto.smartlife.frame.payload.model.DeviceCards;
import com.dranoto.smartlife.sdk.frame.prefs.BlackCardDao;
import com.dranoto.smartlife.sdk.frame.prefs.PreferenceStore;
import com.dranoto.smartlife.sdk.handler.base.BaseHandler;

public final class BlackTagsHandler extends BaseHandler {
	@Override
	public final void handle() {
		BlackCardsResponse payload = null;
		if (response != null && response instanceof BlackCardsResponse) {
			payload = (BlackCardsResponse) response;
		}
		switch (unit.result) {
			case 0:
				if (null != payload) {
					// Sets the clear flag and empties the whole map before refilling it, so
					// devices absent from the response lose all their cards.
					PreferenceStore.getInstance().putBoolean2("clear_black_tags", true);
					BlackCardDao.getInstance().cardsByDevice.clear();

					for (DeviceCards black : payload.blackCards) {
						// Called before the inner loop so that a device with an empty cardIds list
						// still gets an entry.
						BlackCardDao.getInstance().getOrCreateCards(black.devId);
						for (Integer cardId : black.cardIds) {
							BlackCard modal = new BlackCard();
							modal.deviceId = black.devId;
							modal.cardId = cardId;
							BlackCardDao.getInstance().addCard(modal);
						}
					}
					BlackCardDao.getInstance().save();
				}
				break;
			case 1:
				SdkLogger.tag("LockGetBlackTagsHandler").error("Get black cards response fail.");
				break;
			case 2:
				break;
		}
	}
}
