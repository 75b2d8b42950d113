package com.alibaba.wsf.client.android;

/**
 * Told when the connection is up and the user must log in.
 */
public interface ILoginListener {

	ILoginListener LASY_LISTENER = new ILoginListener() {
		@Override
		public void needDoLogin() {
		}
	};

	void needDoLogin();
}
