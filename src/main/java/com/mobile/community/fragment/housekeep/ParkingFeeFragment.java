/*
 * Shows the parking fee screen. It inflates its layout and builds a white title bar. The title
 * bar's back button finishes the host activity, and its right-side history icon opens
 * ParkingFeeHistoryActivity.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.activity.card.ParkingFeeHistoryActivity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.TitleHeadLayout;

public class ParkingFeeFragment extends BaseNewFragment implements View.OnClickListener{
	public static ParkingFeeFragment newInstance(){
		return new ParkingFeeFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		// The content view is inflated after the head flag is set, and it has no parent.
		mContentView = inflater.inflate(R.layout.parking_fee_fragment, null , false);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHeadView();
		// The title bar is configured once the activity exists, because the back and history
		// handlers call getActivity().
		setInitializeView();
	}

	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.parking_fee);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.setRightImageResource(R.drawable.history_icon_new);
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener(){
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}
			@Override
			public void onRightClickListener() {
				// The history screen opens on top of this one, so going back returns here.
				Intent intent = new Intent(getActivity(), ParkingFeeHistoryActivity.class);
				getActivity().startActivity(intent);
			}
		});
	}
	
	private void setInitializeView() {
	}

	@Override
	public void onClick(View v) {

	}
}
