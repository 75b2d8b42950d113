/*
 * Builds a home-screen tile that shows either one unauthenticated prompt or up to three house
 * items, chosen by UserUtils.isFinihedAuth(). setConfigModule and a matching EventBus string event
 * both rebuild the whole tile through addChildViews. That method pads the module's functions to at
 * least two, rewrites the second from the current user, fills the left and right slots and picks a
 * height-to-width ratio. onViewLayout applies that ratio again after measurement, and item clicks
 * pass the tagged ConfigFunction to the base class's onItemClickListener.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.UserUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeConfigMyHouseView extends ConfigBaseModuleView<ConfigFunction> implements
		View.OnClickListener {

	private static final int FUNCTIONG_COUNT = 4;
	
	private int mScreenWidth;
	/**
	 * Each addChildViews that has a module sets this: RATIO_SINGLE for an unauthenticated user,
	 * RATIO_MULTI otherwise; onViewLayout reads it again.
	 */
	private float mRatio ;
	private static final float RATIO_SINGLE = 0.2535211F;//单个高度与宽度的比率
	private static final float RATIO_MULTI = 0.4084507F;//多个高度与宽度的比率
	
	private static final float RATIO_TEXT_SCREEN_WIDTH = 0.0148148F;//标题文字的尺寸
	private static final float RATIO_SUB_TEXT_SCREEN_WIDTH = 0.012962963F;
	
	private boolean mMeasured = false;
	
	private View moduleView;
	/**
	 * Subtitle of the most recently built authenticated item that has button text; setHouseInfo
	 * writes into it.
	 */
	private TextView mHouseAddressTv;

	public HomeConfigMyHouseView(Context context) {
		super(context);
		init();
	}

	public void setConfigModule(ConfigModule configModule){
		super.setConfigModule(configModule);
		addChildViews();
	}

	@Override
	public void setObjectBeanList(List<ConfigFunction> objectBeanList) {
		super.setObjectBeanList(objectBeanList);	
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		addChildViews();
	}


	/**
	 * Rebuilds the tile from scratch. Example: an authenticated user with four functions gets
	 * index 1 on the left, 2 at right-top and 3 at right-bottom, and index 0 is not shown; an
	 * unauthenticated user sees only index 0.
	 */
	private void addChildViews(){
		mScreenWidth = DisplayUtil.getScreenWidthPixels();
		// Clears the previous inflation and its items first, since inflate below appends to this
		// view.
		removeAllViews();
		if(configModule == null){
			return;
		}
		// Given a root, inflate attaches the layout to this view and returns the root, so
		// moduleView is this view and its layout params are the ones its parent set.
		moduleView = inflate(getContext(), R.layout.home_config_myhouse1, this);
		List<ConfigFunction> functions = null;
		functions = configModule.getConfFuncs();
		// A null or empty list becomes a new list holding a prompt entry, so index 0 exists below.
		if(functions == null || functions.size() == 0){
			functions = new ArrayList<ConfigFunction>();
			ConfigFunction configFunction = new ConfigFunction();
			configFunction.setLinkPageCode("T50300");
			configFunction.setHeadline("您暂未申请住户认证，无法查看我的住房");
			configFunction.setHeadlineStyle("#FFFFFF");
			configFunction.setSubtitle("去认证");
			configFunction.setSubtitleStyle("#FFFFFF");
			functions.add(configFunction);
		}
		// Guarantees index 1; with one configured function the entry is appended to the list
		// getConfFuncs returned.
		if(functions.size() < 2){
			ConfigFunction configFunction = new ConfigFunction();
			configFunction.setLinkPageCode("I10100");
			configFunction.setHeadlineStyle("#FFFFFF");
			configFunction.setSubtitleStyle("#FFFFFF");
			configFunction.setSubtitle("查看我的房产");
			configFunction.setH5Url("http://www.estate.example/Web/main/171/");
			functions.add(configFunction);
		}
		
		ConfigFunction configFunction0 = functions.get(0);
		String buttonText = configFunction0.getSubtitle();
		buttonText = TextUtils.isEmpty(buttonText) ? "去认证" : buttonText; 
		configFunction0.setButtonText(buttonText);
		configFunction0.setButtonColor(configFunction0.getSubtitleStyle());
		
		
		ConfigFunction configFunction1 = functions.get(1);
		// A button text already present wins over the subtitle, so a later rebuild over the same
		// objects keeps the label even though the subtitle is replaced by the room below.
		String button1Text = TextUtils.isEmpty(configFunction1.getButtonText()) ? configFunction1.getSubtitle() : configFunction1.getButtonText();
		button1Text = TextUtils.isEmpty(button1Text) ? "查看我的房产" : button1Text; 
		configFunction1.setButtonText(button1Text);
		configFunction1.setButtonColor(configFunction1.getSubtitleStyle());
		
		// Index 1's configured headline and subtitle are always overwritten, with the user's
		// community short name and room, or with fixed unknown-value texts when no user is stored.
		UserInfo user = CommunityApplication.getUserInfo();
		if(user != null){
			configFunction1.setHeadline(user.getCommunityShortName());
			configFunction1.setSubtitle(user.getRoom());
		}else{
			configFunction1.setHeadline("未知小区");
			configFunction1.setSubtitle("未知房间号");
		}
			
		ViewGroup viewgroup_left = (ViewGroup) moduleView.findViewById(R.id.home_config_myhouse1_viewgroup_left);
		ViewGroup viewgroup_right = (ViewGroup) moduleView.findViewById(R.id.home_config_myhouse1_viewgroup_right);
		ViewGroup viewgroup_right_top = (ViewGroup) moduleView.findViewById(R.id.home_config_myhouse1_viewgroup_right_top);
		ViewGroup viewgroup_right_bottom = (ViewGroup) moduleView.findViewById(R.id.home_config_myhouse1_viewgroup_right_bottom);
		
		// The right column is shown only for a third function; INVISIBLE lets an empty bottom half
		// keep its space once the column is visible.
		viewgroup_right_top.setVisibility(View.INVISIBLE);
		viewgroup_right_bottom.setVisibility(View.INVISIBLE);
		viewgroup_right.setVisibility(View.GONE);
		
		View leftView = null;
		View right_topView = null;
		View right_bottomView = null;
		boolean haveRight = false;
		int funcSize = functions.size();
		boolean finihedAuth = UserUtils.isFinihedAuth();
		if(!finihedAuth){//未认证过
			leftView = getUnauthItemView(functions.get(0));
			viewgroup_left.removeAllViews();
			viewgroup_left.addView(leftView, getItemLayoutParams());
			
		}else{
			// Always true after padding, since funcSize is at least 2; items past index 3 are
			// never shown.
			if(funcSize > 1){
				leftView = getAuthedItemView(functions.get(1));
				viewgroup_left.removeAllViews();
				viewgroup_left.addView(leftView, getItemLayoutParams());
			}
			if(funcSize > 2){
				haveRight = true;
				viewgroup_right.setVisibility(View.VISIBLE);
				viewgroup_right_top.setVisibility(View.VISIBLE);
				viewgroup_right_bottom.setVisibility(View.INVISIBLE);
				
				right_topView = getAuthedItemView(functions.get(2));
				viewgroup_right_top.removeAllViews();
				viewgroup_right_top.addView(right_topView, getItemLayoutParams());
			}
			if(funcSize > 3){
				viewgroup_right_bottom.setVisibility(View.VISIBLE);
				right_bottomView = getAuthedItemView(functions.get(3));
				viewgroup_right_bottom.removeAllViews();
				viewgroup_right_bottom.addView(right_bottomView, getItemLayoutParams());
			}
		}
			
		//设置比例高度
		if(!finihedAuth && !haveRight){
			// haveRight is only set in the authenticated branch, so this picks RATIO_SINGLE
			// exactly when the user is unauthenticated.
			mRatio = RATIO_SINGLE;
		}else{
			mRatio = RATIO_MULTI;
		}
		// Before the first measure pass getMeasuredWidth() is 0, so the height stays 0 until
		// onViewLayout runs; at 1080 px wide, RATIO_MULTI gives (int)(1080 × 0.4084507) = 441.
		ViewGroup.LayoutParams layoutParams = moduleView.getLayoutParams();
		if(layoutParams!=null){
			layoutParams.height = (int) (getMeasuredWidth() * mRatio);
		}
	}
	
	private View getUnauthItemView(ConfigFunction function){
		View view = inflate(getContext(), R.layout.home_config_myhouse1_item_unauth, null);
		view.setTag(function);
		view.setOnClickListener(this);
		
		TextView textTitle = (TextView) view.findViewById(R.id.home_config_myhouse1_item_unauth_textview_title);
		Button button = (Button) view.findViewById(R.id.home_config_myhouse1_item_unauth_button);
	
		ImageView image_bg = (ImageView) view.findViewById(R.id.home_config_myhouse1_item_unauth_imageview_bg);
		
		textTitle.setText(function.getHeadline());
		
		button.setText(function.getButtonText());
		
		//颜色
		try {
			// Color.parseColor throws on a null or unknown string; both colours share one try, so
			// a bad headline colour also skips the button colour.
			textTitle.setTextColor(Color.parseColor(function.getHeadlineStyle()));
			button.setTextColor(Color.parseColor(function.getButtonColor()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		button.setTag(function);
		button.setOnClickListener(this);
		YjlImageLoader.getInstance().displayImage(function.getIconUrl(),image_bg,
				YjlImageLoaderOption.createDisplayImageOptions(R.drawable.home_config_myhouse_unauth, R.drawable.home_config_myhouse_unauth, R.drawable.home_config_myhouse_unauth));
		return view;
	}
	
	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// Registration follows child add and remove as well as window attach and detach, and
		// removeAllViews in addChildViews triggers onViewRemoved.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Receives every String posted to the default EventBus while registered; only the one matching
	 * string rebuilds the tile.
	 */
	public void onEvent(String event) {
		LogUtils.e(" onEvent  "+ event);
		if ("event_success\uff3fhouse".equals(event)) {
			LogUtils.e(" onEvent  refresh");
			addChildViews();
		}
	}
	
	/**
	 * A null function yields a blank hint item with no tag or listener. Non-empty button text
	 * shows the button, hides the headline and records the subtitle as mHouseAddressTv, so for
	 * index 1 the room line is recorded.
	 */
	private View getAuthedItemView(ConfigFunction function){
		if(function == null){
			return getBlankItemView("未获取到数据");
		}
		View v = inflate(getContext(), R.layout.home_config_myhouse1_item, null);
		v.setTag(function);
		v.setOnClickListener(this);
		TextView headline = (TextView) v.findViewById(R.id.home_config_myhouse1_item_textview_title);
		TextView subtitle = (TextView) v.findViewById(R.id.home_config_myhouse1_item_textview_subtitle);
		Button button = (Button) v.findViewById(R.id.home_config_myhouse1_item_button);
		ImageView image_bg = (ImageView) v.findViewById(R.id.home_config_myhouse1_item_imageview_bg);
		
		headline.setText(function.getHeadline());
		subtitle.setText(function.getSubtitle());
		if(!TextUtils.isEmpty(function.getButtonText())){//有去认证、绑定的按钮时
			button.setVisibility(View.VISIBLE);
			button.setText(function.getButtonText());
			button.setTag(function);
			button.setOnClickListener(this);
			mHouseAddressTv = subtitle;
			headline.setVisibility(View.GONE);
		}else{
			button.setVisibility(View.GONE);
		}
		//颜色
		fillTextColorToView(headline, function.getHeadlineStyle());
		fillTextColorToView(subtitle, function.getSubtitleStyle());
		fillTextColorToView(button, function.getButtonColor());

		YjlImageLoader.getInstance().displayImage(function.getIconUrl(),image_bg,
				YjlImageLoaderOption.createDisplayImageOptions(R.drawable.home_config_myhouse_authed, R.drawable.home_config_myhouse_authed, R.drawable.home_config_myhouse_authed));
		return v;
	}
	
	private View getBlankItemView(String hint){
		TextView view = (TextView) inflate(getContext(), R.layout.home_config_life_item_blank, null);
		if(TextUtils.isEmpty(hint)){
			view.setText("更多功能\n敬请期待");
		}else{
			view.setText(hint);
		}
		
		EditUtil.setTextBold(view);
		return view;
	}
	
	private LinearLayout.LayoutParams getItemLayoutParams(){
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * Does nothing until an authenticated item with button text has been built.
	 */
	public void setHouseInfo(String info){
		if(mHouseAddressTv != null){
			mHouseAddressTv.setText(info);
		}
	}

	/**
	 * The item view and its button carry the same ConfigFunction tag, so either click forwards
	 * that function.
	 */
	@Override
	public void onClick(View v) {
		if(onItemClickListener != null){
			ConfigFunction function = (ConfigFunction) v.getTag();
			onItemClickListener.onItemClickListener(function);
		}
	}

	/**
	 * Keeps the tile height proportional to the measured width once layout has produced one.
	 */
	@Override
	protected void onViewLayout() {
		ViewGroup.LayoutParams layoutParams = moduleView.getLayoutParams();
		if(layoutParams!=null){
			layoutParams.height = (int) (getMeasuredWidth() * mRatio);
		}
	}
	 
}
