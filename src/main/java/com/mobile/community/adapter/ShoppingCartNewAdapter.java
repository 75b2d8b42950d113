/*
 * Binds shopping cart rows, each a ShoppingItem from the adapter's flat list, and keeps their
 * selection in step with the per-seller groups in mShpCartInfos. bindItemData draws a row, shows a
 * seller header where the seller name changes from the previous row, and flags items whose
 * quantity exceeds stock; in cart mode (dealState 0) those items are deselected and cannot be
 * ticked. Row, header and detail clicks and stepper changes come back through onClick and
 * onNumChange, which read the item from the view's tag, update item and seller flags, recompute
 * the total from the seller groups and report it and the check-all state to the registered
 * listener. mShpCartInfos must be set before setDealState or any bind, since both loop over it and
 * a null list throws.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvono.base.R;
import com.mobile.community.activity.CommodityDetailsTabActivity;
import com.mobile.community.bean.ShoppingItem;
import com.mobile.community.bean.ShoppingListInFos;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.AddAndSubView;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter instance is the click and quantity listener for every row; each handler recovers its
 * ShoppingItem from the tag that bindItemData puts on the view.
 */
@SuppressWarnings("unchecked")
public class ShoppingCartNewAdapter extends YJLArrayAdapter<ShoppingItem> implements View.OnClickListener, AddAndSubView.OnNumChangeListener
{
	private	Context						mContext;
	
	/**
	 * Receives both callbacks of the interface below; every call site checks it for null first, so
	 * leaving it unset only silences the notifications.
	 */
	private OnItemSelectedChangeListener itemSelectedChangeListener; 			//value change listener
	
	private List<ShoppingListInFos> 	mShpCartInfos;
	
	/**
	 * onNumChange removes an item before adding it again, so an item whose quantity changes
	 * several times is listed once (by equals), at the position of its latest change.
	 */
	private List<ShoppingItem> 			changeNumList	= new ArrayList<ShoppingItem>();		// 保存商品改变的数量
	private boolean 					isGoodsNumChanged 				= false;
	
	/**
	 * Every check in this class compares with 0, so any non-zero value behaves like order
	 * processing.
	 */
	private 	int						dealState				= 0;								//0-购物车,1-订单处理
	
	public interface OnItemSelectedChangeListener
	{
		public void OnItemCheckAllChange(boolean isCheckAll);
		
		public void OnSettlementValueChange(double value);
	}
	
	/**
	 * Registers the single listener used for both the check-all state and the settlement total.
	 */
	public void setOnSettlementValueChangeListener(OnItemSelectedChangeListener listener)
	{
		itemSelectedChangeListener = listener;
	}
	
	public int getDealState()
	{
		return dealState;
	}

	/**
	 * Only the seller flags are reset here; no redraw is requested, so rows change on the next
	 * notify.
	 */
	public void setDealState(int dealState)
	{
		this.dealState = dealState;
		resetSellerCheckBoxStatus();
	}

	/**
	 * Kept by reference, not copied, and no redraw is triggered; the item objects in these groups
	 * are the ones whose flags the click handlers change.
	 */
	public void setShpCartInfos(List<ShoppingListInFos> mShpCartInfos)
	{
		this.mShpCartInfos = mShpCartInfos;
	}
	
	/**
	 * In cart mode, clears the flag of each selected seller that has a short-stock item; the
	 * items' own flags are left unchanged. The short-stock flag is set during binding, so it
	 * reflects the last bind of each item.
	 */
	private void resetSellerCheckBoxStatus()
	{
		//如果是处理订单状态的话不用重置商品card状态
		if (dealState != 0) {
			return;
		}
		//如果是购物车状态,则要判断每个商家下的商品有没有要购买的库存数量与实际库存数量不一致的
		for (ShoppingListInFos sInfos : mShpCartInfos) {
			//如果商家下的商品没有选择中，则continue
			if (!sInfos.isSelected()) {
				continue;
			}
			//如果商家被选中,则判断商家下的商品是否存在库存不对的？
			List<ShoppingItem> itemList = sInfos.getShoppingList();
			for (ShoppingItem sItem : itemList) {
				//如果库存数不够
				if (sItem.isShortStoreCount()) {
					//取消商家选中状态
					sInfos.setSelected(false);
					break;
				}
			}
		}
	}

