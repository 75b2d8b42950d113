/*
 * Collects an ID card number plus front and back photos and returns them to the calling activity
 * as its result. When the launching intent carries a FreshAddress under "selected_address", its
 * number and both stored images fill the form in advance. The confirm button checks the number's
 * format and demands two images. It then sets idCardNo, cardImage1 and cardImage2 on a RESULT_OK
 * intent and finishes the activity.
 */
package com.mobile.community.fragment.fresh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.jalvono.base.R;
import com.mobile.community.adapter.ImagePickAdapter;
import com.mobile.community.bean.fresh.FreshAddress;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.MyGridView;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;

public class BindIDCardFragment extends BaseNewFragment implements View.OnClickListener {
	/**
	 * Null when the intent is null or lacks the extra. In that case the form starts empty.
	 */
	private FreshAddress selectedAddress;
	private MyGridView myGridView;
	private Button btnConfirm;
	/**
	 * The stored front and back images from the address. cardImage1 is compared again in onClick
	 * to decide the result order.
	 */
	private String cardImage1;
	private String cardImage2;
	private InputEditText ietIDCardNo;

	public static BindIDCardFragment newInstance() {
		return new BindIDCardFragment();
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_bind_id_card;
	}

	@Override
	protected void initHeaderView(TitleHeadLayout mHeadLayout) {
		mHeadLayout.setTitleText("绑定身份证信息");
		mHeadLayout.hideRightImg();
	}

	@Override
	protected void initIntentParam(Intent intent) {
		if (intent != null)
			selectedAddress = intent.getParcelableExtra("selected_address");
	}

	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		ietIDCardNo = (InputEditText) mContentView.findViewById(R.id.iet_id_card_no);
		myGridView = (MyGridView) mContentView.findViewById(R.id.my_grid_view);
		// A transparent selector, so tapping a grid cell shows no highlight.
		myGridView.setSelector(new ColorDrawable(0));
		ImagePickAdapter imagePickAdapter = getImagePickAdapter();
		if (selectedAddress != null) {
			cardImage1 = selectedAddress.getCardImage1();
			cardImage2 = selectedAddress.getCardImage2();
			// The grid is filled in advance only when both stored images are non-empty. The card
			// number is filled in even when they are not.
			if (!TextUtils.isEmpty(cardImage1) && !TextUtils.isEmpty(cardImage2)) {
				imagePickAdapter.clear();
				ArrayList<String> images = new ArrayList<>();
				images.add(cardImage1);
				images.add(cardImage2);
				imagePickAdapter.addAll(images);
			}
			ietIDCardNo.setText(selectedAddress.getIdcardNo());
		}
		// The picker is capped at two images: front and back.
		imagePickAdapter.setMaxCount(2);
		myGridView.setAdapter(imagePickAdapter);
		btnConfirm = (Button) mContentView.findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The trimmed number must be non-empty and pass StringUtils.isIDCard, or a toast explains
		// why nothing is returned.
		String trim = ietIDCardNo.getText().toString().trim();
		if (TextUtils.isEmpty(trim)) {
			toast("请填写收货人身份证号");
			return;
		}
		if (!StringUtils.isIDCard(trim)) {
			toast("身份证号格式不正确");
			return;
		}

		ArrayList<String> selectImageList = getSelectImageList();
		// Null, empty or single-image lists are rejected, so indexes 0 and 1 below exist.
		if (CollectionUtils.isNullOrEmpty(selectImageList) || selectImageList.size() == 1) {
			toast("请上传身份证正反面图片");
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("idCardNo", trim);
		// a newly picked image replaced the stored front side, so the order is swapped
		if (cardImage1 != null && cardImage1.contains("http://") && selectImageList.get(0).contains("http://") && !cardImage1.equals(selectImageList.get(0))) {
			// If the stored front is URL A and the list starts with a different URL B, the second
			// list entry becomes cardImage1 and B becomes cardImage2.
			intent.putExtra("cardImage1", selectImageList.get(1));
			intent.putExtra("cardImage2", selectImageList.get(0));
		} else {
			intent.putExtra("cardImage1", selectImageList.get(0));
			intent.putExtra("cardImage2", selectImageList.get(1));
		}
		// The caller reads these three extras from a RESULT_OK result. Finishing closes the
		// screen.
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}
}
