/*
 * Builds a vertical test screen that stacks several configurable home-module widgets in one
 * container. onCreate fills one shared ConfigModule with thirteen ConfigFunction entries, each
 * given the same icon address. It then calls the add methods in a fixed order, so the widgets
 * appear top to bottom in that order. Most of the add methods hand that shared ConfigModule, or
 * its function list, to the widget they create, so those widgets read the same data.
 */
package com.mobile.community.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.config.ADModule;
import com.mobile.community.widgets.config.FourNView;
import com.mobile.community.widgets.config.HomeModuleCardView;
import com.mobile.community.widgets.config.HomeModuleEightView;
import com.mobile.community.widgets.config.KeepHouseFourView;

import java.util.ArrayList;
import java.util.List;

public class LayoutTestActivity extends Activity {

	/**
	 * Vertical LinearLayout from config_container; every add method appends its widget here, so it
	 * must be looked up before any of them run.
	 */
	private LinearLayout containerLayout;

	/**
	 * Shared data handed to the widgets; it is created in onCreate before any add method reads it.
	 */
	private ConfigModule configModule;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_container);
		containerLayout = (LinearLayout) findViewById(R.id.config_container);
		containerLayout.setOrientation(LinearLayout.VERTICAL);
		configModule = new ConfigModule();
		
		List<ConfigFunction> functionList = new ArrayList<ConfigFunction>();
		// Runs with i from 0 to 12, so the list ends up holding 13 functions.
		for(int i = 0;i< 13;i++){
			ConfigFunction function = new ConfigFunction();
			function.setIconUrl("http://e.hiphotos.baidu.com/image/pic/item/d1a20cf431adcbef326c603ba8af2edda3cc9fb6.jpg");
			functionList.add(function);
		}
		
		// The list must be attached before the add calls below, because addADs reads it back
		// through getConfFuncs.
		configModule.setConfFuncs(functionList);
		
		addOneEightViews();
		
		addCardViews();
		addADs();
		addFour();
		addFourNViews();
		
		addKeepHourseView();
	}

	private void addKeepHourseView() {
		final KeepHouseFourView cardView = new KeepHouseFourView(this);
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		cardView.setConfigModule(configModule);
		
		containerLayout.addView(cardView, params);
	}

	private void addFourNViews() {
		final FourNView cardView = new FourNView(this);
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		containerLayout.addView(cardView, params);
		
		cardView.setConfigModule(configModule);
	}

	private void addFour() {

	}

	private void addADs() {
		ADModule<ConfigFunction> adView = new ADModule<ConfigFunction>(this);

		// Fixed height of 90 dp, converted to pixels for the screen density, unlike the
		// wrap-content heights the other widgets use.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 90));

		containerLayout.addView(adView, params);

		adView.setObjectBeanList(configModule.getConfFuncs());

	}

	private void addCardViews() {

		final HomeModuleCardView cardView = new HomeModuleCardView(this);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Leaves a 5 dp gap, converted to pixels, between the card view and the widget above it.
		params.topMargin = DisplayUtil.dip2px(this, 5);
		containerLayout.addView(cardView, params);
		

	}

	private void addOneEightViews() {
		final HomeModuleEightView mSharedAddView = new HomeModuleEightView(this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		containerLayout.addView(mSharedAddView, params);
		
		mSharedAddView.setConfigModule(configModule);
	}

}
