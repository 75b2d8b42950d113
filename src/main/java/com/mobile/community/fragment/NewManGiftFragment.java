/*
 * Shows new-user gift coupons in a window sized like a dialog. createView inflates the layout and
 * resizes the host activity's window. onActivityCreated reads the coupon list from the host
 * intent's "myCouponInfos" extra and binds it through NewGiftAdapter. The adapter formats each
 * coupon's amount, type, spending threshold, scope and validity. The close button finishes the
 * host activity.
 */
package com.mobile.community.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.CouponInfo;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新手礼包界面
 */
public class NewManGiftFragment extends BaseNewFragment implements View.OnClickListener{
	
	ListView mListView ;

	private List<CouponInfo> myCouponInfos = new ArrayList<>();

	public static NewManGiftFragment newInstance() {
		return new NewManGiftFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(false);
		mContentView = inflater.inflate(R.layout.pop_gift_layout, null, false);

		// The window is sized from the default display: 80% of its height and 98% of its width.
		// For example, 1920 by 1080 gives a height of 1536 and a width of 1058.
		Display d = getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getActivity().getWindow().getAttributes();
		p.height = (int) (d.getHeight() * 0.8);
		p.width = (int) (d.getWidth() * 0.98);
		getActivity().getWindow().setAttributes(p);

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setInitialView();

		// This replaces the empty starting list with whatever the host intent carries. If the
		// extra is missing, the list is null and the adapter shows no rows.
		myCouponInfos = (List<CouponInfo>) getActivity().getIntent().getSerializableExtra("myCouponInfos");

		mListView.setAdapter(new NewGiftAdapter(getActivity(),myCouponInfos));

	}

	private void setInitialView() {
		mListView = (ListView)mContentView.findViewById(R.id.new_man_community_listview);
		mContentView.findViewById(R.id.new_man_delete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.new_man_delete){
			this.getActivity().finish();
		}
	}

	/**
	 * 代金券
	 * adapter
	 */
	class NewGiftAdapter extends BaseAdapter{

		Context mContext;
		List<CouponInfo> couponInfos;

		public NewGiftAdapter(Context context,  List<CouponInfo> giftLists) {
			super();
			this.mContext = context;
			this.couponInfos = giftLists;
		}

		@Override
		public int getCount() {
			if(couponInfos!=null){
				return couponInfos.size();
			}else return 0;

		}
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused, and only a new one is inflated. Every field is set
			// again below, so nothing from an earlier row is left showing.
			if(convertView == null){
				convertView = View.inflate(getActivity(),
						R.layout.pop_git_item,
						null);
			}

			TextView moneyTotal = (TextView) ViewHolder.get(convertView,R.id.new_man_gift_total_money);
			TextView useType = (TextView) ViewHolder.get(convertView,R.id.new_man_gift_money_use_type);  // 优惠券类型
			TextView useLimit = (TextView) ViewHolder.get(convertView,R.id.new_man_gift_money_use_limit);
			TextView typeDesc = (TextView) ViewHolder.get(convertView,R.id.new_man_gift_desc_type);
			TextView oldOwn = (TextView) ViewHolder.get(convertView,R.id.new_man_gift_old_owner);
			TextView desc = (TextView) ViewHolder.get(convertView,R.id.new_man_gift_desc);
			TextView timeLimit = (TextView) ViewHolder.get(convertView,R.id.new_man_gift_desc_time_limit);
			CouponInfo gift = couponInfos.get(position);
			if(gift != null){
				// The balance goes through Double.valueOf before formatting, then gets the yuan
				// sign in front.
				moneyTotal.setText("¥"+ MoneyFormatUtil.format2BitIfNeed(Double.valueOf(gift.getBalance())));
				String couponsTypeEnum = "现金券";
				// Type "2" is a one-yuan coupon with an empty threshold. Any other type is a cash
				// coupon. It shows a "满X即减" threshold when the usage limit is above 0, and "无门槛"
				// otherwise.
				if("2".equals(gift.getCouponsTypeEnum())){
					couponsTypeEnum = "一元券";
					useLimit.setText("");
				}else{
					if(gift.getLimitUseBalance() > 0){
						useLimit.setText("满"+MoneyFormatUtil.format2BitIfNeed(gift.getLimitUseBalance())+"即减");
					}else{
						useLimit.setText("无门槛");
					}
				}
				useType.setText(couponsTypeEnum);
				desc.setText(gift.getBatchName());

				String applyRange = "商家优惠券";
				// Scope "1" means a property coupon. Any other value, including null, shows a
				// merchant coupon.
				if("1".equals(gift.getApplyRange())){
					applyRange = "物业优惠券";
				}
				oldOwn.setText(applyRange);
				// When validDays is 0, the from and to timestamps are shown as a month-day range.
				// Otherwise the number of valid days is shown.
				if(gift.getValidDays() == 0){
					String dateFrom = null;
					try {
						dateFrom = DateUtils.mmddFormat(new Date(gift.getValidDateFrom()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					String dateTo = null;
					try {
						dateTo = DateUtils.mmddFormat(new Date(gift.getValidDateTo()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					timeLimit.setText("适用期限:" + dateFrom+"至"+dateTo);
				}else{
					timeLimit.setText("使用期限:" + gift.getValidDays()+"天");
				}
			}
			return convertView;
		}
	}
}
