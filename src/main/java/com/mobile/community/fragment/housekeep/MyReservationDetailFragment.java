/*
 * Displays the details of one reservation, taken from the hosting activity's intent. A parcelable
 * "serviceInfo" extra fills the text fields, and a string list "imgUrls" extra fills an image
 * grid. createView inflates the layout first; onActivityCreated then sets up the title bar and
 * fills the views, so every lookup runs against a content view that already exists. If the image
 * list is missing or empty, the image note and the grid are hidden. Tapping an image opens
 * ImagePagerActivity at that position with every image URL.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.DynamicDetailsImageAdapter;
import com.mobile.community.bean.activity.ServiceInfo;
import com.mobile.community.bean.circle.DynamicDetails;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.widgets.LayoutInflaterGridView;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.imageview.component.ImagePagerActivity;

import java.util.ArrayList;
import java.util.Date;

public class MyReservationDetailFragment extends BaseNewFragment implements View.OnClickListener{
	private TextView mTypeName;
	private TextView mHouseInfo;
	private TextView mName;
	private TextView mPhone;
	private TextView mTime;
	private TextView mContent;
	private TextView mRemarkTextView;
	private LayoutInflaterGridView mDynamicDetailsImageGridview = null;
	private DynamicDetailsImageAdapter mDynamicDetailsImageAdapter = null;
	/**
	 * Backing list for the grid adapter; the item click handler also reads it to rebuild the URL
	 * list it passes on.
	 */
	private ArrayList<DynamicDetails.ImageUrls> mDynamicDetailsImage = new ArrayList<>();
	
	public static MyReservationDetailFragment newInstance(){
		return new MyReservationDetailFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		// mContentView has to be set here, because setInitializeView finds every view through it.
		mContentView = inflater.inflate(R.layout.my_reservation_detail_fragment,null,false);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHeadView();
		// The title bar is set up first, then the content views are looked up and filled from the
		// intent.
		setInitializeView();
	}
	
	private void setInitializeView() {
		//房间信息
	    mTypeName=(TextView) mContentView.findViewById(R.id.type_name);
	    mHouseInfo=(TextView) mContentView.findViewById(R.id.house_info);
	    mName=(TextView) mContentView.findViewById(R.id.name);
	    mPhone=(TextView) mContentView.findViewById(R.id.phone);
	    mTime=(TextView) mContentView.findViewById(R.id.time);
	    mContent=(TextView) mContentView.findViewById(R.id.content);
	    //图片
	    mRemarkTextView = (TextView)mContentView.findViewById(R.id.dynamic_details_image_note);
        mDynamicDetailsImageGridview = (LayoutInflaterGridView) mContentView.findViewById(R.id.dynamic_details_image_gridview);
        
        //房间赋值
        ServiceInfo serviceInfo =getActivity().getIntent().getParcelableExtra("serviceInfo");
        // With no "serviceInfo" extra, every text field keeps whatever its layout gives it.
        if(serviceInfo!=null){
        	mTypeName.setText(serviceInfo.getTypeName());
        	mHouseInfo.setText(serviceInfo.getLateAddress());
        	mName.setText(serviceInfo.getLinkMan());
        	mPhone.setText(serviceInfo.getLinkTel());
    	try {
			// startTime is read as epoch milliseconds in a string. A null or non-numeric value
			// throws, is caught, and leaves only the time field unset, so the content below is
			// still filled.
			Date date = new Date(Long.parseLong(serviceInfo.getStartTime()));
			mTime.setText(DateUtils.yyyymmddhhmmFormat(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
        	mContent.setText(serviceInfo.getContent());
        }
        
        //gridview
        ArrayList<String> imageList = getActivity().getIntent().getStringArrayListExtra("imgUrls");
		if (imageList != null && imageList.size() > 0) {
			mRemarkTextView.setVisibility(View.VISIBLE);
			mDynamicDetailsImageGridview.setVisibility(View.VISIBLE);
			for (String imageUrl : imageList) {
				// ImageUrls is an inner class and needs an enclosing DynamicDetails instance, so
				// one is created for each URL.
				DynamicDetails.ImageUrls urls = new DynamicDetails().new ImageUrls();
				urls.setImageUrl(imageUrl);
				// The same URL serves as both the image URL and the temp URL.
				urls.setTempUrl(imageUrl);
				mDynamicDetailsImage.add(urls);
			}
			mDynamicDetailsImageAdapter = new DynamicDetailsImageAdapter(getActivity(), mDynamicDetailsImage);
			mDynamicDetailsImageGridview.setAdapter(mDynamicDetailsImageAdapter);
			mDynamicDetailsImageGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The URL list is rebuilt from mDynamicDetailsImage on each tap and passed
					// with the tapped position, so the pager opens on that image.
					ArrayList<String> images = new ArrayList<String>();
					for (int i = 0; i < mDynamicDetailsImage.size(); i++) {
						images.add(mDynamicDetailsImage.get(i).getImageUrl());
					}
					ImagePagerActivity.startImagePagerActivity(getActivity(), position, images);
				}
			});
		} else {
			// No images: both the note label and the grid are removed from the layout.
			mRemarkTextView.setVisibility(View.GONE);
			mDynamicDetailsImageGridview.setVisibility(View.GONE);
		}	
	}

	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.my_reservation_detail);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		// Clears any right-side text, so with the image also hidden the right slot shows nothing.
		mHeadLayout.setRightAgainText("");
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener(){
		    @Override
		    public void onBackClickListener() {
		    	// Back closes the hosting activity, not just this fragment.
		    	getActivity().finish();
		    }
	
		    @Override
		    public void onRightClickListener() {
		    }
		});
	}

	@Override
	public void onClick(View v) {
		
	}
	
}
