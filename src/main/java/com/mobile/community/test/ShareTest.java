/*
 * Test screen that routes four buttons to one click handler. The scan button starts
 * CaptureActivity for a result with request code 1, and onActivityResult then writes the returned
 * "scan_result" extra, or an error message on cancel, into the results TextView. The image-cut
 * button opens ClipSquareImageActivity, while the share and map branches do nothing. An
 * ImageFetcher is built in onCreate and kept in a public field.
 */
package com.mobile.community.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.utils.image.ImageFetcher;
import com.mobile.community.zxing.scanning.CaptureActivity;

public class ShareTest extends Activity implements View.OnClickListener {

	private Activity mActivity = null;
	private Button codeScanningBtn = null;
	private TextView tvScanResults = null;
	private Button shareBtn = null;
	private Button cutImageBtn = null;
	private Button baiduMap = null;
	public ImageFetcher mImageFetcher;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_test);
		setInitialView();
		// Clicks are delivered only after onCreate returns, so mActivity is set before the
		// image-cut branch uses it as the Intent context.
		mActivity = this;
		mImageFetcher = new ImageFetcher(this);
	}

	private void setInitialView() {
		shareBtn = (Button) findViewById(R.id.test_btn);
		shareBtn.setOnClickListener(this);
		codeScanningBtn = (Button) findViewById(R.id.code_scanning_btn);
		codeScanningBtn.setOnClickListener(this);
		tvScanResults = (TextView) findViewById(R.id.tv_scan_results);
		
		cutImageBtn = (Button) findViewById(R.id.image_cut_btn);
		cutImageBtn.setOnClickListener(this);
		
		baiduMap = (Button)findViewById(R.id.baidu_map);
		baiduMap.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1, the one passed in onClick, is handled; a result code other than OK
		// or CANCELED leaves the text unchanged.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				String result = data.getStringExtra("scan_result");
				tvScanResults.setText("扫描结果：" + result);
			} else if (resultCode == RESULT_CANCELED) {
				tvScanResults.setText("扫描出错");
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.code_scanning_btn) {

			startActivityForResult(
					new Intent(ShareTest.this, CaptureActivity.class), 1);

		} else if (v.getId() == R.id.test_btn) {
		} 
		else if (v.getId() == R.id.image_cut_btn) {
		startActivity(new Intent(mActivity,
			 ClipSquareImageActivity.class));
		} else if (v.getId() == R.id.baidu_map) {
		}

	}

}
