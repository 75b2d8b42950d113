/*
 * Shows a product search list that the user can narrow by keyword, by category and promotion
 * filters, and by sales, comment or price order, with a cart badge and links to the cart and
 * orders. Each search, sort tap, filter confirm, refresh and next-page action calls
 * getRequestDate, which reads the search box, goodClassCode, activityType and the sort value
 * passed in. The request is queued under a tag and started, and the result reaches onBindData,
 * which refills freshList and updates the list adapter. The filter popup loads its choices with a
 * separate request under the "silence" tag. It keeps the user's picks in selectedGoodClassCode and
 * selectedActivityType until the confirm button copies them into the applied filters.
 */
package com.mobile.community.fragment.fresh;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.MyOrderTabActivity;
import com.mobile.community.activity.ShoppingCartActivity;
import com.mobile.community.adapter.CommodityTypeAdapter;
import com.mobile.community.adapter.PromotionTypeAdapter;
import com.mobile.community.adapter.SearchFreshAdapter;
import com.mobile.community.bean.ActivitiesType;
import com.mobile.community.bean.FreshList;
import com.mobile.community.bean.FreshSerchList;
import com.mobile.community.bean.GoodsClassType;
import com.mobile.community.bean.ScreenList;
import com.mobile.community.cache.ShoppingCartCommodity;
import com.mobile.community.fragment.BaseNewFragment.LoadingUiType;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.widgets.PhoneNumEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One onClick serves the header buttons and the popup's close and confirm buttons, told apart by
 * view id; onDismiss undoes the dimming applied when the popup opens.
 */
public class FreshSearchFragment extends BaseNewListViewFragment implements View.OnClickListener, PopupWindow.OnDismissListener, AdapterView.OnItemClickListener {

    private RadioButton freshFruitSalesVolume = null, freshFruitValuation = null, freshFruitPrice = null;
    private SearchFreshAdapter searchFreshAdapter = null;
    private LinearLayout freshFruitScreening = null;
    private PopupWindow popupWindow = null;
    private TextView freshFruitShoppingTrolley = null;
    /**
     * Each of the three sort states flips between -1 and 1. A tap at -1 requests descending order
     * and stores 1; a tap at 1 requests ascending order and stores -1. Tapping one column resets
     * the other two to -1, so they start at descending next time.
     */
    private int sortEvaluationType = -1;//-1初始或已升序   1已降序
    private int sortPriceType = -1;//-1初始或已升序   1已降序
    private int sortSalesVolumeType = -1;//-1初始或已升序   1已降序
    private List<FreshList> freshList = new ArrayList<FreshList>();
    private TextView freshFruitNumber = null;//购物车数量
    private List<GoodsClassType> goodsClassList = new ArrayList<GoodsClassType>();//商品类型
    private List<ActivitiesType> activitiesList = new ArrayList<ActivitiesType>();//促销类型
    private CommodityTypeAdapter commodityTypeAdapter = null;
    private PromotionTypeAdapter promotionTypeAdapter = null;
    private RelativeLayout popSearchLoadingLayout = null;
    private RelativeLayout popSearchContentLayout = null;
    private String goodClassCode = null;//商品类型
    /**
     * selectedGoodClassCode and selectedActivityType hold the popup picks only; goodClassCode and
     * activityType are what getRequestDate sends, and they change only on confirm or on a keyboard
     * search.
     */
    private String selectedGoodClassCode = null;
    private int activityType = -1;//促销类型
    private int selectedActivityType = -1;
    /**
     * onClick assigns these same numbers as literals: 2/3 for sales, 4/5 for comments, 6/7 for
     * price, with -1 meaning no column chosen.
     */
    private static final int HOME_FAVOURABLE_COMMENT_GRADE_DOWN = 4;//评论降序
    private static final int HOME_FAVOURABLE_COMMENT_ASCENDING_ORDER = 5;//评论升序
    private static final int HOME_PRICE_GRADE_DOWN = 6;//价格降序
    private static final int HOME_PRICE_ASCENDING_ORDER = 7;//价格升序
    private static final int HOME_SALES_VOLUME_GRADE_DOWN = 2;//销量降序
    private static final int HOME_SALES_VOLUME_ASCENDING_ORDER = 3;//销量升序
    private static final int HOME_SORT = -1;
    private RelativeLayout relativeShoppingTrolley = null;//购物车跳转布局
    private TextView freshFruitOrder = null;//我的订单跳转
    private PhoneNumEditText searchEdittext;//搜索key
    public static final int SEARCH_TYPE_FRESH = 0;
    /**
     * Remembered so that paging, refresh and filter confirm repeat the order last chosen; it is -1
     * until a sort column is tapped.
     */
    private int mCurrentSortType;
    private View titleView;
    private String plaformType;
    /**
     * Read from the activity intent, defaulting to true; when false, the first load sends no
     * request and only focuses the search box.
     */
    private boolean searchNow = true;

