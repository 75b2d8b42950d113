/*
 * Shows a popup of ad images in an activity window and closes it once the user dismisses it or has
 * clicked every ad. initIntentParam fills the shared popupAds list from the intent, and
 * initContentViews reads that list, so the list must be set first. initContentViews binds the list
 * to the ad pager and sizes the pager from the first ad's image dimensions. Clicking an ad runs
 * its action, reports the click to the server and removes the ad from the list.
 */
package com.mobile.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvono.base.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.community.bean.BaseImageBean;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.ad.PopupAd;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CommonAdView;
import com.mobile.community.widgets.autoscrollviewpager.ImagePagerAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class PopAdFragment extends BaseNewFragment implements View.OnClickListener, ImagePagerAdapter.OnPageItemClickListener<BaseImageBean>{
	public static String DATA_LIST_EXTRA = "pop_ad_data";
	private List<PopupAd> popupAds;
	private CommonAdView mCommonAdView;
	private ImageView deleteImageView;

	@Override
	protected int getContentLayoutId() {
		return R.layout.pop_ad_dialog;
	}
	
	@Override
	protected void initIntentParam(Intent intent) {
		super.initIntentParam(intent);
		// The serializable list is read first, and a non-empty JSON extra under its own key
		// replaces it.
		popupAds=(List<PopupAd>) intent.getSerializableExtra(DATA_LIST_EXTRA);
		String dataJson = intent.getStringExtra("pop_ad_data_json");
		if(!TextUtils.isEmpty(dataJson)){
        	Type type = new TypeToken<List<PopupAd>>(){}.getType();
        	popupAds=new Gson().fromJson(dataJson, type);
		}
		// A touch outside the window also finishes the activity.
		getActivity().setFinishOnTouchOutside(true);
	}


	/**
	 * Fits the container to the first ad's aspect ratio inside the display minus margins. For a
	 * 1080x1920 display with margin sums of 180 and 480 px, the box is 900x1440. A 600x400 image
	 * gives 900x600, and a 400x1000 image would need a height of 2250, so it becomes 576x1440.
	 */
	public void initWH(){
		// Needs a non-null list with at least one ad; when the first ad lacks positive image
		// dimensions, the layout keeps its own size.
		PopupAd popupAd=popupAds.get(0);
		if(popupAd!=null&&popupAd.getImageInfo()!=null&&popupAd.getImageInfo().getHeight()>0&&popupAd.getImageInfo().getWidth()>0){
			Display mDisplay = getActivity().getWindowManager().getDefaultDisplay(); 
			WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();  
			// This is the same pop_ad_container view that initContentViews uses as the ad pager,
			// so the size set here applies to the pager.
			LinearLayout adLayout=(LinearLayout) getView(R.id.pop_ad_container);
			ViewGroup.LayoutParams adLayoutParams= adLayout.getLayoutParams();
			// 左右、上下边距的和
			int width=popupAd.getImageInfo().getWidth();
			int height=popupAd.getImageInfo().getHeight();
			int totalWidthDp = DisplayUtil.dip2px(getActivity(), 30)*2;
			int totalHeight = DisplayUtil.dip2px(getActivity(), 80)*2;
			int aLayoutWidth=mDisplay.getWidth()-totalWidthDp;
			int aLayoutHeight=mDisplay.getHeight()-totalHeight;
			adLayoutParams.width=aLayoutWidth;
			adLayoutParams.height=aLayoutHeight;
			if(height==0||width==0){
				
			}else{
				adLayoutParams.width=aLayoutWidth;
				adLayoutParams.height=(int) ((aLayoutWidth*1.0f/(width*1.0f)*1.0f)*height); 
				//如果高度超出可用高度，则按可用高度等比缩放宽度
				if(adLayoutParams.height > aLayoutHeight){
					adLayoutParams.height = aLayoutHeight;
					adLayoutParams.width= (int) (width*(aLayoutHeight*1.0f/(height*1.0f)*1.0f));
				}
			}
			adLayout.setLayoutParams(adLayoutParams);
			// The window is stretched to the full display so the container sizing above is
			// measured against a full-screen window.
			params.width=mDisplay.getWidth();  
			params.height=mDisplay.getHeight();  
			getActivity().getWindow().setAttributes(params);
		}
	}

	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		super.initContentViews(savedInstanceState);
		mCommonAdView=(CommonAdView) getView(R.id.pop_ad_container);
		mCommonAdView.setmScaleType(ImageView.ScaleType.FIT_XY);
		mCommonAdView.setImgeOptions(YjlImageLoaderOption.createDisplayImageOptions(R.drawable.default_pop_ad_rectangle, R.drawable.default_pop_ad_rectangle, R.drawable.default_pop_ad_rectangle));
		mCommonAdView.setObjectList(popupAds);
		mCommonAdView.setOnAdViewClickListener(this);
		deleteImageView=(ImageView) getView(R.id.pop_ad_delete);
		deleteImageView.setOnClickListener(this);
		// Runs after the list is bound, which guarantees the view exists when it is resized.
		initWH();
		
		getView(R.id.pop_ad_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
				getActivity().overridePendingTransition(0, R.anim.zoomout);
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.pop_ad_delete) {
			getActivity().finish();
			getActivity().overridePendingTransition(0, R.anim.zoomout);
		}

	}
	@Override
	protected boolean isHasHeader() {
		return false;
	}

	@Override
	public void onPageItemClickListener(BaseImageBean item) {
		PopupAd imageAd=(PopupAd) item;
		// Runs the ad's configured action first, then reports the click.
		processClickAction(imageAd.changeg2fConfigFunction());
		sendClickCount2Server(imageAd);
		// The pager is rebuilt with the ads that remain (it shares the list, so it is hidden once the
		// list is empty), and once the last ad is clicked the activity finishes.
		popupAds.remove(imageAd);
		mCommonAdView.setObjectList(popupAds);
		if(popupAds.size()==0){
			getActivity().finish();
		}
	}
	
	/**
	 * The request is sent with a null listener, so its response is not handled here.
	 */
	private void sendClickCount2Server(PopupAd imageAd){
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("popMsgId", imageAd.getId());
		YJLGsonRequest<BaseReslutRes> gsonRequest2 = new YJLGsonRequest<BaseReslutRes>("base.msgPush.clickPopMsg", paramsMap, BaseReslutRes.class, null);
		gsonRequest2.sendRequest();
	}

}
