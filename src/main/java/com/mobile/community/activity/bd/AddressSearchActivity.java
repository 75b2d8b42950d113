/*
 * Lets the user type a place name, runs a city POI search on each edit, lists the hits and returns
 * the tapped one to the caller. Each edit reaches afterTextChanged, which starts an asynchronous
 * search; onGetPoiResult later refills the shared poiInfoList and refreshes the adapter built on
 * that list. A tap reads the list by position and packs name, address and coordinates into a
 * SearchAddress, which is sent back as the activity result before finishing. The SDK and the
 * PoiSearch are set up in onCreate before any edit or result can arrive, and the search is
 * released in onDestroy.
 */
package com.mobile.community.activity.bd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvono.base.R;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.mobile.community.adapter.AddressSearchAdapter;
import com.mobile.community.bean.SearchAddress;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchActivity extends Activity implements OnGetPoiSearchResultListener,
		TextWatcher,AdapterView.OnItemClickListener,View.OnClickListener {
	
	private PoiSearch mPoiSearch = null;
	private EditText searchContent = null;
	/**
	 * Handed to the adapter in setInitializeView; onGetPoiResult refills this same instance in
	 * place and then calls notifyDataSetChanged.
	 */
	private List<PoiInfo> poiInfoList = new ArrayList<PoiInfo>();
	private ListView addressSearchListview;
	private AddressSearchAdapter addressSearchAdapter = null;
	
	/**
	 * Sent back as the result code, not a request code, when a place is chosen, so the caller must
	 * check for 4 in its result handling.
	 */
	private static final int ACTIVITY_ADDRESS = 4;
	private ImageView imgLeft = null; 
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the layout is inflated and before PoiSearch.newInstance is called in
		// setInitializeView.
		SDKInitializer.initialize(getApplicationContext());  
		this.setContentView(R.layout.address_search_fragment);
		this.setInitializeView();
	}
	
	
    private void setInitializeView() {
	   this.searchContent = (EditText) this.findViewById(R.id.search_content);
	   this.searchContent.addTextChangedListener(this);
	   this.mPoiSearch = PoiSearch.newInstance();
       this.mPoiSearch.setOnGetPoiSearchResultListener(this);
       this.addressSearchListview = (ListView) this.findViewById(R.id.address_search_listview);
       this.addressSearchAdapter = new AddressSearchAdapter(this, poiInfoList);
       this.addressSearchListview.setAdapter(this.addressSearchAdapter);
       this.addressSearchListview.setOnItemClickListener(this);
       imgLeft = (ImageView) findViewById(R.id.img_left);
       imgLeft.setOnClickListener(this);
   }
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.mPoiSearch.destroy();
		
	}


	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result, or one with no POI list, leaves the previous hits on screen rather than
		// clearing them.
		if (result != null && result.getAllPoi() != null) {
			this.poiInfoList.clear();
			this.poiInfoList.addAll(result.getAllPoi());
			this.addressSearchAdapter.notifyDataSetChanged();
		}
		
	}


	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		 
		
	}
	
	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
		
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}


	@Override
	public void afterTextChanged(Editable s) {
		 // Reads the field rather than s and trims it, so input of only spaces starts no search;
		 // every non-empty edit sends a new request, e.g. typing three characters issues three
		 // searches.
		 String searchCont = this.searchContent.getText().toString().trim();
		 if(!searchCont.equals("") && !searchCont.equals(null) && searchCont != ""){
			 LogUtils.d("searchCont "+searchCont);
			 PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
			 // The city is fixed, so the keyword is only matched inside that one city.
			 poiCitySearchOption.city("广州").keyword(searchCont);
			 this.mPoiSearch.searchInCity(poiCitySearchOption);
		 }
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		   // position indexes poiInfoList directly, which lines up because no header view is added
		   // to the list.
		   PoiInfo poiInfo = this.poiInfoList.get(position);
		   if(poiInfo == null){
			   ToastUtils.showNormalToast(this.getApplicationContext(), "没有可用的地址坐标，请选择其他地址");
			   return ;
		   }
		   SearchAddress searchAddress = new SearchAddress();
		   searchAddress.setLocationName(poiInfo.address);
		   searchAddress.setAddressName(poiInfo.name);
		   LatLng pt = poiInfo.location;
		   if(pt == null){
			    ToastUtils.showNormalToast(this.getApplicationContext(), "没有可用的地址坐标，请选择其他地址");
				return ;
		   }
		   // Latitude goes to LocationX and longitude to LocationY, each as its decimal string
		   // form, e.g. 23.1 becomes "23.1".
		   searchAddress.setLocationX(""+pt.latitude);
		   searchAddress.setLocationY(""+pt.longitude);
		   Intent intent = new Intent();
		   intent.putExtra("searchAddress", (Parcelable)searchAddress);
		   this.setResult(ACTIVITY_ADDRESS, intent);
		   this.finish();
	}

 
	@Override
	public void onClick(View view) {
		if(view.getId()==R.id.img_left){
			finish();
		}
	}
}
