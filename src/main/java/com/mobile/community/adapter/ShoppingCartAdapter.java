/*
 * Builds the shopping cart as one row per seller: a seller checkbox, the store name, and a nested
 * MyListView filled by a fresh ShoppingCartItemAdapter. Selection lives in the static isSelected
 * map, keyed by both seller ids and SKU ids. Item adapters get this map and write to it through
 * getIsSelected. A click on a seller checkbox marks the seller and all its items. It then syncs
 * ShoppingCarSelectedCache, sums the cached items into agreePaymentMoney, rebinds the rows, and
 * updates the select-all checkbox. Each constructor call replaces the map, so it must be refilled
 * before rows are bound.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.ShoppingListInFos;
import com.mobile.community.cache.ShoppingCarSelectedCache;
import com.mobile.community.widgets.MyListView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener,View.OnClickListener{
	private Activity mActivity;
	private List<ShoppingListInFos> mShoppingList = null;
	private int positionCircle;
	private ListView mListview;
	/**
	 * Static, so every instance and every child item adapter share one map. Seller ids and SKU ids
	 * share a single key space. Once the map is non-empty, every shown seller and SKU needs an
	 * entry, because the Boolean values are unboxed when read.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	/**
	 * Passed to each child adapter. 0 shows the quantity and price as text; any other value shows
	 * the add/subtract stepper instead.
	 */
	public static int state = 0;
	private TextView agreePaymentMoney;
	private CheckBox mCheckAllCheckbox;
	
	public ShoppingCartAdapter(Activity mActivity, int position,List<ShoppingListInFos> mShoppingList,ListView mListview,TextView agreePaymentMoney,CheckBox mCheckAllCheckbox) {
		super();
		this.mActivity = mActivity;
		this.positionCircle = position;
		this.mListview = mListview;
		// A new empty map replaces the shared one, which drops every earlier selection for all
		// users of getIsSelected.
		isSelected = new HashMap<Integer, Boolean>();
		this.mShoppingList = mShoppingList;
		this.agreePaymentMoney = agreePaymentMoney;
		this.mCheckAllCheckbox = mCheckAllCheckbox;
	}
	
	//初始化isSelected的数据
	private void initDate(){
		if(mShoppingList.size()!=0){
			for (int i = 0; i < mShoppingList.size(); i++) {
				getIsSelected().put(mShoppingList.get(i).getSellerId(), false);
				for (int j = 0; j < mShoppingList.get(i).getShoppingList().size(); j++) {	
					getIsSelected().put(mShoppingList.get(i).getShoppingList().get(j).getSkuId(), false);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return mShoppingList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the seller data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		public CheckBox sxCommodityCheckBox;
		private TextView theStoreName;
		private MyListView commodityItem;
		private LinearLayout titleLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.shopping_cart_item, parent, false);
			holder.sxCommodityCheckBox = (CheckBox) convertView.findViewById(R.id.sx_commodity_check_box);
			holder.theStoreName = (TextView) convertView.findViewById(R.id.the_store_name);
			holder.commodityItem = (MyListView) convertView.findViewById(R.id.commodity_item);
			// A click listener rather than a checked-change listener, so the setChecked call made
			// while binding does not rerun the selection logic.
			holder.sxCommodityCheckBox.setOnClickListener(this);
			//绑定title的点击事件
			holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.sx_commodity_title);
			holder.titleLayout.setOnClickListener(this);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShoppingListInFos shoppingListInFos = mShoppingList.get(position);
		//将position保存起来
		holder.sxCommodityCheckBox.setTag(position);
		
		if(shoppingListInFos!=null){
			holder.theStoreName.setText(shoppingListInFos.getSellerName());
			if(shoppingListInFos.getShoppingList()!=null){
				// A new child adapter is made on every bind. It receives this row's seller
				// checkbox, whose tag holds the seller index, plus the seller list and select-all
				// box, so that item clicks can update the parent's state.
				holder.commodityItem.setAdapter(new ShoppingCartItemAdapter(mActivity, shoppingListInFos.getShoppingList(), state, getIsSelected(),holder.sxCommodityCheckBox,agreePaymentMoney,mShoppingList,mCheckAllCheckbox));
			}
			//有选中状态数据时才设置店铺的选中状态
			if(isSelected.size()>0){
				// The value is unboxed, so a seller id missing from a non-empty map throws
				// NullPointerException here.
				holder.sxCommodityCheckBox.setChecked(isSelected.get(shoppingListInFos.getSellerId()));
			}
		}
		
		return convertView;
	}
	
	//将自己的map传出去

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}
	
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ShoppingCartAdapter.isSelected = isSelected;
	}
	
	//清空isSelected
	public static void clearCache(){
		// After clearing, size() is 0, so getView stops setting seller checkbox states until
		// entries are added again.
		isSelected.clear();
	}
	
	/**
	 * 绑定父条目的事件
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reacts only to seller checkboxes. It sets every SKU of that seller to the new state, but
		// leaves the seller's own key and the selected-items cache unchanged, and then rebinds the
		// list.
		if (buttonView.getId() == R.id.sx_commodity_check_box) {
			//获得点击的条目
			int parentPosition = (Integer) buttonView.getTag();
			
			if (isChecked) {
				for (int i = 0; i < mShoppingList.get(parentPosition).getShoppingList().size(); i++) {
					getIsSelected().put(mShoppingList.get(parentPosition).getShoppingList().get(i).getSkuId(), true);
				}
			} else {
				//如果子条目有被选中的话，就全部取消
				for (int i = 0; i < mShoppingList.get(parentPosition).getShoppingList().size(); i++) {
					if (getIsSelected().get(mShoppingList.get(parentPosition).getShoppingList().get(i).getSkuId())){
						getIsSelected().put(mShoppingList.get(parentPosition).getShoppingList().get(i).getSkuId(), false);
					}
					
				}
			}
			notifyDataSetChanged();
		}	
	}
	
	private void checkAllState(){
	    for(int i=0 ; i < mShoppingList.size(); i++){
	      // The first seller marked false unchecks select-all and stops the scan. A seller id with
	      // no entry fails on unboxing.
	      if(isSelected.get(mShoppingList.get(i).getSellerId()) == false){
	    	mCheckAllCheckbox.setChecked(false);
	        return;
	      }
	    }
	    // Every seller selected checks the box, but an empty cart leaves it unchecked.
	    mCheckAllCheckbox.setChecked(mShoppingList.size() > 0);
	  }
	
	@Override
	 public void onClick(View v) {
	     if (v.getId() == R.id.sx_commodity_check_box) {
	          CheckBox cb = (CheckBox) v;
	          int position = (Integer) cb.getTag();
	          // On a click, the checkbox has already toggled, so isChecked() is the new state.
	          if (cb.isChecked()) {
	        	  getIsSelected().put(mShoppingList.get(position).getSellerId(), true);
	        	  for(int i =0;i < mShoppingList.get(position).getShoppingList().size();i++){
	        		  getIsSelected().put(mShoppingList.get(position).getShoppingList().get(i).getSkuId(), true);
	        	  }
	        	  // Removing this seller's items before adding them all keeps each item in the
	        	  // cache once. For example, if item A was already selected and B was not,
	        	  // removing A and B and then adding both leaves A and B once each.
	        	  ShoppingCarSelectedCache.getInstance().getCaCheUpdate().removeAll(mShoppingList.get(position).getShoppingList());
	        	  ShoppingCarSelectedCache.getInstance().getCaCheUpdate().addAll(mShoppingList.get(position).getShoppingList());
	        	  onTotalPrice();
	          } else {
	        	  getIsSelected().put(mShoppingList.get(position).getSellerId(), false);
	        	  for(int i =0;i < mShoppingList.get(position).getShoppingList().size();i++){
	        		  if(getIsSelected().get(mShoppingList.get(position).getShoppingList().get(i).getSkuId())){
	        			  getIsSelected().put(mShoppingList.get(position).getShoppingList().get(i).getSkuId(), false);
	        		  }
	        	  }
	        	  ShoppingCarSelectedCache.getInstance().getCaCheUpdate().removeAll(mShoppingList.get(position).getShoppingList());
	        	  onTotalPrice();
	          }
	          // Rebinding creates new child adapters that read the updated map, so item checkboxes
	          // follow the seller's state.
	          notifyDataSetChanged();
	          checkAllState();
	     }
	 }

	
	
	/**
	 * Sums getTotalPrice() over every item in the shared cache, not just this seller's items. The
	 * "#.00" pattern gives two decimals, so 12.5 shows "12.50" and a zero sum shows ".00".
	 */
	private void onTotalPrice(){
	   double sum=0.00;
	   for(int i=0;i<ShoppingCarSelectedCache.getInstance().getcaCheUpdateSize();i++){
		   sum+=ShoppingCarSelectedCache.getInstance().getCaCheUpdate().get(i).getTotalPrice();
	   }
	   agreePaymentMoney.setText(new DecimalFormat("#.00").format(sum));
	}

}
