/*
 * Shows a seller's address and phone number. The call button places a call, and the go-there
 * button opens navigation from the device's position to the seller. Attaching to a window starts a
 * Baidu LocationClient, whose listener stops the client at its first callback. The listener stores
 * latitude and longitude in mLat/mLon only for GPS or network fixes. Detaching also stops the
 * client. jumpToNavigation reads the seller's coordinates and address from mSellerInfo, so
 * setMemberCardSellerInfo has to run before navigation can work.
 */
package com.mobile.community.widgets.membercard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.library.BaseApplication;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.mobile.community.bean.membercard.MemberCardSellerInfo;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.ToastUtils;

public class MemberCardAddressPhoneView extends FrameLayout {

	private TextView mLocationView;
	private TextView mPhoneView;
	private MemberCardSellerInfo mSellerInfo;
	/**
	 * -1 means no fix has arrived yet; only a GPS or network location result overwrites these
	 * values.
	 */
	protected double mLat = -1, mLon = -1;
	private LocationClient mLocationClient;

	public MemberCardAddressPhoneView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MemberCardAddressPhoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MemberCardAddressPhoneView(Context context) {
		super(context);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.address_phone_layout, this);
		
		// Initialises the map SDK with the application context before any navigation classes are
		// used.
		SDKInitializer.initialize(BaseApplication.getApplication());
	
		mLocationView = (TextView) findViewById(R.id.locationName);
		mPhoneView = (TextView) findViewById(R.id.phone);

		findViewById(R.id.go_there_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						jumpToNavigation();
					}
				});

		findViewById(R.id.call_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks that arrive before seller info is set are ignored.
				if (mSellerInfo != null)
					PhoneUtils.call(v.getContext(), mSellerInfo.getPhone());
			}
		});

	}

	public void setMemberCardSellerInfo(MemberCardSellerInfo sellerInfo) {
		this.mSellerInfo = sellerInfo;
		// The getter is called on the stored field, so a null sellerInfo throws
		// NullPointerException here.
		mLocationView.setText(mSellerInfo.getSellerAddress());
		mPhoneView.setText(sellerInfo.getPhone());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		locationStartPosition();
	}

	@Override
	protected void onDetachedFromWindow() {

		if (mLocationClient != null)
			mLocationClient.stop();

		super.onDetachedFromWindow();

	}

	private void locationStartPosition() {
		// Each attach builds a new client, which replaces any earlier one held in mLocationClient.
		mLocationClient = new LocationClient(getContext());
		LocationClientOption option = new LocationClientOption();
		option.setIgnoreKillProcess(true);
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		option.setCoorType("bd09ll");
		option.setPriority(LocationClientOption.NetWorkFirst);
		option.setProdName("ysh");
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {

				// Stopping here means only one fix is taken per attach; any other result type
				// leaves the earlier coordinates unchanged.
				mLocationClient.stop();

				if (location.getLocType() == BDLocation.TypeGpsLocation
						|| location.getLocType() == BDLocation.TypeNetWorkLocation) {
					mLat = location.getLatitude();
					mLon = location.getLongitude();
				}

			}
		});
		mLocationClient.start();
	}

	private void jumpToNavigation() {

		if (mLat != -1 && mLon != 1) {
			try {
				// The seller's locationX is used as latitude and locationY as longitude. A null or
				// unparsable value throws, the outer handler catches it, and the tap only prints a
				// stack trace.
				double lat = Double
						.parseDouble(mSellerInfo.getLocationX());
				double lon = Double
						.parseDouble(mSellerInfo.getLocationY());

				LatLng startPoint = new LatLng(mLat, mLon);
				LatLng endPoint = new LatLng(lat, lon);
				NaviParaOption para = new NaviParaOption().startPoint(
						startPoint).endPoint(endPoint)
						.startName("我的位置")
						.endName(mSellerInfo.getSellerAddress());
				try {
					BaiduMapNavigation.openBaiduMapNavi(para, getContext());
				} catch (BaiduMapAppNotSupportNaviException e) {
					e.printStackTrace();
					ToastUtils.showErrorToast(getContext(), "路线规划失败");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ToastUtils.showShortToast(getContext(), "无法定位当前位置");
		}

	}

}
