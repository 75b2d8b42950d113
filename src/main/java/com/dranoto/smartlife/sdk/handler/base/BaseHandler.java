/*
 * Holds the state shared by response handlers: the session, its dispatcher, the request result and
 * the parsed response, each filled in by the setters before handle runs.
 */
package com.dranoto.smartlife.sdk.handler.base;

import com.dranoto.smartlife.frame.payload.model.ApiResult;
import com.dranoto.smartlife.frame.payload.model.BaseModel;
import com.dranoto.smartlife.sdk.message.MsgDispatcher;
import com.dranoto.smartlife.sdk.net.request.session.SdkSession;

public abstract class BaseHandler implements ResponseHandler {
	protected MsgDispatcher dispatcher;
	protected SdkSession session;
	protected ApiResult unit;
	protected BaseModel response;

	public final void bind(SdkSession session) {
		this.session = session;
		// The dispatcher comes from the session, so bind must run before handle sends any message.
		this.dispatcher = this.session.getDispatcher();
	}

	public final void setUnit(ApiResult unit) {
		this.unit = unit;
	}

	public final void setResponse(BaseModel response) {
		this.response = response;
	}
}
