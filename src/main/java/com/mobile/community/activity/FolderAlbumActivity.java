/*
 * Album folder picker: it hosts a FolderAlbumFragment in the container of user_login_cencer_layout
 * and forwards the launching Intent's data to it as arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.pickphoto.FolderAlbumFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 选择相册Activity
 * 
 *FolderAlbumActivity.java
 */
public class FolderAlbumActivity extends BaseFragmentActivity {
	private FolderAlbumFragment folderAlbumFragment = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		// There is no launcher helper here, so any settings reach the fragment only through the
		// extras the caller put on the Intent.
		folderAlbumFragment =  FolderAlbumFragment.newInstance();
		folderAlbumFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, folderAlbumFragment).commit();
	}
	
	@Override
	protected void onDestroy() {	
		super.onDestroy();
	}
}
