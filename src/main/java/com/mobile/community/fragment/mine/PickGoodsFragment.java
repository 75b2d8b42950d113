/*
 * Collects a gift card number, redemption code and delivery address, checks the card with the
 * server, then hands everything to the pickup detail screen for confirmation. The address comes
 * from the address picker, either as an activity result or as an "other_activity" broadcast, and
 * setAddress stores the chosen FreshAddress in addresseslList and fills the three address views.
 * An "update_addresses" broadcast clears the chosen address when it is no longer in the new list.
 * When the detail screen returns RESULT_OK, this screen finishes too. The receiver is registered
 * in setInitializeView and unregistered in onDestroy.
 */
package com.mobile.community.fragment.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.GoodsReceiptAddressActivity;
import com.mobile.community.activity.mine.PickGoodsDetailActivity;
import com.mobile.community.activity.mine.PickGoodsHistoryActivity;
import com.mobile.community.bean.activity.PickGoodsInfoRes;
import com.mobile.community.bean.fresh.FreshAddress;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 礼品提货
 * </p>
 * 
 */
public class PickGoodsFragment extends BaseNewFragment implements
		View.OnClickListener {

	private Button applyBtn = null;
	
	private RelativeLayout receivingInformation = null;
	
	private TextView mCardNumber;
	private TextView mExchangeNumber;
	private TextView mName;
	private TextView mPhoneNumber;
	private TextView mAddress;
	
	/**
	 * Request codes for the detail screen (1) and the address picker (256); onActivityResult tells
	 * the two results apart by these values.
	 */
	public final static int REQUEST_CODE = 1;
	public final static int CONFIRM_TAKE_DELIVERY = 256;
	
	/**
	 * Currently chosen address, or null; its id preselects the picker's default, and update
	 * broadcasts check whether it still exists.
	 */
	private FreshAddress addresseslList = null;

	public static PickGoodsFragment newInstance() {

		return new PickGoodsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		mContentView = inflater.inflate(R.layout.pick_goods_fragment,
				null, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHeadView();
		setInitializeView();	
	}
	
	private void setInitializeView() {
		
		applyBtn = (Button)mContentView.findViewById(R.id.apply_btn);
		applyBtn.setOnClickListener(this);
		
		mCardNumber = (TextView)mContentView.findViewById(R.id.card_number);
		mExchangeNumber = (TextView)mContentView.findViewById(R.id.exchange_number);
		mName = (TextView)mContentView.findViewById(R.id.name);
		mPhoneNumber = (TextView)mContentView.findViewById(R.id.phone_number);
		mAddress = (TextView)mContentView.findViewById(R.id.address);
		
		receivingInformation = (RelativeLayout)mContentView.findViewById(R.id.receiving_information);
		receivingInformation.setOnClickListener(this);
		
        // Listens for address picks and address list changes sent as broadcasts; the receiver is
        // registered on the activity, so onDestroy unregisters it from the same activity.
        IntentFilter filter=new IntentFilter();
        filter.addAction("other_activity");
        filter.addAction("update_addresses");
        getActivity().registerReceiver(pickGoodsReceiver, filter);
	}
	
	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.pick_goods);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		// The right header icon opens the pickup history.
		mHeadLayout.setRightImageResource(R.drawable.history_icon_new);
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			
			@Override
			public void onRightClickListener() {
				Intent intent = new Intent(getActivity(), PickGoodsHistoryActivity.class);
				getActivity().startActivity(intent);
			}
			
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.apply_btn) {
			setDataRequest();
			return;
		}
		if (v.getId() == R.id.receiving_information) {
			Intent intent = new Intent(getActivity(),
					GoodsReceiptAddressActivity.class);
			// Passes the current address id as the picker's default address id; with no chosen
			// address, no id is sent.
			if (addresseslList != null) {
				intent.putExtra(GoodsReceiptAddressActivity.PARAM_DEFAULTADDRESSID ,  addresseslList.getAddressId());
			}
			// Started through the activity, so the result arrives first at the activity's
			// onActivityResult.
			getActivity().startActivityForResult(intent, CONFIRM_TAKE_DELIVERY);			
		}
	}
	
	/**
	 * Checks the fields in order and stops at the first gap. Card number and code are not trimmed;
	 * name, address and phone are, so entries of only blanks count as missing in those three. Only
	 * card number and code go to the server; the other values are read from the views again when
	 * the response arrives.
	 */
	private void setDataRequest() {
		
		Map<String, String> params = new HashMap<String, String>();
		
		String cardNumber = mCardNumber.getText().toString();
		String exchangeNumber = mExchangeNumber.getText().toString();
	    
		if (cardNumber.equals("") || cardNumber.equals(null)) {
			ToastUtils.showNormalToast(getActivity(), "卡编号不能为空.");
			return;
		} else {
			if (exchangeNumber.equals("") || exchangeNumber.equals(null)) {
				ToastUtils.showNormalToast(getActivity(), "兑换码不能为空.");
				return;
			} else {
				String name = mName.getText().toString().trim();
				String address = mAddress.getText().toString().trim();
				String phoneNumber = mPhoneNumber.getText().toString().trim();
				if (name.equals("") || name.equals(null)) {
					ToastUtils.showNormalToast(getActivity(), "请完整收货信息.");
					return;
				} else {
					if (address.equals("") || address.equals(null)) {
						ToastUtils.showNormalToast(getActivity(), "请完整收货信息.");
						return;
					} else {
						if (phoneNumber.equals("") || phoneNumber.equals(null)) {
							ToastUtils.showNormalToast(getActivity(), "请完整收货信息.");
							return;
						} else {
							params.put("cardNumber", cardNumber);
							params.put("redeemCode", exchangeNumber);
							// checkCardInfo validates the card and code; its PickGoodsInfoRes
							// supplies the gift title and remark.
							YJLGsonRequest<PickGoodsInfoRes> req = new YJLGsonRequest<PickGoodsInfoRes>(
									"base.crdTakeGoodsService.checkCardInfo", params,
									PickGoodsInfoRes.class, this);
							this.addYJLGsonRequest2DefaultQueue(req);

							setDefaultQueueDialogLoadingManager();

							startDefaultQueueRequests(true);
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onResponseSuccess(Object reslutObj, boolean reslutOk, Object loading, Object parserKeyObject) {
		super.onResponseSuccess(reslutObj, reslutOk, loading,
				parserKeyObject);
		
		// For a valid card, forwards the server's title and remark plus the current view texts to
		// the detail screen. The texts are read when the response arrives, untrimmed, so edits
		// made while the request ran are included.
		if (reslutObj instanceof PickGoodsInfoRes) {
			PickGoodsInfoRes res = (PickGoodsInfoRes) reslutObj;
			
			String title = res.getTitle();
			String remark = res.getRemark();
			
			String cardNumber = mCardNumber.getText().toString();
			String exchangeNumber = mExchangeNumber.getText().toString();
			String name = mName.getText().toString();
			String address = mAddress.getText().toString();
			String phoneNumber = mPhoneNumber.getText().toString();;
			
			Intent intent = new Intent(getActivity(), PickGoodsDetailActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("remark", remark);
			intent.putExtra("phoneNumber", phoneNumber);
			intent.putExtra("cardNumber", cardNumber);
			intent.putExtra("exchangeNumber", exchangeNumber);
			intent.putExtra("name", name);
			intent.putExtra("address", address);
			getActivity().startActivityForResult(intent, REQUEST_CODE);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Picker result: the chosen address is read from the returned intent's extras.
		if (getActivity().RESULT_OK == resultCode
				&& requestCode == CONFIRM_TAKE_DELIVERY) {
			        setAddress(data);
		}
		
		// The detail screen confirmed the pickup, so this form closes too.
		if (getActivity().RESULT_OK == resultCode && requestCode == REQUEST_CODE) {
			getActivity().finish();
		}
	}

	@Override
	public void onResponseCodeFailure(int errorCode, String description,
			String errorMsg, Object loading, Object parserKeyObject) {
		super.onResponseCodeFailure(errorCode, description, errorMsg, loading,
				parserKeyObject);
	}

	@Override
	public void onResponseFailure(VolleyError error, Object loading,
			Object parserKeyObject) {
		super.onResponseFailure(error, loading, parserKeyObject);
	};
	
	/**
	 * Receives address changes from other screens while this fragment is alive.
	 */
	private BroadcastReceiver pickGoodsReceiver=new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			// The picker broadcast carries the address under the same extra key as the activity
			// result, so setAddress handles both.
			if ("other_activity".equals(intent.getAction())) {
				setAddress(intent);				
				
				
			} else if ("update_addresses".equals(intent.getAction())) {
				  // Keeps the chosen address only if its id is still in the new list; an empty
				  // list, a missing list or no matching id clears the form. When no address is
				  // chosen, a non-empty list changes nothing.
				  ArrayList<FreshAddress> freshAddresseslList = intent.getParcelableArrayListExtra("addressList");
				  if (freshAddresseslList != null) {
						  if (freshAddresseslList.size() == 0) {
							  initNullAddress();
						  } else {
							  if (addresseslList != null) {
								  boolean bl = false;
								  for (FreshAddress freshAddress : freshAddresseslList) {
									  if (addresseslList.getAddressId() == freshAddress.getAddressId()) {
										  bl = true;
										  break;
									  }
								  }
								  if (!bl) {
									  initNullAddress();									  
								  }								  
							  }
						  }
				  } else {
					  initNullAddress();
				  }
			}
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pickGoodsReceiver != null) {
			getActivity().unregisterReceiver(pickGoodsReceiver);
		}
	}
	
	/**
	 * Reads the FreshAddress from the "addresseslList" extra; a missing extra clears the form
	 * instead of leaving old text.
	 */
	private void setAddress (Intent intent) {
		addresseslList = intent.getParcelableExtra("addresseslList");
		if (addresseslList != null) {
			mName.setText(addresseslList.getReciveName());
			mPhoneNumber.setText(addresseslList.getPhone());
			mAddress.setText(addresseslList.getFullAddress());
		} else {
			initNullAddress();
		}		
	}
	
	/**
	 * Resets the chosen address and all three delivery fields, so setDataRequest refuses to submit
	 * until a new address is chosen.
	 */
	private void initNullAddress () {
		addresseslList = null;
		mName.setText("");
		mPhoneNumber.setText("");
		mAddress.setText("");
	}	
}
