/*
 * Shows one product's detail page. It fetches the product and its reviews, fills the price, stock,
 * rebate, coupon, seller and review sections, and lets the user pick a SKU, claim a coupon, add to
 * the cart or buy at once. Every network reply arrives in onResponseSuccess, which branches on the
 * result's type. Several fields are shared across methods: the selected SKU id, the quantity, the
 * stock limit and the number of this goods already in the cart. The specification popup callbacks
 * and the details and cart replies set them, and the add-to-cart path reads them. onResume
 * refetches the cart and the details each time the page returns.
 */
package com.mobile.community.fragment.fresh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.CommodityDetailsTabActivity;
import com.mobile.community.activity.ConfirmOrderActivity;
import com.mobile.community.activity.ShoppingCartActivity;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.XiaoYaDeliveryMoreActivity;
import com.mobile.community.adapter.CommodityDetailsEvaluationAdapter;
import com.mobile.community.adapter.PreVolumeAdapter;
import com.mobile.community.bean.AddShopping;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.CommodityComment;
import com.mobile.community.bean.CommodityCommentList;
import com.mobile.community.bean.CommodityDetails;
import com.mobile.community.bean.CommodityDetailssKus;
import com.mobile.community.bean.CommodityDetailssKusRebateInfo;
import com.mobile.community.bean.CouponsList;
import com.mobile.community.bean.GoodsInCar;
import com.mobile.community.bean.ShoppingItem;
import com.mobile.community.cache.ShoppingCartCommodity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.BalanceAliasStringUtil;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CommonAdView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Acts as the listener for its own clicks, for coupon grid taps and for every callback of the
 * specification popup.
 */
public class CommodityDetailsNewFragment extends BaseNewFragment implements AdapterView.OnItemClickListener, View.OnClickListener, SpecificationsPopupWindow.OnSpecificationsContentClickListener {
	private ListView commodityDetailsEvaluationListview = null;
	private TextView commodityDetailsName = null;
	private TextView commodityDetailsPriceDescription = null;
	private TextView commodityDetailsDeliveryDate = null;
	private CommonAdView commodityDetailsAdView = null;
	private List<CommodityComment> commodityCommentList = new ArrayList<CommodityComment>();
	private CommodityDetailsEvaluationAdapter commodityDetailsEvaluationAdapter = null;
	private TextView commodityDetailsPrice = null;
	private ImageView commodityDetailsPromotionIcon = null;
	private TextView commoditySpecificationsTv = null;
	private TextView commodityDetailsInventory;
	private CommodityDetails commodityDetails = null;
	/**
	 * Sent as goodsId in the details, reviews and counting requests, and compared by string form
	 * with goods ids in the cart reply.
	 */
	private Serializable mGoodsId;
	private LinearLayout relativeShoppingTrolley = null;
	private GridView preferentialVolumeGridview = null;
	private LinearLayout preferentialRoot = null;
	private List<CouponsList> coupons = new ArrayList<CouponsList>();
	private Button btnAddShoppingCart;
	private Button btnImmediatelyBuy;
	private RelativeLayout commChoiceSpecifications;
	/**
	 * Coupon tapped last; the claim reply marks it as received so the grid redraws it.
	 */
	private CouponsList selectedCouponsList = null;
	private PreVolumeAdapter preVolumeAdapter = null;
	/**
	 * Quantity for add or buy; set by the popup's number callback and put back to 1 whenever the
	 * popup closes.
	 */
	private int buyNum = 1;
	private TextView carNumberTextView;
	private Button btnContact;
	private Button btnMore;
	private ImageView mImageDeliveryIcon;
	private TextView mTextDeliveryShopName;
	private TextView mTextDeliveryTime;
	/**
	 * Spec-item buffer handed over by the popup; null until the first choice, and passed back into
	 * the popup each time it opens.
	 */
	private StringBuffer mItemStrId = null;
	/**
	 * -1 means no SKU has been chosen yet; in that state add and buy open the popup instead of
	 * acting.
	 */
	private int selectedSkuId = -1;
	/**
	 * Stock of the selected or default SKU, recorded by opetationBarStatus and used as the
	 * add-to-cart ceiling.
	 */
	private int maxStoreCount = 0;
	/**
	 * Units of this goods already in the cart: taken from the cart reply, raised after each
	 * successful add, and reset in onResume.
	 */
	private int shoppingCarCount = 0;
	/**
	 * Quantity of the add request in flight; moved into shoppingCarCount once the reply succeeds.
	 */
	private int addShoppingCarCount = 0;
	private TextView mStatusTextView;
	private LinearLayout mOperationLayout;
	private Serializable isScan;
	/**
	 * Used as infoId for visit counting; when it is empty, sendCountingReq sends nothing.
	 */
	private Serializable isNeedCount;
	private TextView emptyCommentTextView;
	private TextView remarkTextView;
	private TextView shippingTextView;
	private RelativeLayout rltAct;
	private TextView rebateAmount;
	private TextView rebateLimitBuy;
	/**
	 * Target of the rebate row; holds the URL from the last rebate info whose amount was above
	 * zero.
	 */
	String rebateIndexUrl = "";