    public static FreshSearchFragment newInstance() {
        return new FreshSearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate; goodClassCode seeds the category filter for the
        // first request.
        goodClassCode = getArguments().getString("goodClassCode");
        // Read through getSerializable and cast to String; it is sent as platformType in both the
        // search and the filter requests.
        plaformType = (String) getArguments().getSerializable("plaformType");
        searchNow = getActivity().getIntent().getBooleanExtra("searchNow", true);
        mCurrentSortType = -1;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("shopping_cart");
        // Registered on the host activity; onDestroy unregisters it, so the two calls must stay
        // paired.
        getActivity().registerReceiver(updateShoppingCart, intentFilter);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        mLayoutId = R.layout.fresh_search_listview;
        super.createView(inflater);
        setNeedHead(false);
        // Inflated with no parent; initDataOnActivityCreated adds it as the custom title at 84dp,
        // and every header view below is looked up inside it.
        titleView = inflater.inflate(R.layout.fragment_fresh_search_head,null);
        titleView.findViewById(R.id.fresh_search_img_left).setOnClickListener(this);
    }

    @Override
    public void initDataOnActivityCreated() {
        addCustomerTitleView(titleView, DisplayUtil.dip2px(getActivity(), 84));
        setInitialView();
    }

    /**
     * 初始化界面
     */
    private void setInitialView() {
        freshFruitSalesVolume = (RadioButton) titleView.findViewById(R.id.fresh_fruit_sales_volume);
        freshFruitSalesVolume.setOnClickListener(this);
        freshFruitValuation = (RadioButton) titleView.findViewById(R.id.fresh_fruit_evaluation);
        freshFruitValuation.setOnClickListener(this);
        freshFruitPrice = (RadioButton) titleView.findViewById(R.id.fresh_fruit_price);
        freshFruitPrice.setOnClickListener(this);
        freshFruitShoppingTrolley = (TextView) titleView.findViewById(R.id.fresh_fruit_shopping_trolley);
        // The adapter gets freshList and the cart count view; onBindData refills freshList and
        // then calls notifyDataSetChanged to redraw.
        searchFreshAdapter = new SearchFreshAdapter(getActivity(), freshList, freshFruitShoppingTrolley);
        mListView.setDividerHeight(DisplayUtil.dip2px(getActivity(), 5));
        mListView.setAdapter(searchFreshAdapter);
        freshFruitScreening = (LinearLayout) titleView.findViewById(R.id.fresh_fruit_screening);
        freshFruitScreening.setOnClickListener(this);
        searchEdittext = (PhoneNumEditText) titleView.findViewById(R.id.search_edittext);
        freshFruitNumber = (TextView) titleView.findViewById(R.id.fresh_fruit_number);
        relativeShoppingTrolley = (RelativeLayout) titleView.findViewById(R.id.relative_shopping_trolley);
        relativeShoppingTrolley.setOnClickListener(this);
        freshFruitOrder = (TextView) titleView.findViewById(R.id.fresh_fruit_order);
        freshFruitOrder.setOnClickListener(this);

        searchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A keyboard search starts fresh. It drops the category and promotion filters,
                // clears all sort arrows, checks and states, sets the sort to -1, and asks for
                // page 1 with background loading UI.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//软键盘搜索键
                    String editKey = searchEdittext.getText().toString().trim();//获取输入值
                    goodClassCode = null;
                    activityType = -1;
                    InputMethodManager imm = (InputMethodManager) searchEdittext
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity()
                            .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    updateArrow(freshFruitValuation, false);
                    updateArrow(freshFruitSalesVolume, false);
                    updateArrow(freshFruitPrice, false);
                    mCurrentSortType = HOME_SORT;
                    sortEvaluationType = -1;
                    sortPriceType = -1;
                    sortSalesVolumeType = -1;
                    freshFruitSalesVolume.setChecked(false);
                    freshFruitValuation.setChecked(false);
                    freshFruitPrice.setChecked(false);
                    addYJLGsonRequest2QueueByTag(getRequestDate(mCurrentSortType, editKey, true), "default", LoadingUiType.BACKGROUND);
                    startQueueRequests(true, "default");
                    // Returning true consumes the search action; any other action returns false so
                    // default editor handling continues.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showCarGoodsNum();
    }

