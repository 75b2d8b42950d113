/*
 * A form row for one step of a goods description. It inflates a layout holding a delete icon, a
 * step label, an image and an editable text, and fills them from the GoodsDescItem given to
 * setDescItem. Delete and image taps are forwarded, together with that item, to an
 * OnGoodsDescActionListener. The edited result is read back through getDescribes or
 * getGoodsDescItem, and isDescItemValid checks that an image and non-blank text are both present.
 * setDescItem must run before isDescItemValid or getGoodsDescItem, because both dereference the
 * stored item.
 */
package com.mobile.community.widgets.gridshop;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.gridshop.GoodsDescItem;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;

/**
 * 商品详情编辑布局
 */
public class GoodsDescItemView extends FrameLayout implements View.OnClickListener {

	private EditText mDescText;

	private ImageView mDescImage;

	private ImageView mDelIcon;

	private TextView mStepText;

	private GoodsDescItem mDescItem;

	private OnGoodsDescActionListener mActionListener;

	public GoodsDescItemView(Context context) {
		this(context, null);
	}

	public GoodsDescItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GoodsDescItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflates into this frame itself, so the lookups below find the children inside this
		// view.
		inflate(context, R.layout.gs_add_goods_desc_item, this);

		mDelIcon = (ImageView) findViewById(R.id.gs_item_delete);
		mStepText = (TextView) findViewById(R.id.gs_item_step);
		mDescImage = (ImageView) findViewById(R.id.gs_item_image);
		mDescText = (EditText) findViewById(R.id.gs_item_desc);

		// Both click targets route to onClick, which tells them apart by view id.
		mDelIcon.setOnClickListener(this);
		mDescImage.setOnClickListener(this);
	}

	/**
	 * Returns the live edit text, which can differ from the stored item's describes once the user
	 * has typed.
	 */
	public String getDescribes() {
		return mDescText.getText().toString();
	}

	/** 设置事件监听器 **/
	public void setOnGoodsDescActionListener(
			OnGoodsDescActionListener actionListener) {
		this.mActionListener = actionListener;
	}

	/** 获取商品详细描写对象 **/
	public GoodsDescItem getDescItem() {
		return mDescItem;
	}

	/** 设置商品详细描写对象, 使用数据内容填充布局视图 **/
	public void setDescItem(GoodsDescItem descItem) {
		this.mDescItem = descItem;
		LogUtils.d("setDescItem step=" + descItem.getStep() + "; content: "
				+ descItem.getDescribes());
		// Step 0 cannot be deleted, and the label is 1-based, so step 0 shows as 第1步.
		mDelIcon.setVisibility(descItem.getStep() > 0 ? View.VISIBLE : View.GONE);
		mStepText.setText(String.format("第%d步", descItem.getStep() + 1));
		// The text is set in a posted runnable that reads mDescItem when it runs, so if
		// setDescItem is called again first, both runnables write the newer item's text.
		mDescText.post(new Runnable() {

			@Override
			public void run() {
				mDescText.setText(mDescItem.getDescribes());
			}
		});

		// The image source is chosen by the URL: an empty URL shows the add-photo placeholder, one
		// starting with http loads remotely, and anything else is read as a local file path.
		if (TextUtils.isEmpty(descItem.getImageUrl())) {
			mDescImage.setImageResource(R.drawable.add_photo_icon);
		} else if (descItem.getImageUrl().startsWith("http")) {
			YjlImageLoader.getInstance().displayImage(descItem.getImageUrl(),
					mDescImage);
		} else {
			YjlImageLoader.displayFromSDCard(descItem.getImageUrl(), mDescImage);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.gs_item_delete) { // 单击删除
			if (mActionListener != null) {
				mActionListener.onGoodsDescDelete(GoodsDescItemView.this,
						mDescItem);
			}
		} else if (id == R.id.gs_item_image) { // 添加图片
			if (mActionListener != null) {
				mActionListener.onGoodsDescAddImage(GoodsDescItemView.this,
						mDescItem);
			}
		}

	}

	/**
	 * 商品详细描写编辑区域回调监听器
	 */
	public interface OnGoodsDescActionListener {

		/**
		 * 删除图文信息
		 */
		public void onGoodsDescDelete(GoodsDescItemView view,
				GoodsDescItem descItem);

		/**
		 * 添加图文信息
		 */
		public void onGoodsDescAddImage(GoodsDescItemView view,
				GoodsDescItem descItem);
	}

	public boolean isDescItemValid() {
		// Needs a non-empty image URL on the stored item and text that is non-empty after
		// trimming, so whitespace-only text fails.
		if (TextUtils.isEmpty(mDescItem.getImageUrl())) {
			return false;
		}

		if (TextUtils.isEmpty(mDescText.getText().toString().trim())) {
			return false;
		}

		return true;
	}

	/** 获取编辑区域信息 **/
	public GoodsDescItem getGoodsDescItem() {
		// Builds a fresh item from the current edit text and the stored image URL; the step is not
		// copied onto it.
		GoodsDescItem descItem = new GoodsDescItem();
		descItem.setDescribes(mDescText.getText().toString());
		descItem.setImageUrl(mDescItem.getImageUrl());
		return descItem;
	}
}