	public ShoppingCartNewAdapter(Context context)
	{
		super(context, null, R.layout.fresh_shopping_new_item);
		mContext = context;
	}

	@Override
	public void bindItemData(View view, ShoppingItem dt, ViewHolder holder)
	{
		super.bindItemData(view, dt, holder);
		ShoppingItem mshpItem = dt;
		showDataToUI(dt, holder);
		int realStoreCount = dt.getStoreCount();

		/*
		 * 加减控件
		 */
		AddAndSubView addAndSubView = holder.getView(R.id.shopping_cart_subview);
		addAndSubView.setButtonBgResource(R.drawable.add_commodity_bg, R.drawable.minus_commodity_bg);
		// The stepper cannot go above the current stock count.
		addAndSubView.setMaxValue(realStoreCount);
		addAndSubView.getEditText().setEnabled(false);
		/*
		 * 商品选中状态
		 */
		CheckBox goodCheckBox = holder.getView(R.id.cb_goods_selected);

		//判断商品购买数量与库存数量
		if (mshpItem.getNum() > realStoreCount) {
			holder.setVisibility(R.id.tv_short_store_count_tips, true);
			if (dealState == 0 && mshpItem.isSelectd()) {
				//购物车状态不选中
				mshpItem.setSelectd(false);
				updateTotalSettlementValue();
			}
			dt.setShortStoreCount(true);
		} else {
			holder.setVisibility(R.id.tv_short_store_count_tips, false);
			dt.setShortStoreCount(false);
		}
		// Set after the possible deselection above, so a short item in cart mode is drawn
		// unticked.
		goodCheckBox.setChecked(dt.isSelectd());

		/*
		 * 当前商品中的商家是否被全选中(即全选按钮)
		 */
		CheckBox mBrandSelectedAll = holder.getView(R.id.cb_commodity_title);
		// The seller checkbox only shows on the first row of a seller group, but is set on every
		// row because views are recycled.
		boolean isSelectAll = isCurrentMCSelectedAll(dt.getSellerId());
		mBrandSelectedAll.setChecked(isSelectAll);

		if (dealState == 0)
		{
			/*
			 * 显示数量和总价，隐藏加减控件
			 */
			holder.setVisibility(R.id.tv_order_commodity_number_title, true);
			holder.setVisibility(R.id.tv_order_commodity_number_price_t, true);
			holder.setVisibility(R.id.tv_order_commodity_number, true);
			holder.setVisibility(R.id.tv_order_commodity_number_price, true);
			addAndSubView.setVisibility(View.GONE);

			holder.setText(R.id.tv_order_commodity_number, String.valueOf(dt.getNum()));
			String totalRate = "¥" + MoneyFormatUtil.format2Bit(dt.getRatePrice());
			holder.setText(R.id.tv_order_commodity_number_price, totalRate);
		} else
		{
			/*
			 * 数量和总价不显示，显示加减控件
			 */
			holder.setVisibility(R.id.tv_order_commodity_number_title, false);
			holder.setVisibility(R.id.tv_order_commodity_number_price_t, false);
			holder.setVisibility(R.id.tv_order_commodity_number, false);
			holder.setVisibility(R.id.tv_order_commodity_number_price, false);
			addAndSubView.setVisibility(View.VISIBLE);
			// 初始化加减控件的值
			addAndSubView.setNumValueWithOutListener(dt.getNum());
		}
		/*
		   * 单选监听
		   */
		LinearLayout llLayout = holder.getView(R.id.ll_fresh_check);
		// Each tag is set again on every bind so a recycled view points at the item it now shows.
		llLayout.setOnClickListener(this);
		llLayout.setTag(dt);

		/*
		 * 全选监听
		 */
		LinearLayout llCommodityTitle = holder.getView(R.id.ll_commodity_title);
		llCommodityTitle.setOnClickListener(this);
		llCommodityTitle.setTag(dt);

		/*
		 * 商品详情监听
		 */
		RelativeLayout rldetailLayout = holder.getView(R.id.rl_goods_detail);
		rldetailLayout.setOnClickListener(this);
		rldetailLayout.setTag(dt);

		/*
		 * 加减按钮监听
		 */
		addAndSubView.setOnNumChangeListener(this);
		addAndSubView.setTag(dt);
	}

