/*
 * Shows goods as a horizontally scrolling strip under a header row, ending with a "more" cell that
 * opens the full delivery list. The first call with a non-empty list builds the header, a divider
 * and a RecyclerView backed by a GalleryAdapter. Later non-empty calls only hand the new list to
 * that adapter and refresh it, while an empty or null list hides the module. Tapping a goods cell
 * opens its detail screen with the goods id. The header and the "more" cell both start
 * XiaoYaDeliveryMoreActivity with the static platformType, which every instance and the adapter
 * share.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.CommodityDetailsTabActivity;
import com.mobile.community.activity.XiaoYaDeliveryMoreActivity;
import com.mobile.community.bean.Goods;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FreshQuickSendView extends ConfigBaseModuleView<Goods> implements View.OnClickListener {

	/**
	 * Static, so setPlatformType on any instance changes the value that every instance and every
	 * GalleryAdapter passes on. It stays the boxed integer -1 until first set.
	 */
	static Serializable platformType = -1;
	
	RecyclerView mRecyclerView = null;
	/**
	 * Stays null until the first non-empty list arrives. Once set, it marks the header and list as
	 * already built.
	 */
	GalleryAdapter mGalleryAdapter = null;
	
    public FreshQuickSendView(Context context) {
        super(context);
    }

    
    @Override
    public void setObjectBeanList(List<Goods> objects) {
        super.setObjectBeanList(objects);
        int size = CollectionUtils.getSize(objects);
        // Logs the incoming list size at error level.
        LogUtils.e("objets " + size);
        if(size > 0) {
        	if (mGalleryAdapter == null) {
        		// Passing this view as root attaches the title layout and returns the module
        		// itself. The icon and text lookups therefore search the whole module, and the
        		// click listener is set on the module container.
        		View viewTitle = View.inflate(getContext(), R.layout.fresh_config_title, this);
        		ImageView iconView = (ImageView) viewTitle.findViewById(R.id.fresh_config_iconview);
        		// This header shows no icon, so the icon view is hidden and no icon URL is loaded.
        		iconView.setVisibility(View.GONE);
                TextView titleTextView = (TextView)viewTitle.findViewById(R.id.fresh_config_titleview);
                TextView subtitleTextView = (TextView)viewTitle.findViewById(R.id.fresh_config_subtitleview);
                viewTitle.setOnClickListener(new OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					// 点击更多
    					XiaoYaDeliveryMoreActivity.start(getContext(),getPlatformType());
    				}
    			});
                // 分割线
                View view = new View(getContext());
        		// A 1px line in the divider colour, added after the title and before the list.
        		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        		view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_gray));
        		addView(view);
                if(configModule != null) {
                    fillTextColorToView(titleTextView, configModule.getHeadlineStyle());
                    fillTextColorToView(subtitleTextView, configModule.getSubtitleStyle());
                    if (!TextUtils.isEmpty(configModule.getHeadline())) {
                    	titleTextView.setText(configModule.getHeadline());
                    }
                    if (!TextUtils.isEmpty(configModule.getSubtitle())) {
						subtitleTextView.setText(configModule.getSubtitle());
					}
                }
        		// Also attached to this module, so the RecyclerView lookup searches the whole
        		// module and finds the list just added.
        		View viewParent = View.inflate(getContext(), R.layout.fresh_quick_send, this);
        		mRecyclerView = (RecyclerView) viewParent.findViewById(R.id.id_recyclerview_horizontal);
            	// 设置布局管理器
        		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        		mRecyclerView.setLayoutManager(layoutManager);
        		// The adapter copies the list and appends its own "more" entry, so later changes
        		// to objects do not reach it until setmDatas is called.
        		mGalleryAdapter = new GalleryAdapter(getContext(), objects);
        		mRecyclerView.setAdapter(mGalleryAdapter);
        		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        			@Override
        			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        				super.onScrollStateChanged(recyclerView, newState);
        			}
        			@Override
        			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        				super.onScrolled(recyclerView, dx, dy);
        				ViewCompat.canScrollHorizontally(mRecyclerView, 0);
        			}
        		});
			} else {
				// Only the adapter's data is swapped. The header keeps the text and style from the
				// first build.
				mGalleryAdapter.setmDatas(objects);
				mGalleryAdapter.notifyDataSetChanged();
			}
        }else {
            // An empty or null list hides the whole module.
            setVisibility(View.GONE);
        }

    }

	@Override
	public void onClick(View v) {
		// Goods are forwarded only for the buy-button id; any other id is ignored.
		Goods tag = (Goods)v.getTag();
		if (v.getId() == R.id.fresh_big_activity_begin_buy) {
			// 爆款参团
			if (onItemClickListener != null) {
				onItemClickListener.onItemClickListener(tag);
			}
		}
	}

	public Serializable getPlatformType() {
		return platformType;
	}


	public void setPlatformType(Serializable platformType) {
		// Writes the static field, so the value is shared by all instances.
		FreshQuickSendView.platformType = platformType;
	}

	/**
	 * Backs the strip with one cell per goods plus a trailing "more" cell, and handles clicks for
	 * both kinds itself.
	 */
	public static class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnClickListener {

		private LayoutInflater mInflater;
		/**
		 * View type for a goods cell. onCreateViewHolder builds the goods layout only for this
		 * value and the "more" layout for any other.
		 */
		public static int ITEM_TYPE1 = 0;
		public static int ITEM_TYPE2 = 1;
		/**
		 * Never null. After the first non-empty setmDatas, it holds a copy of the goods plus the
		 * "more" entry.
		 */
		private List<Goods> mDatas = new ArrayList<Goods>();
		private Context mContext;
		public GalleryAdapter(Context context, List<Goods> datats) {
			mInflater = LayoutInflater.from(context);
			mContext = context;
			setmDatas(datats);
		}
		
		/**
		 * Copies the list and appends one Goods marked ITEM_TYPE2, so 3 goods give an item count
		 * of 4 with the "more" cell last. An empty or null list leaves the previous data
		 * untouched.
		 */
		public void setmDatas(List<Goods> datats) {
			if (CollectionUtils.getSize(datats) > 0) {
				mDatas = new ArrayList<Goods>(datats);
				// 末尾追加一项"更多"
				Goods goods = new Goods();
				goods.setListViewItemType(ITEM_TYPE2);
				mDatas.add(goods);
            }
		}
		
		@Override
		public int getItemViewType(int position) {
			// The type comes from each bean, so the appended entry gets the "more" layout.
			return mDatas.get(position).getListViewItemType();
		}
		
		/**
		 * 各种点击事件
		 */
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Goods cells and the "more" cell both route here and are told apart by the clicked
			// view's id.
			if (id == R.id.fresh_quick_send_item_icon_layout) {
				// 进入详情
				Goods goodsCollectBean = (Goods) v.getTag();
				Intent xdanget = new Intent(mContext, CommodityDetailsTabActivity.class);
				// The goods id is passed as a string extra under the key goodsId.
				xdanget.putExtra("goodsId", goodsCollectBean.getGoodsId() + "");
				mContext.startActivity(xdanget);
			} else if (id == R.id.fresh_quick_item_more_layout) {
				// 进入列表
				XiaoYaDeliveryMoreActivity.start(mContext,platformType);
			}
		}

		/**
		 * Holds a goods cell's image, title, price and root view. The root carries the Goods tag
		 * used by clicks.
		 */
		public static class ItemViewHolder extends RecyclerView.ViewHolder {
			public ItemViewHolder(View itemView) {
				super(itemView);
			}
			ImageView mImg;
			TextView mTitleTextView;
			TextView mPriceTextView;
			View layoutView;
		}

		public static class MoreViewHolder extends RecyclerView.ViewHolder {
			public MoreViewHolder(View itemView) {
				super(itemView);
			}
			LinearLayout mMoreLayout;
		}

		@Override
		public int getItemCount() {
			return mDatas.size();
		}

		/**
		 * 创建ViewHolder
		 */
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder = null;
			View view = null;
			if (viewType == ITEM_TYPE1) {
				// Goods cells are inflated against the parent without attaching, and the holder
				// keeps references to the icon, title, price and root view.
				view = mInflater.inflate(R.layout.fresh_quick_send_item, parent, false);
				holder = new ItemViewHolder(view);
				((ItemViewHolder)holder).mImg = (ImageView) view.findViewById(R.id.fresh_quick_send_item_icon);
				((ItemViewHolder)holder).mTitleTextView = (TextView) view.findViewById(R.id.fresh_quick_send_item_title);
				((ItemViewHolder)holder).mPriceTextView = (TextView) view.findViewById(R.id.fresh_quick_send_item_price);
				((ItemViewHolder)holder).layoutView = view;
			} else {
				// The root of the "more" layout is used directly as the clickable cell.
				view = mInflater.inflate(R.layout.fresh_quick_item_more, parent, false);
				holder = new MoreViewHolder(view);
				((MoreViewHolder)holder).mMoreLayout = (LinearLayout) view;
			}
			return holder;
		}

		/**
		 * 设置值
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// The position indexes the copied list, so the last position is the appended "more"
			// entry.
			Goods goodsCollectBean = mDatas.get(position);
			// The holder class picks the binding: goods cells get image, name, price and tag,
			// while the "more" cell gets only the click handler.
			if (holder instanceof ItemViewHolder) {
				YjlImageLoader.getInstance().displayImage(
						goodsCollectBean.getImageUrl(), ((ItemViewHolder)holder).mImg,
						YjlImageLoaderOption.createSquareDisplayImageOptions());
				((ItemViewHolder)holder).mTitleTextView.setText(goodsCollectBean.getGoodsName());
				// The price text is set when a default SKU exists and cleared otherwise.
				if (goodsCollectBean.getDefaultSku() != null) {
					((ItemViewHolder)holder).mPriceTextView.setText(
							"￥" + MoneyFormatUtil.format2Bit(goodsCollectBean.getDefaultSku().getRatePrice()));
				} else {
					((ItemViewHolder)holder).mPriceTextView.setText("");
				}
				((ItemViewHolder)holder).layoutView.setTag(goodsCollectBean);
				((ItemViewHolder)holder).layoutView.setOnClickListener(this);
			} else if (holder instanceof MoreViewHolder) {
				((MoreViewHolder)holder).mMoreLayout.setOnClickListener(this);
			}
		}

	}
}
