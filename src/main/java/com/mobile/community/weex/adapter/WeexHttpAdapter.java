/*
 * Wraps the SDK's default HTTP adapter so every Weex request is sent with a 10000 ms timeout,
 * replacing the caller's value.
 */
package com.mobile.community.weex.adapter;

import com.taobao.weex.adapter.DefaultWXHttpAdapter;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;

public class WeexHttpAdapter extends DefaultWXHttpAdapter {
	@Override
	public void sendRequest(WXRequest wxRequest, IWXHttpAdapter.OnHttpListener l) {
		wxRequest.timeoutMs = 10000;
		super.sendRequest(wxRequest, l);
	}
}
