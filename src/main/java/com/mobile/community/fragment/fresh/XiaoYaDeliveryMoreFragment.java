/*
 * Hosts a search title bar and a ViewPager with one XiaoYaDeliveryListFragment tab per goods
 * class. On content init it requests the "eshop.indexService.filter" goods-class list. When that
 * arrives, onResponseSuccess builds the tab fragments, wires the pager and tab strip, and only
 * then requests the cart contents to count goods. The cart badge is redrawn from the
 * ShoppingCartCommodity singleton on resume, on a "shopping_cart" broadcast and after the cart
 * response. A keyboard search action sends the key to every tab fragment.
 */
package com.mobile.community.fragment.fresh;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.MyOrderTabActivity;
import com.mobile.community.activity.ShoppingCartActivity;
import com.mobile.community.activity.XiaoYaDeliveryMoreActivity;
import com.mobile.community.adapter.XiaoYaDeliveryMorePagerAdapter;
import com.mobile.community.bean.GoodsClassType;
import com.mobile.community.bean.GoodsInCar;
import com.mobile.community.bean.ScreenList;
import com.mobile.community.bean.ShoppingListInFos;
import com.mobile.community.cache.ShoppingCartCommodity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.PagerSlidingTabStrip;
import com.mobile.community.widgets.PhoneNumEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XiaoYaDeliveryMoreFragment extends BaseNewFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private View mTitleView;
    private PhoneNumEditText mEditTextSearch;
    private TextView mTextCarGoodsNumber = null;
    private RelativeLayout mRelativeShoppingTrolley = null;
    private TextView mTextFreshFruitOrder = null;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ViewPager mViewPager;

    private List<GoodsClassType> mGoodsClassList;
    private List<XiaoYaDeliveryListFragment> mFragmentList;
    private XiaoYaDeliveryMorePagerAdapter mPagerAdapter;
    private boolean searchNow = true;

    /**
     * Sets no arguments, so platformType and sellerId stay null unless the caller adds arguments
     * afterwards.
     */
    public static XiaoYaDeliveryMoreFragment newInstance() {
        XiaoYaDeliveryMoreFragment xiaoYaDeliveryMoreFragment = new XiaoYaDeliveryMoreFragment();

        return xiaoYaDeliveryMoreFragment;
    }

    private String platformType;
    private String sellerId;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Scope arguments are read once here and reused by the filter request and by every tab
        // fragment built later.
        if(bundle != null){
            if(bundle.containsKey("platformType")){
                platformType = (String)bundle.getSerializable("platformType");
            }
            if(bundle.containsKey(XiaoYaDeliveryMoreActivity.SELLER_ID)){
                sellerId = (String) bundle.getSerializable(XiaoYaDeliveryMoreActivity.SELLER_ID);
            }
        }
        // Registered against the activity here and unregistered in onDestroy, so the two calls
        // pair across this fragment's life.
        IntentFilter filter = new IntentFilter();
        filter.addAction("shopping_cart");
        getActivity().registerReceiver(mUpdateShoppingCartReceiver, filter);
    }

    private BroadcastReceiver mUpdateShoppingCartReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rechecks the action before redrawing the badge from the shared cart count.
            if("shopping_cart".equals(intent.getAction())){
                showCarGoodsNum();
            }
        }
    };
	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_xiao_ya_delivery_more;
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(false);
		// Inflated without a parent; findViews then looks up the title controls in it, and init
		// attaches it as the custom title. It must exist before initContentViews runs.
		mTitleView = inflater.inflate(R.layout.xiao_ya_delivery_more_title_layout, null);
	}

	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // findViews must come first, because init and setListener both use the fields it fills.
        findViews();
        init();
        setListener();
    }

    private void findViews() {
        mEditTextSearch = (PhoneNumEditText) mTitleView.findViewById(R.id.search_edittext);
        mTextCarGoodsNumber = (TextView) mTitleView.findViewById(R.id.fresh_fruit_number);
        mRelativeShoppingTrolley = (RelativeLayout) mTitleView.findViewById(R.id.relative_shopping_trolley);
        mTextFreshFruitOrder = (TextView)mTitleView.findViewById(R.id.fresh_fruit_order);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) getView(R.id.xiao_ya_delivery_more_pagerslidingtabstrip);
        mViewPager = (ViewPager) getView(R.id.xiao_ya_delivery_more_viewpager);
    }

    private void init() {
        addCustomerTitleView(mTitleView);
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
        // Keeps two pages on each side of the current tab alive, so nearby list fragments are not
        // torn down while swiping.
        mViewPager.setOffscreenPageLimit(2);
        // Only the filter request starts here; the cart request is chained from its success.
        addYJLGsonRequest2DefaultQueue(getScreenRequestDate());
        startDefaultQueueRequests(true);

    }
    private void setListener() {
        mTitleView.findViewById(R.id.fresh_search_img_left).setOnClickListener(this);
        mRelativeShoppingTrolley.setOnClickListener(this);
        mTextFreshFruitOrder.setOnClickListener(this);
        mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed. The trimmed text goes to every
                // tab after the keyboard is hidden; other actions return false for default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String strSearch = mEditTextSearch.getText().toString().trim();
                    InputMethodManager imm = (InputMethodManager) mEditTextSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    makeFragmentsSearch(strSearch);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Does nothing until the filter response has built the pager adapter, so searches typed before
     * then are dropped. Each tab's search() only stores the key if that fragment is not yet
     * attached.
     */
    private void makeFragmentsSearch(String key){
        if(mPagerAdapter == null){
            return;
        }
        if(mFragmentList != null){
            for (XiaoYaDeliveryListFragment xiaoYaDeliveryMoreListFragment : mFragmentList) {
                if(xiaoYaDeliveryMoreListFragment != null){
                    xiaoYaDeliveryMoreListFragment.search(key);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showCarGoodsNum();
    }

    /**
     * A count of 0 or below hides the badge; 3 shows the text "3".
     */
    private synchronized void showCarGoodsNum() {
        int number = ShoppingCartCommodity.getInstance().getGoodNumber();
        if (number <= 0){
            mTextCarGoodsNumber.setVisibility(View.GONE);
        } else{
            mTextCarGoodsNumber.setVisibility(View.VISIBLE);
            mTextCarGoodsNumber.setText("" + number);
        }
    }

    private YJLGsonRequest<ScreenList> getScreenRequestDate() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Uses the same platformType-or-sellerId rule as the list fragments, so the tab list and
        // each tab's goods share one scope.
        if (StringUtils.isEmpty(platformType)) {
            params.put("sellerId", sellerId);
        } else {
            params.put("platformType", platformType);
        }
        YJLGsonRequest<ScreenList> request = new YJLGsonRequest<ScreenList>(
                "eshop.indexService.filter", params,
                ScreenList.class, this);
        request.setParserKey("data");
        return request;
    }

    private  YJLGsonRequest<GoodsInCar> getShopCartRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Page 1 with a page size of Integer.MAX_VALUE asks for the whole cart in one response.
		params.put("pageIndex", 1);
        params.put("pageSize", Integer.MAX_VALUE);
		YJLGsonRequest<GoodsInCar> request = new YJLGsonRequest<GoodsInCar>(
				"eshop.ShopcarService.goodsInCar", params,
				GoodsInCar.class, this);
        request.setParserKey("data");
		return request;
	}

    @Override
    public boolean onBackPressed() {
        getActivity().setResult(Activity.RESULT_CANCELED);
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.relative_shopping_trolley) {
            Intent shoppingCart = new Intent(getActivity(), ShoppingCartActivity.class);
            startActivity(shoppingCart);
        } else if (viewId == R.id.fresh_fruit_order) {
            Intent fruit = new Intent(getActivity(), MyOrderTabActivity.class);
            startActivity(fruit);
        } else if (viewId == R.id.fresh_search_img_left) {
            getActivity().finish();
        }
    }

    @Override
    public void onResponseSuccess(Object data,boolean isResponse,Object mark,Object target) {

        super.onResponseSuccess(data, isResponse, mark, target);

        if (null == data) {
            return;
        }

        // Tabs are rebuilt from scratch on each filter response. A null goods-class list yields a
        // null fragment list for the adapter.
        if (data instanceof ScreenList) {

            mGoodsClassList = ((ScreenList) data).getGoodsClass();
            mFragmentList = getFragmentsByGoods(mGoodsClassList);
            mPagerAdapter = new XiaoYaDeliveryMorePagerAdapter(getChildFragmentManager(), mFragmentList);
            mViewPager.setAdapter(mPagerAdapter);
            mPagerSlidingTabStrip.setViewPager(mViewPager);
            // Queued only after the tabs are in place, so the cart count follows the filter load.
            addRequst2RunningQueue(getShopCartRequest());
        } else if (data instanceof GoodsInCar) {
            List<ShoppingListInFos> infos = ((GoodsInCar) data).getInfos();
            int goodNumInCar = 0;
            // Sums goods over every cart entry; entries holding 2 and 3 goods give a badge of 5.
            // The total is stored in the singleton before the badge is redrawn.
            for (ShoppingListInFos info : infos) {
                goodNumInCar += info.getShoppingListGoodsSize();
            }
            ShoppingCartCommodity.getInstance().setGoodNumber(goodNumInCar);
            showCarGoodsNum();
        }
    }

    /**
     * Returns null for a null list, otherwise one fragment per entry in order. A null entry still
     * gets a tab with code "" and title "". Because TextUtils.isEmpty("") is true, that tab sends
     * no goodsClassCode filter.
     */
    private List<XiaoYaDeliveryListFragment> getFragmentsByGoods(List<GoodsClassType> goodsClassList) {
        List<XiaoYaDeliveryListFragment> fragmentList = null;
        if(goodsClassList != null){
            fragmentList = new ArrayList<XiaoYaDeliveryListFragment>();
            String goodClassCode;
            XiaoYaDeliveryListFragment xiaoYaDeliveryMoreListFragment;
            for (GoodsClassType goodsClassType : goodsClassList) {
                goodClassCode = "";
                if(goodsClassType != null){
                    goodClassCode = goodsClassType.getGoodClassCode();
                }
                if (StringUtils.isEmpty(platformType)) {
                    xiaoYaDeliveryMoreListFragment = XiaoYaDeliveryListFragment
                            .newInstanceForSeller(goodClassCode, sellerId);
                } else {
                    xiaoYaDeliveryMoreListFragment = XiaoYaDeliveryListFragment
                            .newInstanceForPlatformType(goodClassCode, platformType);
                }
                if(xiaoYaDeliveryMoreListFragment != null){
                    // Must be set before the child's initDataOnActivityCreated, where it is passed
                    // to the adapter.
                    xiaoYaDeliveryMoreListFragment.setShoppingTrolley(mRelativeShoppingTrolley);
                    xiaoYaDeliveryMoreListFragment.setTitle(goodsClassType != null ? goodsClassType.getGoodClassName() : "");
                    fragmentList.add(xiaoYaDeliveryMoreListFragment);
                }
            }
        }

        return fragmentList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Unregisters the receiver registered in onCreate; the field is set at construction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUpdateShoppingCartReceiver != null) {
            getActivity().unregisterReceiver(mUpdateShoppingCartReceiver);
        }
    }
}
