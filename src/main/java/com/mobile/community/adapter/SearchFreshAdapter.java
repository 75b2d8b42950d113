/*
 * Lays out shop goods two per list row and lets the user open a product or add it to the shopping
 * cart. getView maps row n to list items 2n and 2n+1, and tags each tile and cart icon with the
 * item's index; onClick uses that index to pick the goods from mFreshList. Tapping a cart icon
 * plays a fly-to-cart animation on an overlay added to the window's decor view and sends an
 * add-to-cart request. The request's success callback bumps the cached cart count and broadcasts
 * "shopping_cart". The cart view the animation flies to comes from the constructor or from
 * setShoppingTrolley.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.CommodityDetailsTabActivity;
import com.mobile.community.bean.AddShopping;
import com.mobile.community.bean.FreshList;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.cache.ShoppingCartCommodity;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.ViewHolder;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.List;
import java.util.TreeMap;

/**
 * @Description: 商超生鲜列表适配器
 */
public class SearchFreshAdapter extends BaseAdapter implements View.OnClickListener,YJLGsonRequest.ResponseCallbackListener{

	private Activity mActivity;
	
	private List<FreshList> mFreshList = null;

	/**
	 * Target of the fly-to-cart animation; while it is null the animation is skipped, but the cart
	 * request is still sent.
	 */
	private View mFreshFruitShoppingTrolley = null;
	
	/**
	 * Holds the overlay made by the latest animation; each animation replaces it with a new one.
	 */
	private ViewGroup animMaskLayout;

	public SearchFreshAdapter(Activity activity,List<FreshList> freshList, View freshFruitShoppingTrolley) {
		this.mActivity = activity;
		this.mFreshFruitShoppingTrolley = freshFruitShoppingTrolley;
		this.mFreshList = freshList;
	}

	@Override
	public int getCount() {
		if (mFreshList != null) {
			// Each row holds two goods, so the count is the item count divided by two, rounded up:
			// 6 items give 3 rows, and 5 items give 2 + 1 = 3 rows, the last with only a left
			// tile.
			if((mFreshList.size() % 2) == 0){
				return mFreshList.size() / 2;
			} else {
				return mFreshList.size() / 2 + 1;
			}
		} else {
			return 0;
		}
	}
	
