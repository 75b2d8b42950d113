/*
 * Shows a captcha image as the background of a button. startLoadingAnimation builds the captcha
 * URL, queues a Volley image request and blocks clicks while the request runs. On success,
 * setImageBitmap puts the bitmap in the background. On failure, failProccess restores the default
 * background, sets a retry label, re-enables clicks and shows an error toast. Each setImage method
 * first calls stopLoadingAnimation, so any of them re-enables clicks and clears the text.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.jalvono.base.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.mobile.community.common.SingletonVolley;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ToastUtils;

public class VerifyImageView extends Button {

	public VerifyImageView(Context context) {
		super(context);
	}
	
	public VerifyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public VerifyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void startLoadingAnimation() {
		setImageResource(R.drawable.login_shape_sel);
		setText("获取中...");
		// The built URL's endpoint is rewritten to complex.do, whether it used execute.do or
		// app.do; an empty result goes to the request unchanged.
		String url = YJLGsonRequest.buildParamsUrl(0, "", "account.login.captcha",true,null);
		if (!TextUtils.isEmpty(url)) {
			url = url.replace("execute.do", "complex.do");
			url = url.replace("app.do", "complex.do");
		}
		LogUtils.d("url " + url);
		
		// A maximum width and height of 0 tell Volley not to scale the decoded bitmap, and RGB_565
		// decodes it at two bytes per pixel.
		ImageRequest imageRequest = new ImageRequest(url,
				new Response.Listener<Bitmap>() {

					@Override
					public void onResponse(Bitmap response) {
						setImageBitmap(response);
					}
				},
				0, 0,
				Bitmap.Config.RGB_565,
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						failProccess();
					}
				});

		SingletonVolley.getInstance().addToRequestQueue(imageRequest);
		
		
		// This must run after setImageResource above, because that call re-enables clicks through
		// stopLoadingAnimation; without it the button could start a second request while the first
		// is in flight.
		setClickable(false);
	}

	public void stopLoadingAnimation() {
		setClickable(true);
		setText("");
		clearAnimation();
	}

	public void setImageResource(int resid) {
		stopLoadingAnimation();
		super.setBackgroundResource(resid);
	}

	public void setImageDrawable(Drawable drawable) {
		stopLoadingAnimation();
		super.setBackgroundDrawable(drawable);
	}

	public void setImageBitmap(Bitmap bitmap) {
		stopLoadingAnimation();
		Drawable drawable = new BitmapDrawable(bitmap);
		super.setBackgroundDrawable(drawable);
	}

	public void failProccess() {
		setClickable(true);
		// setImageResource clears the text, so the retry label is set after it.
		setImageResource(R.drawable.login_shape_sel);
		setText("重新获取");

		ToastUtils.showErrorToast(getContext(), "图形验证码获取失败");
	}
}