    /**
     * 显示购物车数量
     */
    public void showCarGoodsNum() {
        // The count comes from the shopping cart singleton; zero or a negative count hides the
        // badge instead of showing "0".
        int nShopCartCommodityCount = ShoppingCartCommodity.getInstance().getGoodNumber();
        if (nShopCartCommodityCount > 0) {
            freshFruitNumber.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the int into a String; passing a bare int to setText
            // would be read as a string resource id.
            freshFruitNumber.setText(nShopCartCommodityCount + "");//显示为购物车数量
        } else {
            freshFruitNumber.setVisibility(View.GONE);
        }
    }

    /**
     * 封装请求参数（首页搜索接口）
     */
    protected YJLGsonRequest<FreshSerchList> getRequestDate(int homeSortType, String pageNum, boolean isPageCurrentPage) {
        String editKey = searchEdittext.getText().toString().trim();//获取输入值
        Map<String, Object> paramsMap = new TreeMap<String, Object>();

        paramsMap.put("communityId", 1);

        // An empty keyword or category is left out of the parameters entirely; activityType is
        // always sent, as -1 when no promotion is picked.
        if (!TextUtils.isEmpty(editKey)) {
            paramsMap.put("searchKey", editKey);
        }

        if (!TextUtils.isEmpty(goodClassCode)) {
            paramsMap.put("goodsClassCode", goodClassCode);
        }
        paramsMap.put("activityType", activityType);
        paramsMap.put("sortType", homeSortType);
        int pageIndex = 1;
        if (!isPageCurrentPage) {
            // Integer division gives the next page: with a page size of 10 and 20 items loaded,
            // 20/10+1 = 3; with 25 loaded the result is also 3.
            pageIndex = searchFreshAdapter.getListSize() / PAGE_SIZE + 1;
        }

        paramsMap.put("platformType", plaformType);
        paramsMap.put("pageIndex", pageIndex);
        paramsMap.put("pageSize", PAGE_SIZE);
        paramsMap.put("actFlag", 1);
        // This fragment is the response listener; the "data" field of the reply is parsed into a
        // FreshSerchList that onBindData receives.
        YJLGsonRequest<FreshSerchList> request = new YJLGsonRequest<FreshSerchList>("eshop.GoodService.goods", paramsMap, FreshSerchList.class, this);
        request.setParserKey("data"); //设置解析key
        return request;
    }

