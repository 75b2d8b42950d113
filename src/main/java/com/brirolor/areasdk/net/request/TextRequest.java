/*
 * Checks that request text is non-empty and fits a byte limit when encoded in a given charset.
 */
package com.brirolor.areasdk.net.request;

import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.sdk.callback.BaseCallBack;
import com.brirolor.areasdk.util.CharsetUtils;
import com.brirolor.areasdk.util.StringEmptyCheck;

import java.io.UnsupportedEncodingException;

/**
 * 超过maxLength，请求会失败
 * 
 */
public abstract class TextRequest extends BaseRequest {
	protected int maxLength = 16;

	protected TextRequest(AreaService context, String host, int port,
			long timeoutMs, BaseCallBack callBack) {
		super(context, host, port, timeoutMs, callBack);
	}

	/**
	 * A return of 0 means no override; any nonzero value replaces the limit passed to validate.
	 */
	protected int getMaxLength() {
		return 0;
	}

	/**
	 * 文字是否有效
	 */
	protected boolean validate(String charset, String text) {
		return validate(charset, text, maxLength);
	}

	protected boolean validate(String charset, String text, int max) {
		int customMax = getMaxLength();
		// The chosen limit is written back to maxLength, so it also becomes the default for the
		// next one-argument call. With no override and max 16, text encoding to 16 bytes passes
		// and 17 bytes fails; null, empty or unencodable text fails.
		this.maxLength = customMax != 0 ? customMax : max;
		if (StringEmptyCheck.isNullOrEmpty(text)) {
			return false;
		}
		try {
			return text.getBytes(CharsetUtils.charsetFor(charset)).length <= maxLength;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return false;
	}
}