	/**
	 * 显示数据到UI
	 */
	private void showDataToUI(ShoppingItem dt, ViewHolder holder)
	{
		ShoppingItem mshpItem = dt;

		// Hidden first because a recycled view may still show a header from a previous row.
		holder.setVisibility(R.id.ll_commodity_title, false);
		holder.setVisibility(R.id.title_line, false);

		/*
		 * 商铺名称
		 */
		String BrandName = mshpItem.getSellName();
		// Header shows on the first row and wherever the previous row's seller name differs; names
		// A, A, B give headers on rows 0 and 2. A null previous name shows no header.
		if (holder.getPosition() == 0)
		{
			holder.setVisibility(R.id.ll_commodity_title, true);
			holder.setVisibility(R.id.title_line, true);
			holder.setText(R.id.tv_title_store_name, mshpItem.getSellName());
		} else
		{
			ShoppingItem preDto = getItem(holder.getPosition() - 1);
			String preBrandName = preDto.getSellName();
			if (preBrandName != null && !preBrandName.equals(BrandName))
			{
				holder.setVisibility(R.id.ll_commodity_title, true);
				holder.setVisibility(R.id.title_line, true);
				holder.setText(R.id.tv_title_store_name, mshpItem.getSellName());
			}
		}

		/*
		 * 商品头像等
		 */
		String url = mshpItem.getImageUrl();
		ImageView iv = (ImageView) holder.getView(R.id.iv_order_commodity_icon);
		YjlImageLoader.getInstance().displayImage(url, iv, YjlImageLoaderOption.createSquareDisplayImageOptions());

		holder.setText(R.id.tv_order_commodity_name, mshpItem.getGoodsName());

		if (TextUtils.isEmpty(mshpItem.getSkuStr())) {
			holder.setVisibility(R.id.tv_order_commodity_sku, false);
		} else {
			holder.setVisibility(R.id.tv_order_commodity_sku, true);
			holder.setText(R.id.tv_order_commodity_sku, "规格:" + mshpItem.getSkuStr());
		}
		
		// These two texts are set again in the cart-mode branch of bindItemData after this call.
		holder.setText(R.id.tv_order_commodity_number, String.valueOf(mshpItem.getNum()));
		holder.setText(R.id.tv_order_commodity_number_price,
				"¥" + MoneyFormatUtil.format2Bit(mshpItem.getRatePrice()));
	}

	/**
	 * 当前商品中的商家是否被全选中
	 * 
	 * @param sellerId
	 *            商家ID
	 */
	private boolean isCurrentMCSelectedAll(int sellerId)
	{
		for (ShoppingListInFos sc : mShpCartInfos)
		{
			if (sellerId == sc.getSellerId())
			{
				return sc.isSelected();
			}
		}
		return false;
	}

	/**
	 * 处理所有选中监听
	 */
	public void processAllCheckBox()
	{
		// Stays true for an empty list; otherwise it ends up false at the first unselected item,
		// which stops the loop.
		boolean isSelectdAll = true;
		for (ShoppingItem so : getData())
		{
			isSelectdAll = so.isSelectd();
			if (!isSelectdAll)
			{
				break;
			}
		}

		// Notify listener of the check-all state
		if (itemSelectedChangeListener != null)
			itemSelectedChangeListener.OnItemCheckAllChange(isSelectdAll);
	}

	public List<ShoppingItem> getSelectedShoppingItems()
	{
		List<ShoppingItem> li = getData();
		List<ShoppingItem> selectedLi = new ArrayList<ShoppingItem>();
		for (ShoppingItem shoppingItem : li)
		{
			if (shoppingItem.isSelectd())
			{
				selectedLi.add(shoppingItem);

			}
		}
		return selectedLi;
	}

	/*
	 * 已经选中的商品的总价
	 */
	public double getSelectedShpTotalPrice()
	{
		double totalPrice = 0.0d;
		for (ShoppingItem shoppingItem : getData())
		{
			if (shoppingItem.isSelectd())
			{
				totalPrice += shoppingItem.getTotalPrice();
			}
		}
		return totalPrice;
	}

