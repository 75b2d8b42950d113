/*
 * Hosts a tabbed ViewPager of circle pages under a header with a title, a back button and a
 * right-hand button. The pages come from NeighborhoodCircleTabFragmentAdapter, which is given
 * titles from a string array, and PagerSlidingTabStrip draws the tabs for that pager. The
 * right-hand button opens a bottom PopupWindow built once by setPopWindow at the end of
 * onActivityCreated. The popup's post, reply and favourite buttons dismiss it and open
 * MyPostActivity, MyRespondActivity or MyFavouriteActivity. Cancel, or a tap on the popup's parent
 * layout, only dismisses it.
 */
package com.mobile.community.fragment.circle;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jalvono.base.R;
import com.mobile.community.activity.MyFavouriteActivity;
import com.mobile.community.activity.MyPostActivity;
import com.mobile.community.activity.MyRespondActivity;
import com.mobile.community.adapter.NeighborhoodCircleTabFragmentAdapter;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.PagerSlidingTabStrip;
import com.mobile.community.widgets.TitleHeadLayout;

public class NeighborhoodCircleTabFragment extends BaseNewFragment implements ViewPager.OnPageChangeListener, View.OnClickListener{	
	// ViewPager标题
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ViewPager mViewPager;
    private LinearLayout ll_popup;
    /**
     * Stays null until setPopWindow runs at the end of onActivityCreated. The header's right-click
     * handler dereferences it.
     */
    private PopupWindow pop=null;
    
    public NeighborhoodCircleTabFragment() {
    }
    public static NeighborhoodCircleTabFragment newInstance() {
        return new NeighborhoodCircleTabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflate) {
        super.createView(inflate);
        // Asks the base class for a header, so mHeadLayout is available in onActivityCreated.
        setNeedHead(true);
        mContentView = inflate.inflate(R.layout.login_cencer_layout, null, false);       
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		mPagerSlidingTabStrip = (PagerSlidingTabStrip) mContentView.findViewById(R.id.tabs);
		mViewPager = (ViewPager)mContentView.findViewById(R.id.fragment_viewpager);
		// The indicator and the selected tab text use the same colour resource.
		mPagerSlidingTabStrip.setIndicatorColorResource(R.color.pagerTabStrip_selectTextColor);
		mPagerSlidingTabStrip.setSelectTextColorResource(R.color.pagerTabStrip_selectTextColor);
        mHeadLayout.setTitleText(R.string.tv_circle);
  
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setRightImageResource(R.drawable.neighborhood_circle_point_selector);
  
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {           
                // Back closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
  
            @Override
            public void onRightClickListener() {             
            	// Shows the popup pinned to the bottom of the content view. pop is created later
            	// in this method, before any click can arrive.
            	pop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
            }
        });
        
    	String[] titleNames = getResources().getStringArray(R.array.neighborhood_circle_cencer_title);
    	// The pages are nested fragments, so the child fragment manager owns them rather than the
    	// activity's manager.
    	mViewPager.setAdapter(new NeighborhoodCircleTabFragmentAdapter(getChildFragmentManager(),titleNames));	
		mPagerSlidingTabStrip.setViewPager(mViewPager);
		// The page listener is set on the tab strip, which was bound to the ViewPager just above.
		// The three callbacks below are empty.
		mPagerSlidingTabStrip.setOnPageChangeListener(this);
		// Opens on the first tab.
		mViewPager.setCurrentItem(0);
		
    	setPopWindow();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
    /**
     * Builds the popup once and wires all of its buttons and its parent layout to this fragment's
     * onClick.
     */
    private void setPopWindow(){
    	
    	
		 pop = new PopupWindow(getActivity());	
			View view = getActivity().getLayoutInflater().inflate(R.layout.neighborhood_circle_popupwindows, null);
			ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);		
			// The slide-in animation is started on the menu layout while the popup is being built.
			// Each dismissal path in onClick clears it.
			ll_popup.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					R.anim.push_pop_windows));
			pop.setWidth(LayoutParams.MATCH_PARENT);
			pop.setHeight(LayoutParams.WRAP_CONTENT);
			// A PopupWindow needs a background drawable for outside touches to dismiss it, so this
			// empty BitmapDrawable works together with the focusable and outside-touchable flags
			// below.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setFocusable(true);
			pop.setOutsideTouchable(true);
			pop.setContentView(view);	
			// Parent layout of the popup view. Tapping it counts as cancel.
			RelativeLayout parent = (RelativeLayout) view
					.findViewById(R.id.parent);
			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_post);
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_reply);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_collection);
			Button bt4 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			parent.setOnClickListener(this);
			bt1.setOnClickListener(this);
			bt2.setOnClickListener(this);
			bt3.setOnClickListener(this);
			bt4.setOnClickListener(this);		  
    }
	@Override
	public void onClick(View v) {
		// Every branch dismisses the popup and clears the menu animation. Only the first three
		// then start an activity.
		if(v.getId() ==R.id.item_popupwindows_post){
			pop.dismiss();
			ll_popup.clearAnimation();	 	 
			 Intent intent = new Intent(getActivity(),MyPostActivity.class);
			 getActivity().startActivity(intent);
		}else if(v.getId() ==R.id.item_popupwindows_reply){
			pop.dismiss();
			ll_popup.clearAnimation();	 	 
			 Intent intent = new Intent(getActivity(),MyRespondActivity.class);
			 getActivity().startActivity(intent);
		}else if(v.getId() ==R.id.item_popupwindows_collection){
			pop.dismiss();
			ll_popup.clearAnimation();	 	 
			 Intent intent = new Intent(getActivity(),MyFavouriteActivity.class);
			 getActivity().startActivity(intent);
		}else if(v.getId() ==R.id.item_popupwindows_cancel){
			pop.dismiss();
			ll_popup.clearAnimation();	 
		}else if(v.getId() ==R.id.parent){
			pop.dismiss();
			ll_popup.clearAnimation();
		}
	}
}
