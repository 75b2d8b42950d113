/*
 * Wraps a zxing ParsedResult for display, exposing its type and its display text.
 */
package com.mobile.community.zxing.scanning;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public class ResultHandler {
	
	private ParsedResult result;

	public ResultHandler(ParsedResult result) {
		this.result = result;
	}

	public CharSequence getDisplayContents() {
		String contents = result.getDisplayResult();
		// Carriage returns are stripped, so CRLF line endings show as single newlines.
		return contents.replace("\r", "");
	}
	
	public final ParsedResultType getType() {
		return result.getType();
	}

}
