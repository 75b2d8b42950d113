/*
 * A dialog pinned to the bottom of the screen at full width that lists BaseSheetBean items through
 * SheetAdapter. The constructors store the list, listener and delete flag, and onCreate hands them
 * to the adapter. As a result, a listener passed to setOnSheetClickListener reaches delete clicks
 * only if it is set before the dialog is first created, while row taps read the field on every
 * tap. Tapping a row dismisses the dialog and then reports the item. notifyDataSetChanged
 * refreshes the rows, or closes the dialog once the list is empty.
 */
package com.mobile.community.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvono.base.R;
import com.mobile.community.utils.DisplayUtil;

import java.util.List;

public class SheetDialog extends Dialog {

	private ListView mListView;

	private Context mContext;
	private SheetAdapter mSheetAdapter;
	private List<? extends BaseSheetBean> mList;
	private boolean isShowDelete;
	private OnSheetClickListener mOnSheetClickListener;

	public void setOnSheetClickListener(OnSheetClickListener onSheetClickListener) {
		mOnSheetClickListener = onSheetClickListener;
	}

	public SheetDialog(Context context, List<? extends BaseSheetBean> list) {
		super(context, R.style.AppTheme_BottomSheet);
		mContext = context;
		mList = list;
	}

	public SheetDialog(Context context, List<? extends BaseSheetBean> list,
			OnSheetClickListener onSheetClickListener) {
		super(context, R.style.AppTheme_BottomSheet);
		mContext = context;
		mList = list;
		mOnSheetClickListener = onSheetClickListener;
	}

	public SheetDialog(Context context, List<? extends BaseSheetBean> list,
			OnSheetClickListener onSheetClickListener, boolean flag) {
		super(context, R.style.AppTheme_BottomSheet);
		mContext = context;
		mList = list;
		mOnSheetClickListener = onSheetClickListener;
		isShowDelete = flag;
	}

	public void notifyDataSetChanged() {
		// The caller changes the shared list in place and then calls this method. A null or empty
		// list closes the dialog instead of leaving it open with no rows.
		if (mList == null || mList.isEmpty()) {
			dismiss();
		} else {
			// The adapter exists only after onCreate, so a call before the first show does nothing
			// beyond the empty-list check.
			if (mSheetAdapter != null) {
				mSheetAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window attributes, including bottom gravity, are applied before the content is set;
		// getWindow already returns a window here because a Dialog creates its window in the
		// constructor.
		onWindowSetting();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sheet);
		mListView = (ListView) findViewById(R.id.listview);
		mSheetAdapter = new SheetAdapter(mContext, mList, isShowDelete);
		mSheetAdapter.setOnSheetClickListener(mOnSheetClickListener);
		mListView.setAdapter(mSheetAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With no listener, a tap does nothing and the dialog stays open.
				if (mOnSheetClickListener != null) {
					// The dialog is dismissed first, and then the callback gets the tapped item
					// and its position.
					dismiss();//关闭当前窗口
					mOnSheetClickListener.onSheetItemClick(mList.get(position), position);
				}
			}
		});

		if (mList != null) {
			// More than six items cap the height at 40 percent of the screen height, so the list
			// scrolls; a screen 2000 pixels high gives 800. Six or fewer items keep a wrap-content
			// height. Both branches keep the bottom gravity set in onWindowSetting.
			if (mList.size() > 6) {
				Window window = this.getWindow();
				window.getDecorView().setPadding(0, 0, 0, 0);
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽高可设置具体大小
				lp.height = (int) (DisplayUtil.getScreenHeight(mContext) * 0.4);
				window.setWindowAnimations(0);
				window.setAttributes(lp);
			} else {
				Window window = this.getWindow();
				window.getDecorView().setPadding(0, 0, 0, 0);
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽高可设置具体大小
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				window.setWindowAnimations(0);
				window.setAttributes(lp);
			}
		}
	}

	protected void onWindowSetting() {

		Window window = this.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽高可设置具体大小
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setWindowAnimations(0);
		window.setAttributes(lp);

		window.setGravity(Gravity.BOTTOM);
	}

	public interface BaseSheetBean {
		public String getDisPlayTitle();
	}

	public interface OnSheetClickListener {
		public void onSheetItemClick(BaseSheetBean baseSheetBean, int position);

		public void onSheetDeleteClick(BaseSheetBean baseSheetBean, int position);
	}

}
