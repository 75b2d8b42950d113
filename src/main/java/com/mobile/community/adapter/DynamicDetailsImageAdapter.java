/*
 * Supplies a grid of the images attached to one post, loading each entry's temporary URL into an
 * image view with the shared square display options. Row views are recycled through a holder
 * stored in the view tag. A selected position, starting at -1 for none, is kept but is read only
 * by its getter.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.mobile.community.bean.circle.DynamicDetails;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.List;

public class DynamicDetailsImageAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Held by reference, so changes the caller makes show after a data-set refresh.
	 */
	private List<DynamicDetails.ImageUrls> mDynamicDetailsImage;

	public DynamicDetailsImageAdapter(Context context, List<DynamicDetails.ImageUrls> userPhotoResponseList) {

		mContext = context;
		this.inflater = LayoutInflater.from(mContext);
		mDynamicDetailsImage = userPhotoResponseList;
	}

	@Override
	public int getCount() {
		return mDynamicDetailsImage.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * -1 means no cell is selected; getView does not read this value.
	 */
	private int selectedPosition = -1;// 选中的位置
	private boolean shape;

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public class ViewHolder {
		public ImageView itemGridaImage;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A new cell is inflated only when there is no view to recycle.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			holder = new ViewHolder();
			holder.itemGridaImage = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String path;
		// Each cell loads its entry's temporary URL.
		path = mDynamicDetailsImage.get(position).getTempUrl();

		YjlImageLoader.getInstance().displayImage(path, holder.itemGridaImage,
				YjlImageLoaderOption.createSquareDisplayImageOptions());
		return convertView;
	}

}
