/*
 * Lays out up to nine images from a list as a grid with rounded-corner loading, reusing nine
 * ImageView children created in the constructor. Calling showImageList binds the data: it hides
 * the view for an empty list, and otherwise decides which children are visible and loads a URL
 * into each. Measuring turns an exact width into a cell size for three columns. The same pass
 * doubles the cell for one image and treats four images as two rows of two. Layout then places the
 * children by index. Tapping a cell opens ImagePagerActivity with all the URLs at that image's
 * position.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.mobile.community.bean.ImageBean;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.imageview.component.ImagePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格圆角图片控件
 */
public class NineGridImageViewNew extends ViewGroup implements View.OnClickListener {
    /**
     * How many ImageView children exist. Only these are bound, so a list longer than nine shows
     * its first nine entries.
     */
    private static final int MAX_INMAGE_COUNT = 9;
    /**
     * Gap between neighbouring cells, horizontally and vertically; 12 dp.
     */
    private int mItemMargin;
    /**
     * Cell edge in pixels: a quarter of the screen width until onMeasure receives an exact width.
     */
    private int mItemSize;
    private DisplayImageOptions mImageOptions;
    /**
     * Never null once showImageList has run.
     */
    private List<ImageBean> mImageList;

    public NineGridImageViewNew(Context context) {
        this(context, null);
    }

