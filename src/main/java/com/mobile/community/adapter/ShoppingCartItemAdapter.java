/*
 * Lists one seller's cart items, each with an image, name, price and a checkbox, plus either a
 * read-only quantity or an add/subtract stepper depending on state. Clicking an item checkbox
 * updates the selection map and ShoppingCarSelectedCache. It then keeps the parent seller
 * checkbox, and that seller's entry in ShoppingCartAdapter's map, in line with the items,
 * recomputes the payment total, and updates the select-all box. Stepper changes write the new
 * count into the item and record it in a static list that other code reads with getUpdateNum and
 * resets with clearNumCache.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.ShoppingItem;
import com.mobile.community.bean.ShoppingListInFos;
import com.mobile.community.cache.ShoppingCarSelectedCache;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.AddAndSubView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingCartItemAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener,AddAndSubView.OnNumChangeListener,View.OnClickListener{
	private Activity mActivity;
	private List<ShoppingItem> mShoppingList = null;
	/**
	 * 0 shows the count and price as text; any other value shows the stepper.
	 */
	public int state = 0;
	/**
	 * Selection flags keyed by SKU id, also holding seller ids; ShoppingCartAdapter passes its
	 * static map, so writes here are seen there.
	 */
	private HashMap<Integer, Boolean> mIsSelected = null;
	/**
	 * The parent row's seller checkbox. Its tag holds the seller's index in shoppingListInFos,
	 * which checkAllState depends on.
	 */
	private CheckBox mCommodityCheckBox = null;
	private OnTotalPriceListener onTotalPriceListener = null;
	/**
	 * The full seller list, used to find this group's seller id by index and to check whether
	 * every seller is selected.
	 */
	private List<ShoppingListInFos> shoppingListInFos = null;
	private TextView agreePaymentMoney;
	private CheckBox checkAllCheckbox;
	
	public ShoppingCartItemAdapter(Activity mActivity, List<ShoppingItem> mShoppingList,int state, HashMap<Integer, Boolean> isSelected,CheckBox checkbox,TextView agreePaymentMoney,List<ShoppingListInFos> shoppingListInFos,CheckBox checkAllCheckbox) {
		super();
		this.mActivity = mActivity;
		this.mShoppingList = mShoppingList;
		this.state = state;
		this.mIsSelected = isSelected;
		this.mCommodityCheckBox = checkbox;
		this.agreePaymentMoney = agreePaymentMoney;
		this.shoppingListInFos = shoppingListInFos;
		this.checkAllCheckbox = checkAllCheckbox;
	}

	@Override
	public int getCount() {
		return mShoppingList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		private ImageView orderCommodityIcon;
		private TextView orderCommodityName;
		private TextView orderCommodityNumber;
		private TextView orderCommodityNumberTitle;
		private TextView orderCommodityNumberPriceT;
		private TextView orderCommodityNumberPrice;
		public CheckBox sxCommodityCheckBox;
		private AddAndSubView addAndSubView;
		private TextView theStoreName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mActivity.getLayoutInflater().inflate(R.layout.shopping_cart_item_commodity, parent, false);
			holder.addAndSubView = (AddAndSubView) convertView.findViewById(R.id.shopping_cart_subview);
			holder.addAndSubView.setButtonBgResource(R.drawable.add_commodity_bg, R.drawable.minus_commodity_bg);
			//绑定商品的增加数量的监听
			holder.addAndSubView.setOnNumChangeListener(this);
			// The text field is disabled so the count cannot be typed and changes only through the
			// stepper.
			holder.addAndSubView.getEditText().setEnabled(false);
			holder.orderCommodityNumber = (TextView) convertView.findViewById(R.id.order_commodity_number);
			holder.orderCommodityNumberTitle = (TextView) convertView.findViewById(R.id.order_commodity_number_title);
			holder.orderCommodityNumberPriceT = (TextView) convertView.findViewById(R.id.order_commodity_number_price_t);
			holder.orderCommodityNumberPrice = (TextView) convertView.findViewById(R.id.order_commodity_number_price);
			holder.sxCommodityCheckBox = (CheckBox) convertView.findViewById(R.id.sx_goods_receipt_address);
			// A click listener, so the setChecked call during binding does not fire the selection
			// logic.
			holder.sxCommodityCheckBox.setOnClickListener(this);
			holder.orderCommodityIcon = (ImageView) convertView.findViewById(R.id.order_commodity_icon);
			holder.orderCommodityName = (TextView) convertView.findViewById(R.id.order_commodity_name);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShoppingItem shoppingcartinfo = mShoppingList.get(position);
		if (state == 0) {
			holder.addAndSubView.setVisibility(View.GONE);
			holder.orderCommodityNumber.setVisibility(View.VISIBLE);
			holder.orderCommodityNumberTitle.setVisibility(View.VISIBLE);
			holder.orderCommodityNumberPriceT.setVisibility(View.VISIBLE);
			holder.orderCommodityNumberPrice.setVisibility(View.VISIBLE);
			
		} else {
			holder.addAndSubView.setVisibility(View.VISIBLE);
			holder.orderCommodityNumber.setVisibility(View.GONE);
			holder.orderCommodityNumberTitle.setVisibility(View.GONE);
			holder.orderCommodityNumberPriceT.setVisibility(View.GONE);
			holder.orderCommodityNumberPrice.setVisibility(View.GONE);
			// In edit mode, the stepper starts at the item's stored count.
			holder.addAndSubView.setNum(shoppingcartinfo.getNum());
		}
		// onNumChange reads this tag to find which item's count changed.
		holder.addAndSubView.setTag(position);
		
		YjlImageLoader.getInstance().displayImage(shoppingcartinfo.getImageUrl(), holder.orderCommodityIcon,YjlImageLoaderOption.createSquareDisplayImageOptions());
		
		//全选或者取消的时候传position过去
		holder.sxCommodityCheckBox.setTag(position);
		//绑定单选按钮的数据
		holder.sxCommodityCheckBox.setChecked(mIsSelected.get(shoppingcartinfo.getSkuId()));
		holder.orderCommodityName.setText(shoppingcartinfo.getGoodsName());
		// Concatenating with "" passes a String; passing an int to setText would be read as a
		// resource id.
		holder.orderCommodityNumber.setText("" + shoppingcartinfo.getNum());
		holder.orderCommodityNumberPrice.setText("¥" + shoppingcartinfo.getRatePrice());
		return convertView;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Mirrors onClick, except that it does not refresh the select-all checkbox.
		int position = (Integer) buttonView.getTag();
		if (isChecked) {
			mIsSelected.put(mShoppingList.get(position).getSkuId(), true);
			checkAllState();
			ShoppingCarSelectedCache.getInstance().add(mShoppingList.get(position));
		} else {
			mIsSelected.put(mShoppingList.get(position).getSkuId(), false);
			checkAllState();
			ShoppingCarSelectedCache.getInstance().deleteShopping(mShoppingList.get(position));
		}
		onTotalPrice();
	}
	
	private void onTotalPrice(){
	   double sum=0.00;
	   for(int i=0;i<ShoppingCarSelectedCache.getInstance().getcaCheUpdateSize();i++){
		   sum+=ShoppingCarSelectedCache.getInstance().getCaCheUpdate().get(i).getTotalPrice();
	   }
	   agreePaymentMoney.setText(new DecimalFormat("#.00").format(sum));
	}
	
	private void checkAllState(){
		//先拿到此时子条目所属父条目的index
		int position = (Integer) mCommodityCheckBox.getTag();
	    for(int i=0 ; i < mShoppingList.size(); i++){
	      // Any unselected item unchecks the seller and clears its flag. For example, items A
	      // (true) and B (false) leave the seller false.
	      if(mIsSelected.get(mShoppingList.get(i).getSkuId()) == false){
	    	mCommodityCheckBox.setChecked(false);
	    	//防止取消下面某个子条目之后父条目还是处于被选中状态
	    	ShoppingCartAdapter.getIsSelected().put(shoppingListInFos.get(position).getSellerId(), false);
	        return;
	      }
	    }
	    // Every item is selected, so the seller is marked true. An empty item list marks the
	    // seller true in the map but leaves its checkbox unchecked.
	    ShoppingCartAdapter.getIsSelected().put(shoppingListInFos.get(position).getSellerId(), true);
	    mCommodityCheckBox.setChecked(mShoppingList.size() > 0);
	  }
	
	// ===========商品的数量变化的回调===============
	@Override
	public void onNumChange(View view, int num) {
		// The tag is set in getView, so it is null only before the first bind of that stepper.
		if(view.getTag()!=null){
			final int position = (Integer) view.getTag();
			ShoppingItem cartitem = mShoppingList.get(position);
			cartitem.setNum(num);
			// Remove-then-add keeps each item in the list once and moves it to the end. Changing
			// A's count twice leaves one A holding the latest count.
			caCheNumUpdate.remove(mShoppingList.get(position));
			caCheNumUpdate.add(cartitem);
		}
	}
	
	/**
	 * Static, so it collects changes from every seller's adapter until clearNumCache is called.
	 */
	private static List<ShoppingItem> caCheNumUpdate = new ArrayList<ShoppingItem>();
	public static List<ShoppingItem> getUpdateNum(){
		return caCheNumUpdate;
	}
	// 清空cache
	public static void clearNumCache() {
		caCheNumUpdate.clear();
	}
	
	//=========总价的回调=================
	 public void setOnTotalPriceListenerListener(OnTotalPriceListener onTotalPriceListener) {
		    this.onTotalPriceListener = onTotalPriceListener;
	 }

		public interface OnTotalPriceListener {
			 public void onTotalPrice();
		}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sx_goods_receipt_address) {
	          CheckBox cb = (CheckBox) v;
	          int position = (Integer) cb.getTag();
	          // After the click toggle, isChecked() is the new state. The map is updated before
	          // checkAllState so that the seller's flag reflects this click.
	          if (cb.isChecked()) {
	        	  mIsSelected.put(mShoppingList.get(position).getSkuId(), true);
	        	  checkAllState();
	        	  ShoppingCarSelectedCache.getInstance().add(mShoppingList.get(position));
	          } else {
	        	  mIsSelected.put(mShoppingList.get(position).getSkuId(), false);
	        	  checkAllState();
	        	  ShoppingCarSelectedCache.getInstance().deleteShopping(mShoppingList.get(position));
	          }
	          onTotalPrice();
	          // Runs after checkAllState has updated this seller's flag, so the select-all box
	          // sees the new value.
	          checkListInFos();
	     }
	}
	
	
	private void checkListInFos(){
	    for(int i=0 ; i < shoppingListInFos.size(); i++){
	      // Checks seller ids in the shared map; any false unchecks select-all, and an empty
	      // seller list leaves it unchecked.
	      if(mIsSelected.get(shoppingListInFos.get(i).getSellerId()) == false){
	    	checkAllCheckbox.setChecked(false);
	        return;
	      }
	    }
	    checkAllCheckbox.setChecked(shoppingListInFos.size() > 0);
	  }

}
