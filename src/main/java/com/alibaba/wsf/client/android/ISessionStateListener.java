package com.alibaba.wsf.client.android;

/**
 * Told when the server drops the client's session and when a new session takes effect.
 */
public interface ISessionStateListener {

	ISessionStateListener LAZY_LISTENER = new ISessionStateListener() {
		@Override
		public void onSessionInvalid() {
		}

		@Override
		public void onSessionEffective() {
		}
	};

	void onSessionInvalid();

	void onSessionEffective();
}
