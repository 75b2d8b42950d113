/*
 * Builds the wallet screen as a grid of four fixed entries: coupons, points, gift packs and member
 * cards. Each entry is an anonymous MyWalletBean that holds its icon, its title and its own click
 * action. initContentViews finds the grid, builds the entry list and its adapter, and then
 * attaches the item listener. A tap looks up the entry at the tapped position and calls its
 * onClick, which opens the matching activity.
 */
package com.mobile.community.fragment.firstui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.membercard.MemberCardListActivity;
import com.mobile.community.activity.mine.MyBagActivity;
import com.mobile.community.activity.mine.MyCouponActivity;
import com.mobile.community.activity.mine.MyPointActivity;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 小雅钱包(优惠券 , 雅豆 , 礼包 , 会员卡)
 */
public class PersonalCenterMyWalletFragment extends BaseNewFragment implements AdapterView.OnItemClickListener {
	private GridView mGridView;
	private List<MyWalletBean> mDataList;

	private PersonalCenterMyWalletGridAdapter mAdapter;

	public static PersonalCenterMyWalletFragment newInstance(Bundle bundle) {
		PersonalCenterMyWalletFragment fragment = new PersonalCenterMyWalletFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getArguments();
	}
	
	/**
	 * Holds one grid entry; the adapter reads iconRes and title directly, and each subclass
	 * supplies the action for a tap.
	 */
	private abstract class MyWalletBean{
		private int iconRes;
		private String title;

		public MyWalletBean(int iconRes, String title) {
			this.iconRes = iconRes;
			this.title = title;
		}

		public abstract void onClick(View v);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_personal_my_wallet;
	}

	@Override
	protected void initHeaderView(TitleHeadLayout headLayout) {
		mHeadLayout.hideRighLayout();
		mHeadLayout.setTitleText("小雅钱包");
	}

	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		// The order matters: findViews assigns mGridView before init sets its adapter, and init
		// builds mDataList before the adapter wraps it.
		findViews();
		init();
		setListener();
	}

	private void findViews() {
		mGridView = getView(R.id.fragment_personal_my_wallet_gridview);
	}

	private void init() {
		initDataList();
		mAdapter = new PersonalCenterMyWalletGridAdapter(getActivity(), mDataList, R.layout.personal_config_more_function_grid_item);
		mGridView.setAdapter(mAdapter);
	}

	private void setListener() {
		mGridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid has no header, so the tapped position is the list index directly; positions
		// outside the list are ignored.
		if (mDataList != null && position < mDataList.size()) {
			MyWalletBean bean = mDataList.get(position);
			if (bean != null) {
				bean.onClick(view);
			}
		}
	}

	private void initDataList() {
		// The order of the add calls is the order of the cells in the grid.
		mDataList = new ArrayList<MyWalletBean>();
		mDataList.add(new MyWalletBean(R.drawable.personal_coupon, "优惠券") {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MyCouponActivity.class);
				getActivity().startActivity(intent);
			}
		});

		mDataList.add(new MyWalletBean(R.drawable.personal_yjl_bean, "雅豆") {
			@Override
			public void onClick(View v) {
				MyPointActivity.start(getActivity());
			}
		});
		
		mDataList.add(new MyWalletBean(R.drawable.personal_gift_pkg, "礼包") {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MyBagActivity.class);
				getActivity().startActivity(intent);
			}
		});

		mDataList.add(new MyWalletBean(R.drawable.personal_vip_card, "会员卡") {
			@Override
			public void onClick(View v) {
				MemberCardListActivity.start(getActivity());
			}
		});
	}

    
	/**
	 * Binds each entry into the shared grid item layout and shows only the icon and the title.
	 */
	private class PersonalCenterMyWalletGridAdapter extends YJLArrayAdapter<MyWalletBean> {
		private Context mContext;

		public PersonalCenterMyWalletGridAdapter(Context context, List<MyWalletBean> dataList, int layoutId) {
			super(context, dataList, layoutId);
			mContext = context;
		}

		@Override
		public void bindItemData(View convertView, MyWalletBean info, YJLArrayAdapter.ViewHolder holder) {
			ImageView icon = holder.getView(R.id.personal_config_more_item_imageview_icon);
			ImageView cornerIcon = holder.getView(R.id.personal_config_more_item_imageview_corner_icon);
			TextView title = holder.getView(R.id.personal_config_more_item_textview_title);
			TextView subtitle = holder.getView(R.id.personal_config_more_item_textview_subtitle);
			
			// The corner icon and the subtitle are hidden on every bind, because wallet entries
			// never use them.
			cornerIcon.setVisibility(View.GONE);
			subtitle.setVisibility(View.GONE);
			
			icon.setImageResource(info.iconRes);
			title.setText(info.title);
		}
	}

}