	/**
	 * Number of goods, whereas getCount returns the number of rows.
	 */
	public int getListSize() {
		if (mFreshList != null) {
			return mFreshList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view ;
		if (convertView == null) {
			view = mActivity.getLayoutInflater().inflate(R.layout.search_fresh_item, parent, false);
		} else {
			view =  convertView;
		}
		LinearLayout searchFreshContainer1 = (LinearLayout) ViewHolder.get(view, R.id.search_fresh_container1);
		LinearLayout searchFreshContainer2 = (LinearLayout) ViewHolder.get(view, R.id.search_fresh_container2);
		// The row position maps to the left item at index 2*position; with 5 items, row 2 reads
		// index 4 here. Given getCount, this check passes for every row the list asks for.
		if((mFreshList.size() - 1) >= position * 2){
			FreshList leftGoods = mFreshList.get(position * 2);
			if (leftGoods  != null) {
				ImageView shoppingCartIcon1 = (ImageView) ViewHolder.get(view, R.id.shopping_cart_icon1);
				shoppingCartIcon1.setOnClickListener(this);
				ImageView comBgImage = (ImageView) ViewHolder.get(view, R.id.search_fresh_icon1);
				ImageView searchFreshCorner = (ImageView) ViewHolder.get(view, R.id.search_fresh_corner1);
				TextView searchFreshTitle = (TextView) ViewHolder.get(view, R.id.search_fresh_title1);
				TextView searchFreshText = (TextView) ViewHolder.get(view, R.id.search_fresh_price1);
				TextView searchFreshHistoryPrice = (TextView) ViewHolder.get(view, R.id.search_fresh_history_price1);
				// The last setFlags call replaces the flags set by the calls before it, so the old
				// price ends up struck through and anti-aliased, not underlined.
				searchFreshHistoryPrice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
				searchFreshHistoryPrice.getPaint().setAntiAlias(true);//抗锯齿
				searchFreshHistoryPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
				ImageView promotionIcon = (ImageView) ViewHolder.get(view, R.id.search_fresh_promotion_icon1);
					// Made visible again on every bind because a recycled row may have had this
					// tile hidden.
					searchFreshContainer1.setVisibility(View.VISIBLE);
					searchFreshContainer1.setOnClickListener(this);
					// Tags hold the index in mFreshList, not the row position; onClick reads them
					// back.
					searchFreshContainer1.setTag(position * 2);
					shoppingCartIcon1.setTag(position * 2);
					YjlImageLoader.getInstance().displayImage(leftGoods.getImageUrl(),comBgImage,
							YjlImageLoaderOption.createSquareDisplayImageOptions());
					// The corner badge is shown only when the goods carry a non-empty icon URL.
					if (!TextUtils.isEmpty(leftGoods.getGoodsIcon())) {
						searchFreshCorner.setVisibility(View.VISIBLE);
						YjlImageLoader.getInstance().displayImage(leftGoods.getGoodsIcon(),searchFreshCorner,
								YjlImageLoaderOption.createDisplayImageOptionsWithOutRis());
					} else {
						searchFreshCorner.setVisibility(View.GONE);
					}
				
					YjlImageLoader.getInstance().displayImage(leftGoods.getGoodsIcon(),searchFreshCorner,
							YjlImageLoaderOption.createSquareDisplayImageOptions());
					searchFreshTitle.setText(leftGoods.getGoodsName());
					// The struck-through price is the default SKU's price and the main price is
					// its rate price, each passed through MoneyFormatUtil.format2Bit behind a yuan
					// sign.
					searchFreshHistoryPrice.setText("¥" + MoneyFormatUtil.format2Bit(leftGoods.getDefaultSku().getPrice()));
					searchFreshText.setText("¥" + MoneyFormatUtil.format2Bit(leftGoods.getDefaultSku().getRatePrice()));
					// Flag 0 hides the badge but keeps its space, 1 shows the promotion badge, and
					// any other value, including 2, shows the group-purchase badge.
					if (leftGoods.getFlag() == 0) { //商品类型标识0普通1促销2团购
						promotionIcon.setVisibility(View.INVISIBLE);
					} else if (leftGoods.getFlag() == 1) {
				
						promotionIcon.setVisibility(View.VISIBLE);
						promotionIcon.setImageResource(R.drawable.promotion_activity_icon);
					} else {
						
						promotionIcon.setVisibility(View.VISIBLE);
						promotionIcon.setImageResource(R.drawable.group_purchase_icon);
					}
				
			} else {
				searchFreshContainer1.setVisibility(View.INVISIBLE);
			}
			// The right item is index 2*position+1; with 5 items, row 2 asks for index 5, which
			// does not exist, so the right tile is hidden below.
			if((mFreshList.size() - 1) >= (position * 2 + 1)) {
				FreshList rightGoods = mFreshList.get(position * 2 + 1);
				if (rightGoods != null)  {
					ImageView shoppingCartIcon2 = (ImageView) ViewHolder.get(view, R.id.shopping_cart_icon2);
					shoppingCartIcon2.setOnClickListener(this);
					ImageView comBgImage2 = (ImageView) ViewHolder.get(view, R.id.search_fresh_icon2);
					ImageView searchFreshCorner2 = (ImageView) ViewHolder.get(view, R.id.search_fresh_corner2);
					TextView searchFreshTitle2 = (TextView) ViewHolder.get(view, R.id.search_fresh_title2);
					TextView searchFreshText2 = (TextView) ViewHolder.get(view, R.id.search_fresh_price2);
					TextView searchFreshHistoryPrice2= (TextView) ViewHolder.get(view, R.id.search_fresh_history_price2);
					searchFreshHistoryPrice2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
					searchFreshHistoryPrice2.getPaint().setAntiAlias(true);//抗锯齿
					searchFreshHistoryPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					ImageView promotionIcon2 = (ImageView) ViewHolder.get(view, R.id.search_fresh_promotion_icon2);
						// Reset to visible for recycled rows, as with the left tile.
						searchFreshContainer2.setVisibility(View.VISIBLE);
						searchFreshContainer2.setOnClickListener(this);
						searchFreshContainer2.setTag(position * 2 + 1);
						shoppingCartIcon2.setTag(position * 2 + 1);
						YjlImageLoader.getInstance().displayImage(rightGoods.getImageUrl(),comBgImage2,
								YjlImageLoaderOption.createSquareDisplayImageOptions());
						if(!TextUtils.isEmpty(rightGoods.getGoodsIcon())) {
							searchFreshCorner2.setVisibility(View.VISIBLE);
							YjlImageLoader.getInstance().displayImage(rightGoods.getGoodsIcon(),searchFreshCorner2,
									YjlImageLoaderOption.createDisplayImageOptionsWithOutRis());
						} else {
							searchFreshCorner2.setVisibility(View.GONE);
						}
							searchFreshTitle2.setText(rightGoods.getGoodsName());
							searchFreshHistoryPrice2.setText("¥" + MoneyFormatUtil.format2Bit(rightGoods.getDefaultSku().getPrice()));
							searchFreshText2.setText("¥" + MoneyFormatUtil.format2Bit(rightGoods.getDefaultSku().getRatePrice()));
							if (rightGoods.getFlag() == 0) { //商品类型标识0普通1促销2团购
								promotionIcon2.setVisibility(View.INVISIBLE);
							} else if (rightGoods.getFlag() == 1) {
						
								promotionIcon2.setVisibility(View.VISIBLE);
								promotionIcon2.setImageResource(R.drawable.promotion_activity_icon);
							} else {
								
								promotionIcon2.setVisibility(View.VISIBLE);
								promotionIcon2.setImageResource(R.drawable.group_purchase_icon);
							}
					
				} else {
					searchFreshContainer2.setVisibility(View.INVISIBLE);
				}
			} else {
				// INVISIBLE rather than GONE, so the missing tile still takes up its space in the
				// row.
				searchFreshContainer2.setVisibility(View.INVISIBLE);
			}
		}
			
			return view;
	}

	@Override
	public void onClick(View v) {
		// Both cart icons share this branch; every other view that gets this listener is a tile
		// container, whose tag is also an item index.
		if (v.getId() == R.id.shopping_cart_icon1 || v.getId() == R.id.shopping_cart_icon2) {
			// Without a network, neither the animation nor the request runs; only an error toast
			// is shown.
			if(NetworkUtils.networkIsAvailable(mActivity)) {
				int position = (int) v.getTag();
				// The window coordinates of the tapped icon become the animation's start point.
				int[] location = new int[2];
				// 获取添加的布局位置信息
				v.getLocationInWindow(location);
				// 新建一个ImageView作为动画图标
				ImageView iv = new ImageView(mActivity);
				iv.setImageResource(R.drawable.fresh_fruit_shopping_trolley_icon);
				iv.setPadding(20, 14, 20, 0);
				addShoppingCartAnimation(iv, location,position);
				// Sent at once, alongside the animation; the result arrives in onResponseSuccess.
				addShoppingData(mFreshList.get(position));
			} else {
				ToastUtils.showErrorToast(mActivity.getApplicationContext(), "添加购物车失败,请检查网络");
			}
		} else {
			int position = (int) v.getTag();
			Intent intent = new Intent(mActivity, CommodityDetailsTabActivity.class);
			// The goods id is passed to the detail screen as a string extra under "goodsId".
			intent.putExtra("goodsId", mFreshList.get(position).getGoodsId() + "");
			mActivity.startActivity(intent);
		}
		
	}
	
	/**
	 * 添加数据到购物车
	 * @param goods
	 */
	private void addShoppingData(FreshList goods) {
		// A TreeMap keeps the parameters in sorted key order; num is always 1, which matches
		// addGoodNumber(1) on success.
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("goodsId", goods.getGoodsId());
		params.put("skuId", goods.getDefaultSku().getSkuId());
		params.put("num",1);
		// This adapter is the callback; onResponseSuccess recognises this request by this service
		// name appearing in its tag.
		YJLGsonRequest<AddShopping> request = new YJLGsonRequest<AddShopping>("eshop.ShopcarService.addToShopcar", params, AddShopping.class,this);
		// Only the "data" part of the response is parsed into AddShopping.
		request.setParserKey("data");
		request.sendRequest();
	}
	
	/**
	 * 添加至购物车动画
	 * @param iv
	 * @param start_location
	 * @param position
	 */
	private void addShoppingCartAnimation(View iv, int[] start_location,int position) {
		if (mFreshFruitShoppingTrolley == null) {
			return;
		}
		animMaskLayout = null;
		// A new full-screen transparent layer is added to the decor view on every tap.
		animMaskLayout = createAnimLayout();
		animMaskLayout.addView(iv);// 把动画小图片添加到动画层
		// Margins on the layer's child place the image at the tapped icon's window position; the
		// same view is returned.
		View view = addViewToAnimLayout(animMaskLayout, iv, start_location);

		int[] end_location = new int[2];// 存储动画结束位置的X、Y坐标
		// The cart's window coordinates; the translation below is the difference between these and
		// the start.
		mFreshFruitShoppingTrolley.getLocationInWindow(end_location);// shopCart是那个购物车

		// 计算位移
		Animation turnBackImageAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f,50.0f, 50.0f);
		turnBackImageAnimation.setDuration(300);
		Animation mScaleAnimation = new ScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f,
				50.0f, 50.0f);
		mScaleAnimation.setStartOffset(300);
		mScaleAnimation.setDuration(300);
		// Offsets relative to the start; for example, an icon at (100, 800) and a cart at (600,
		// 1500) give a move of (500, 700).
		int endX = end_location[0] - start_location[0];// 动画位移的x坐标
		int endY = end_location[1] - start_location[1];// 动画位移的y坐标
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX,
				0, endY);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setStartOffset(600);
		translateAnimationX.setDuration(700);
		translateAnimationX.setFillAfter(true);
		// Fades to 10% opacity during the flight.
		Animation alpha = new AlphaAnimation(1, 0.1f);
		alpha.setStartOffset(600);
		alpha.setDuration(700);

		// With true, the set's own interpolator is used by all four children in place of the
		// LinearInterpolator set on the translation.
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(turnBackImageAnimation);
		set.addAnimation(mScaleAnimation);
		set.addAnimation(translateAnimationX);
		set.addAnimation(alpha);
		view.startAnimation(set);
		// Registered after startAnimation, but the start callback fires on the first drawn frame,
		// so it is still received.
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				iv.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hides the image once the flight ends so it is not left drawn at the cart.
				iv.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 创建动画层
	 * 
	 * @return
	 */
	private ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		// Transparent, so the screen beneath the layer stays visible.
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 将View添加到动画层
	 * 
	 * @param vg
	 * @param view
	 * @param location
	 * @return
	 */
	private View addViewToAnimLayout(ViewGroup vg, View view, int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		// Only the layout params change here; the caller has already added the view to vg.
		view.setLayoutParams(lp);
		return view;
	}
	
	/**
	 * Replaces the animation target; passing null turns the animation off.
	 */
	public void setShoppingTrolley(View shoppingTrolley) {
		mFreshFruitShoppingTrolley = shoppingTrolley;
	}

	@Override
	public void onResponseSuccess(Object object, boolean isAction, Object tag, Object backupKey) {
		// Only the add-to-cart response is handled; the tag is compared as text.
		if(String.valueOf(tag).contains("eshop.ShopcarService.addToShopcar")){
			// The cached count rises by the one unit sent in the request, and then a
			// "shopping_cart" broadcast is sent.
			ShoppingCartCommodity.getInstance().addGoodNumber(1);
			Intent intent = new Intent("shopping_cart");
			mActivity.sendBroadcast(intent);
		    ToastUtils.showSuccessToast(mActivity.getApplicationContext(), "添加购物车成功.");
		}
	}

	@Override
	public void onResponseCodeFailure(int code, String responseText,
			String dataKey, Object tag, Object backupKey) {
		
	}

	@Override
	public void onResponseFunctionPoint(ConfigFunction object, Object tag, Object backupKey) {
		
		
	}

	@Override
	public void onResponseFailure(VolleyError error, Object tag, Object backupKey) {
		
		
	}
}
