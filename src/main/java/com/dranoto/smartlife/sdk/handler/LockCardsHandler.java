/*
 * Replaces the full stored lock list with the locks from a response, converting each LockInfo
 * through LockConverter. Result 0 with a payload reports 2051. A missing payload, result 1 or
 * result 2 reports 2052, though result 2 still applies the payload it received.
 */
package com.dranoto.smartlife.sdk.handler;

import com.dranoto.smartlife.frame.convert.LockConverter;
import com.dranoto.smartlife.frame.payload.LockListResponse;
import com.dranoto.smartlife.frame.payload.model.LockInfo;
import com.dranoto.smartlife.sdk.frame.prefs.LockDao;
import com.dranoto.smartlife.sdk.handler.base.BaseHandler;

public final class LockCardsHandler extends BaseHandler {
	@Override
	public final void handle() {
		LockListResponse payload = null;
		if (response != null && response instanceof LockListResponse) {
			payload = (LockListResponse) response;
		}
		switch (unit.result) {
			case 0:
				if (payload == null) {
					// Error: Response missing parameter
					dispatcher.sendDelayed(2052, 0L);
				} else {
					applyCards(payload);
					// Notify lock cards sync, and parse finished
					dispatcher.sendDelayed(2051, 0L);
				}
				break;
			case 1:
				// Error: Request sync lock cards error.
				dispatcher.sendDelayed(2052, 0L);
				break;
			case 2:
				if (payload == null) {
					// Error: Response missing parameter
					dispatcher.sendDelayed(2052, 0L);
				} else {
					applyCards(payload);
					// Apply lock cards time out
					dispatcher.sendDelayed(2052, 0L);
				}
				break;
		}
	}

	private static void applyCards(LockListResponse payload) {
		// Clearing first makes this a full replace: locks not in the response are dropped before
		// the save.
		LockDao.getInstance().clearLocks();
		for (LockInfo item : payload.lockInfo) {
			LockDao.getInstance().addLock(LockConverter.convert(item));
		}
		LockDao.getInstance().save();
	}
}