	@Override
	public void onClick(View v)
	{
		Object o = v.getTag();
		if (o == null)
			return;
		/*
		 * 单选
		 */
		ShoppingItem so = (ShoppingItem) o;
		int id = v.getId();
		if (id == R.id.ll_fresh_check)
		{
			//购物车状态下,如果库存数量不对，则不让点选
			if (so.isShortStoreCount() && dealState == 0) {
				ToastUtils.showErrorToast(mContext, "您选的商品库存不足!");
				return;
			}
			so.setSelectd(!so.isSelectd());
			int sellerId = so.getSellerId();
			// 公共的商品全选按钮
			for (ShoppingListInFos sc : mShpCartInfos) {
				if (sc.getSellerId() == sellerId) {
					checkAndSetSelectAll(sc);
					break;
				}
			}
			updateTotalSettlementValue();
			// notify listener of the check-all state
			processAllCheckBox();
			notifyDataSetChanged();
		} else if (id == R.id.ll_commodity_title)
		{// 全选
			selectOneBrandOfAll(so);
		} else if (id == R.id.rl_goods_detail)
		{// 商品详情
			Intent i = new Intent(mContext, CommodityDetailsTabActivity.class);
			i.putExtra("goodsId", String.valueOf(so.getGoodsId()));
			mContext.startActivity(i);
		}
	}

	/**
	 * Flips the seller flag and applies the new value to every item of that seller; then the
	 * total, check-all state and rows are refreshed.
	 */
	private void selectOneBrandOfAll(ShoppingItem so)
	{
		for (ShoppingListInFos sc : mShpCartInfos)
		{
			if (sc.getSellerId() != so.getSellerId())
			{
				continue;
			}
			// 获取当前商品是否处理成全选或者全部未选中
			boolean selectAll = !sc.isSelected();
			sc.setSelected(selectAll);
			// 设置当前商品所在品牌的商品全选
			for (ShoppingItem shoppingItem : sc.getShoppingList())
			{
				shoppingItem.setSelectd(selectAll);
				//如果是购物车,并且商品存在库存不足
				if (dealState == 0 && shoppingItem.isShortStoreCount()){
					// A short item is deselected and clears the seller flag; the other items
					// still take the flag chosen above.
					shoppingItem.setSelectd(false);
					sc.setSelected(false);
				}
			}
		}
		updateTotalSettlementValue();
		// notify listener of the check-all state
		processAllCheckBox();
		// notify adapter data has changed
		notifyDataSetChanged();
	}

	/**
	 * 重新计算选中商品的总价并通知监听
	 */
	public void updateTotalSettlementValue()
	{
		double totalPrice = 0.0;
		for (ShoppingListInFos sho : mShpCartInfos)
		{
			for (ShoppingItem so : sho.getShoppingList())
			{
				if (so.isSelectd())
				{
					totalPrice = totalPrice + so.getTotalPrice();
				}
			}
		}
		if (itemSelectedChangeListener != null)
			itemSelectedChangeListener.OnSettlementValueChange(totalPrice);
	}

	/**
	 * 检查商家下的商品是否全部被选中，并设置商家的选中状态
	 * 
	 * @param sc
	 */
	private void checkAndSetSelectAll(ShoppingListInFos sc)
	{
		boolean isSelectAll = true;
		for (ShoppingItem shoppingItem : sc.getShoppingList())
		{
			if (!shoppingItem.isSelectd())
			{
				isSelectAll = false;
				break;
			}
		}
		sc.setSelected(isSelectAll);
	}

	/**
	 * Short-stock items are selected too; in cart mode binding their rows clears them again. The
	 * check-all callback is not sent from here.
	 */
	public void selectAll(boolean isChecked)
	{
		for (ShoppingListInFos sc : mShpCartInfos)
		{
			sc.setSelected(isChecked);
			for (ShoppingItem mshop : sc.getShoppingList())
			{
				mshop.setSelectd(isChecked);
			}
		}
		updateTotalSettlementValue();
		// notify adapter data has changed
		notifyDataSetChanged();
	}

	@Override
	public void onNumChange(View view, int num)
	{
		Object tag = view.getTag();
		if(tag == null) {
			return;
		}
		
		ShoppingItem item = (ShoppingItem) tag;
		changeNumList.remove(item);
		item.setNum(num);
		changeNumList.add(item);
		
		updateTotalSettlementValue();
		setGoodsNumChanged(true);
	}
	
	public List<ShoppingItem> getChangeNumList() {
		return changeNumList;
	}

	public boolean isGoodsNumChanged() {
		return isGoodsNumChanged;
	}

	/**
	 * 设置商品数量是否改变
	 */
	public void setGoodsNumChanged(boolean isGoodsNumChanged) {
		this.isGoodsNumChanged = isGoodsNumChanged;
	}

}
