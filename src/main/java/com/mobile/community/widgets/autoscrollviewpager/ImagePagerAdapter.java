/*
 * Fills a pager with one image per bean, loading each bean's URL through the shared image loader
 * into recycled item views. A click on an image maps its stored adapter position back to a list
 * index and passes that bean to the OnPageItemClickListener. The list and its cached size are set
 * in the constructor and replaced together by replaceObjextList, which refills the held list in
 * place and notifies the pager.
 */
package com.mobile.community.widgets.autoscrollviewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.mobile.community.bean.BaseImageBean;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter<T extends BaseImageBean> extends RecyclingPagerAdapter implements View.OnClickListener{

	private Context context;
	private List<T> objectList;
	private boolean isInfiniteLoop;
	/**
	 * Cached item count read by getPosition; it must match objectList, so it is reset whenever the
	 * list is replaced.
	 */
	private int size;
	private ImageView.ScaleType imageViewScaleType = ImageView.ScaleType.CENTER_CROP;
	private DisplayImageOptions imgeOptions;

	OnPageItemClickListener<T> onPageItemClickListener;
	
	public void setOnPageItemClickListener(
			OnPageItemClickListener<T> onPageItemClickListener) {
		this.onPageItemClickListener = onPageItemClickListener;
	}

	public ImagePagerAdapter(Context context, List<T> objectList,ImageView.ScaleType imageViewScaleType) {
		this(context, objectList, imageViewScaleType, YjlImageLoaderOption.createRectangleDisplayImageOptions());
	}

	public ImagePagerAdapter(Context context, List<T> objectList,ImageView.ScaleType imageViewScaleType,DisplayImageOptions imageoptions) {
		this.context = context;
		this.objectList = objectList;
		// The list must be non-null, since size() is called on it, and it is kept by reference,
		// not copied.
		size = objectList.size();
		this.imageViewScaleType = imageViewScaleType;
		isInfiniteLoop = false;
		this.imgeOptions = imageoptions;
	}

	public DisplayImageOptions getImgeOptions() {
		return imgeOptions;
	}

	public void setImgeOptions(DisplayImageOptions imgeOptions) {
		this.imgeOptions = imgeOptions;
	}

	@Override
	public int getCount() {
		if (objectList==null||objectList.size()==0) {
			return 0;
		}else{
			// In loop mode the count is Integer.MAX_VALUE so the pager can keep scrolling, and
			// getPosition folds those positions back into the list.
			return isInfiniteLoop ? Integer.MAX_VALUE : objectList.size();
		}
	}

	/**
	 * Maps an adapter position to an index in the list.
	 */
	private int getPosition(int position) {
		// An empty list maps every position to 0; in loop mode the position wraps, so with 3 items
		// position 7 becomes 7 % 3 = 1.
		if(size ==0){
			position = 0;
		}else{
			if(isInfiniteLoop){
				position = position % size;
			}
		}
		if(position > size){
			position = 0;
		}
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.viewpager_item, null);
			holder = new ViewHolder(convertView);
			// The scale type is set only when a view is first inflated; recycled views keep it.
			holder.imageView.setScaleType(imageViewScaleType);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		T object = objectList.get(getPosition(position));
		if(object != null){
			YjlImageLoader.getInstance().displayImage(object.getUrl(), holder.imageView, imgeOptions);
			// The tag holds the adapter position, not the list index, so onClick runs it through
			// getPosition again.
			holder.imageView.setTag(Integer.valueOf(position));
			holder.imageView.setOnClickListener(this);
		}
		return convertView;
	}

	private static class ViewHolder {

		ImageView imageView;

		public ViewHolder(View view) {
			imageView = (ImageView) view.findViewById(R.id.imageview);
		}
	}

	public ImagePagerAdapter<T> setInfiniteLoop(boolean isInfiniteLoop) {
		return this;

	}
	
	public boolean isInfiniteLoop() {
		return this.isInfiniteLoop;
	}
	
	@Override
	public int getRealCount() {
		if(objectList != null){
			return objectList.size();
		}
		return 0;
	}
	/**
	 * 替换图片资源
	 */
	public void replaceObjextList(List<T> objectList){
		
		// Refills the held list instead of swapping it, so the list given to the constructor is
		// cleared and changed too; a null argument leaves the adapter empty.
		if(this.objectList==null){
			
			this.objectList=new ArrayList<T>();
		}
		this.objectList.clear();
		if(objectList!=null){
			this.objectList.addAll(objectList);
		}
		this.size=this.objectList.size();
		notifyDataSetChanged();

	}
	public List<T> getObjectList() {
		return this.objectList;
	}
	@Override
	public void onClick(View v) {
		if(onPageItemClickListener!=null){
			if(objectList!=null){
				int position=(Integer) v.getTag();
				// The index is checked against the current list, which may have shrunk since this
				// view was bound.
				if(getPosition(position)<objectList.size()){
					onPageItemClickListener.onPageItemClickListener(objectList.get(getPosition(position)));
				}
			}
			
		}
	}
	
	
	public interface OnPageItemClickListener<T>
	{
		void onPageItemClickListener(T object);
	}
	
	
}
