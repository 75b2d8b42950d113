package com.alibaba.wsf.client.android;

/**
 * Told when the server orders the client to disconnect.
 */
public interface IDisconnectCommandListener {

	IDisconnectCommandListener LAZY_LISTENER = new IDisconnectCommandListener() {
		@Override
		public void onDisconnectCommand() {
		}
	};

	void onDisconnectCommand();
}
