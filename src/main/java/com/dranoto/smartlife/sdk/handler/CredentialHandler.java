/*
 * Stores the session token and oid from a credential response and reports the outcome. It sends
 * 1002 when both are present and saved, and 1003 for a missing payload, an empty field or result
 * 1; result 2 does nothing.
 */
package com.dranoto.smartlife.sdk.handler;

import android.text.TextUtils;

import com.dranoto.smartlife.frame.payload.SessionInfo;
import com.dranoto.smartlife.sdk.frame.prefs.SessionStore;
import com.dranoto.smartlife.sdk.handler.base.BaseHandler;

public final class CredentialHandler extends BaseHandler {
	@Override
	public final void handle() {
		SessionInfo payload = null;
		if (response != null && response instanceof SessionInfo) {
			payload = (SessionInfo) response;
		}
		switch (unit.result) {
			case 0:
				if (payload == null) {
					// Error: Response missing parameter
					dispatcher.sendDelayed(1003, 0L);
				} else {
					String session = payload.session;
					String oid = payload.oid;
					// Both values must be non-empty; if either is empty nothing is written, so
					// SessionStore keeps its previous state.
					if (TextUtils.isEmpty(session) || TextUtils.isEmpty(oid)) {
						// Error message missing parameter.
						dispatcher.sendDelayed(1003, 0L);
					} else {
						SessionStore.getInstance().setInitialized(true);
						SessionStore.getInstance().setSession(session);
						SessionStore.getInstance().setOid(oid);
						dispatcher.sendDelayed(1002, 0L);
					}
				}
				break;
			case 1:
				// Error: Request app key error
				dispatcher.sendDelayed(1003, 0L);
				break;
			case 2:
				break;
		}
	}
}
