/*
 * Shows a bottom popup for picking a commodity's specification values (up to three dimensions),
 * then reports the choice to the host screen. getInstance binds one popup to an Activity.
 * getPopupWindow loads the commodity and preselects the first value of each dimension. Each grid
 * tap records a value, rebuilds a dash-joined id key and name, and looks up the SKU whose item
 * string matches that key to update the price, stock and SKU id. Closing, adding to cart or buying
 * hands the selection back through OnSpecificationsContentListener.
 */
package com.mobile.community.widgets;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.ShoppingCartActivity;
import com.mobile.community.adapter.CommoditySpecificationsAdapter;
import com.mobile.community.bean.CommodityDetails;
import com.mobile.community.bean.CommodityDetailssKus;
import com.mobile.community.bean.CommoditySpecifications;
import com.mobile.community.cache.ShoppingCartCommodity;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Works as a per-Activity singleton: the popup instance, the anchor view, the commodity and its
 * dimension list are static and shared, while the selection state sits in instance fields.
 */
public class SpecificationsPopupWindow extends PopupWindow implements View.OnClickListener{
	
	/**
	 * Anchor for showAtLocation; it is set only in getPopupWindow, so showWindow must come after
	 * that call.
	 */
	protected static View mContentView;
	private View mParentView;
	private Activity mContext;
	/**
	 * Dimension list of the current commodity, cleared and refilled on every getPopupWindow call;
	 * index 0 to 2 map to the three grids.
	 */
	private static List<CommoditySpecifications> mCommoditySpecificationsList = new ArrayList<CommoditySpecifications>();
	private static SpecificationsPopupWindow instance = null;
	boolean isShowRecommend = false;
	private LinearLayout buyNumberLinear = null;
	private GridView popSpecificationsDataGridview = null;
	private TextView popSpecificationsDataCommodityTitleTwo = null;
	private GridView popSpecificationsDataGridviewOneTwo = null;
	private TextView popSpecificationsDataCommodityTitleThree = null;
	private GridView popSpecificationsDataGridviewOneThree = null;
	private TextView popSpecificationsDataCommodityTitleOne = null;
	private TextView popSpecificationsDataPrice = null;
	private TextView popSpecificationsDataInventory = null;
	/**
	 * Chosen value id per dimension; -1 means nothing chosen, and setDynamicChangePrice skips the
	 * SKU lookup while any needed id is still -1.
	 */
	private int strIdOne = -1;
	private int strIdTwo = -1;
	private int strIdThree = -1;
	/**
	 * Chosen value names per dimension, made lazily and cleared in place when a new value is
	 * picked.
	 */
	private StringBuffer strNameOne = null;
	private StringBuffer strNameTwo = null;
	private StringBuffer strNameThree = null;
	/**
	 * Dash-joined selected ids and names, for example "12-7" and "Red-L"; itemStrId is the
	 * caller's own buffer, so edits here are visible to the caller.
	 */
	private StringBuffer itemStrId = null;
	private StringBuffer itemStrName = null;
	private ImageView specificationsIcon;
	private static CommodityDetails mCommodityDetails; 
	/**
	 * SKU id that matches the current selection, or the default or first SKU after loading; -1
	 * after clearData.
	 */
	private int comparisonSkuId = -1;
	private View translucent_bg;
	private AddAndSubView addAndSubView = null;
	private RelativeLayout relativeShoppingTrolley = null;/** 购物车图标  */
	private TextView carNumberTextView;//购物车数量
	private Button btnAddShoppingCart;/** 加入购物车  */
	private Button btnImmediatelyBuy;/** 立即购买 */
	
	/**
	 * Positions of the three dimensions in the list and the grids, also used as the index argument
	 * of the selection helpers.
	 */
	private final static int STR_GRIDVIEW_INDEX_ONE = 0;
	private final static int STR_GRIDVIEW_INDEX_TWO = 1;
	private final static int STR_GRIDVIEW_INDEX_THREE = 2;
	
