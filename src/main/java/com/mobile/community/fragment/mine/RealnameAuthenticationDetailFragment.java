/*
 * Shows the user's real-name verification details without editing. Once the activity is created it
 * sets up the header, finds the three text views in mContentView, then sends a request with no
 * parameters to "base.certification.certificationByUnion". When a RealnameAuthInfoRes arrives,
 * onResponseSuccess fills in the name, ID card number and phone number; failures are handled only
 * by the base class.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.bean.activity.RealnameAuthInfoRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * function : 实名认证详情
 *
 */
public class RealnameAuthenticationDetailFragment extends BaseNewFragment {
	/**
	 * Written only by onResponseSuccess; they are looked up in setInitializeView before the
	 * request is sent, so they exist when the reply lands.
	 */
	private TextView mName,mNumber,mPhoneNumber;

	public static RealnameAuthenticationDetailFragment newInstance() {
		return new RealnameAuthenticationDetailFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
        setNeedHead(true); //需要头布局
        // Inflated without a parent; setInitializeView later searches this view for the text
        // fields.
        mContentView=inflater.inflate(R.layout.realname_authentication_detail_fragment, null, false);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: the views must be found before setDataRequest starts the request whose
		// reply writes into them.
		setHeadView();
		setInitializeView();
		setDataRequest();
	}

	private void setInitializeView(){
		mName = (TextView) mContentView.findViewById(R.id.name);
		mNumber = (TextView) mContentView.findViewById(R.id.number);
		mPhoneNumber = (TextView) mContentView.findViewById(R.id.phone_number);
	}

    /**
     * 设置头布局
     */
	private void setHeadView(){
		mHeadLayout.setTitleText(R.string.realname_authentication);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText("");
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			
			@Override
			public void onRightClickListener() {
			}
			
			@Override
			public void onBackClickListener() {
				// Back finishes the hosting activity; the right header action does nothing.
				getActivity().finish();
			}
		});
	}

	private void setDataRequest(){
		Map<String,String> params = new HashMap<String, String>();
		// Same service method as the submit screen but with an empty parameter map;
		// RealnameAuthInfoRes is the type onResponseSuccess checks for.
		addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<RealnameAuthInfoRes>("base.certification.certificationByUnion", params, RealnameAuthInfoRes.class, this));
		startDefaultQueueRequests(true);
	}

    @Override
    public void onResponseSuccess(Object baseRes, boolean isFromCache,
                                  Object requestId, Object netTag) {
        // Base handling runs first; only RealnameAuthInfoRes replies update the fields.
        super.onResponseSuccess(baseRes, isFromCache, requestId, netTag);
        if(baseRes instanceof RealnameAuthInfoRes){
			RealnameAuthInfoRes realnameAuthInfoRes=(RealnameAuthInfoRes)baseRes;
			mName.setText(realnameAuthInfoRes.getRealName());
			mNumber.setText(realnameAuthInfoRes.getIdCard());
			mPhoneNumber.setText(realnameAuthInfoRes.getPhoneNumber());
        }
    }

    @Override
    public void onResponseCodeFailure(int errorCode, String errorMessage,
                                      String requestMethod, Object requestId, Object netTag) {
        // Error codes and network failures go to the base class only; the fields keep whatever
        // they showed.
        super.onResponseCodeFailure(errorCode, errorMessage, requestMethod,
                requestId, netTag);
    }

    @Override
    public void onResponseFailure(VolleyError volleyError, Object requestId,
                                  Object netTag) {
        super.onResponseFailure(volleyError, requestId, netTag);
    }

}
