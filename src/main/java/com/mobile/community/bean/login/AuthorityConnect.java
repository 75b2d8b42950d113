/*
 * Holds the session data from an authority handshake and turns the server's timestamp into a local
 * clock offset, so later timestamp reads follow server time. convertAuthorityConnect copies
 * everything, including the offset, into the common-model AuthorityConnect.
 */
package com.mobile.community.bean.login;

public class AuthorityConnect {

	// {"msg_en":"success","sessionKey":"<SESSION_KEY>","ver":"1.7","msg_cn":"成功","timestamp":1372491916,"sessionSecret":"<SESSION_SECRET>","code":"0"}

	public String ver;
	public long timestamp;
	public String session_key;
	public String session_secret;

	// -2147483647 marks a delta that has not been computed yet
	private long localServerDelta = -2147483647L;

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	/**
	 * On the first call it stores the offset as local seconds minus the server timestamp, then
	 * returns local seconds minus that offset. For example, timestamp 1000 read at local 1010
	 * gives an offset of 10, and a read at local 1050 then returns 1040. Once the offset is fixed,
	 * setTimestamp no longer changes the result.
	 */
	public long getTimestamp() {
		if (localServerDelta == -2147483647L) {
			localServerDelta = System.currentTimeMillis() / 1000 - timestamp;
		}
		return System.currentTimeMillis() / 1000 - localServerDelta;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getSession_key() {
		return session_key;
	}

	public void setSession_key(String session_key) {
		this.session_key = session_key;
	}

	public String getSession_secret() {
		return session_secret;
	}

	public void setSession_secret(String session_secret) {
		this.session_secret = session_secret;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("AuthorityConnect [");
		sb.append("ver=").append(ver).append(", timestamp=").append(timestamp).append(", session_key=").append(session_key)
				.append(", session_secret=").append(session_secret).append("]");
		return sb.toString();
	}

	public static com.jalvono.commonmodel.AuthorityConnect convertAuthorityConnect(
			AuthorityConnect authorityConnect) {
		if (authorityConnect == null) {
			return null;
		}
		com.jalvono.commonmodel.AuthorityConnect persistConnect = new com.jalvono.commonmodel.AuthorityConnect();

		persistConnect.setVer(authorityConnect.getVer());
		// Calling getTimestamp here computes the offset before localServerDelta is copied below,
		// so the copy gets a computed offset rather than the unset marker.
		persistConnect.setTimestamp(authorityConnect.getTimestamp());
		persistConnect.setSessionKey(authorityConnect.getSession_key());
		persistConnect.setSessionSecret(authorityConnect.getSession_secret());

		persistConnect.setTimeDelay(authorityConnect.localServerDelta);

		return persistConnect;
	}

}
