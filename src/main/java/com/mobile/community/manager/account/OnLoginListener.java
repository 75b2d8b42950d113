/*
 * Callback for login outcomes: success, failure, and the user logging out.
 */
package com.mobile.community.manager.account;

public interface OnLoginListener {

	void onLoginSuccess();

	void onLoginFailed();
	
	void onLogout();
}
