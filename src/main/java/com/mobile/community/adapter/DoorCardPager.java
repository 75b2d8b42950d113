/*
 * A PagerAdapter with one door card page per DoorCardItem. setCarCardList replaces all pages, and
 * each page shows the community name, door password, a QR bitmap and a background image. The
 * refresh button is shown only when the item's timeExpired is positive. Every button on every page
 * routes to this adapter's onClick, told apart by view id, and the phone number travels in the
 * phone button's tag. Refresh taps go to OnRefreshQrCodeListener when one is set. Pages are
 * prebuilt, and instantiateItem and destroyItem only add and remove them. getItemPosition makes
 * the pager rebuild all pages after notifyDataSetChanged.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.AuthorizationListActivity;
import com.mobile.community.activity.housekeep.VisitorAuthActivity;
import com.mobile.community.bean.DoorCardItem;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.QRCodeUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.gridpasswordview.Util;

import java.util.ArrayList;
import java.util.List;

public class DoorCardPager extends PagerAdapter implements View.OnClickListener {
	private List<View> list=null;
	private Context mContext=null;
	OnRefreshQrCodeListener onRefreshQrCodeListener;
	
	public DoorCardPager(Context context) {
		this.mContext = context;
        list = new ArrayList<View>();
	}
	
	public void clearAdvertisementList() {
		list.clear();
	}

	public void setCarCardList(List<DoorCardItem> doorCardItemList) {
		// Clearing first makes each call a replacement. For example, 3 items followed by 1 item
		// leaves 1 page.
		clearAdvertisementList();
		for (int i = 0; i < doorCardItemList.size(); i++) {
			View subView = LayoutInflater.from(mContext)
					.inflate(R.layout.door_cards_item, null);
			subView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			TextView mVillageName = (TextView) subView
					.findViewById(R.id.pop_door_card_village_name);
			TextView mCarcardNum = (TextView) subView
					.findViewById(R.id.pop_gate_password);
			ImageView mQrCode_door = (ImageView) subView
					.findViewById(R.id.pop_qr_code_door);
			ImageView mDoorPhone = (ImageView) subView.findViewById(R.id.pop_door_phone);
			ImageView mHistoryRecord = (ImageView) subView.findViewById(R.id.pop_history_record_s);
			ImageView mPhotograph_door = (ImageView) subView
					.findViewById(R.id.pop_photograph_door);
			TextView refreshQrCode = (TextView) subView.findViewById(R.id.pop_door_card_refresh);
			mHistoryRecord.setOnClickListener(this);
			// The number is read back from the tag in onClick, because one listener serves every
			// page.
			mDoorPhone.setTag(doorCardItemList.get(i).getPhoneNo());
			mDoorPhone.setOnClickListener(this);
			TextView mVisitorAuth = (TextView) subView.findViewById(R.id.pop_visitor_authorization);
			mVisitorAuth.setOnClickListener(this);
			ImageView mDoorImag = (ImageView) subView.findViewById(R.id.door_card_image);
			mVillageName.setText(doorCardItemList.get(i).getCommName());
			//获取门禁密码
			mCarcardNum.setText(doorCardItemList.get(i).getDoorPwd());
			//获取门禁密码的二维码
			mQrCode_door.setImageBitmap(QRCodeUtils.generateQRCode(doorCardItemList.get(i).getQrCood(), Util.px2sp(mContext, 460.0F), Util.px2sp(mContext, 460.0F)));
			// A positive timeExpired shows the refresh button and wires it up. Zero or a negative
			// value hides it with GONE, so it takes no space.
			if (doorCardItemList.get(i).getTimeExpired() > 0) {
				refreshQrCode.setVisibility(View.VISIBLE);
				refreshQrCode.setOnClickListener(this);
			} else {
				refreshQrCode.setVisibility(View.GONE);
			}
			// The same drawable is passed for all three image-option arguments.
			YjlImageLoader.getInstance().displayImage(doorCardItemList.get(i).getDoorBgImag(),
					mDoorImag,
					YjlImageLoaderOption.createDisplayImageOptions(R.drawable.car_card_pop_icon_new,
							R.drawable.car_card_pop_icon_new,
							R.drawable.car_card_pop_icon_new));

			list.add(subView);
		}
	}

	@Override
	public int getCount() {
		if(list!=null&&list.size()>0){
			return list.size();
		}else{
			return 0;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(list.get(position));
		return list.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onClick(View v) {
		// One handler serves all pages. Visitor authorisation and history open their screens, the
		// phone button dials the number from its tag, and refresh is forwarded.
		if (v.getId() == R.id.pop_visitor_authorization) {
			Intent intent = new Intent(mContext, VisitorAuthActivity.class);
			mContext.startActivity(intent);
		} else if (v.getId() == R.id.pop_door_phone) {
			String phone = (String) v.getTag();
			PhoneUtils.call(mContext, phone);
		} else if (v.getId() == R.id.pop_history_record_s) {
			Intent intent = new Intent(mContext, AuthorizationListActivity.class);
			mContext.startActivity(intent);
		} else if(v.getId() == R.id.pop_door_card_refresh){
			// A refresh tap does nothing when no listener is set.
			if (onRefreshQrCodeListener != null) {
				onRefreshQrCodeListener.onRefreshQrcodeClick();
			}
		}
	}

	public OnRefreshQrCodeListener getOnRefreshQrCodeListener() {
		return onRefreshQrCodeListener;
	}

	public void setOnRefreshQrCodeListener(OnRefreshQrCodeListener onRefreshQrCodeListener) {
		this.onRefreshQrCodeListener = onRefreshQrCodeListener;
	}

	public interface OnRefreshQrCodeListener{
		public void onRefreshQrcodeClick();
	}

	/**
	 * 返回POSITION_NONE，使notifyDataSetChanged时重新创建各页
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
