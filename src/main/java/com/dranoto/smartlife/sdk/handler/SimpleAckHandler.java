/*
 * Maps result 0 to message 3003 and result 1 to 3004; result 2 sends nothing.
 */
package com.dranoto.smartlife.sdk.handler;

import com.dranoto.smartlife.sdk.handler.base.BaseHandler;

public final class SimpleAckHandler extends BaseHandler {
	@Override
	public final void handle() {
		switch (unit.result) {
			case 0:
				dispatcher.sendDelayed(3003, 0L);
				break;
			case 1:
				dispatcher.sendDelayed(3004, 0L);
				break;
			case 2:
				break;
		}
	}
}