	/**
	 * The three argument keys written here must match the keys that onCreate reads back.
	 */
	public static CommodityDetailsNewFragment newInstance(Serializable mGoodsId, Serializable isScan , Serializable isNeedCount) {
		CommodityDetailsNewFragment fragment = new CommodityDetailsNewFragment();
		Bundle args = new Bundle();
		args.putSerializable("mGoodsId", mGoodsId);
		args.putSerializable("isScan", isScan);
		args.putSerializable(CommodityDetailsTabActivity.PARAM_IS_NEED_COUNT , isNeedCount);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Spec text reported by the popup, copied onto the item built for an immediate purchase.
	 */
	private String skuStr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGoodsId = getArguments().getSerializable("mGoodsId");
		isScan = getArguments().getSerializable("isScan");
		isNeedCount = getArguments().getSerializable(CommodityDetailsTabActivity.PARAM_IS_NEED_COUNT);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(false);
		mContentView = inflater.inflate(R.layout.commodity_details_fragment, null, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views and adapters must exist before the requests go out, because the replies write
		// straight into them.
		this.setInitializeView();
		this.setRequestData();
		// Queues the reviews request behind the details request, then starts the default queue, so
		// both are sent together.
		this.sendCommentRequestData();
	}

	private void setRequestData() {
		// Only queues the request; sending starts in sendCommentRequestData.
		addYJLGsonRequest2DefaultQueue(getReq());
	}

	/**
	 * Builds the goodsDetail request with actFlag 1 and parses the data.infos node into
	 * CommodityDetails. It is used at creation and again in onResume, so the first display fetches
	 * details twice.
	 */
	private YJLGsonRequest getReq() {
		TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("goodsId", mGoodsId);
        treeMap.put("actFlag", 1);
        YJLGsonRequest request = new YJLGsonRequest<CommodityDetails>("eshop.GoodService.goodsDetail", treeMap, CommodityDetails.class, this);
        request.setParserKey("data.infos");
		return request;
	}

	private void sendCommentRequestData() {
		TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("goodsId", mGoodsId);
        YJLGsonRequest request = new YJLGsonRequest<CommodityCommentList>("eshop.GoodsReviewService.goodsReviews", treeMap, CommodityCommentList.class, this);
        request.setParserKey("data");
        addYJLGsonRequest2DefaultQueue(request);
		startDefaultQueueRequests(true);
	}

	private void setInitializeView() {
		commodityDetailsEvaluationListview = (ListView) mContentView.findViewById(R.id.commodity_details_evaluation_listview);
        // The adapter holds this same list instance, which the reviews reply clears and refills in
        // place, so the field must never be reassigned.
        commodityDetailsEvaluationAdapter = new CommodityDetailsEvaluationAdapter(getActivity(), commodityCommentList);
		commodityDetailsEvaluationListview.setAdapter(commodityDetailsEvaluationAdapter);
		commChoiceSpecifications = (RelativeLayout) mContentView.findViewById(R.id.comm_choice_specifications);
		commChoiceSpecifications.setOnClickListener(this);
		commodityDetailsName = (TextView) mContentView.findViewById(R.id.commodity_details_name);
		commodityDetailsPriceDescription = (TextView) mContentView.findViewById(R.id.commodity_details_price_description);
		commodityDetailsDeliveryDate = (TextView) mContentView.findViewById(R.id.commodity_details_delivery_date);
		commodityDetailsAdView = (CommonAdView) mContentView.findViewById(R.id.commodity_details_viewpager);
		commodityDetailsInventory = (TextView) mContentView.findViewById(R.id.commodity_details_inventory);
		commodityDetailsPrice = (TextView) mContentView.findViewById(R.id.commodity_details_price);
		commodityDetailsPromotionIcon = (ImageView) mContentView.findViewById(R.id.commodity_details_promotion_icon);
		commoditySpecificationsTv = (TextView) mContentView.findViewById(R.id.commodity_specifications_tv);
		btnAddShoppingCart = (Button) mContentView.findViewById(R.id.btn_add_shopping_cart);
		btnAddShoppingCart.setOnClickListener(this);
		btnImmediatelyBuy = (Button) mContentView.findViewById(R.id.btn_immediately_buy);
		btnImmediatelyBuy.setOnClickListener(this);
		relativeShoppingTrolley = (LinearLayout) mContentView.findViewById(R.id.relative_shopping_trolley);
		relativeShoppingTrolley.setOnClickListener(this);
		preferentialVolumeGridview = (GridView) mContentView.findViewById(R.id.preferential_volume_gridview);
		// Same in-place rule as the reviews list: the details reply refills coupons, then notifies
		// this adapter.
		preVolumeAdapter = new PreVolumeAdapter(getActivity(), coupons);
		preferentialVolumeGridview.setAdapter(preVolumeAdapter);
		preferentialVolumeGridview.setOnItemClickListener(this);
		preferentialRoot = (LinearLayout) mContentView.findViewById(R.id.preferential_volume_root);
		carNumberTextView = (TextView) mContentView.findViewById(R.id.fresh_fruit_shopping_number);
		btnContact = (Button) getView(R.id.commodity_details_delivery_btn_contact);
		btnMore = (Button) getView(R.id.commodity_details_delivery_btn_more);
		mImageDeliveryIcon = (ImageView) getView(R.id.commodity_details_delivery_imageview_icon);
		mTextDeliveryShopName = (TextView) getView(R.id.commodity_details_delivery_textview_shop_name);
		mTextDeliveryTime = (TextView) getView(R.id.commodity_details_delivery_textview_delivery_time);
		rltAct = (RelativeLayout) getView(R.id.rlt_act);
		rltAct.setOnClickListener(this);
		btnMore.setOnClickListener(this);
		btnContact.setOnClickListener(this);
		btnContact.setOnClickListener(this);
		mContentView.findViewById(R.id.commodity_details_relative).setOnClickListener(this);
		mContentView.findViewById(R.id.commodity_details_evaluation_list).setOnClickListener(this);
		mStatusTextView = (TextView) mContentView.findViewById(R.id.commodity_good_status);
		mOperationLayout = (LinearLayout) mContentView.findViewById(R.id.commodity_good_operation);
		emptyCommentTextView = (TextView) mContentView.findViewById(R.id.commodity_empty_comment);
		remarkTextView = (TextView) mContentView.findViewById(R.id.commodity_details_remark);
		shippingTextView = (TextView) mContentView.findViewById(R.id.commodity_details_shipping);
		rebateAmount = (TextView) getView(R.id.rebate_amount);
		rebateLimitBuy = (TextView) getView(R.id.rebate_limit_buy);
	}

	/**
	 * Reads the cart total from the cache singleton; a total of zero or less hides the badge.
	 */
	public void showCarGoodsNum() {
		int number = ShoppingCartCommodity.getInstance().getGoodNumber();
		if (number > 0) {
			carNumberTextView.setVisibility(View.VISIBLE);
			carNumberTextView.setText(number + "");
		} else {
			carNumberTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reset before refetching, because the cart reply only assigns this count when it finds
		// the goods; if the goods is not in the cart, it stays 0.
		shoppingCarCount = 0;
		addYJLGsonRequest2QueueByTag(getShpCartRequest() , "silence" , LoadingUiType.SILENCE);
		addYJLGsonRequest2QueueByTag(getReq() , "silence" , LoadingUiType.SILENCE);
		// The cart and details requests share the silence tag and are started together without a
		// loading dialog.
		startQueueRequests(false,"silence");
		// Shows the cached badge right away, before the cart reply arrives.
		showCarGoodsNum();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// A coupon with receiveFlag 0 is claimed by its batch code; any other flag only shows a
		// toast. The reply is recognised in onResponseSuccess by the method name inside the
		// request tag.
		selectedCouponsList = coupons.get(position);
		if (selectedCouponsList.getReceiveFlag() == 0) {
			String code = coupons.get(position).getBatchCode();
			TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
			treeMap.put("batchCode", code);
			 YJLGsonRequest<BaseReslutRes> couponsReq = new YJLGsonRequest<BaseReslutRes>("eshop.CouponsService.getCoupons", treeMap, BaseReslutRes.class, this);
			 couponsReq.setParserKey("");
			addYJLGsonRequest2DefaultQueue(couponsReq);
			// The claim, unlike the page loads, shows a loading dialog on the default queue.
			setDefaultQueueDialogLoadingManager();
			startDefaultQueueRequests(true);
		} else {
			toast(R.string.preferential_volume_has_brought);
		}
	}

	/**
	 * Without a seller object, the flat seller icon and name are used and the time row is hidden.
	 * With one, the seller's logo, name and delivery time are shown, and its detail URL is stored
	 * as the tag that onClick reads from btnMore.
	 */
	private void displayDeliveryData(CommodityDetails commodityDetails) {
		if (commodityDetails.getSeller() == null) {
			mTextDeliveryTime.setVisibility(View.GONE);
			btnMore.setText("更多商品");
			YjlImageLoader.getInstance().displayImage(commodityDetails.getSellerIcon(), mImageDeliveryIcon, YjlImageLoaderOption.createSquareDisplayImageOptions());
			mTextDeliveryShopName.setText(commodityDetails.getSellerName());
		} else {
			btnMore.setText("更多商家信息");
			mTextDeliveryTime.setVisibility(View.VISIBLE);
			btnMore.setTag(commodityDetails.getSeller().getDetailUrl());
			YjlImageLoader.getInstance().displayImage(commodityDetails.getSeller().getLogo(), mImageDeliveryIcon, YjlImageLoaderOption.createSquareDisplayImageOptions());
			mTextDeliveryShopName.setText(commodityDetails.getSeller().getSellerName());
			// Minutes are split into hours and remaining minutes, and a zero part is left out: 135
			// gives 2 hours 15 minutes, 120 gives only the hours, 45 only the minutes. A value of
			// 0 or below shows the zero-minute text.
			int minutes = commodityDetails.getSeller().getTransportTime();
			StringBuilder builder = new StringBuilder();
			builder.append("送达时长");
			if (minutes > 0) {
				int hours = minutes / 60;
				int surplusMinutes = minutes % 60;
				if (hours > 0) {
					builder.append(hours + "小时");
				}
				if (surplusMinutes > 0) {
					builder.append(surplusMinutes + "分钟");
				}
			}else{
				builder.append("0分钟");;
			}
			mTextDeliveryTime.setText(builder);
		}
	}

	@Override
	public void onResponseSuccess(Object result, boolean isCache, Object reqTag, Object orignalTag) {
		super.onResponseSuccess(result, isCache, reqTag, orignalTag);

		if (result instanceof CommodityDetails) {
			commodityDetails = (CommodityDetails) result;
			displayDeliveryData(commodityDetails);
			commodityDetailsName.setText(commodityDetails.getGoodsDesc());
			commodityDetailsPriceDescription.setText(commodityDetails.getLimitCountStr());
			commodityDetailsDeliveryDate.setText(commodityDetails.getLogistics());
			commodityDetailsAdView.setObjectList(commodityDetails.getImageUrls());
			// Once a SKU has been chosen, the rebate comes from that SKU matched by id; if no SKU
			// matches, the rebate row keeps its state. Without a choice, the default SKU supplies
			// the carriage text and the rebate.
			if (selectedSkuId != -1) {
				if (commodityDetails.getSkus() != null){
					for (CommodityDetailssKus sku : commodityDetails.getSkus()){
						if (selectedSkuId == sku.getSkuId()){
							setRebateInfo(sku.getRebateInfo());
							break;
						}
					}
				}
			}else {
				if (commodityDetails.getDefaultSku() != null){
					shippingTextView.setText(commodityDetails.getDefaultSku().getCarriageDesc());
					setRebateInfo(commodityDetails.getDefaultSku().getRebateInfo());
				}
			}
			// Price and stock text here come from the default SKU; ratePrice is shown when it is
			// above zero, else the plain price.
			CommodityDetailssKus defaultSku = commodityDetails.getDefaultSku();
			if (defaultSku != null) {
                commodityDetailsInventory.setText(defaultSku.getStoreCountStr());
                if(defaultSku.getRatePrice() > 0){
				commodityDetailsPrice.setText("¥"+
						MoneyFormatUtil.format2Bit(defaultSku.getRatePrice()));
			}else {
				commodityDetailsPrice.setText("¥"+
						MoneyFormatUtil.format2Bit(defaultSku.getPrice()));
				}
			} 
			if (commodityDetails.getFlag() == 1) {
				// 1.活动
				commodityDetailsPromotionIcon.setImageResource(R.drawable.promotion_activity_icon);
			} else if (commodityDetails.getFlag() == 2) {
				// 2.拼团
				commodityDetailsPromotionIcon.setImageResource(R.drawable.group_purchase_icon);
			} else {
				commodityDetailsPromotionIcon.setVisibility(View.GONE);
			}
			// A null or empty coupon list hides the section; otherwise the shared list is replaced
			// in place and the grid redrawn.
			if (commodityDetails.getCoupons() == null || commodityDetails.getCoupons().size() == 0) {
				preferentialRoot.setVisibility(View.GONE);;
			} else {
				preferentialRoot.setVisibility(View.VISIBLE);
				coupons.clear();
				coupons.addAll(commodityDetails.getCoupons());
				preVolumeAdapter.notifyDataSetChanged();
			}
			// The detail image URL goes out as a local broadcast with action
			// commodity_details_url, so only receivers in this app's process get it.
			if (commodityDetails.getDetailImageUrl() != null && !commodityDetails.getDetailImageUrl().equals("")) {
				Intent intent = new Intent("commodity_details_url");
				intent.putExtra("url", commodityDetails.getDetailImageUrl());
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
			}
			// Sales status 1 means on sale, and the bar then depends on the chosen SKU's stock,
			// or the default SKU's without a choice.
			// Any other status hides the bar and shows the off-shelf text.
			if (1 == commodityDetails.getSalesStatus()) {
				// selectedOrDefaultSku picks the SKU whose stock decides between the buy bar and
				// the sold-out text.
				opetationBarStatus(selectedOrDefaultSku());
			} else {
				mOperationLayout.setVisibility(View.GONE);
				mStatusTextView.setText("商品已下架");
				mStatusTextView.setVisibility(View.VISIBLE);
			}
			if(TextUtils.isEmpty(commodityDetails.getCheckGoodsRemind())){
				remarkTextView.setVisibility(View.GONE);
			}else {
				remarkTextView.setVisibility(View.VISIBLE);
				remarkTextView.setText(commodityDetails.getCheckGoodsRemind());
			}
			// Posts the whole details object on the default EventBus for any subscriber.
			EventBus.getDefault().post(commodityDetails);
		} else if (result instanceof CommodityCommentList) {
			CommodityCommentList commodityCommentList = (CommodityCommentList) result;
			// Replaces the reviews in place and shows the empty text when there are none.
			this.commodityCommentList.clear();
			this.commodityCommentList.addAll(commodityCommentList.getInfos());
			commodityDetailsEvaluationAdapter.notifyDataSetChanged();
			if(this.commodityCommentList.size() > 0){
				emptyCommentTextView.setVisibility(View.GONE);
			}else {
				emptyCommentTextView.setVisibility(View.VISIBLE);
			}
			ScrollView sc = (ScrollView) mContentView.findViewById(R.id.commodity_sc_layout);
			// Brings the scroll view back to the top after the reviews have been filled in.
			sc.scrollTo(0,0);
		} else if (result instanceof AddShopping) {
			AddShopping addShopping = (AddShopping) result;
			toastSuccess("添加购物车成功.");
			// The pending quantity joins the in-cart count, and the badge takes the server's total
			// cart count. Counting is then sent with opType 0.
			shoppingCarCount = shoppingCarCount + addShoppingCarCount;
			addShoppingCarCount = 0;
			ShoppingCartCommodity.getInstance().setGoodNumber(addShopping.getTotalCount());
			showCarGoodsNum();
			sendCountingReq(0);
		} else if (result instanceof BaseReslutRes && String.valueOf(reqTag).contains("eshop.CouponsService.getCoupons")) {
			BaseReslutRes baseReslutRes = (BaseReslutRes) result;
			toast(baseReslutRes.getMsg_cn());
			if (selectedCouponsList != null) {
				selectedCouponsList.setReceiveFlag(1);
				preVolumeAdapter.notifyDataSetChanged();
			}
		}else if(result instanceof GoodsInCar){
			GoodsInCar gic = (GoodsInCar)result;
			// Walks every group's shopping list; when the goods appears more than once, the last
			// match's num wins. Ids are compared as strings because mGoodsId is a Serializable.
			for (int i = 0;i < gic.getInfos().size() ; i++){
				for (int j = 0 ;j < gic.getInfos().get(i).getShoppingList().size(); j++){
					String goodsIdStr = String.valueOf(gic.getInfos().get(i).getShoppingList().get(j).getGoodsId());
					if (mGoodsId.toString().equals(goodsIdStr)){
						shoppingCarCount = gic.getInfos().get(i).getShoppingList().get(j).getNum();
					}
				}
			}
		}
	}

	/**
	 * Shows the rebate row only for a non-null rebate with an amount above zero. The amount is
	 * divided by 100 as a float, so 250 shows as 2.5, followed by the balance alias text. The
	 * limit line is visible only for a limit above zero, but its text is set either way.
	 */
	private void setRebateInfo(CommodityDetailssKusRebateInfo rebateInfo){
		if (rebateInfo != null && rebateInfo.getRebateAmount() > 0){
			rltAct.setVisibility(View.VISIBLE);
			float rebate = rebateInfo.getRebateAmount();
			rebateAmount.setText(getString(R.string.rebate_amount, String.valueOf(rebate/100)) + BalanceAliasStringUtil.getBalanceAliasString());
			if (rebateInfo.getRebateLimitBuy() > 0){
				rebateLimitBuy.setVisibility(View.VISIBLE);
			}else {
				rebateLimitBuy.setVisibility(View.GONE);
			}
			rebateLimitBuy.setText(getString(R.string.rebate_limit_buy, String.valueOf(rebateInfo.getRebateLimitBuy())));
			rebateIndexUrl = rebateInfo.getRebateIndexUrl();
		}else {
			rltAct.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the chosen SKU by id. It falls back to the default SKU when nothing is chosen, the
	 * SKU list is null or no id matches, so it returns null when there is also no default.
	 */
	private CommodityDetailssKus selectedOrDefaultSku() {
		if (selectedSkuId != -1 && commodityDetails.getSkus() != null) {
			for (CommodityDetailssKus sku : commodityDetails.getSkus()) {
				if (selectedSkuId == sku.getSkuId()) {
					return sku;
				}
			}
		}
		return commodityDetails.getDefaultSku();
	}

	@Override
	public void onClick(View view) {
		// The specification popup opens only while sales status is 1; otherwise a toast is shown.
		if (view.getId() == R.id.comm_choice_specifications) {
			if(1 == commodityDetails.getSalesStatus()){
				popSpecifications();
			}else{
				ToastUtils.showShortToast(getActivity(),"商品已下架");
			}
		} else if (view.getId() == R.id.btn_add_shopping_cart) {
			setAddShoppingData(0);
		} else if (view.getId() == R.id.btn_immediately_buy) {
			setAddShoppingData(1);
		} else if (view.getId() == R.id.relative_shopping_trolley) {
			Intent intent = new Intent(getActivity(), ShoppingCartActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.commodity_details_evaluation_list) {
			EventBus.getDefault().post("selected_three");
		} else if (view.getId() == R.id.commodity_details_relative) {
			EventBus.getDefault().post("selected_two");
		} else if (view.getId() == R.id.commodity_details_delivery_btn_more) {
			// Without a seller object, opens the delivery screen for the seller id as a string.
			// With one, opens the detail URL stored as the button tag, and does nothing when that
			// URL is empty.
			if (commodityDetails.getSeller() == null) {
				XiaoYaDeliveryMoreActivity.start(getActivity(), commodityDetails.getSellerId() + "");
			} else {
				String rul = (String) view.getTag();
				if (!TextUtils.isEmpty(rul)) {
					WebViewActivity.start(getActivity(), rul, "商户详情");
				}
			}
		} else if (view.getId() == R.id.commodity_details_delivery_btn_contact) {
			// Asks for confirmation before dialling the seller's phone.
			showDialog("是否确定联系商家", "", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PhoneUtils.call(getActivity(), commodityDetails.getSellerPhone());
				}
			});
		} else if (view.getId() == R.id.rlt_act) {
			WebViewActivity.start(getActivity(), rebateIndexUrl, "");
		}
	}

	/**
	 * The popup receives the current spec buffer, the details and the in-cart count, and is seeded
	 * with buyNum. Its choices, buttons, quantity changes and dismissal come back through this
	 * fragment's callbacks; lightOff is paired with lightOn in onPopWindowDismiss.
	 */
	private void popSpecifications() {
		SpecificationsPopupWindow popupWindow = new SpecificationsPopupWindow(getActivity(), mItemStrId, commodityDetails,shoppingCarCount);
		popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		popupWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
		popupWindow.setmSpecificationsContentClickListener(this);
		popupWindow.initBuyNumber(buyNum);
		lightOff();
	}

	/**
	 * direct 0 adds to the cart and any other value buys at once. Without a chosen spec or SKU,
	 * the popup opens first. Adding needs a network and an in-cart count below the stock: with
	 * stock 5, 5 in the cart brings up the stock dialog, while 4 sends the request.
	 */
	private void setAddShoppingData(int direct) {
		if (mItemStrId == null || selectedSkuId == -1) {
			popSpecifications();
		} else {
			if (direct == 0) {
				if(NetworkUtils.networkIsAvailable(getActivity())){
					if (shoppingCarCount < maxStoreCount) {
						// Remembered so that the success reply can add it to shoppingCarCount.
						addShoppingCarCount = buyNum;
						sendShoppingDataReq(commodityDetails.getGoodsId(), selectedSkuId, buyNum);
					} else {
						showDialog("该商品库存不足", null);
					}
				}else{
					toast("添加购物车失败,请检查网络");
				}
			} else {
				immediatelyBuy();
			}
		}
	}

	/**
	 * Builds one cart item for the chosen SKU and opens order confirmation with state 1, isScan
	 * and the item list under pitchOnCommodity. Counting with opType 1 follows. When no SKU
	 * matches selectedSkuId, only a toast is shown.
	 */
	private void immediatelyBuy() {
		ShoppingItem shippomg = new ShoppingItem();
		shippomg.setGoodsDesc(commodityDetails.getGoodsDesc());
		shippomg.setGoodsId(commodityDetails.getGoodsId());
		shippomg.setGoodsName(commodityDetails.getGoodsName());
		shippomg.setNum(buyNum);
		if (commodityDetails.getImages() != null && commodityDetails.getImages().size() > 0) {
			// The first image, when there is one, becomes the item's picture.
			shippomg.setImageUrl(commodityDetails.getImages().get(0));
		}
		shippomg.setSellerId(commodityDetails.getSellerId());
		CommodityDetailssKus selectsku = null;
		List<CommodityDetailssKus> skuList = commodityDetails.getSkus();
		if (skuList != null) {
			for (CommodityDetailssKus sku : skuList) {
				if (selectedSkuId == (sku.getSkuId())) {
					selectsku = sku;
					break;
				}
			}
		}
		if (selectsku != null) {
			shippomg.setRatePrice(selectsku.getRatePrice());
			shippomg.setSkuId(selectsku.getSkuId());
			shippomg.setStoreCount(selectsku.getStoreCount());
			shippomg.setSkuStr(skuStr);
			// The unit price is ratePrice when it is non-zero, else the plain price; the total is
			// quantity times unit price, so 3 at 12.5 gives 37.5.
			double price = 0L;
			if (selectsku.getRatePrice() != 0L) {
				price = selectsku.getRatePrice();
			} else {
				price = selectsku.getPrice();
			}
			shippomg.setTotalPrice(buyNum * price);
			List<ShoppingItem> childList = new ArrayList<ShoppingItem>();
			childList.add(shippomg);
			Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
			intent.putExtra("state", 1);
			intent.putExtra("isScan", isScan);
			intent.putParcelableArrayListExtra("pitchOnCommodity", (ArrayList<? extends Parcelable>) childList);
			getActivity().startActivity(intent);
			sendCountingReq(1);
		} else {
			ToastUtils.showShortToast(getActivity(), "暂无已选定的商品可以购买");
		}
	}

	/**
	 * Posts goodsId, skuId and num to addToShopcar, and parses the data node into AddShopping for
	 * the reply branch. It uses the silence tag but with the dialog-and-toast loading type.
	 */
	private void sendShoppingDataReq(int goodsId, int skuId, int buyNum) {
		TreeMap<String, Object> stringObjectTreeMap = new TreeMap<String, Object>();
		stringObjectTreeMap.put("goodsId", goodsId);
		stringObjectTreeMap.put("skuId", skuId);
		stringObjectTreeMap.put("num", buyNum);
		YJLGsonRequest<AddShopping> addshoppingCatData = new YJLGsonRequest<AddShopping>("eshop.ShopcarService.addToShopcar", stringObjectTreeMap, AddShopping.class,
				this);
		addshoppingCatData.setParserKey("data");
		addYJLGsonRequest2QueueByTag(addshoppingCatData,"silence" , LoadingUiType.DIALOGTOAST);
		startQueueRequests(true, "silence");
	}

	/**
	 * Records a buy visit with the goods id, isNeedCount as infoId, opType 0 after an add or 1
	 * after a buy-now, and osType 1. It runs on its own counting tag.
	 */
	private void sendCountingReq(int type){
		if(StringUtils.isEmpty((String)isNeedCount)){
			return;
		}
		TreeMap<String, Object> stringObjectTreeMap = new TreeMap<String, Object>();
		stringObjectTreeMap.put("goodsId", mGoodsId);
		stringObjectTreeMap.put("infoId", isNeedCount);
		stringObjectTreeMap.put("opType", type);
		stringObjectTreeMap.put("osType", "1");
		YJLGsonRequest<BaseReslutRes> counting = new YJLGsonRequest<>("Linli.SocialVistorService.addInformationBuyVistor", stringObjectTreeMap, BaseReslutRes.class,this);
		counting.setParserKey("data");
		addYJLGsonRequest2QueueByTag(counting,"counting" , LoadingUiType.SILENCE);
		startQueueRequests(true, "counting");
	}

	@Override
	public void onContent(CommodityDetailssKus commodityDetailssKus, StringBuffer sbItemStrId, StringBuffer stringBuffer, int selectedSkuId) {
		if (stringBuffer != null && stringBuffer.length() > 0) {
			skuStr = stringBuffer.toString();
			commoditySpecificationsTv.setText("已选:" + stringBuffer.toString());
		}
		setRebateInfo(commodityDetailssKus.getRebateInfo());
		if (mItemStrId != null) {
			// Empties the old spec buffer before switching to the one the popup passed in.
			mItemStrId.delete(0, mItemStrId.length());
		}
		mItemStrId = sbItemStrId;
		this.selectedSkuId = selectedSkuId;
		commodityDetailsPrice.setText("¥"+
		MoneyFormatUtil.format2Bit(commodityDetailssKus.getRatePrice() > 0 ? commodityDetailssKus.getRatePrice() : commodityDetailssKus.getPrice()));
        commodityDetailsInventory.setText(commodityDetailssKus.getStoreCountStr());
		commodityDetailsPriceDescription.setText(commodityDetailssKus.getLimitCountStr());
		shippingTextView.setText(commodityDetailssKus.getCarriageDesc());
		opetationBarStatus(commodityDetailssKus);
	}

	/**
	 * Records the SKU's stock as the add-to-cart ceiling. Stock of 0 or less hides the buy bar and
	 * shows the sold-out text. A null SKU shows the bar and leaves maxStoreCount unchanged.
	 */
	private void opetationBarStatus(CommodityDetailssKus commodityDetailssKus){
		if (commodityDetailssKus != null) {
			maxStoreCount = commodityDetailssKus.getStoreCount();
		}
		if(commodityDetailssKus != null && commodityDetailssKus.getStoreCount() <= 0){
			mOperationLayout.setVisibility(View.GONE);
			mStatusTextView.setVisibility(View.VISIBLE);
			mStatusTextView.setText("商品已售罄");
		}else{
			mOperationLayout.setVisibility(View.VISIBLE);
			mStatusTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAddShppingCart() {
		setAddShoppingData(0);
	}

	@Override
	public void onImmediatelyBuy() {
		setAddShoppingData(1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (commodityDetailsAdView != null) {
			// Stops the image pager's automatic paging when the fragment is destroyed.
			commodityDetailsAdView.stopAutoDisplay();
		}
	}

	@Override
	public void onPopWindowDismiss() {
		// Closing the popup restores quantity 1 and undoes the dimming applied in
		// popSpecifications.
		buyNum = 1;
		lightOn();
	}

	@Override
	public void onBuyNumberChange(int num) {
		this.buyNum = num;
	}

	/**
	 * Asks for page 1 with Integer.MAX_VALUE as the page size, so one page covers the whole cart;
	 * the reply updates shoppingCarCount.
	 */
	private YJLGsonRequest<GoodsInCar> getShpCartRequest() {
		HashMap<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("pageIndex", 1);
		paramsMap.put("pageSize", Integer.MAX_VALUE);
		YJLGsonRequest<GoodsInCar> shoppingCatReq = new YJLGsonRequest<>("eshop.ShopcarService.goodsInCar", paramsMap, GoodsInCar.class, this);
		shoppingCatReq.setParserKey("data");
		return shoppingCatReq;
	}
}
