/*
 * Shows a row of images as ViewPager pages. setImageList builds one full-size, stretch-to-fit
 * ImageView per URL and starts loading each image at once. The pager then adds and removes these
 * same cached views instead of creating pages on demand.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

public class ActionDetailPageViewAdapter extends PagerAdapter{
  
    /**
     * Holds the page views built by setImageList. Position i is the view for URL i.
     */
    private List<View> list = null;
    private List<String> mImageList = null;
    private Context mContext = null;
    
    public ActionDetailPageViewAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<View>();
    }
    
    /**
     * Drops the old views and builds all new ones at once, so every image starts loading now, not
     * when its page is shown. The caller must call notifyDataSetChanged afterwards.
     */
    public void setImageList(List<String> urls) {
        list.clear();
        mImageList = urls;
        for (int index = 0; index < mImageList.size(); index++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            YjlImageLoader.getInstance().displayImage(mImageList.get(index),
                    imageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
            list.add(imageView);
        }
    }

    @Override
    public int getCount() {
        // Reports zero pages until setImageList has supplied at least one URL.
        return (list != null && list.size() > 0)  ? list.size() : 0;
    }

  
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view ==object;
    }
  
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
  
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the prebuilt view for this position, the same instance each time, and returns it as
        // the page key for isViewFromObject.
        container.addView(list.get(position));
        return list.get(position);
    }
    
    @Override  
    public int getItemPosition(Object object) {
        // Makes notifyDataSetChanged after setImageList drop every old page, so the new views
        // replace them.
        return POSITION_NONE;
    }
}
