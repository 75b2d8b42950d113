/*
 * Builds the response handler for a request code and fills in its session, result and payload
 * before returning it. Each supported code maps to one handler class, and an unknown code throws a
 * RuntimeException.
 */
package com.dranoto.smartlife.sdk.handler.base;

import android.support.annotation.NonNull;

import com.dranoto.smartlife.frame.payload.model.ApiResult;
import com.dranoto.smartlife.frame.payload.model.BaseModel;
import com.dranoto.smartlife.sdk.handler.AdHandler;
import com.dranoto.smartlife.sdk.handler.BlackTagsHandler;
import com.dranoto.smartlife.sdk.handler.CredentialHandler;
import com.dranoto.smartlife.sdk.handler.LockCardsHandler;
import com.dranoto.smartlife.sdk.handler.LockItemsHandler;
import com.dranoto.smartlife.sdk.handler.PollHandler;
import com.dranoto.smartlife.sdk.handler.SimpleAckHandler;
import com.dranoto.smartlife.sdk.net.request.session.SdkSession;

public final class HandlerFactory {
	@NonNull
	public static ResponseHandler create(SdkSession session, ApiResult unit, int code, BaseModel payload) {
		BaseHandler handler;

		switch (code) {
			case 2:
				handler = new CredentialHandler();
				break;

			case 4:
				handler = new PollHandler();
				break;

			case 6:
				handler = new LockCardsHandler();
				break;

			case 8:
				handler = new LockItemsHandler();
				break;

			case 12:
				handler = new BlackTagsHandler();
				break;

			case 10:
				handler = new SimpleAckHandler();
				break;

			case 101:
				handler = new AdHandler();
				break;

			default:
				throw new RuntimeException("un-support unit type: " + unit.result);
		}

		// bind runs first so the dispatcher is set; the handler is returned with handle not yet
		// called, which is left to the caller.
		handler.bind(session);
		handler.setUnit(unit);
		handler.setResponse(payload);

		return handler;
	}
}