    /**
     * 封装请求参数（首页筛选接口）
     */
    private YJLGsonRequest<ScreenList> getScreenRequestDate() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("platformType", plaformType);
        YJLGsonRequest<ScreenList> request = new YJLGsonRequest<ScreenList>("eshop.indexService.filter", paramsMap, ScreenList.class, this);
        request.setParserKey("data"); //设置解析key
        return request;
    }

    @Override
    public boolean onBackPressed() {
        // Marks the activity result as cancelled before the base class handles the back press.
        getActivity().setResult(Activity.RESULT_CANCELED);
        return super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        String editKey = searchEdittext.getText().toString().trim();//获取输入值

        if (view.getId() == R.id.fresh_fruit_sales_volume) {
            //销量
            if (sortSalesVolumeType == 1) {
                //向上(升序)
                mCurrentSortType = 3;
                addYJLGsonRequest2QueueByTag(getRequestDate(mCurrentSortType, editKey, true), "default", LoadingUiType.DIALOG_EMPTYUI);
                startQueueRequests(true, "default");
                updateArrow(freshFruitSalesVolume, true);
                sortSalesVolumeType = -1;
            } else if (sortSalesVolumeType == -1) {//向下（降序）
                updateArrow(freshFruitSalesVolume, false);
                sortSalesVolumeType = 1;
                // Earlier queued requests are cleared before the descending request is added.
                clearAllQueueHistoryRequests();
                mCurrentSortType = 2;
                addYJLGsonRequest2QueueByTag(getRequestDate(mCurrentSortType, editKey, true), "default", LoadingUiType.DIALOG_EMPTYUI);
                startQueueRequests(true, "default");
            }
            // Whichever branch ran, this column ends checked and the other two end unchecked, with
            // default arrows and reset states.
            freshFruitSalesVolume.setChecked(true);
            freshFruitValuation.setChecked(false);
            freshFruitPrice.setChecked(false);
            sortEvaluationType = -1;
            sortPriceType = -1;
            updateArrow(freshFruitValuation, false);
            updateArrow(freshFruitPrice, false);
        } else if (view.getId() == R.id.fresh_fruit_evaluation) {
            //评论
            if (sortEvaluationType == 1) {//向上(升序)
                // The comment column follows the sales pattern, with 4 for descending and 5 for
                // ascending.
                updateArrow(freshFruitValuation, true);
                mCurrentSortType = 5;
                addYJLGsonRequest2QueueByTag(getRequestDate(mCurrentSortType, editKey, true), "default", LoadingUiType.DIALOG_EMPTYUI);
                startQueueRequests(true, "default");
                sortEvaluationType = -1;
            } else if (sortEvaluationType == -1) {//向下（降序）
                updateArrow(freshFruitValuation, false);
                sortEvaluationType = 1;
                mCurrentSortType = 4;
                addYJLGsonRequest2QueueByTag(getRequestDate(mCurrentSortType, editKey, true), "default", LoadingUiType.DIALOG_EMPTYUI);
                startQueueRequests(true, "default");
            }
            sortPriceType = -1;
            sortSalesVolumeType = -1;
            freshFruitValuation.setChecked(true);
            freshFruitSalesVolume.setChecked(false);
            freshFruitPrice.setChecked(false);
            updateArrow(freshFruitPrice, false);
            updateArrow(freshFruitSalesVolume, false);
        } else if (view.getId() == R.id.fresh_fruit_price) {
            //价格
            if (sortPriceType == 1) {//向上(升序)
                // The price column follows the same pattern, with 6 for descending and 7 for
                // ascending.
                updateArrow(freshFruitPrice, true);
                sortPriceType = -1;
                mCurrentSortType = 7;
                addYJLGsonRequest2QueueByTag(getRequestDate(mCurrentSortType, editKey, true), "default", LoadingUiType.DIALOG_EMPTYUI);
                startQueueRequests(true, "default");
            } else if (sortPriceType == -1) {//向下（降序）
                updateArrow(freshFruitPrice, false);
                sortPriceType = 1;
                mCurrentSortType = 6;
                addYJLGsonRequest2QueueByTag(getRequestDate(mCurrentSortType, editKey, true), "default", LoadingUiType.DIALOG_EMPTYUI);
                startQueueRequests(true, "default");
            }
            sortEvaluationType = -1;
            sortSalesVolumeType = -1;
            freshFruitValuation.setChecked(false);
            freshFruitSalesVolume.setChecked(false);
            freshFruitPrice.setChecked(true);
            updateArrow(freshFruitValuation, false);
            updateArrow(freshFruitSalesVolume, false);
        } else if (view.getId() == R.id.fresh_fruit_screening) {
            //筛选
            if (NetworkUtils.networkIsAvailable(this.getActivity())) {
                final View popupView = LayoutInflater.from(
                        getActivity()).inflate(R.layout.pop_screening, null);

                popSearchLoadingLayout = (RelativeLayout) popupView.findViewById(R.id.pop_search_loading_layout);
                popSearchContentLayout = (RelativeLayout) popupView.findViewById(R.id.pop_search_content_layout);
                // The adapter receives the applied category so it can mark it. The staged values
                // start equal to the applied ones, so confirming without a tap keeps the current
                // filters.
                commodityTypeAdapter = new CommodityTypeAdapter(getActivity(), goodsClassList, goodClassCode);
                selectedGoodClassCode = goodClassCode;
                selectedActivityType = activityType;
                final TextView searchSureTextView = (TextView) popupView.findViewById(R.id.pop_screening_search);
                final TextView closeTextView = (TextView) popupView.findViewById(R.id.close_screening);
                closeTextView.setOnClickListener(this);
                searchSureTextView.setOnClickListener(this);
                GridView commodityTypeListView = (GridView) popupView.findViewById(R.id.commodity_type_gridview);
                commodityTypeListView.setAdapter(commodityTypeAdapter);
                commodityTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // getChildCount covers only the rows currently on screen. Every visible
                        // row is reset to the unselected look, then the tapped row is highlighted.
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            View curentView = parent.getChildAt(i);
                            RelativeLayout radioRelative = (RelativeLayout) curentView.findViewById(R.id.radio_relative);
                            if (radioRelative != null) {
                                radioRelative.setBackgroundResource(R
                                        .drawable.checkbox_no_selecteds);
                                TextView commodityType = (TextView) curentView.findViewById(R.id.commodity_type);

                                commodityType.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                            }
                        }

                        CommodityTypeAdapter.ViewHolder holder = new CommodityTypeAdapter.ViewHolder();
                        // The tapped view's tag must be a CommodityTypeAdapter.ViewHolder, or the
                        // cast throws.
                        CommodityTypeAdapter.ViewHolder clickHolder = (CommodityTypeAdapter.ViewHolder) view.getTag();
                        clickHolder.radioRelative
                                .setBackgroundResource(R.drawable.checkbox_selecteds);
                        clickHolder.mCommodityType.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        // Only stages the pick; the applied goodClassCode changes when the confirm
                        // button is pressed.
                        selectedGoodClassCode = goodsClassList.get(position).getGoodClassCode();
                    }
                });
                GridView promotionTypeGridView = (GridView) popupView.findViewById(R.id.promotion_type_gridview);
                promotionTypeAdapter = new PromotionTypeAdapter(getActivity(), activitiesList, activityType);
                promotionTypeGridView.setAdapter(promotionTypeAdapter);
                promotionTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Same highlight logic as the category grid, applied to the promotion
                        // grid's visible rows.
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            View curentView = parent.getChildAt(i);
                            RelativeLayout radioRelative = (RelativeLayout) curentView.findViewById(R.id.radio_relative);
                            if (radioRelative != null) {
                                radioRelative.setBackgroundResource(R
                                        .drawable.checkbox_no_selecteds);
                                TextView commodityType = (TextView) curentView.findViewById(R.id.commodity_type);
                                commodityType.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                            }
                        }

                        PromotionTypeAdapter.ViewHolder holder = new PromotionTypeAdapter.ViewHolder();
                        PromotionTypeAdapter.ViewHolder clickHolder = (PromotionTypeAdapter.ViewHolder) view.getTag();
                        clickHolder.radioRelative
                                .setBackgroundResource(R.drawable.checkbox_selecteds);
                        clickHolder.mCommodityType.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        // Stages the promotion type; activityType is updated only on confirm.
                        selectedActivityType = activitiesList.get(position).getActivityType();
                    }
                });

                // Width comes from a dimension resource and height fills the parent; the window is
                // made focusable just below.
                popupWindow = new PopupWindow(popupView, getActivity().getResources().getDimensionPixelSize(R.dimen.fresh_search_screening_witch), WindowManager.LayoutParams.MATCH_PARENT, false);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(true);
                // Dims the whole activity window to half opacity; onDismiss sets it back to 1.
                backgroundAlpha(0.5f);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // Back dismisses the popup, and returning false leaves the key event unconsumed.
                popupView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (popupWindow != null)
                                popupWindow.dismiss();
                        }
                        return false;
                    }
                });

                // The loading layout stays visible until the ScreenList reply swaps the two
                // layouts. The request runs under the "silence" tag, apart from the "default" tag
                // the list requests use.
                popSearchContentLayout.setVisibility(View.GONE);
                popSearchLoadingLayout.setVisibility(View.VISIBLE);
                addYJLGsonRequest2QueueByTag(getScreenRequestDate(), "silence", LoadingUiType.SILENCE);
                startQueueRequests(true, "silence");
                popupWindow.showAtLocation(mContentView,
                        Gravity.RIGHT, 0, 0);
                // 监听关闭 恢复背景色
                popupWindow.setOnDismissListener(this);
            } else {
                toast(R.string.network_anomaly);
            }
        } else if (view.getId() == R.id.pop_screening_search) {
            // Confirm closes the popup and empties the search box; getRequestDate reads the box,
            // so the filtered search carries no keyword.
            if (popupWindow != null)
                popupWindow.dismiss();
            searchEdittext.setText("");
            // Commits the staged picks, keeps the current sort, drops queued requests and asks for
            // page 1 with background loading.
            goodClassCode = selectedGoodClassCode;
            activityType = selectedActivityType;
            clearAllQueueHistoryRequests();
            addYJLGsonRequest2QueueByTag(getRequestDate(mCurrentSortType, "", true), "default", LoadingUiType.BACKGROUND);
            startQueueRequests(true, "default");
        } else if (view.getId() == R.id.relative_shopping_trolley) {
            //跳转购物车
            Intent shoppingCartIntent = new Intent(getActivity(), ShoppingCartActivity.class);
            startActivity(shoppingCartIntent);
        } else if (view.getId() == R.id.fresh_fruit_order) {//我的订单
            Intent orderIntent = new Intent(getActivity(), MyOrderTabActivity.class);
            startActivity(orderIntent);
        } else if (view.getId() == R.id.close_screening) {
            if (popupWindow != null)
                popupWindow.dismiss();
        }else if(view.getId()==R.id.fresh_search_img_left){
            getActivity().finish();
        }
    }


    /**
     * @param isFresh   true显示向上箭头，false显示默认图标
     */
    private void updateArrow(RadioButton radioButton, boolean isFresh) {
        Drawable drawable = null;
        if (!isFresh) {
            drawable = getResources().getDrawable(
                    R.drawable.fresh_fruits_radion_selector);
        } else {
            drawable = getResources().getDrawable(
                    R.drawable.fresh_list_up_icon);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                .getMinimumHeight());
        radioButton.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Changes the alpha of the entire activity window, where 0.5 dims it and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        android.view.WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);

    }

    @Override
    public void onResponseSuccess(Object result, boolean isPullToRefreashRequest, Object extra1, Object reserved) {
        super.onResponseSuccess(result, isPullToRefreashRequest, extra1, reserved);

    }

    /**
     * Refreshes the badge when a "shopping_cart" broadcast arrives while the fragment is alive;
     * onResume also refreshes it.
     */
    private BroadcastReceiver updateShoppingCart = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //如果是该广播的话
            if ("shopping_cart".equals(intent.getAction())) {
                showCarGoodsNum();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateShoppingCart != null) {
            getActivity().unregisterReceiver(updateShoppingCart);
        }
    }

    @Override
    public void getNextPageData(String tag, LoadingUiType loadingType) {
        String searchKey = searchEdittext.getText().toString().trim();
        addYJLGsonRequest2QueueByTag(getRequestDate(mCurrentSortType, searchKey, false), tag, loadingType);
        startQueueRequests(true, tag);
    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType loadingType) {
        // Hides the keyboard and loads page 1 immediately, or, when searchNow is false, waits with
        // focus in the search box.
        if (searchNow) {
            hideSoftInput();
            String searchKey = searchEdittext.getText().toString().trim();
            addYJLGsonRequest2QueueByTag(getRequestDate(mCurrentSortType, searchKey, true), tag, loadingType);
            startQueueRequests(true, tag);
        } else {
            searchEdittext.requestFocus();
        }
    }

    @Override
    public void onRefreshData(String tag, LoadingUiType loadingType) {
        String searchKey = searchEdittext.getText().toString().trim();
        // Clears the request manager UI first, then reloads page 1 with the current keyword,
        // filters and sort.
        clearAllRequestManagerUI();
        addYJLGsonRequest2QueueByTag(getRequestDate(mCurrentSortType, searchKey, true), tag, loadingType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onBindData(Object result, Object extra1, boolean isPullToRefreshRequest) {
        if (result instanceof FreshSerchList) {
            clearAllRequestManagerUI();
            FreshSerchList freshSerchList = (FreshSerchList) result;
            // When isPullToRefreshRequest is false the list is cleared and replaced; when true the
            // new items are appended.
            if (!isPullToRefreshRequest) {
                freshList.clear();
            }
            if (freshSerchList.getInfos() != null) {
                freshList.addAll(freshSerchList.getInfos());
            }
            // A full page keeps loading enabled. With a page size of 10, a reply of 10 items
            // allows another request, while 7 items or a null list ends paging.
            if (freshSerchList.getInfos() != null && freshSerchList.getInfos().size() >= PAGE_SIZE) {
                setLoadOver(false);
            } else {
                setLoadOver(true);
            }
            searchFreshAdapter.notifyDataSetChanged();

        } else if (result instanceof ScreenList) {
            // This branch expects the popup to exist, since the filter request is only sent after
            // onClick creates both adapters.
            clearAllRequestManagerUI();
            ScreenList screenList = (ScreenList) result;
            popSearchContentLayout.setVisibility(View.VISIBLE);
            popSearchLoadingLayout.setVisibility(View.GONE);
            // The choice lists are emptied and refilled in place, and both adapters are then
            // notified.
            goodsClassList.clear();
            goodsClassList.addAll(screenList.getGoodsClass());
            activitiesList.clear();
            activitiesList.addAll(screenList.getActivities());
            commodityTypeAdapter.notifyDataSetChanged();
            promotionTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean showDataEmptyUI(Object result) {
        // The empty-data UI is shown only for a FreshSerchList whose item list is null or empty; a
        // ScreenList or any other result never triggers it.
        if (result instanceof FreshSerchList) {
            FreshSerchList freshSerchList = (FreshSerchList) result;
            if (freshSerchList.getInfos() == null || freshSerchList.getInfos().size() <= 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
