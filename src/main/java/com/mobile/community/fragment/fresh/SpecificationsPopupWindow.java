/*
 * Shows a popup, as wide as the screen and 70% as tall, where the user picks one value in each
 * specification group of a commodity, sets a quantity, and then adds to the cart or buys now. The
 * constructor builds one row of clickable TextViews per specification group and keeps them in
 * mArrayTextViewList. The selected state of those TextViews is the only record of the current
 * choice. selectedSkuBean joins the selected value ids with "-" and matches them to an SKU, whose
 * price, stock and limit then drive the price text, the quantity stepper and the button bar.
 * Results leave through OnSpecificationsContentClickListener, and the overridden dismiss reports
 * the current selection on every close path.
 */
package com.mobile.community.fragment.fresh;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.ShoppingCartActivity;
import com.mobile.community.bean.CommodityDetails;
import com.mobile.community.bean.CommodityDetailssKus;
import com.mobile.community.bean.CommoditySpecifications;
import com.mobile.community.bean.CommoditySpecificationsValues;
import com.mobile.community.cache.ShoppingCartCommodity;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.AddAndSubView;

import java.util.ArrayList;
import java.util.List;

/**
 * One click handler serves the specification chips, the close icon, the cart entry and both
 * buttons. The number-change callback comes from the quantity stepper.
 */
public class SpecificationsPopupWindow extends PopupWindow implements View.OnClickListener, AddAndSubView.OnNumChangeListener {

	/**
	 * onContent receives the matched SKU, a new buffer holding its items string, the selected
	 * value names joined with ",", and the SKU id.
	 */
	public interface OnSpecificationsContentClickListener {
		void onContent(CommodityDetailssKus sKus, StringBuffer skuStr, StringBuffer skuName, int skuId);

		void onAddShppingCart();

		void onImmediatelyBuy();

		void onBuyNumberChange(int num);

		void onPopWindowDismiss();
	}

	private Context mContext;

	private View mContentView;

	private int mWidth;

	private int mHeight;

	private LinearLayout mBuyNumberLinear = null;

	private AddAndSubView mAddAndSubView;

	// 已选中的规格
	private StringBuffer mSelectedSkuBuffer;

	private List<CommoditySpecifications> mCommoditySpecificationsList = new ArrayList<CommoditySpecifications>();

	private Button mBtnAddShoppingCart;

	private Button mBtnImmediatelyBuy;

	private LinearLayout mRelativeShoppingTrolley = null;

	// 接口回调
	OnSpecificationsContentClickListener mSpecificationsContentClickListener;

	private TextView mCarNumberTextView;

	private CommodityDetails mCommodityDetails = null;

	private TextView mPopSpecificationsDataPrice;

	private TextView mPopSpecificationsDataInventory;

	private LinearLayout mSkuLinearLayout;

	private ImageView mSpecificationsIcon;

	/**
	 * 商品详情中每条SKU规格的所有TextView列表.
	 */
	private List<List<TextView>> mArrayTextViewList = new ArrayList<List<TextView>>();

	/**
	 * TextView.setTextSize(float) reads this value as sp.
	 */
	private float font = 13.0F;

	private LinearLayout mOpreationLayout;

	private TextView mStatusTextView;

	/**
	 * Units of this commodity already in the cart. The three-argument constructor passes 0. The
	 * add-to-cart stock check adds this to the chosen quantity.
	 */
	private int mShoppingCarCount = 0;

	public SpecificationsPopupWindow(Context context, StringBuffer skuStr, CommodityDetails commodityDetails) {
		this(context, skuStr, commodityDetails, 0);
	}