    public NineGridImageViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rounded-corner display options, used by every load in loadImage.
        mImageOptions = YjlImageLoaderOption.createRoundDisplayImageOptions();
        mImageList = new ArrayList<>();
        removeAllViews();
        initImageViews();
        mItemMargin = dp2px(12);
        mItemSize = Resources.getSystem().getDisplayMetrics().widthPixels / 4;
    }

    private void initImageViews() {
        for (int i = 0; i < MAX_INMAGE_COUNT; i++) {
            addImageView();
        }
    }

    private void addImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.default_gray_square);

        addView(imageView);
    }

    private int getShowImageSize() {
        return null == mImageList ? 0 : mImageList.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Produces only a temporary size, which setMeasuredDimension below overwrites.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int pWidth = getPaddingLeft() + getPaddingRight();
            // The inner width minus two gaps is split three ways: 1080 px with no padding and 36
            // px gaps (12 dp at density 3) gives (1080 − 72) / 3 = 336.
            mItemSize = (widthSize - pWidth - mItemMargin * 2) / 3;
        }

        int imageSize = getShowImageSize();
        final int childCount = getChildCount();
        // One image uses child 0 at double size, 672 × 672 in that example; showImages has already
        // made the rest GONE.
        if (imageSize == 1) {
            int w = mItemSize * 2;
            int childMeasureSpecW = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            int childMeasureSpecH = MeasureSpec.makeMeasureSpec(mItemSize * 2, MeasureSpec.EXACTLY);
            View child = getChildAt(0);
            child.measure(childMeasureSpecW, childMeasureSpecH);
        } else {
            // In this branch every visible cell is measured at mItemSize, e.g. 336 px.
            int childMeasureSpecW = MeasureSpec.makeMeasureSpec(mItemSize, MeasureSpec.EXACTLY);
            int childMeasureSpecH = MeasureSpec.makeMeasureSpec(mItemSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    child.measure(childMeasureSpecW, childMeasureSpecH);
                }
            }
        }

        // The width is the first row's cells and gaps. The height adds one cell for each child at
        // a column start, plus a margin for every row after the first.
        int columnCount = 3;
        if (imageSize == 4) {
            columnCount = 2;
        }
        int totalH = 0;
        int totalW = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // For four images the visible children are 0, 1, 3 and 4, so only 0 and 4 open a
                // row. That gives two rows of 336 plus one 36 px gap.
                if (i % columnCount == 0) {
                    totalH += child.getMeasuredHeight();
                    if (i > 0) {
                        totalH += mItemMargin;
                    }
                }
                if (i < columnCount) {
                    totalW += (i > 0 ? mItemMargin : 0) + child.getMeasuredWidth();
                }
            }
        }
        totalW += getPaddingLeft() + getPaddingRight();
        totalH += getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(totalW, totalH);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int childCount = getChildCount();
        final int imageSize = getShowImageSize();
        final int columnCount = imageSize == 4 ? 2 : 3;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int columnIndex = i % columnCount;
                // Rows are always counted in threes. The four-image case leaves child 2 GONE, so
                // children 3 and 4 fall in row 1, and (i − 1) % 2 puts them in columns 0 and 1.
                int rowIndex = i / 3;
                //处理只有四张图片的情况下的第四张图片的位置
                if (imageSize == 4 && i >= 3) {
                    columnIndex = (i - 1) % columnCount;
                }
                // Column 2 in the 336/36 example starts at padding + 2 × 372 = padding + 744.
                l = paddingLeft + child.getMeasuredWidth() * columnIndex + columnIndex * mItemMargin;
                t = paddingTop + child.getMeasuredHeight() * rowIndex + rowIndex * mItemMargin;
                child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
            }
        }
    }

    public void showImageList(List<ImageBean> imageList) {
        mImageList = imageList;
        if (null == mImageList) {
            mImageList = new ArrayList<>();
        }
        // A null or empty list hides the view and skips showImages, leaving the children as they
        // were.
        if (null == imageList || imageList.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            showImages();
        }
    }

    private void showImages() {
        final int imageSize = getShowImageSize();
        final int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            ImageView child = (ImageView) getChildAt(index);
            //设置第4张图片的位置为第三 处理只有四张图片的情况
            if (imageSize == 4) {
                // Children 0, 1, 3 and 4 receive images 0, 1, 2 and 3, forming a 2×2 square; the
                // remaining children are hidden.
                if (index == 0 || index == 1 || index == 3 || index == 4) {
                    int showIndex = index < 2 ? index : index - 1;
                    showImageView(child, getImageUri(showIndex), showIndex);
                } else {
                    hideImageView(child);
                }
            } else {
                if (index < imageSize) {
                    showImageView(child, getImageUri(index), index);
                } else {
                    hideImageView(child);
                } //if(index < imageSize)
            }//if(imageSize == 4)
        }
    }

    /**
     * Prints any exception from the lookup and returns null, which loadImage still receives.
     */
    private String getImageUri(int index) {
        try {
            return mImageList.get(index).getImageUrl();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showImageView(ImageView child, String imageUri, int index) {
        child.setVisibility(VISIBLE);
        child.setOnClickListener(this);
        // Stores the image index rather than the child position; onClick passes that index to the
        // pager.
        child.setTag(R.id.tag_nine_grid_image_view, index);
        loadImage(child, imageUri);
    }

    private void hideImageView(ImageView child) {
        // Hidden cells lose their bitmap and their listener, and GONE removes them from measure
        // and layout.
        child.setImageBitmap(null);
        child.setVisibility(GONE);
        child.setOnClickListener(null);
    }

    private void loadImage(ImageView imageView, String imageUri) {
        YjlImageLoader.getInstance().displayImage(imageUri, imageView, mImageOptions);
    }

    private static int dp2px(int value) {
        // The result is truncated; for example, 12 dp at density 1.5 gives 18 px.
        return (int) (value * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void onClick(View v) {
        // Click listeners are attached only in showImageView, right beside this tag, so the
        // Integer is present.
        int index = (Integer) v.getTag(R.id.tag_nine_grid_image_view);
        LogUtils.d("Click index = " + index);
        if (mImageList == null || mImageList.size() == 0) {
            return;
        }
        int imageSize = getShowImageSize();
        // Collects every URL in the list, not just the shown ones, and opens the pager at the
        // tapped image.
        ArrayList<String> urls = new ArrayList<>(imageSize);
        for (int i = 0; i < mImageList.size(); i++) {
            urls.add(mImageList.get(i).getImageUrl());
        }
        ImagePagerActivity.startImagePagerActivity(getContext(), index, urls);
    }
}
