/*
 * Shows one of two detail fragments in the activity_register_layout container, chosen by the
 * intent's type extra, and passes all intent extras to the chosen fragment as arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.business.NeighboorSurroungDetailFrag;
import com.mobile.community.fragment.business.SurroundingDetailFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * Neighborhood nearby activity详情页面
 * 
 */
public class SurroundingDetailActivity extends BaseFragmentActivity{

	private SurroundingDetailFragment mSurroundingDetailFragment;
	private NeighboorSurroungDetailFrag mNeighboorSurroungDetailFrag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_layout);
		
		// A missing type defaults to 1 and opens SurroundingDetailFragment; any other value, such
		// as 2, opens NeighboorSurroungDetailFrag, so only one of the two fields is ever set.
		int type =getIntent().getIntExtra("type", 1);
		if(type == 1){
		      mSurroundingDetailFragment = SurroundingDetailFragment.newInstance();
		      mSurroundingDetailFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		      getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment, mSurroundingDetailFragment).commit();
		}else{
		      mNeighboorSurroungDetailFrag = NeighboorSurroungDetailFrag.newInstance();
		      mNeighboorSurroungDetailFrag.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		      
		      getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment, mNeighboorSurroungDetailFrag).commit();
		}

	}
	
}
