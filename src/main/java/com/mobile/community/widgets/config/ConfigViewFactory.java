/*
 * Picks and builds the on-screen view for one configured module. getConfigView first compares the
 * module code with five fixed codes, then compares the content style with the viewItem constants
 * declared below, and the first branch that matches decides the view class. Each branch creates
 * the view with the caller's context and hands it the module through setConfigModule, and the
 * advertising branches also call setAdvertise(true). When nothing matches, the method returns
 * null, so any caller must be ready for that.
 */
package com.mobile.community.widgets.config;

import android.content.Context;

import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.StringUtils;

public class ConfigViewFactory {
	
	/**
	 * 一站式服务/一站式商超|
	 */
	public static final String HOME_CARD_VIEW = "YSH_SY_CKMK";
	
	/**
	 * 首页广告栏|和自身广告栏
	 */
	public static final String HOME_AD_MODULE = "YSH_SY_GGW1";
	
	/**
	 * 全城购
	 */
	public static final String VIEW_ITEM_001 = "viewItem_001";
	
	/**
	 * 居家娱乐 
	 */
	public static final String VIEW_ITEM_005 = "viewItem_005";
	
	/**
	 * 居家管家 
	 */
	public static final String VIEW_ITEM_002 = "viewItem_002";
	
	/**
	 * 居家维修 
	 */
	public static final String VIEW_ITEM_003 = "viewItem_003";
	
	/**
	 * 居家美体 
	 */
	public static final String VIEW_ITEM_004 = "viewItem_004";
	
	/**
	 * 邻里广告栏
	 */
	public static final String LINLIN_MODULE_AD = "YSH_JL_GGW1";
	
	/*******全城购二级目录*****/
	/**新鲜分类**/
	public static final String VIEW_ITEM_006 = "viewItem_006";
	
	/**
	 * Content style that getConfigView turns into a HomeCycleEightView.
	 */
	public static final String VIEW_ITEM_007 = "viewItem_007";
	
	/*******新鲜主频页面*******/
	public static final String VIEW_ITEM_008 = "viewItem_008";
	
	/*******我的卡券*******/
	public static final String VIEW_ITEM_009 = "viewItem_009";
	
	/**专题商场**/
	public static final String VIEW_ITEM_010 = "viewItem_010";
	/**公告模块**/
	public static final String VIEW_ITEM_998 = "viewItem_998";
	
	/**我的房屋**/
	public static final String VIEW_ITEM_994 = "viewItem_994";
	
	//公共广告位 宽度不限制高度一定的广告位模块
	public static final String COMMON_AD_VIEW= "viewItem_011";
	
	//四分类模块,包含一个商场分类和四个商品分类
	public static final String VIEW_ITEM_012= "viewItem_012";

	//首页三栏样式
	public static final String VIEW_ITEM_013 = "viewItem_013";

	/**公告模块*/
	public static final String VIEW_ITEM_990 = "viewItem_990";
	/**家居团购模块*/
	public static final String VIEW_ITEM_986 = "viewItem_986";
	/**家居明天达模块*/
	public static final String VIEW_ITEM_985 = "viewItem_985";
	/**公告新模块*/
	public static final String VIEW_ITEM_987 = "viewItem_987";

	/**
	 * Content style that getConfigView turns into a WeatherNewsADView whose height comes from the
	 * module's adHeight parameter.
	 */
	public static final String VIEW_ITEM_014 = "viewItem_014";

	public static final String VIEW_ITEM_015 = "viewItem_015";

	/**
	 * 分类滚动栏
	 */
	private static final String VIEW_ITEM_016 = "viewItem_016";
	
	/**
	 * Private, so only getConfigView can match it; that style yields a HomeThreeConfigView.
	 */
	private static final String VIEW_ITEM_017 = "viewItem_017";
	/**领自助达**/
	public static final String VIEW_ITEM_996 = "viewItem_996";
	/**新鲜专题拿出来模块**/
	public static final String VIEW_ITEM_995 = "viewItem_995";
	
	/**
	 * Content style that getConfigView turns into a HomeLifeViewTitle.
	 */
	public static final String VIEW_ITEM_018 = "viewItem_018";
	/**
	 * 生活服务导航模块
	 */
	public static final String VIEW_ITEM_019 = "viewItem_019";
	/**
	 * 生活服务天气
	 */
	public static final String VIEW_ITEM_020 = "viewItem_020";
	
	/**
	 * Content style that getConfigView turns into a PersonalConfigMoreFunctionView.
	 */
	public static final String VIEW_ITEM_021 = "viewItem_021";

	/**我的车库*/
	public static final String VIEW_ITEM_993 = "viewItem_993";
	/**我的厨房*/
	public static final String VIEW_ITEM_992 = "viewItem_992";
	/**新的审核公告*/
	public static final String VIEW_ITEM_991 = "viewItem_991";

	/**
	 * Content style that getConfigView turns into a FreshQuickSendView.
	 */
	public static final String VIEW_ITEM_989 = "viewItem_989";

	//自定义模块，从文案管理读取
	public static final String VIEW_ITEM_999 = "viewItem_999";
	