	private OnSpecificationsContentListener onSpecificationsContentListener = null;
	/**
	 * Close button and translucent backdrop both report the current selection, then dismiss;
	 * dismissing also fires the dismiss listener.
	 */
	private View.OnClickListener pupClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.pop_specifications_close_pop || id == R.id.translucent_bg) {
				onSpecificationsContentListener.onContent(itemStrId, itemStrName);
				instance.dismiss();
			}
		}
	};
	
	/**
	 * Callbacks to the host: onContent gets the id and name buffers, and the other two fire from
	 * the bottom buttons before the popup dismisses.
	 */
	public interface OnSpecificationsContentListener{
		public void onContent(StringBuffer id, StringBuffer names);
		public void onAddShppingCart();
		public void onImmediatelyBuy();
	}
	
	/**
	 * Width is set to MATCH_PARENT and height to WRAP_CONTENT in the super call; all views are
	 * looked up once in initView.
	 */
	public SpecificationsPopupWindow(Activity context, View v, int mWidth,
			int mHeight, boolean focus) {
		super(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, focus);
		this.mContext=context;
		this.mParentView=v;
		initView();
	}
	
	/**
	 * Later calls from the same Activity return the same popup; a call from another Activity builds
	 * a new popup bound to it. All state lives in that one instance and the static fields.
	 */
	public static synchronized SpecificationsPopupWindow getInstance(Activity context){
		// The layout is inflated with a null root, so its own root layout params are not applied;
		// the popup size comes from the constructor instead.
		if (instance == null || instance.mContext != context) {
			View view = context.getLayoutInflater().inflate(R.layout.popupwindow_commodity_specifications_layout, null); 
			instance = new SpecificationsPopupWindow(context, view, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
		}
		return instance;
	}
	
	/**
	 * Must run before showWindow. With a null commodity nothing is loaded and the previous views
	 * stay as they were.
	 */
	public SpecificationsPopupWindow getPopupWindow(View contents, CommodityDetails commodityDetails,StringBuffer itemStrId){
		mCommoditySpecificationsList.clear();
		mCommodityDetails = commodityDetails;
		if (mCommodityDetails != null) {
			mCommoditySpecificationsList.addAll(mCommodityDetails.getItems());
			mContentView = contents;
			
			// When a different buffer comes in, the old one is emptied before it is dropped, so a
			// holder of the old buffer no longer sees a stale key.
			if (this.itemStrId != null && this.itemStrId != itemStrId) {
				this.itemStrId.delete(0, this.itemStrId.length());
			}
			this.itemStrId = itemStrId;
			initViewData();
		}
		
		return instance;
	}
	
	/***
	 * 初始化界面数据
	 */
	private void initViewData(){
		
		// Preselection from a key such as "12-7-3" fills all three ids and "12-7" fills two; a key
		// without a dash is not parsed, so earlier ids stay.
		if(itemStrId != null && itemStrId.toString().contains("-") ){
			String[] ids = itemStrId.toString().split("-"); 
			if(ids.length == 3){
				strIdOne = Integer.parseInt(ids[0]);
				strIdTwo = Integer.parseInt(ids[1]);
				strIdThree = Integer.parseInt(ids[2]);
			}else  if(ids.length == 2){
				strIdOne = Integer.parseInt(ids[0]);
				strIdTwo = Integer.parseInt(ids[1]);
			}
		}
		popSpecificationsDataCommodityTitleOne.setVisibility(View.VISIBLE);
		popSpecificationsDataGridview.setVisibility(View.VISIBLE);
		// Shows as many title and grid pairs as there are dimensions, capped at three; each
		// adapter gets the id it should mark as selected.
		if (mCommoditySpecificationsList.size() >= 3) {
			popSpecificationsDataCommodityTitleTwo.setVisibility(View.VISIBLE);
			popSpecificationsDataGridviewOneTwo.setVisibility(View.VISIBLE);
			popSpecificationsDataCommodityTitleThree.setVisibility(View.VISIBLE);
			popSpecificationsDataGridviewOneThree.setVisibility(View.VISIBLE);
			popSpecificationsDataCommodityTitleOne.setText(mCommoditySpecificationsList.get(STR_GRIDVIEW_INDEX_ONE).getItemName());
			CommoditySpecificationsAdapter commoditySpecificationsAdapter = new CommoditySpecificationsAdapter(mContext, mCommoditySpecificationsList.get(STR_GRIDVIEW_INDEX_ONE).getValues(),strIdOne);
			popSpecificationsDataGridview.setAdapter(commoditySpecificationsAdapter);
			popSpecificationsDataCommodityTitleTwo.setText(mCommoditySpecificationsList.get(STR_GRIDVIEW_INDEX_TWO).getItemName());
			CommoditySpecificationsAdapter commoditySpecificationsOneAdapter = new CommoditySpecificationsAdapter(mContext, mCommoditySpecificationsList.get(STR_GRIDVIEW_INDEX_TWO).getValues(),strIdTwo);
			popSpecificationsDataGridviewOneTwo.setAdapter(commoditySpecificationsOneAdapter);
			popSpecificationsDataCommodityTitleThree.setText(mCommoditySpecificationsList.get(STR_GRIDVIEW_INDEX_THREE).getItemName());
			CommoditySpecificationsAdapter commoditySpecificationsThreeAdapter = new CommoditySpecificationsAdapter(mContext, 
					mCommoditySpecificationsList.get(STR_GRIDVIEW_INDEX_THREE).getValues(),strIdThree);
			popSpecificationsDataGridviewOneThree.setAdapter(commoditySpecificationsThreeAdapter);
			// Order matters: each selectedSdr call rebuilds the joined key up to its own
			// dimension, so after the third call itemStrId holds all three ids.
			selectedSdr(STR_GRIDVIEW_INDEX_ONE,STR_GRIDVIEW_INDEX_ONE);
			selectedSdr(STR_GRIDVIEW_INDEX_TWO,STR_GRIDVIEW_INDEX_TWO);
			selectedSdr(STR_GRIDVIEW_INDEX_THREE,STR_GRIDVIEW_INDEX_THREE);
		}else if (mCommoditySpecificationsList.size() == 2) {
			popSpecificationsDataCommodityTitleTwo.setVisibility(View.VISIBLE);
			popSpecificationsDataGridviewOneTwo.setVisibility(View.VISIBLE);
			popSpecificationsDataCommodityTitleThree.setVisibility(View.GONE);
			popSpecificationsDataGridviewOneThree.setVisibility(View.GONE);
			popSpecificationsDataCommodityTitleOne.setText(mCommoditySpecificationsList.get(STR_GRIDVIEW_INDEX_ONE).getItemName());
			CommoditySpecificationsAdapter commoditySpecificationsAdapter = new CommoditySpecificationsAdapter(mContext, mCommoditySpecificationsList.get(STR_GRIDVIEW_INDEX_ONE).getValues(),strIdOne);
			popSpecificationsDataGridview.setAdapter(commoditySpecificationsAdapter);
			popSpecificationsDataCommodityTitleTwo.setText(mCommoditySpecificationsList.get(STR_GRIDVIEW_INDEX_TWO).getItemName());
			CommoditySpecificationsAdapter commoditySpecificationsOneAdapter = new CommoditySpecificationsAdapter(mContext, mCommoditySpecificationsList.get(STR_GRIDVIEW_INDEX_TWO).getValues(),strIdTwo);
			popSpecificationsDataGridviewOneTwo.setAdapter(commoditySpecificationsOneAdapter);
			selectedSdr(STR_GRIDVIEW_INDEX_ONE,STR_GRIDVIEW_INDEX_ONE);
			selectedSdr(STR_GRIDVIEW_INDEX_TWO,STR_GRIDVIEW_INDEX_TWO);
		}else if (mCommoditySpecificationsList.size() == 1) {
			selectedSdr(STR_GRIDVIEW_INDEX_ONE,STR_GRIDVIEW_INDEX_ONE);
			popSpecificationsDataCommodityTitleTwo.setVisibility(View.GONE);
			popSpecificationsDataGridviewOneTwo.setVisibility(View.GONE);
			popSpecificationsDataCommodityTitleThree.setVisibility(View.GONE);
			popSpecificationsDataGridviewOneThree.setVisibility(View.GONE);
			popSpecificationsDataCommodityTitleOne.setText(mCommoditySpecificationsList.get(STR_GRIDVIEW_INDEX_ONE).getItemName());
			CommoditySpecificationsAdapter commoditySpecificationsAdapter = new CommoditySpecificationsAdapter(mContext, mCommoditySpecificationsList.get(STR_GRIDVIEW_INDEX_ONE).getValues(),strIdOne);
			popSpecificationsDataGridview.setAdapter(commoditySpecificationsAdapter);
		}else{
			popSpecificationsDataCommodityTitleTwo.setVisibility(View.GONE);
			popSpecificationsDataGridviewOneTwo.setVisibility(View.GONE);
			popSpecificationsDataCommodityTitleThree.setVisibility(View.GONE);
			popSpecificationsDataGridviewOneThree.setVisibility(View.GONE);
			popSpecificationsDataCommodityTitleOne.setVisibility(View.GONE);
			popSpecificationsDataGridview.setVisibility(View.GONE);
		}
		setOnItemClick();
		// Price and stock come from the default SKU if there is one, otherwise from the first
		// entry of the SKU list.
		CommodityDetailssKus commodityDetailssKus = mCommodityDetails.getDefaultSku();
		if (commodityDetailssKus != null) {
			// A rate price above zero wins; with rate price 0 and price 59 the label reads "¥59".
			if (commodityDetailssKus.getRatePrice() > 0) {//优惠价
				popSpecificationsDataPrice.setText("¥"+commodityDetailssKus.getRatePrice());
			}else {//市场价
				popSpecificationsDataPrice.setText("¥"+commodityDetailssKus.getPrice());
			}
			popSpecificationsDataInventory.setText("库存"+commodityDetailssKus.getStoreCount());
			comparisonSkuId = commodityDetailssKus.getSkuId();
		}else {
			if (mCommodityDetails.getSkus().get(STR_GRIDVIEW_INDEX_ONE).getRatePrice() > 0) {//优惠价
				popSpecificationsDataPrice.setText("¥"+mCommodityDetails.getSkus().get(STR_GRIDVIEW_INDEX_ONE).getRatePrice());
			}else {//市场价
				popSpecificationsDataPrice.setText("¥"+mCommodityDetails.getSkus().get(STR_GRIDVIEW_INDEX_ONE).getPrice());
			}
			popSpecificationsDataInventory.setText("库存"+mCommodityDetails.getSkus().get(STR_GRIDVIEW_INDEX_ONE).getStoreCount());
			comparisonSkuId = mCommodityDetails.getSkus().get(STR_GRIDVIEW_INDEX_ONE).getSkuId();
		}
		// The header image is the first entry of the commodity's image list.
		YjlImageLoader.getInstance().displayImage(mCommodityDetails.getImages().get(0), specificationsIcon, YjlImageLoaderOption.createSquareDisplayImageOptions());
		
		showCarGoodsNum();
	}
	
	/**
	 * Runs once from the constructor: sets touch behavior, wires the listeners and finds the views
	 * in the inflated layout.
	 */
	private void initView(){
		setTouchable(true);
		setOutsideTouchable(true);
		// A non-null background drawable is set so outside touches can dismiss the PopupWindow;
		// the drawable's bitmap is null, so nothing is drawn.
		setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
		getContentView().setFocusableInTouchMode(true);  
        getContentView().setFocusable(true);		
        
        // Reports the selection on any dismissal, but only once a name has been built, so a popup
        // closed before any selection stays silent.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				//可以在这执行一些关闭PopupWindow事件
				if (onSpecificationsContentListener != null && !TextUtils.isEmpty(itemStrName)) {
					onSpecificationsContentListener.onContent(itemStrId,itemStrName);
				}
				
			}
		});
        
        mParentView.findViewById(R.id.pop_specifications_close_pop).setOnClickListener(pupClick);
        
        buyNumberLinear = (LinearLayout)mParentView.findViewById(R.id.buy_number_linear);
        
        // Quantity stepper added into the buy-number row; getCommNumber and clearData read and
        // reset it.
        addAndSubView = new AddAndSubView(mContext);
        addAndSubView.setButtonBgResource(R.drawable.add_commodity_bg, R.drawable.minus_commodity_bg);
        buyNumberLinear.addView(addAndSubView);
        
        translucent_bg = mParentView.findViewById(R.id.translucent_bg);
        translucent_bg.setOnClickListener(pupClick);
        popSpecificationsDataGridview = (GridView)mParentView.findViewById(R.id.pop_specifications_data_gridview_one); /**  选项(规格)*/
        popSpecificationsDataCommodityTitleTwo = (TextView)mParentView.findViewById(R.id.pop_specifications_data_commodity_title_two);/**  选项(规格)*/
        popSpecificationsDataGridviewOneTwo = (GridView)mParentView.findViewById(R.id.pop_specifications_data_gridview_one_two);
        popSpecificationsDataCommodityTitleThree = (TextView)mParentView.findViewById(R.id.pop_specifications_data_commodity_title_three); /**  选项(规格)*/
        popSpecificationsDataGridviewOneThree = (GridView)mParentView.findViewById(R.id.pop_specifications_data_gridview_one_three);
        popSpecificationsDataCommodityTitleOne = (TextView)mParentView.findViewById(R.id.pop_specifications_data_commodity_title_one);
        popSpecificationsDataPrice = (TextView)mParentView.findViewById(R.id.pop_specifications_data_price);/** 商品优惠价格 */
        popSpecificationsDataInventory = (TextView)mParentView.findViewById(R.id.pop_specifications_data_inventory);/** 库存 */
        specificationsIcon = (ImageView)mParentView.findViewById(R.id.specifications_icon);
        relativeShoppingTrolley = (RelativeLayout)mParentView.findViewById(R.id.relative_shopping_trolley);
        relativeShoppingTrolley.setOnClickListener(this);
        btnAddShoppingCart = (Button)mParentView.findViewById(R.id.btn_add_shopping_cart);
        btnAddShoppingCart.setOnClickListener(this);
        btnImmediatelyBuy = (Button)mParentView.findViewById(R.id.btn_immediately_buy);
        btnImmediatelyBuy.setOnClickListener(this);
        carNumberTextView = (TextView)mParentView.findViewById(R.id.pop_fresh_fruit_shopping_number);
	}
	
	/***
	 * 获取购物车商品数量
	 */
	public void showCarGoodsNum(){
		// Shows the cart badge only for a count above zero, and hides it for zero or less.
		int carNumber = ShoppingCartCommodity.getInstance().getGoodNumber();
		if (carNumber > 0) {
			carNumberTextView.setVisibility(View.VISIBLE);
			carNumberTextView.setText(""+carNumber);
		}else{
			carNumberTextView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * All three grids share one flow: first record the tapped value for that dimension, then
	 * recompute the key and the SKU price.
	 */
	private void setOnItemClick(){
		popSpecificationsDataGridviewOneTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				setDynamicChangePrice(parent, view, position, STR_GRIDVIEW_INDEX_TWO);
				setDynamicChangePrice();
			}
		});
		
		popSpecificationsDataGridviewOneThree.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				setDynamicChangePrice(parent, view, position, STR_GRIDVIEW_INDEX_THREE);
				setDynamicChangePrice();
			}
		});
		
		popSpecificationsDataGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				setDynamicChangePrice(parent, view, position, STR_GRIDVIEW_INDEX_ONE);
				setDynamicChangePrice();
			}
		});
	}
	
	/**
	 * Restyles the grid's visible children as unselected, then marks the tapped cell selected and
	 * stores its value for the dimension given by index.
	 */
	protected void setDynamicChangePrice(AdapterView<?> parent, View view,
			int position, int index) {
		// getChildCount covers only child views that exist now, so cells that are not laid out
		// keep whatever style their adapter gives them.
		for (int i = 0; i < parent.getChildCount(); i++) {
			View v = parent.getChildAt(i);
			if ((RelativeLayout)v.findViewById(R.id.radio_relative) != null) {
				((RelativeLayout)v.findViewById(R.id.radio_relative)).setBackgroundResource(R.drawable.checkbox_no_selecteds);
				((TextView)v.findViewById(R.id.commodity_type)).setTextColor(ContextCompat.getColor(mContext,R.color.black));
			}
		}
		
		// The tapped cell's tag is expected to be the adapter's ViewHolder, whose fields give the
		// background and the text to restyle.
		CommoditySpecificationsAdapter.ViewHolder holder = new CommoditySpecificationsAdapter.ViewHolder();
		holder = (CommoditySpecificationsAdapter.ViewHolder) view.getTag();
		holder.radioRelative.setBackgroundResource(R.drawable.checkbox_selecteds);
		holder.mCommodityType.setTextColor(ContextCompat.getColor(mContext,R.color.white));
		if(index == STR_GRIDVIEW_INDEX_TWO ){
			selectedSdrVlaue(STR_GRIDVIEW_INDEX_TWO,position);
		}else if(index == STR_GRIDVIEW_INDEX_ONE){
			selectedSdrVlaue(STR_GRIDVIEW_INDEX_ONE,position);
		}else {
			selectedSdrVlaue(STR_GRIDVIEW_INDEX_THREE,position);
		}
	}
	
	/**
	 * Picks value 0 of the given dimension and rebuilds the joined key and name up to that
	 * dimension; the position argument is not read.
	 */
	private void selectedSdr(int index,int position){
		selectedSdrVlaue(index,0);
		selectedItemStrIdName(index);
	}
	
	/**
	 * Writes the value name and id at the given position into the slot for that dimension; the
	 * position must be valid in that dimension's value list.
	 */
	private void selectedSdrVlaue(int index,int position){
		if(index == STR_GRIDVIEW_INDEX_ONE){
			if(strNameOne == null ){
				strNameOne = new StringBuffer();
			}
			// The buffer is emptied and refilled rather than replaced, so the same StringBuffer
			// object is kept across selections.
			strNameOne.delete(0, strNameOne.length());
			strNameOne.append(mCommoditySpecificationsList.get(STR_GRIDVIEW_INDEX_ONE).getValues().get(position).getItemValueName());
			strIdOne = mCommoditySpecificationsList.get(STR_GRIDVIEW_INDEX_ONE).getValues().get(position).getItemValueId();
		}else if(index == STR_GRIDVIEW_INDEX_TWO){
			if(strNameTwo == null ){
				strNameTwo = new StringBuffer();
			}
			strNameTwo.delete(0, strNameTwo.length());
			strNameTwo.append(mCommoditySpecificationsList.get(STR_GRIDVIEW_INDEX_TWO).getValues().get(position).getItemValueName());
			strIdTwo = mCommoditySpecificationsList.get(STR_GRIDVIEW_INDEX_TWO).getValues().get(position).getItemValueId();
		}else if(index == STR_GRIDVIEW_INDEX_THREE){
			if(strNameThree == null ){
				strNameThree = new StringBuffer();
			}
			strNameThree.delete(0, strNameThree.length());
			strNameThree.append(mCommoditySpecificationsList.get(STR_GRIDVIEW_INDEX_THREE).getValues().get(position).getItemValueName());
			strIdThree = mCommoditySpecificationsList.get(STR_GRIDVIEW_INDEX_THREE).getValues().get(position).getItemValueId();
		}
	}
	
	/**
	 * Rebuilds itemStrId and itemStrName in place from the per-dimension slots, joining them with
	 * "-" up to the given dimension.
	 */
	private void selectedItemStrIdName(int index){
		if(itemStrId == null){
			itemStrId = new StringBuffer();
		}
		if(itemStrName == null){
			itemStrName = new StringBuffer();
		}
		itemStrId.delete(0, itemStrId.length());
		itemStrName.delete(0, itemStrName.length());

		// For ids 12 and 7 with names "Red" and "L", the second dimension gives "12-7" and
		// "Red-L".
		if(index == STR_GRIDVIEW_INDEX_ONE){
			itemStrId.append("" + strIdOne);
			itemStrName.append(strNameOne);
		}else if(index == STR_GRIDVIEW_INDEX_TWO){
			itemStrId.append("" + strIdOne);
			itemStrId.append("-");
			itemStrId.append("" + strIdTwo);

			itemStrName.append(strNameOne);
			itemStrName.append("-");
			itemStrName.append(strNameTwo);
		}else if(index == STR_GRIDVIEW_INDEX_THREE){
			itemStrId.append("" + strIdOne);
			itemStrId.append("-");
			itemStrId.append("" + strIdTwo);
			itemStrId.append("-");
			itemStrId.append("" + strIdThree);
			
			itemStrName.append(strNameOne);
			itemStrName.append("-");
			itemStrName.append(strNameTwo);
			itemStrName.append("-");
			itemStrName.append(strNameThree);
		}
	}
	
	/**
	 * Chooses the key length from the number of dimensions, builds the key, then scans every SKU
	 * for an item string equal to it.
	 */
	private void setDynamicChangePrice(){
		if (mCommoditySpecificationsList.size() >= 3) {
			if(strIdOne != -1 && strIdTwo != -1 && strIdThree != -1){
				
				selectedItemStrIdName(STR_GRIDVIEW_INDEX_THREE);
				for (int i = 0; i < mCommodityDetails.getSkus().size(); i++) {
					CommodityDetailssKus mCommodityDetailssKus = mCommodityDetails.getSkus().get(i);
					// Only an exact string match updates the labels; with no match the previous
					// price, stock and SKU id remain, and with several matches the last one wins.
					if (mCommodityDetailssKus.getItemsStr().equals(itemStrId.toString())) {
						if (mCommodityDetailssKus.getRatePrice() > 0) {//优惠价
							popSpecificationsDataPrice.setText("¥"+mCommodityDetailssKus.getRatePrice());
						}else {//市场价
							popSpecificationsDataPrice.setText("¥"+mCommodityDetailssKus.getPrice());
						}
						popSpecificationsDataInventory.setText("库存"+mCommodityDetailssKus.getStoreCount());
						comparisonSkuId = mCommodityDetailssKus.getSkuId();
					}
				}
			}
		}else if(mCommoditySpecificationsList.size() == 2){
			if(strIdOne != -1 && strIdTwo != -1 ){
				selectedItemStrIdName(STR_GRIDVIEW_INDEX_TWO);
				for (int i = 0; i < mCommodityDetails.getSkus().size(); i++) {
					CommodityDetailssKus mCommodityDetailssKus = mCommodityDetails.getSkus().get(i);
					if (mCommodityDetailssKus.getItemsStr().equals(itemStrId.toString())) {
						if (mCommodityDetailssKus.getRatePrice() > 0) {//优惠价
							popSpecificationsDataPrice.setText("¥"+mCommodityDetailssKus.getRatePrice());
						}else {//市场价
							popSpecificationsDataPrice.setText("¥"+mCommodityDetailssKus.getPrice());
						}
						popSpecificationsDataInventory.setText("库存"+mCommodityDetailssKus.getStoreCount());
						comparisonSkuId = mCommodityDetailssKus.getSkuId();
					}
				}
			}
		}else{
			if(strIdOne != -1){
				selectedItemStrIdName(STR_GRIDVIEW_INDEX_ONE);
				for (int i = 0; i < mCommodityDetails.getSkus().size(); i++) {
					CommodityDetailssKus mCommodityDetailssKus = mCommodityDetails.getSkus().get(i);
					if (mCommodityDetailssKus.getItemsStr().equals(itemStrId.toString())) {
						if (mCommodityDetailssKus.getRatePrice() > 0) {//优惠价
							popSpecificationsDataPrice.setText("¥"+mCommodityDetailssKus.getRatePrice());
						}else {//市场价
							popSpecificationsDataPrice.setText("¥"+mCommodityDetailssKus.getPrice());
						}
						popSpecificationsDataInventory.setText("库存"+mCommodityDetailssKus.getStoreCount());
						comparisonSkuId = mCommodityDetailssKus.getSkuId();
					}
				}
			}
		}
	}
	
	/**
	 * Returns the live buffer, not a copy, so later selections change what the caller holds; null
	 * before any selection or after clearData.
	 */
	public StringBuffer getSpecificationsContent() {
		return itemStrName;
	}
	
	public StringBuffer getSpecificationsId() {
		return itemStrId;
	}
	
	/**
	 * Fades the backdrop in over 500 ms and shows the popup at the bottom of the anchor's window.
	 */
	public void showWindow() {
		//淡入
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);  
        animation.setDuration(500);  
        translucent_bg.startAnimation(animation);
        // The animation style is set before showAtLocation so it applies to this showing.
        instance.setAnimationStyle(android.R.style.Animation_InputMethod);
		instance.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0); 
	}
	
	public void setOnSpecificationsContentListener(OnSpecificationsContentListener onSpecificationsContentListener){
		this.onSpecificationsContentListener = onSpecificationsContentListener;
	}
	
	public int getComparisonSkuId() {
		return comparisonSkuId;
	}
	
	/**
	 * Quantity from the stepper, or 0 if the stepper was never made.
	 */
	public int getCommNumber() {
		if (null != addAndSubView) {
			return addAndSubView.getNum();
		}else {
			return 0;
		}
	}
	
	/**
	 * Each action dismisses the popup, which in turn fires the dismiss listener and reports the
	 * selection again.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_add_shopping_cart) {//加入购物车
			onSpecificationsContentListener.onAddShppingCart();
			instance.dismiss();
		}else if(view.getId() == R.id.btn_immediately_buy){//立即购买
			onSpecificationsContentListener.onImmediatelyBuy();
			instance.dismiss();
		}else if(view.getId() == R.id.relative_shopping_trolley){//跳转购物车
			Intent shoppingCartIntent = new Intent(mContext,ShoppingCartActivity.class);
			mContext.startActivity(shoppingCartIntent);
			instance.dismiss();
		}
	}
	
	/**
	 * Resets selection state for the next commodity: ids to -1, names and the joined buffers to
	 * null so they are made fresh, and quantity to 1.
	 */
	public void clearData(){
		comparisonSkuId = -1;
		strIdOne = -1;
		strIdTwo = -1;
		strIdThree = -1;
		strNameOne = null;
		strNameTwo = null;
		strNameThree = null;
		itemStrId = null;
		itemStrName = null;
		// The stepper always exists after initView, so this reset needs no null check.
		addAndSubView.setNum(1);
	}
}
