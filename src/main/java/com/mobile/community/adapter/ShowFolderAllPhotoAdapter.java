/*
 * Shows the photos of one folder as a grid. Each cell loads its image from a storage path, or
 * shows a placeholder, and sets its toggle and "chosen" marker from whether the path appears in
 * the shared Bimp.tempSelectBitmap list. Toggle clicks are passed to the registered
 * OnItemClickListener with the position, the checked state and that cell's marker button; the
 * adapter itself does not change the selection.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.jalvono.base.R;
import com.mobile.community.image.selection.util.Bimp;
import com.mobile.community.image.selection.util.ImageItem;
import com.mobile.community.utils.ViewHolder;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.List;

/**
 * 展示当前选择文件夹下的所有照片
 */
public class ShowFolderAllPhotoAdapter extends BaseAdapter {

	private Context mContext;

	private List<ImageItem> dataList;
	private OnItemClickListener mOnItemClickListener;

	public ShowFolderAllPhotoAdapter(Context context, List<ImageItem> listData) {
		this.mContext = context;
		this.dataList = listData;

	}

	public void setDataList(List<ImageItem> dataList) {
		this.dataList = dataList;

	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.plugin_camera_select_imageview, parent, false);
		}

		// The placeholder path is kept when the position has no data, which leads to the "no
		// pictures" drawable below.
		String imagePath = "camera_default";

		if (null != dataList && dataList.size() > position) {
			imagePath = ((ImageItem) dataList.get(position)).imagePath;
		}

		ImageView imageView = ViewHolder.get(convertView, R.id.image_view);
		ToggleButton toggleButton = ViewHolder.get(convertView,
				R.id.toggle_button);
		Button choosedbt = ViewHolder.get(convertView, R.id.choosedbt);

		if (imagePath.contains("camera_default")) {
			imageView.setImageResource(R.drawable.plugin_camera_no_pictures);

		} else {
			ImageItem item = (ImageItem) dataList.get(position);
			// The image view is tagged with its path.
			imageView.setTag(item.imagePath);

			YjlImageLoader.displayFromSDCard(
					item.imagePath,
					imageView,
					YjlImageLoaderOption
							.createDisplayImageOptionsNoDisk(
									R.drawable.plugin_camera_no_pictures,
									R.drawable.plugin_camera_no_pictures,
									R.drawable.plugin_camera_no_pictures));
		}

		toggleButton.setTag(position);
		choosedbt.setTag(position);

		// A new listener is made on every bind so it holds the marker button of this particular
		// cell.
		toggleButton.setOnClickListener(new ToggleClickListener(choosedbt));
		if (Bimp.tempSelectBitmap != null
				&& Bimp.tempSelectBitmap.size() > 0) {
			// The cell is checked if any selected path equals this item's path; otherwise it stays
			// unchecked and the marker is hidden.
			for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
				if (Bimp.tempSelectBitmap.get(i).imagePath
						.equals(dataList.get(position).getImagePath())) {
					toggleButton.setChecked(true);
					choosedbt.setVisibility(View.VISIBLE);
					break;
				} else {
					toggleButton.setChecked(false);
					choosedbt.setVisibility(View.GONE);
				}
			}
		} else {
			toggleButton.setChecked(false);
			choosedbt.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ToggleClickListener implements View.OnClickListener {

		Button chooseBt;

		public ToggleClickListener(Button chooseBt) {
			this.chooseBt = chooseBt;
		}

		@Override
		public void onClick(View view) {
			if (view instanceof ToggleButton) {
				ToggleButton toggleButton = (ToggleButton) view;

				int position = (Integer) toggleButton.getTag();
				// Clicks are dropped when there is no listener or the position is past the end of
				// the data.
				if (dataList != null && mOnItemClickListener != null
						&& position < dataList.size()) {
					mOnItemClickListener.onItemClick(toggleButton, position,
							toggleButton.isChecked(), chooseBt);
				}
			}
		}
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	/**
	 * 照片按钮点击的事件监听器
	 */
	public interface OnItemClickListener {
		public void onItemClick(ToggleButton view, int position,
				boolean isChecked, Button chooseBt);
	}

}