	/**
	 * The order matters: the size must be known before initPopview applies it, initViews needs the
	 * inflated content view, and initViewData needs the chips already built so it can read their
	 * selection.
	 */
	public SpecificationsPopupWindow(Context context, StringBuffer skuStr, CommodityDetails commodityDetails, int shoppingCarCount) {
		super();
		this.mContext = context;
		this.mSelectedSkuBuffer = skuStr;
		this.mCommodityDetails = commodityDetails;
		this.mShoppingCarCount = shoppingCarCount;

		calWidthAndHeight(mContext);
		initPopview();
		initViews();
		initEvent();
		initViewData();
	}

	public void initPopview() {
		mContentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_specifications_new_layout, null);
		// 设置弹出窗体的View
		this.setContentView(mContentView);
		// 设置弹出窗体的宽
		this.setWidth(mWidth);
		// 设置弹出窗体的高
		this.setHeight(mHeight);
		// 设置弹出窗体可点击
		this.setFocusable(true);

		this.setTouchable(true);
		this.setOutsideTouchable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());

		// An outside touch goes through the overridden dismiss, so the listener still gets the
		// selection and onPopWindowDismiss.
		this.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					dismiss();
					return true;
				}
				return false;
			}
		});
	}

	private void initViews() {
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, mContext.getResources().getDisplayMetrics());

		mBuyNumberLinear = (LinearLayout) mContentView.findViewById(R.id.buy_number_linear);
		// The stepper is created in code and placed into buy_number_linear. Its changes reach
		// onNumChange on this class.
		mAddAndSubView = new AddAndSubView(mContext);
		mAddAndSubView.setButtonBgResource(R.drawable.add_commodity_bg, R.drawable.minus_commodity_bg);
		mAddAndSubView.setOnNumChangeListener(this);

		mBuyNumberLinear.addView(mAddAndSubView);

		mPopSpecificationsDataPrice = (TextView) mContentView.findViewById(R.id.pop_specifications_data_price);
		mPopSpecificationsDataInventory = (TextView) mContentView.findViewById(R.id.pop_specifications_data_inventory);
		mSpecificationsIcon = (ImageView) mContentView.findViewById(R.id.specifications_icon);

		mRelativeShoppingTrolley = (LinearLayout) mContentView.findViewById(R.id.relative_shopping_trolley);
		mBtnAddShoppingCart = (Button) mContentView.findViewById(R.id.btn_add_shopping_cart);
		mBtnImmediatelyBuy = (Button) mContentView.findViewById(R.id.btn_immediately_buy);
		mCarNumberTextView = (TextView) mContentView.findViewById(R.id.pop_fresh_fruit_shopping_number);
		mSkuLinearLayout = (LinearLayout) mContentView.findViewById(R.id.pop_goods_specifications);
		mOpreationLayout = (LinearLayout) mContentView.findViewById(R.id.commodity_pop_operation);
		mStatusTextView = (TextView) mContentView.findViewById(R.id.commodity_pop_good_status);

		// 关闭按钮
		ImageView mPopSpecificationsClosePop = (ImageView) mContentView.findViewById(R.id.pop_specifications_close_pop);
		mPopSpecificationsClosePop.setOnClickListener(this);

		createSkusByCommodityDetail();
	}

	/**
	 * 根据商品详情中的规格创建选择规格的View.
	 */
	private void createSkusByCommodityDetail() {
		// When items is null, no rows are built and mArrayTextViewList stays empty.
		// checkSkuSelected then returns true, but selectedSkuBean returns null because the id
		// string is empty.
		final List<CommoditySpecifications> spList = mCommodityDetails.getItems();

		if (spList == null) {
			return;
		}

		// 已选中的規格列表
		String[] skus = null;

		// A buffer passed to the constructor wins over the default SKU, even if it is empty. Both
		// are split on "-" into value ids, so "12-34" preselects every chip whose value id is 12
		// or 34.
		if (mSelectedSkuBuffer != null) {
			skus = mSelectedSkuBuffer.toString().split("-");
		} else if (mCommodityDetails.getDefaultSku() != null) {
			String defaultSku = mCommodityDetails.getDefaultSku().getItemsStr();

			if (!TextUtils.isEmpty(defaultSku)) {
				skus = defaultSku.split("-");
			}
		}

		for (int i = 0; i < spList.size(); i++) {
			CommoditySpecifications sp = spList.get(i);
			List<TextView> skuTvList = new ArrayList<TextView>();

			// A null specification gets no row and no entry in mArrayTextViewList. The chip tags
			// still carry the spList index i.
			if (sp != null) {
				View v = LayoutInflater.from(mContext).inflate(R.layout.pop_fresh_skus, null);
				TextView spTitleTv = (TextView) v.findViewById(R.id.pop_goods_sku_title);
				spTitleTv.setText(sp.getItemName());

				ViewGroup spContentGroup = (ViewGroup) v.findViewById(R.id.pop_goods_sku);

				if (sp.getValues() != null) {
					for (int j = 0; j < sp.getValues().size(); j++) {
						CommoditySpecificationsValues values = (CommoditySpecificationsValues) sp.getValues().get(j);
						TextView childTv = new TextView(mContext);
						childTv.setTextSize(font);
						childTv.setText(values.getItemValueName());
						childTv.setId(j + 1);
						childTv.setTextColor(mContext.getResources().getColorStateList(R.color.specification_text_color_selector));
						childTv.setBackgroundResource(R.drawable.pop_sku_selector);
						// The tag holds "group_valueId_valueName", for example "1_34_Large".
						// onClick reads field 0, createSelectedSKUID reads field 1 and
						// createSelectedSKUName reads field 2.
						childTv.setTag(i + "_" + values.getItemValueId() + "_" + values.getItemValueName());
						childTv.setGravity(Gravity.CENTER);
						spContentGroup.addView(childTv);
						childTv.setOnClickListener(this);

						// 设置是否选中的商品规格
						if (skus != null) {
							// Preselected ids are compared with this chip's value id whatever
							// group they came from.
							for (int k = 0; k < skus.length; k++) {
								if (skus[k].equals(values.getItemValueId() + "")) {
									childTv.setSelected(true);
									break;
								}
							}
						}

						// 只有一个规格值时默认选中
						if (sp.getValues().size() == 1) {
							childTv.setSelected(true);
						}

						skuTvList.add(childTv);
					}
				}
				v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				mSkuLinearLayout.addView(v);
				// A group whose values are null still adds an empty list here. checkSkuSelected
				// can never pass such a group.
				mArrayTextViewList.add(skuTvList);
			}
		}
	}

	private void initEvent() {
		mRelativeShoppingTrolley.setOnClickListener(this);
		mBtnAddShoppingCart.setOnClickListener(this);
		mBtnImmediatelyBuy.setOnClickListener(this);
	}

	private void initViewData() {
		// If the chips do not form a complete known SKU, the default SKU fills the price and
		// stock. If there is no default either, nothing is shown and opetationBarStatus(null)
		// leaves the buttons visible.
		CommodityDetailssKus selectedSkuBean = selectedSkuBean();

		if (selectedSkuBean == null) {
			selectedSkuBean = mCommodityDetails.getDefaultSku();
		}

		if (selectedSkuBean != null) {
			showPriceAndDataInventory(selectedSkuBean);
		}

		opetationBarStatus(selectedSkuBean);

		// Only the first commodity image is used, as the square icon.
		if (mCommodityDetails.getImages() != null && mCommodityDetails.getImages().size() > 0) {
			YjlImageLoader.getInstance().displayImage(mCommodityDetails.getImages().get(0), this.mSpecificationsIcon,
					YjlImageLoaderOption.createSquareDisplayImageOptions());
		}
		showCarGoodsNum();
	}

	public void showCarGoodsNum() {
		// The badge count comes from the shared cart cache, not from mShoppingCarCount. It is
		// hidden when the count is 0 or less.
		int sum = ShoppingCartCommodity.getInstance().getGoodNumber();
		if (sum > 0) {
			mCarNumberTextView.setVisibility(View.VISIBLE);
			mCarNumberTextView.setText(sum + "");
		} else {
			mCarNumberTextView.setVisibility(View.GONE);
		}
	}

	private void calWidthAndHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);

		mWidth = outMetrics.widthPixels;
		// For example, a screen 1920 pixels high gives a popup 1344 pixels high.
		mHeight = (int) (outMetrics.heightPixels * 0.7);
	}

	@Override
	public void onClick(View v) {
		// Button is also a TextView, so the String tag test is what marks a view as a
		// specification chip.
		if (v instanceof TextView && v.getTag() instanceof String) {
			TextView tv = (TextView) v;
			String tagStr = (String) tv.getTag();
			String[] tagSplit = tagStr.split("_");

			int spgroup = Integer.parseInt(tagSplit[0]);

			// 清除已选择的规格
			setTextViewSelectedByIndex(spgroup, false);
			tv.setSelected(true);

			// 通过当前SKU选择对应的商品详情
			CommodityDetailssKus selectedSkuBean = selectedSkuBean();

			if (selectedSkuBean != null) {
				showPriceAndDataInventory(selectedSkuBean);
				opetationBarStatus(selectedSkuBean);
			}

			return;
		}

		if (v.getId() == R.id.pop_specifications_close_pop) {
			dismiss();
		} else if (v.getId() == R.id.relative_shopping_trolley) {
			Intent intent = new Intent(mContext, ShoppingCartActivity.class);
			mContext.startActivity(intent);
			dismiss();
		} else if (v.getId() == R.id.btn_add_shopping_cart) {
			CommodityDetailssKus selectedSkuBean = selectedSkuBean();
			// Example: 3 already in the cart plus 2 chosen is more than a stock of 4, so a toast
			// is shown and nothing is reported. The check is skipped when no SKU matches.
			if (selectedSkuBean != null && mShoppingCarCount + mAddAndSubView.getNum() > selectedSkuBean.getStoreCount()) {
				ToastUtils.showShortToast(mContext, "该商品库存不足，请查看购物车");
				return;
			}
			// The listener is told in this order: quantity first, then selection, then the add
			// action.
			if (checkSkuSelected() && selectedSkuBean != null) {

				if (mSpecificationsContentClickListener != null) {
					mSpecificationsContentClickListener.onBuyNumberChange(mAddAndSubView.getNum());
					mSpecificationsContentClickListener.onContent(selectedSkuBean, new StringBuffer(selectedSkuBean.getItemsStr()), createSelectedSKUName(),
							selectedSkuBean.getSkuId());
					mSpecificationsContentClickListener.onAddShppingCart();
				}

				// dismiss then calls onBuyNumberChange and onContent again before
				// onPopWindowDismiss.
				dismiss();
			} else {
				ToastUtils.showShortToast(mContext, "请选择规格");
			}
		} else if (v.getId() == R.id.btn_immediately_buy) {

			CommodityDetailssKus selectedSkuBean = selectedSkuBean();

			// Buy-now has no cart-stock check. Only the stepper's maximum bounds the quantity.
			if (checkSkuSelected() && selectedSkuBean != null) {
				if (mSpecificationsContentClickListener != null) {
					mSpecificationsContentClickListener.onBuyNumberChange(mAddAndSubView.getNum());
					mSpecificationsContentClickListener.onContent(selectedSkuBean, new StringBuffer(selectedSkuBean.getItemsStr()), createSelectedSKUName(),
							selectedSkuBean.getSkuId());
					mSpecificationsContentClickListener.onImmediatelyBuy();
				}

				dismiss();
			} else {
				ToastUtils.showShortToast(mContext, "请选择规格");
			}
		}
	}

	private void showPriceAndDataInventory(CommodityDetailssKus selectedSkuBean) {
		// A positive rate price is shown in place of the normal price.
		if (selectedSkuBean.getRatePrice() > 0) {
			mPopSpecificationsDataPrice.setText("¥" + MoneyFormatUtil.format2Bit(selectedSkuBean.getRatePrice()));
		} else {
			mPopSpecificationsDataPrice.setText("¥" + MoneyFormatUtil.format2Bit(selectedSkuBean.getPrice()));
		}
		mPopSpecificationsDataInventory.setText(selectedSkuBean.getStoreCountStr());

		// A limit of -1 means no purchase limit. Otherwise the maximum is the smaller of limit and
		// stock, so a limit of 5 with a stock of 3 gives 3.
		if (selectedSkuBean.getLimitCount() != -1) {
			setMaxGoodNum2AddView(Math.min(selectedSkuBean.getLimitCount(), selectedSkuBean.getStoreCount()));
		} else {
			setMaxGoodNum2AddView(selectedSkuBean.getStoreCount());
		}
		LogUtils.e("fxr selectedSkuBean.getStoreCount() " + selectedSkuBean.getStoreCount());
		// Every time an SKU is shown, the quantity resets to 1, or to 0 when the SKU is out of
		// stock. Switching SKU therefore discards the earlier quantity.
		if (selectedSkuBean.getStoreCount() > 0) {
			setBuyNumber(1);
		} else {
			setBuyNumber(0);
		}
	}

	private void setMaxGoodNum2AddView(int num) {
		mAddAndSubView.setMaxValue(num);
		// Lowering the maximum also lowers a current number that now exceeds it.
		if (mAddAndSubView.getNum() > num) {
			LogUtils.e("fxr setNum  maxNum " + num);
			mAddAndSubView.setNum(num);
		}

	}

	@Override
	public void dismiss() {
		// The selection is reported only when every group has a selection and it matches an SKU.
		// onPopWindowDismiss is called whenever a listener is set.
		if (mSpecificationsContentClickListener != null) {
			CommodityDetailssKus selectedSkuBean = selectedSkuBean();
			if (checkSkuSelected() && selectedSkuBean != null) {
				mSpecificationsContentClickListener.onBuyNumberChange(mAddAndSubView.getNum());
				mSpecificationsContentClickListener.onContent(selectedSkuBean, new StringBuffer(selectedSkuBean.getItemsStr()), createSelectedSKUName(),
						selectedSkuBean.getSkuId());
			}
			mSpecificationsContentClickListener.onPopWindowDismiss();
		}
		super.dismiss();
	}

	/**
	 * The result is true only when every group list has a selected chip, and also when there are
	 * no groups at all.
	 */
	private boolean checkSkuSelected() {
		boolean result = true;

		for (int i = 0; i < mArrayTextViewList.size(); i++) {
			int selectIndex = -1;

			List<TextView> skuTvList = mArrayTextViewList.get(i);
			for (int j = 0; j < skuTvList.size(); j++) {
				if (skuTvList.get(j).isSelected()) {
					selectIndex = j;
					break;
				}
			}

			if (selectIndex == -1) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * The selected ids are joined in group order and must equal an SKU's trimmed items string
	 * exactly. For example, 12 in group 0 and 34 in group 1 give "12-34". A partial selection
	 * gives a shorter string, and an empty one returns null.
	 */
	private CommodityDetailssKus selectedSkuBean() {
		CommodityDetailssKus result = null;
		List<CommodityDetailssKus> skus = mCommodityDetails.getSkus();
		StringBuffer createSelectedSKUID = createSelectedSKUID();
		String skuStr = createSelectedSKUID.toString();

		if (skus != null && !TextUtils.isEmpty(skuStr)) {
			for (CommodityDetailssKus k : skus) {
				LogUtils.d("skuStr " + skuStr + " sku getItemsStr" + k.getItemsStr());
				if (skuStr.equals(k.getItemsStr().trim())) {
					result = k;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * 创建已选规格的名称字符串.
	 */
	private StringBuffer createSelectedSKUName() {
		// The first selected chip in each group contributes its name, for example "Red,Large". The
		// trailing comma is then removed.
		StringBuffer skuStr = new StringBuffer();

		for (int i = 0; i < mArrayTextViewList.size(); i++) {
			List<TextView> skuTvList = mArrayTextViewList.get(i);
			for (int j = 0; j < skuTvList.size(); j++) {
				TextView tv = skuTvList.get(j);
				if (tv.isSelected()) {
					String tagStr = (String) tv.getTag();
					String[] tagSplit = tagStr.split("_");

					skuStr.append(tagSplit[2]).append(",");
					break;
				}
			}
		}

		if (skuStr.length() > 0) {
			skuStr.deleteCharAt(skuStr.length() - 1);
		}

		return skuStr;
	}

	/**
	 * 创建已选规格的字符串id.
	 */
	private StringBuffer createSelectedSKUID() {
		StringBuffer skuStr = new StringBuffer();

		for (int i = 0; i < mArrayTextViewList.size(); i++) {
			List<TextView> skuTvList = mArrayTextViewList.get(i);
			for (int j = 0; j < skuTvList.size(); j++) {
				TextView tv = skuTvList.get(j);
				if (tv.isSelected()) {
					String tagStr = (String) tv.getTag();
					String[] tagSplit = tagStr.split("_");

					skuStr.append(tagSplit[1].trim()).append("-");
					break;
				}
			}
		}

		// This removes the trailing "-" left after the last group.
		if (skuStr.length() > 0) {
			skuStr.deleteCharAt(skuStr.length() - 1);
		}

		return skuStr;
	}

	/**
	 * 通过SKU根据索引选择或清楚已选的规格.
	 */
	private void setTextViewSelectedByIndex(int index, boolean isSelected) {
		// The index is the group number parsed from a chip tag in onClick.
		if (mArrayTextViewList.size() > 0) {
			List<TextView> tvList = mArrayTextViewList.get(index);
			if (tvList != null) {
				for (TextView tv : tvList) {
					tv.setSelected(isSelected);
				}
			}
		}
	}

	public OnSpecificationsContentClickListener getmSpecificationsContentClickListener() {
		return mSpecificationsContentClickListener;
	}

	public void setmSpecificationsContentClickListener(OnSpecificationsContentClickListener mSpecificationsContentClickListener) {
		this.mSpecificationsContentClickListener = mSpecificationsContentClickListener;
	}

	public int getBuyNumber() {
		if (mAddAndSubView != null) {
			return mAddAndSubView.getNum();
		}
		return 0;
	}

	private void setBuyNumber(int num) {
		if (mAddAndSubView != null) {
			mAddAndSubView.setNum(num);
		}
	}

	/**
	 * The value is capped at the stepper's current maximum, which showPriceAndDataInventory sets
	 * during construction. There is no lower bound.
	 */
	public void initBuyNumber(int num) {
		if (mAddAndSubView != null) {
			if (num < mAddAndSubView.getMaxValue()) {
				mAddAndSubView.setNum(num);
			} else {
				mAddAndSubView.setNum(mAddAndSubView.getMaxValue());
			}
		}
	}

	@Override
	public void onNumChange(View view, int num) {
		if (mSpecificationsContentClickListener != null) {
			mSpecificationsContentClickListener.onBuyNumberChange(num);
		}
	}

	private void opetationBarStatus(CommodityDetailssKus sku) {
		// Stock of 0 or less swaps the button bar for the sold-out text. A null SKU keeps the
		// buttons visible.
		if (sku != null && sku.getStoreCount() <= 0) {
			mOpreationLayout.setVisibility(View.GONE);
			mStatusTextView.setVisibility(View.VISIBLE);
			mStatusTextView.setText("商品已售罄");
		} else {
			mOpreationLayout.setVisibility(View.VISIBLE);
			mStatusTextView.setVisibility(View.GONE);
		}
	}

}
