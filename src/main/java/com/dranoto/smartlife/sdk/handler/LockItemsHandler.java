/*
 * Adds the locks from a response to LockDao and saves them. It reports 2054 only for result 0 with
 * a payload, and 2055 in every other handled case, including result 2 after its payload is
 * applied.
 */
package com.dranoto.smartlife.sdk.handler;

import com.dranoto.smartlife.frame.convert.LockConverter;
import com.dranoto.smartlife.frame.payload.LockInfoResponse;
import com.dranoto.smartlife.frame.payload.model.LockInfo;
import com.dranoto.smartlife.sdk.frame.prefs.LockDao;
import com.dranoto.smartlife.sdk.handler.base.BaseHandler;

public final class LockItemsHandler extends BaseHandler {
	@Override
	public final void handle() {
		LockInfoResponse payload = null;
		if (response != null && response instanceof LockInfoResponse) {
			payload = (LockInfoResponse) response;
		}
		switch (unit.result) {
			case 0:
				if (payload == null) {
					// Error: Response missing parameter
					dispatcher.sendDelayed(2055, 0L);
				} else {
					applyItems(payload);
					dispatcher.sendDelayed(2054, 0L);
				}
				break;
			case 1:
				// Error: Request sync lock items error
				dispatcher.sendDelayed(2055, 0L);
				break;
			case 2:
				if (payload == null) {
					// Error: Response missing parameter
					dispatcher.sendDelayed(2055, 0L);
				} else {
					applyItems(payload);
					dispatcher.sendDelayed(2055, 0L);
				}
				break;
		}
	}

	/**
	 * Unlike LockCardsHandler.applyCards there is no clearLocks call, so these entries are added
	 * on top of the locks already stored.
	 */
	private static void applyItems(LockInfoResponse payload) {
		for (LockInfo item : payload.lockInfo) {
			LockDao.getInstance().addLock(LockConverter.convert(item));
		}
		LockDao.getInstance().save();
	}
}
