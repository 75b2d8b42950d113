/*
 * Shows a list of image URLs in a grid of nine ImageView children that the constructor creates
 * once and later reuses. showImageList stores the list, hides the whole view when the list is
 * empty, and otherwise shows or hides each child and starts its load through the image loader.
 * onMeasure derives the cell size from an exact width, giving three columns and two margins. A
 * single image gets a double-size cell, and four images use children 0, 1, 3 and 4 as a 2×2
 * square. onLayout places the visible children by index, and a tap opens ImagePagerActivity on the
 * tapped image.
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
 * 九宫格图片控件
 */
public class NineGridImageView extends ViewGroup implements View.OnClickListener {
    /**
     * Number of ImageView children created. showImages walks only these, so list entries beyond
     * the ninth get no cell.
     */
    private static final int MAX_INMAGE_COUNT = 9;
    private int mItemMargin;
    /**
     * Cell edge in pixels. It starts at a quarter of the screen width and is recomputed in
     * onMeasure whenever the width is exact.
     */
    private int mItemSize;
    private DisplayImageOptions mImageOptions;
    /**
     * Replaced with an empty list when showImageList gets null, so getShowImageSize and onClick
     * always see a list.
     */
    private List<ImageBean> mImageList;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Square display options, applied to every load in loadImage.
        mImageOptions = YjlImageLoaderOption.createSquareDisplayImageOptions();
        mImageList = new ArrayList<>();
        removeAllViews();
        initImageViews();
        // Gap between cells in both directions: 6 dp, which is 18 px at density 3.
        mItemMargin = dp2px(6);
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
        // Only sets a provisional size; setMeasuredDimension at the end replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int pWidth = getPaddingLeft() + getPaddingRight();
            // Three cells and two gaps fill the inner width: a 1080 px width with no padding and
            // an 18 px margin gives (1080 − 36) / 3 = 348.
            mItemSize = (widthSize - pWidth - mItemMargin * 2) / 3;
        }

        int imageSize = getShowImageSize();
        final int childCount = getChildCount();
        // A single image gives child 0 twice the cell size, 696 × 696 in that example. The other
        // children are GONE after showImages, so they are not measured.
        if (imageSize == 1) {
            int w = mItemSize * 2;
            int childMeasureSpecW = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            int childMeasureSpecH = MeasureSpec.makeMeasureSpec(mItemSize * 2, MeasureSpec.EXACTLY);
            View child = getChildAt(0);
            child.measure(childMeasureSpecW, childMeasureSpecH);
        } else {
            int childMeasureSpecW = MeasureSpec.makeMeasureSpec(mItemSize, MeasureSpec.EXACTLY);
            int childMeasureSpecH = MeasureSpec.makeMeasureSpec(mItemSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    child.measure(childMeasureSpecW, childMeasureSpecH);
                }
            }
        }

        // The size is summed over the visible children. Each child at a column start adds a row
        // height, plus a margin after the first row, and the first columnCount children add the
        // width.
        int columnCount = 3;
        if (imageSize == 4) {
            columnCount = 2;
        }
        int totalH = 0;
        int totalW = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // With four images the visible children are 0, 1, 3 and 4. With two columns only 0
                // and 4 start a row, which gives two rows.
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
                // The row always comes from i / 3, because the grid keeps three slots per row even
                // for four images, where child 2 stays GONE. Child 4 lands at row 1, column (4 −
                // 1) % 2 = 1.
                int rowIndex = i / 3;
                //处理只有四张图片的情况下的第四张图片的位置
                if (imageSize == 4 && i >= 3) {
                    columnIndex = (i - 1) % columnCount;
                }
                // Each step across adds a cell plus a margin, so column 1 in the 348/18 example
                // starts at padding + 366.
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
        // A null or empty list hides the whole view and returns without touching the children, so
        // they keep their previous images until the next non-empty list.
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
                // Maps children 0, 1, 3 and 4 to images 0, 1, 2 and 3 so that four images form a
                // 2×2 square. Child 2 and children 5 to 8 are hidden.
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
     * Any exception from the lookup is printed and yields null, which is still passed to the
     * loader.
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
        // The tag holds the image index, not the child index, so in the four-image case a tap on
        // child 3 opens image 2.
        child.setTag(R.id.tag_nine_grid_image_view, index);
        loadImage(child, imageUri);
    }

    private void hideImageView(ImageView child) {
        // Clearing the bitmap drops the old image. GONE makes measure and layout skip the child,
        // and removing the listener stops taps on it.
        child.setImageBitmap(null);
        child.setVisibility(GONE);
        child.setOnClickListener(null);
    }

    private void loadImage(ImageView imageView, String imageUri) {
        YjlImageLoader.getInstance().displayImage(imageUri, imageView, mImageOptions);
    }

    private static int dp2px(int value) {
        // Truncates toward zero; for example, 6 dp at density 1.5 gives 9 px.
        return (int) (value * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void onClick(View v) {
        // Only children passed through showImageView have a listener, and each of them gets this
        // tag there, so the cast has a value.
        int index = (Integer) v.getTag(R.id.tag_nine_grid_image_view);
        LogUtils.d("Click index = " + index);
        if (mImageList == null || mImageList.size() == 0) {
            return;
        }
        int imageSize = getShowImageSize();
        // The pager gets every URL in the list, including any beyond the nine shown, and opens at
        // the tapped image's index.
        ArrayList<String> urls = new ArrayList<>(imageSize);
        for (int i = 0; i < mImageList.size(); i++) {
            urls.add(mImageList.get(i).getImageUrl());
        }
        ImagePagerActivity.startImagePagerActivity(getContext(), index, urls);
    }
}