	/**
	 * Module-code checks run before any content-style check, so a module carrying one of the five
	 * fixed codes gets that view whatever its style. configModule must not be null, since its
	 * getModuleCode is read in the very first test.
	 */
	public static ConfigBaseModuleView getConfigView(Context mContext,ConfigModule configModule){
		// Stays null when neither the module code nor the content style matches a branch, and that
		// null is what is returned.
		ConfigBaseModuleView view = null;
		// 首页广告AD
		if (HOME_AD_MODULE.equals(configModule.getModuleCode())) {
			// Fixed ad height of 130 passed through DisplayUtil.dip2px, so the pixel height
			// follows the screen density instead of being a raw pixel count.
			view = new ADModule<>(mContext,DisplayUtil.dip2px(mContext, 130.0));
			view.setConfigModule(configModule);
			((ADModule<?>) view).setAdvertise(true);
		} else if (LINLIN_MODULE_AD.equals(
				configModule.getModuleCode())) {
			view = new LinliAd(mContext);
			view.setConfigModule(configModule);
			((LinliAd) view).setAdvertise(true);
		} else if ("YSH_GJ_GJGGMK".equals(
				configModule.getModuleCode())) {
			// Built through a typed local, so setAdvertise needs no cast here, unlike the other ad
			// branches.
			KeepHouseAd keepHouseAd = new KeepHouseAd(mContext);
			keepHouseAd.setConfigModule(configModule);
			keepHouseAd.setAdvertise(true);
			view = keepHouseAd;
		} else if ("YSH_SX_SXGG1".equals(
				configModule.getModuleCode())) {
			view = new ADModule<>(mContext,DisplayUtil.dip2px(mContext, 130.0));
			((ADModule<?>) view).setAdvertise(true);
			view.setConfigModule(configModule);
		} else if ("YSH_SX_SXGNL1".equals(
				configModule.getModuleCode())) {// 新鲜配置
			// Same view class as the VIEW_ITEM_006 content style further down; this branch reaches
			// it through the module code instead.
			view = new FreshCatagoryConfigView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_002.equals(
				configModule.getContentStyle())) {
			// From this branch on, the content style decides the view, not the module code.
			view = new HomeModuleEightView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_009.equals(
				configModule.getContentStyle())) {
			view = new HomeConfigCardView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_003.equals(
				configModule.getContentStyle())) {
			view = new HomeConfigFourView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_004.equals(
				configModule.getContentStyle())) {
			view = new HomeThreeFunctionModule(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_001.equals(
				configModule.getContentStyle())) {
			view = new KeepHouseFourView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_005.equals(
				configModule.getContentStyle())) {
			view = new LinLiConfigThreeView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_006.equals(
				configModule.getContentStyle())) {
			view = new FreshCatagoryConfigView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_008.equals(
				configModule.getContentStyle())) {
			view = new FreshThreeConfigView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_010.equals(
				configModule.getContentStyle())) {
			view = new HomeConfigThreeView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_007.equals(
				configModule.getContentStyle())) {
			view = new HomeCycleEightView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_990.equals(
				configModule.getContentStyle())) {
			view = new HomeNoticeView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_987.equals(
				configModule.getContentStyle())) {
			view = new HomeNewNoticeView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_991.equals(
				configModule.getContentStyle())) {
			view = new HomeNoticeNewView(mContext);
			view.setConfigModule(configModule);
		} else if (COMMON_AD_VIEW.equals(
				configModule.getContentStyle())) {
			// 公共广告位
			int adHeight = StringUtils.paserStr2Int(configModule.getParamsHashMap().get("adHeight"));
			// The height comes from the module's adHeight parameter: a value of "150" is parsed to
			// 150 and scaled by DisplayUtil.dip2px before the ADModule is built, so each such
			// module can set its own banner height.
			view = new ADModule<>(mContext,DisplayUtil.dip2px(mContext, adHeight));
			((ADModule<?>) view).setAdvertise(true);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_014.equals(configModule.getContentStyle())) {
			int adHeight = StringUtils.paserStr2Int(configModule.getParamsHashMap().get("adHeight"));
			// Uses the same adHeight parsing and scaling as the common ad branch above.
			view = new WeatherNewsADView(mContext,DisplayUtil.dip2px(mContext, adHeight));
			((WeatherNewsADView) view).setAdvertise(true);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_016.equals(configModule.getContentStyle())) {
			// VIEW_ITEM_016 is the private scrolling-category style, matched only here.
			view = new HeaderScrollerFourView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_013.equals(configModule.getContentStyle())) {
			view = new ThreeHeaderNView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_012.equals(configModule.getContentStyle())) {
			// setAdvertise(true) is called on FourAdView just as on the other ad views.
			view = new FourAdView(mContext);
			((FourAdView) view).setAdvertise(true);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_996.equals(configModule.getContentStyle())) {
			view = new FreshActivityView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_995.equals(configModule.getContentStyle())) {
			view = new FreshThemeView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_017.equals(configModule.getContentStyle())) {
			view = new HomeThreeConfigView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_020.equals(configModule.getContentStyle())) {
			view = new HomeLifeView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_021.equals(configModule.getContentStyle())) {
			view = new PersonalConfigMoreFunctionView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_018.equals(configModule.getContentStyle())) {
			view = new HomeLifeViewTitle(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_994.equals(configModule.getContentStyle())) {
			view = new HomeConfigMyHouseView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_019.equals(configModule.getContentStyle())) {
			view = new HomeConfigFunctionView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_993.equals(configModule.getContentStyle())) {
			view = new HomeConfigMyCarNewView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_992.equals(configModule.getContentStyle())) {
			view = new HomeConfigMyKitchenNewView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_989.equals(configModule.getContentStyle())) {
			view = new FreshQuickSendView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_986.equals(configModule.getContentStyle())) {
			view = new HomeConfigGroupNowView(mContext);
			view.setConfigModule(configModule);
		} else if (VIEW_ITEM_985.equals(configModule.getContentStyle())) {
			view = new HomeConfigGroupNextView(mContext);
			view.setConfigModule(configModule);
		}
		// Either the configured view or null; nothing is attached to a parent here, so the caller
		// must add it.
		return view;
	}
}
