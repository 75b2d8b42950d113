/*
 * Shows one commodity as tabbed pages and carries the goods id, scan flag and need-count flag from
 * the host activity's intent into the pager adapter, along with the tab titles from a string
 * array. The fragment is registered on EventBus from onCreate to onDestroy. A string event can
 * move the pager to the second or third page. A CommodityDetails event reveals the share button
 * and stores the details that the share click later reads, so sharing does nothing until such an
 * event arrives.
 */
package com.mobile.community.fragment.fresh;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvono.base.R;
import com.mobile.community.activity.CommodityDetailsTabActivity;
import com.mobile.community.adapter.CommodityDetailsTabFragmentAdapter;
import com.mobile.community.bean.CommodityDetails;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

public class CommodityDetailsTabFragment extends BaseNewFragment implements ViewPager.OnPageChangeListener,View.OnClickListener {
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ViewPager mViewPager;
    CommodityDetails mCommodityDetails;
    private LinearLayout btnLeft,btnRight;
    public static CommodityDetailsTabFragment newInstance() {
        return new CommodityDetailsTabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so the bus stops delivering events to this fragment
        // after it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(false);
        // mContentView is the root that onActivityCreated searches for the tab strip, pager and
        // buttons.
        mContentView=inflater.inflate(R.layout.commodity_details_tab_fragment,null,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent=getActivity().getIntent();
        // Each extra is read as a plain Serializable and handed to the adapter unchanged; an extra
        // that is absent arrives as null.
        Serializable goodsId = intent.getSerializableExtra("goodsId");
        Serializable isScan= intent.getSerializableExtra("isScan");
        Serializable isNeedCount= intent.getSerializableExtra(CommodityDetailsTabActivity.PARAM_IS_NEED_COUNT);
        LogUtils.w("jimmy","fresh.getGoodsId()--->"+goodsId);
        LogUtils.w("jimmy","fresh.isScan()--->"+isScan);
        LogUtils.w("jimmy","fresh.isNeedCount()--->"+isNeedCount);

        mPagerSlidingTabStrip = (PagerSlidingTabStrip) mContentView.findViewById(R.id.tabs);
        mViewPager = (ViewPager) mContentView.findViewById(R.id.fragment_viewpager);
        btnLeft= (LinearLayout) mContentView.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);
        btnRight= (LinearLayout) mContentView.findViewById(R.id.commodity_detail_title_share);
        // INVISIBLE rather than GONE keeps the button's space in the layout. It stays hidden until
        // onEvent receives non-null details.
        btnRight.setVisibility(View.INVISIBLE);
        btnRight.setOnClickListener(this);
        mPagerSlidingTabStrip.setIndicatorColorResource(R.color.black);
        mPagerSlidingTabStrip.setSelectTextColorResource(R.color.black);
        String[] array = getResources().getStringArray(R.array.commodity_details_title);
        mViewPager.setAdapter(new CommodityDetailsTabFragmentAdapter(getChildFragmentManager(),array, goodsId,isScan,isNeedCount));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);
        // A limit of 3 keeps up to three pages on each side of the current one alive, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
    }
    /**
     * Only "selected_two" and "selected_three" act, selecting zero-based pages 1 and 2 with
     * animation; any other string is ignored. The null checks cover events that arrive before
     * onActivityCreated has found the pager.
     */
    public void onEventMainThread(String position) {//商品--->详情
        if ("selected_two".equals(position)) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(1, true);
            }
        } else if ("selected_three".equals(position)) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(2, true);
            }
        }
    }

    /**
     * Null details are ignored; a later event replaces the stored details, so sharing uses the
     * most recent ones.
     */
    public void onEvent(CommodityDetails commodityDetails){//右上角图标的显示
        if (commodityDetails!=null){
            btnRight.setVisibility(View.VISIBLE);
            mCommodityDetails=commodityDetails;
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) { }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onClick(View v) {
        // Back finishes the whole host activity, not just this fragment.
        if( v.getId()==R.id.btn_left){
            getActivity().finish();
        }else if(v.getId()==R.id.commodity_detail_title_share){
            //分享
            if (mCommodityDetails!=null) {
                String url = null;
                // The first image, if any, becomes the share picture; with no images url stays
                // null. The goods description fills both the second and third share arguments.
                if (mCommodityDetails.getImages() != null && mCommodityDetails.getImages().size() > 0) {
                    url = mCommodityDetails.getImages().get(0);
                }
                postShare(mCommodityDetails.getGoodsName(), mCommodityDetails.getGoodsDesc(), mCommodityDetails.getGoodsDesc(), null, url,mCommodityDetails.getShareUrl(), 0);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
