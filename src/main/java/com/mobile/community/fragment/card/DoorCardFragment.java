/*
 * Shows the user's door cards in a swipeable pager inside a dialog-sized window, or an explanatory
 * panel when no cards can be shown. createView sizes the window, binds the views and queues one
 * getDoorCards request. The response's abnormal code then picks whether the pager, the application
 * panel or the text panel is visible. A failed request shows a data-error text only if no earlier
 * response was stored.
 */
package com.mobile.community.fragment.card;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.adapter.DoorCardPager;
import com.mobile.community.bean.DoorCard;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.PageControlView;

public class DoorCardFragment extends BaseNewFragment implements ViewPager.OnPageChangeListener
{

	private DoorCardPager doorCardPager = null;
	private PageControlView guidePageControlView = null;
	private ViewPager cardViewPager = null;
	private LinearLayout loadingEmptydataLl = null, applicationCarCardLl = null;
	private TextView writtenDescribe = null;
	/**
	 * Holds the last successful response; onResponseFailure uses null here to tell "never loaded"
	 * from "loaded before".
	 */
	private DoorCard doorCard = null;
	
	public static DoorCardFragment newInstance()
	{
		return new DoorCardFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) 
	{
		super.createView(inflater);
		setNeedHead(false);
		// The dialog layout is inflated without a parent, and the header is turned off just
		// before.
		mContentView = inflater.inflate(R.layout.dialog_door_car_card, null, false);
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
		// The window height always comes from the car_card_height dimension.
		layoutParams.height = getResources().getDimensionPixelSize(R.dimen.car_card_height);
		// Width is narrowed only for displays under 600 px: a 480 px display gives (int)(480 *
		// 0.98) = 470.
		if (display.getWidth() < 600) {
			layoutParams.width = (int) ((display.getWidth())* 0.98); // 设置宽度
		}
		
		getActivity().getWindow().setAttributes(layoutParams);
		
		// Views are bound before the request is queued, so response callbacks always find them
		// set.
		setInitializeView(); // 基础控件赋值
		setRequestData(); // 请求数据
	}
	
	private void displayData()
	{
		loadingEmptydataLl.setVisibility(View.GONE);
		cardViewPager.setVisibility(View.VISIBLE);
		guidePageControlView.setVisibility(View.VISIBLE);
		applicationCarCardLl.setVisibility(View.GONE);
	}

	/** 请求数据 */
	private void setRequestData() 
	{
		// 门禁卡列表
		YJLGsonRequest<DoorCard> doorCarRequest = new YJLGsonRequest<DoorCard>(
				"property.doorcard.getDoorCards", null, DoorCard.class, this);
		// The response is parsed from the "data" node into DoorCard.
		doorCarRequest.setParserKey("data");
		addYJLGsonRequest2DefaultQueue(doorCarRequest);
		setDefaultQueueDialogLoadingManager();
		startDefaultQueueRequests(true);
	}

	/** 基础控件赋值  */
	private void setInitializeView() 
	{
		loadingEmptydataLl = (LinearLayout) mContentView.findViewById(R.id.loading_emptydata_ll);
		loadingEmptydataLl.setBackgroundResource(R.drawable.do_not_open_the_door_bg);
		cardViewPager = (ViewPager) mContentView.findViewById(R.id.card_viewpager);
		guidePageControlView = (PageControlView) mContentView.findViewById(R.id.guide_viewpager_control);
		doorCardPager = new DoorCardPager(getActivity());
		cardViewPager.setAdapter(doorCardPager);
		applicationCarCardLl = (LinearLayout) mContentView.findViewById(R.id.application_car_card_ll);
		applicationCarCardLl.setBackgroundResource(R.drawable.not_yet_enlightened_qr_code);
		writtenDescribe = (TextView) mContentView.findViewById(R.id.written_describe);
	}


	@Override
	public void onResponseSuccess(Object response, boolean isFromCache,Object tag, Object method) 
	{
		super.onResponseSuccess(response, isFromCache, tag, method);
		if (String.valueOf(method).contains("property.doorcard.getDoorCards"))
		{
			// The pager is shown first, and the branches below may hide it again.
			displayData();
			doorCard = (DoorCard) response;
			// Cards are shown only when the list is non-null and abnormal is 0; a null list with
			// abnormal 0 falls through to the last branch, the not-yet-enabled text.
			if (doorCard.getDoorCards() != null && doorCard.getAbnormal() == 0)
			{
				doorCardPager.setCarCardList(doorCard.getDoorCards());
				doorCardPager.notifyDataSetChanged();
				guidePageControlView.setColorDotId(R.drawable.page_indicator_focused);
				guidePageControlView.setGrayDotId(R.drawable.page_indicator_unfocused);
				guidePageControlView.bindPageView(cardViewPager);
			}
			else if(doorCard.getAbnormal() == 1)
			{
				// Code 1 shows the application panel instead of cards.
				applyDoorCard();
			}
			else if (doorCard.getAbnormal() == 2)
			{
				// Code 2 shows the under-review text.
				charactersDescribeCarBan(R.string.car_card_service_examine);
			}
			else
			{
				// Any other code shows the not-yet-enabled text.
				charactersDescribeCarBan(R.string.not_yet_enlightened_car_card);
			}
		}
	}
	
	/** 显示说明文字 */
	private void charactersDescribeCarBan(int resourceId)
	{
		// Hides the pager, its indicator and the application panel, and shows only the text panel
		// with the given string.
		applicationCarCardLl.setVisibility(View.GONE);
		loadingEmptydataLl.setVisibility(View.VISIBLE);
		writtenDescribe.setText(getResources().getText(resourceId));
		cardViewPager.setVisibility(View.GONE);
		guidePageControlView.setVisibility(View.GONE);
	}

	/** 申请车卡 */
	private void applyDoorCard() 
	{
		// Shows only the application panel and hides the text panel, the pager and its indicator.
		applicationCarCardLl.setVisibility(View.VISIBLE);
		loadingEmptydataLl.setVisibility(View.GONE);
		cardViewPager.setVisibility(View.GONE);
		guidePageControlView.setVisibility(View.GONE);
	}

	@Override
	public void onResponseFailure(VolleyError error, Object response, Object method)
	{
		super.onResponseFailure(error, response, method);
		// With no earlier response, the error text is shown; otherwise the pager stays as it was.
		if (doorCard == null) 
		{
			charactersDescribeCarBan(R.string.data_abnormal);
		}
		else 
		{
			displayData();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {}

	@Override
	public void onPageScrollStateChanged(int state) {}	
}
