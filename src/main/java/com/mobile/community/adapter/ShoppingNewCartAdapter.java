/*
 * Shows a shopping cart as one flat list of item rows built from per-seller groups, and keeps
 * three levels of selection in step: each item's selected flag, each seller group's selected flag,
 * and the shared "check all" box. The sum of the selected items is written into the supplied total
 * TextView. The state field switches rows between display mode, which shows quantity and price
 * text, and edit mode, which shows a quantity stepper. In display mode an item whose quantity
 * exceeds its stock is deselected and cannot be selected. Quantity changes made with the stepper
 * are collected in changeNumList for the caller to read.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.CommodityDetailsTabActivity;
import com.mobile.community.bean.ShoppingItem;
import com.mobile.community.bean.ShoppingListInFos;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.ViewHolder;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.AddAndSubView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShoppingNewCartAdapter extends BaseAdapter implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener,
		AddAndSubView.OnNumChangeListener {

	/**
	 * Seller groups, matched to items by seller id; each group owns its item list and a selected
	 * flag.
	 */
	private List<ShoppingListInFos> mShoppingList;

	/**
	 * Flattened items in group order; row positions and the view tags set in getView index this
	 * list.
	 */
	private List<ShoppingItem> mShoppingItems;
	/**
	 * Items whose quantity was changed with the stepper; onNumChange keeps one entry per item,
	 * with the latest change last.
	 */
	private List<ShoppingItem> changeNumList = new ArrayList<ShoppingItem>();
	private TextView agreePaymentMoney;
	private CheckBox checkAllBox;

	private Activity mActivity;
	/**
	 * NO_EDIT_STATUS is display mode; any other value is treated as edit mode.
	 */
	private int state = NO_EDIT_STATUS;
	private final static int NO_EDIT_STATUS = 0; // 不是编辑状态

	public ShoppingNewCartAdapter(Activity context,
			List<ShoppingListInFos> mShoppingList,
			TextView agreePaymentMoney, CheckBox checkAllBox) {
		this.mActivity = context;
		this.mShoppingList = mShoppingList;
		this.mShoppingItems = new ArrayList<ShoppingItem>();
		initShoppingItems();
		this.agreePaymentMoney = agreePaymentMoney;
		this.checkAllBox = checkAllBox;
	}

	/**
	 * Example: group A holding [a1, a2] and group B holding [b1] flatten to [a1, a2, b1], so
	 * position 2 is b1; the same item references are shared with the groups.
	 */
	private void initShoppingItems() {
		mShoppingItems.clear(); // clear data
		for (ShoppingListInFos item : mShoppingList) {
			mShoppingItems.addAll(item.getShoppingList());
		}
	}

	/**
	 * Only the group list is emptied; mShoppingItems is not rebuilt here, so getCount keeps its
	 * value until setmShoppingList runs.
	 */
	public void clearShoppingList() {
		if (mShoppingList != null) {
			mShoppingList.clear();
		}
	}

	public void setmShoppingList(List<ShoppingListInFos> mShoppingList) {
		this.mShoppingList = mShoppingList;
		initShoppingItems();
	}

	@Override
	public int getCount() {
		return mShoppingItems != null ? mShoppingItems.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The stepper's button backgrounds and listener are set once per inflated row; recycled
		// rows keep them.
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.fresh_shopping_item, parent, false);
			AddAndSubView view = (AddAndSubView) ViewHolder.get(convertView,
					R.id.shopping_cart_subview);
			view.setButtonBgResource(R.drawable.add_commodity_bg,
					R.drawable.minus_commodity_bg);
			view.setOnNumChangeListener(this);
			// Typing into the stepper's text field is turned off, so the quantity changes only
			// through its buttons.
			view.getEditText().setEnabled(false);
		}

		ShoppingItem shoppingItem = mShoppingItems.get(position);

		LinearLayout sellTitle = ViewHolder.get(convertView,
				R.id.sx_commodity_title);
		// Tags are reset on every bind because a recycled row may now stand for a different
		// position; onClick and onNumChange read them back.
		sellTitle.setTag(position);
		sellTitle.setOnClickListener(this);

		CheckBox checkBox = ViewHolder.get(convertView,
				R.id.sx_commodity_title_check_box);
		TextView tvStroeTitleName = ViewHolder.get(convertView,
				R.id.the_title_store_name);
		View titleLine = ViewHolder.get(convertView, R.id.title_line);
		CheckBox isDefaultAddress = ViewHolder.get(convertView,
				R.id.sx_goods_receipt_address);
		ImageView ivIcon = ViewHolder.get(convertView,
				R.id.order_commodity_icon);
		TextView tvName = ViewHolder.get(convertView, R.id.order_commodity_name);
		TextView tvUnit = ViewHolder.get(convertView,
				R.id.order_commodity_number_title);
		TextView tvNum = ViewHolder.get(convertView,
				R.id.order_commodity_number);
		TextView tvUnit2 = ViewHolder.get(convertView,
				R.id.order_commodity_number_price_t);
		TextView tvPrice = ViewHolder.get(convertView,
				R.id.order_commodity_number_price);
		TextView tvSpecifications = ViewHolder.get(convertView,
				R.id.order_commodity_sku);
		TextView isshortStoreCount = ViewHolder.get(convertView,
				R.id.order_commodity_storecount_tips);
		AddAndSubView addAndSubView = ViewHolder.get(convertView,
				R.id.shopping_cart_subview);
		addAndSubView.setTag(position);

		LinearLayout rootContentLayout = ViewHolder.get(convertView,
				R.id.fresh_content_root);
		rootContentLayout.setTag(position);
		rootContentLayout.setOnClickListener(this);

		RelativeLayout detailsRelative = ViewHolder.get(convertView,
				R.id.dd_relative);
		detailsRelative.setTag(position);
		detailsRelative.setOnClickListener(this);

		if (shoppingItem != null) {
			addAndSubView.setMaxValue(shoppingItem.getStoreCount());
			// Over stock in display mode: a selected item is deselected while binding and the
			// total is refreshed; the short-stock flag set here is what onClick and
			// resetSellerCheckBoxStatusByStatus later read.
			if (shoppingItem.getNum() > shoppingItem.getStoreCount()) {
				isshortStoreCount.setVisibility(View.VISIBLE);
				if (state == NO_EDIT_STATUS && shoppingItem.isSelectd()){
					shoppingItem.setSelectd(false);
					SetTotalPriceToView();
				}
				shoppingItem.setShortStoreCount(true);
			} else {
				isshortStoreCount.setVisibility(View.GONE);
				shoppingItem.setShortStoreCount(false);
			}
			int titleVisible;
			String titleName = shoppingItem.getSellName();

			// the seller title is only shown above the first item of each seller
			if (position != 0) {
				// Rows are compared by seller name, not seller id; for names X, X, Y the title
				// shows at positions 0 and 2 only.
				ShoppingItem preShoppingItem = (ShoppingItem) mShoppingItems
						.get(position - 1);
				String preshopingSellName = preShoppingItem.getSellName();
				if (TextUtils.equals(preshopingSellName, titleName))
					titleName = null;
			}
			titleVisible = (titleName == null) ? View.GONE : View.VISIBLE;

			sellTitle.setVisibility(titleVisible);
			// The divider line follows the title's visibility.
			titleLine.setVisibility(sellTitle.getVisibility());

			tvStroeTitleName.setText(shoppingItem.getSellName());
			// The seller check box is updated only on rows that show the title.
			if (null != titleName) {
				checkBox.setChecked(isSelected(shoppingItem.getSellerId()));
			}

			isDefaultAddress.setChecked(shoppingItem.isSelectd());
			YjlImageLoader.getInstance().displayImage(
					shoppingItem.getImageUrl(), ivIcon,
					YjlImageLoaderOption.createSquareDisplayImageOptions());
			tvName.setText(shoppingItem.getGoodsName());
			// Display mode shows count and price text; edit mode hides them and shows the stepper
			// set to the current quantity.
			if (state == NO_EDIT_STATUS) {
				tvUnit.setVisibility(View.VISIBLE);
				tvUnit2.setVisibility(View.VISIBLE);
				tvNum.setVisibility(View.VISIBLE);
				tvPrice.setVisibility(View.VISIBLE);
				addAndSubView.setVisibility(View.GONE);
				tvNum.setText(shoppingItem.getNum() + "");
				tvPrice.setText("¥" + MoneyFormatUtil.format2Bit(shoppingItem.getRatePrice()));
			} else {
				tvUnit.setVisibility(View.GONE);
				tvUnit2.setVisibility(View.GONE);
				tvNum.setVisibility(View.GONE);
				tvPrice.setVisibility(View.GONE);
				addAndSubView.setVisibility(View.VISIBLE);
				addAndSubView.setNum(shoppingItem.getNum());
			}
			if (TextUtils.isEmpty(shoppingItem.getSkuStr())) {
				// INVISIBLE rather than GONE keeps the row's space when there is no spec text.
				tvSpecifications.setVisibility(View.INVISIBLE);
			} else {
				tvSpecifications.setVisibility(View.VISIBLE);
				tvSpecifications.setText("规格:" + shoppingItem.getSkuStr());
			}
		}
		return convertView;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		// Switching back to display mode clears the selected flag of any seller group that holds a
		// short-stock item.
		this.state = state;
		resetSellerCheckBoxStatusByStatus();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	@Override
	public void onClick(View view) {
		// The tag is the Integer position stored in getView.
		int position = (int) view.getTag();
		ShoppingItem tempShoppingItem = (ShoppingItem) mShoppingItems.get(position);
		int id = view.getId();
		// Clicking a seller title flips that group's flag and copies it to every item of the
		// seller. In display mode a short-stock item stays unselected and forces the group flag
		// back to false. Example: a seller with one stocked and one short item selects only the
		// stocked one, and the group stays unchecked.
		if (id == R.id.sx_commodity_title) {
			for (ShoppingListInFos item : mShoppingList) {
				if (item.getSellerId() != tempShoppingItem.getSellerId()) {
					continue;
				}
				boolean selected = !item.isSelected();
				item.setSelected(selected);
				for (ShoppingItem shoppingItem : mShoppingItems) {
					if (tempShoppingItem.getSellerId() != shoppingItem
							.getSellerId()) {
						continue;
					}
					shoppingItem.setSelectd(selected);
					if (state == NO_EDIT_STATUS && shoppingItem.isShortStoreCount()) {
						shoppingItem.setSelectd(false);
						item.setSelected(false);
					}
				}
				// Only one group can match the seller id, so the search stops here.
				break;
			}
			processAllCheckBox();
			SetTotalPriceToView();
			notifyDataSetChanged();
		} else if (id == R.id.fresh_content_root) {
			// An item row click is refused with a toast when the item is short of stock in display
			// mode; otherwise it toggles the item.
			if (tempShoppingItem.isShortStoreCount() && state == NO_EDIT_STATUS) {
				ToastUtils.showShortToast(mActivity, "您选的商品库存不足");
				return;
			}
			tempShoppingItem.setSelectd(!tempShoppingItem.isSelectd());
			for (ShoppingListInFos shListInFos : mShoppingList) {
				if (shListInFos.getSellerId() == tempShoppingItem.getSellerId()) {
					// The group flag becomes true only when every item of that seller is selected.
					boolean allItemSelected = true;
					for (ShoppingItem shoppingItem : mShoppingItems) {
						if (tempShoppingItem.getSellerId() == shoppingItem
								.getSellerId() && !shoppingItem.isSelectd()) {
							allItemSelected = false;
							break;
						}
					}
					shListInFos.setSelected(allItemSelected);
					break; // stop from for()
				}
			}
			processAllCheckBox();
			SetTotalPriceToView();
			notifyDataSetChanged();
		} else if (id == R.id.dd_relative) {
			Intent intent = new Intent(mActivity,
					CommodityDetailsTabActivity.class);
			// The goods id is passed as a String extra.
			intent.putExtra("goodsId", tempShoppingItem.getGoodsId() + "");
			mActivity.startActivity(intent);
		}
	}

	/**
	 * get selected commodity total price
	 */
	public void SetTotalPriceToView() {
		double totalPrice = getSelectedShopItemPrice();
		// Two decimals, e.g. 3.5 is shown as "¥3.50".
		DecimalFormat df = new DecimalFormat("0.00");
		agreePaymentMoney.setText("¥" + df.format(totalPrice));

	}

	/**
	 * get The price sum of the selected commodity
	 * 
	 * @return
	 */
	public double getSelectedShopItemPrice() {
		// Sums rate price times quantity over selected items only, e.g. 2 × 4.50 plus 1 × 3.00
		// gives 12.00.
		double error = 0;
		for (ShoppingItem shoppingItem : mShoppingItems) {
			if (shoppingItem.isSelectd()) {
				error += shoppingItem.getRatePrice() * shoppingItem.getNum();
			}
		}
		return error;
	}

	@Override
	public void onNumChange(View view, int num) {
		int position = (int) view.getTag();
		ShoppingItem mShoppingItem = mShoppingItems.get(position);
		// Remove then add keeps one entry per item (matched by equals) and moves it to the end.
		changeNumList.remove(mShoppingItem);
		mShoppingItem.setNum(num);
		changeNumList.add(mShoppingItem);
		// Only the total is refreshed; the list is not redrawn.
		SetTotalPriceToView();
	}

	/**
	 * 获取该卖家是否被选中
	 * 
	 * @param sellerId
	 * @return
	 */
	private boolean isSelected(int sellerId) {

		// Uses the first group with a matching seller id; returns false if none matches.
		for (ShoppingListInFos item : mShoppingList) {
			if (sellerId == item.getSellerId()) {
				return item.isSelected();

			}
		}
		return false;
	}

	/**
	 * reset CheckBox selected state
	 */
	private void resetSellerCheckBoxStatusByStatus() {
		// Uses the short-stock flags from the last bind; in edit mode the group flags are left as
		// they are.
		if (state == NO_EDIT_STATUS) {
			for (int i = 0; i < mShoppingList.size(); i++) {
				ShoppingListInFos v_ShoppingListInFos = mShoppingList.get(i);
				if (v_ShoppingListInFos.isSelected()) {
					List<ShoppingItem> itemShoppingItems = v_ShoppingListInFos
							.getShoppingList();
					for (int j = 0; j < CollectionUtils
							.getSize(itemShoppingItems); j++) {
						ShoppingItem shoppingItem = itemShoppingItems.get(j);
						if (shoppingItem.isShortStoreCount()) {
							v_ShoppingListInFos.setSelected(false);
							break;
						}
					}
				}
			}
		}
	}

	public void processAllCheckBox() {
		// With an empty item list isAllSelected returns true, so the box is checked.
		if (isAllSelected()) {
			checkAllBox.setChecked(true);
		} else {
			checkAllBox.setChecked(false);
		}
	}

	private boolean isAllSelected() {
		boolean isAllSelected = true;
		for (ShoppingItem item : mShoppingItems) {
			isAllSelected = item.isSelectd();
			// 如果有未选中的，则不是全选中状态
			if (!isAllSelected) {
				return isAllSelected;
			}
		}
		return isAllSelected;
	}

	/**
	 * Sets every group and every item without looking at short-stock flags, and leaves the
	 * check-all box itself unchanged.
	 */
	public void checkAll(boolean isSelectd) {
		for (ShoppingListInFos item : mShoppingList) {
			item.setSelected(isSelectd);
		}
		for (ShoppingItem item : mShoppingItems) {
			item.setSelectd(isSelectd);
		}
		SetTotalPriceToView();
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<ShoppingItem> getChangeNumList() {
		return changeNumList;
	}

	public void setChangeNumList(List<ShoppingItem> changeNumList) {
		this.changeNumList = changeNumList;
	}

	public List<ShoppingItem> getmShoppingItems() {
		return mShoppingItems;
	}
	
	/**
	 * Builds a new list of selected items in display order.
	 */
	public List<ShoppingItem> getSelectedShoppingItems() {
		List<ShoppingItem> list = new ArrayList<ShoppingItem>();
		for(int i =0; i<mShoppingItems.size(); i++){
			if(mShoppingItems.get(i).isSelectd()){
				list.add(mShoppingItems.get(i));
			}
		}
		return list;
	}

	/**
	 * 若changeNumList中的item不在mShoppingItems中,则该项需要删除
	 */
	public void clearUnusedSelectedChangeItemsList() {
		// Items are matched by goods id, not by reference; entries to drop are gathered first and
		// removed afterwards so changeNumList is not changed while it is being scanned.
		List<ShoppingItem> needDeteleChangeItem = new ArrayList<ShoppingItem>();
		for (int i = 0; i < changeNumList.size(); i++) {
			boolean isNotContains = true;
			for (int j = 0; j < mShoppingItems.size(); j++) {
				if (changeNumList.get(i).getGoodsId() == mShoppingItems.get(j).getGoodsId()) {
					isNotContains = false;
					break;
				}
			}

			if (isNotContains) {
				needDeteleChangeItem.add(changeNumList.get(i));
			}
		}

		for (int i = 0; i < needDeteleChangeItem.size(); i++) {
			changeNumList.remove(needDeteleChangeItem.get(i));
		}
	}
}
