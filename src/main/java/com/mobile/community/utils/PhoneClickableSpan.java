/*
 * A text span that dials the stored phone number when tapped and draws in the paint's link color
 * without an underline.
 */
package com.mobile.community.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class PhoneClickableSpan extends ClickableSpan {
	private String mPhone;

	public PhoneClickableSpan(String phone) {
		mPhone = phone;
	}

	@Override
	public void onClick(View widget) {
		PhoneUtils.call(widget.getContext(), mPhone);
	}
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(ds.linkColor);
		ds.setUnderlineText(false); // no underline
	}
}
