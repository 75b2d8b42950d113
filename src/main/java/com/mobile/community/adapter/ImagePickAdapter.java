/*
 * Shows picked images in a grid, as a list of path or URL strings, with an optional trailing "add
 * picture" cell, up to a maximum number of images. getCount adds the extra cell only while the
 * list is below the maximum and the flag allows it. bindItemData loads web URLs through Picasso
 * and local files through YjlImageLoader. Clicks go to a registered listener if there is one,
 * otherwise to handleItemPickClick, which either asks the fragment for more images or opens a
 * preview of the current list.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.MyGridView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImagePreviewActivity;

public class ImagePickAdapter extends YJLArrayAdapter<String> {

    /**
     * Used by the two-argument constructor, giving a grid of up to nine images.
     */
    private final static int DEFAULT_MAX_COUNT = 9;
    private BaseNewFragment mFragment;
    private int mMaxCount;
    private boolean isShowAddPic = true;
    /**
     * Side length in pixels of the square Picasso decodes into: one fifth of the screen width, so
     * a 1080 px wide screen gives 216 px.
     */
    private int mImageWidth;
    private OnImagePickItemClickListener mImagePickItemClickListener;

    public void setOnImagePickItemClickListener(OnImagePickItemClickListener imagePickItemClickListener) {
        mImagePickItemClickListener = imagePickItemClickListener;
    }

    public ImagePickAdapter(Context context, BaseNewFragment fragment) {
        this(context, fragment, DEFAULT_MAX_COUNT);
    }

    public ImagePickAdapter(Context context, BaseNewFragment fragment, int maxCount) {
        super(context, null, R.layout.item_published_grida);
        mFragment = fragment;
        mMaxCount = maxCount;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Integer division drops the remainder, so 1082 px also gives 216.
        mImageWidth = screenWidth / 5;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        notifyDataSetChanged();
    }

    public void setIsShowAddPic(boolean isSHow) {
        isShowAddPic = isSHow;
        notifyDataSetChanged();
    }

    /**
     * The new ArrayList is built here, so callers can change the returned list without touching
     * the adapter's data.
     */
    public List<String> getUploadImageList() {
        return new ArrayList<>(getData());
    }

    @Override
    public int getCount() {
        // Once the list holds exactly mMaxCount images the add cell is dropped; with max 9, three
        // images and the add cell shown, this returns 4 and position 3 is the add cell.
        if (super.getCount() == mMaxCount) {
            return mMaxCount;
        }

        return super.getCount() + (isShowAddPic ? 1 : 0);
    }

    @Override
    public void bindItemData(View convertView, String item, ViewHolder holder) {
        // 避免OnMeasure复用
        if (holder.parent instanceof MyGridView && ((MyGridView) holder.parent).isOnMeasure()) {
            // Bails out while the parent MyGridView reports a measure pass, so no image load or
            // click listener is attached during measurement.
            return;
        }
        final int position = holder.getPosition();
        ImageView imageView = (ImageView) holder.getView(R.id.item_grida_image);
        imageView.setVisibility(View.VISIBLE);
        // The add cell sits at the index one past the last real image, which is super.getCount(),
        // not this class's padded count.
        if (isShowAddPic && position == super.getCount()) {
            imageView.setImageResource(R.drawable.icon_addpic_unfocused);
        } else {
            // Any string beginning with "http" is treated as a web URL and decoded as RGB_565 (two
            // bytes per pixel), center-cropped to the square size; the tag lets Picasso pause or
            // cancel these requests as a group.
            if (getItem(position).startsWith("http") || getItem(position).startsWith("https")) {
                // 网络图片
                Picasso.with(getContext())
                        .load(getItem(position))
                        .config(Bitmap.Config.RGB_565)
                        .placeholder(R.drawable.default_error)
                        .tag("MultiImageSelectorFragment")
                        .resize(mImageWidth, mImageWidth)
                        .centerCrop()
                        .into(imageView);
            } else {
                // Every other string is taken as a local file path and shown through the
                // round-image options, with the same error drawable for loading, empty and
                // failure.
                YjlImageLoader.displayFromSDCard(new File(getItem(position)).getAbsolutePath(),
                        imageView, YjlImageLoaderOption
                                .createDisplayRoundImageOptions(R.drawable.default_error,
                                        R.drawable.default_error, R.drawable.default_error));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read at click time, so count is the number of real images then, without the add
                // cell.
                int count = ImagePickAdapter.super.getCount();
                if (mImagePickItemClickListener != null) {
                    mImagePickItemClickListener.onImagePickItemClick(mMaxCount, count, position);
                } else {
                    handleItemPickClick(mFragment, mMaxCount, count, position, getData());
                }
            }
        });
    }

    public interface OnImagePickItemClickListener {

        void onImagePickItemClick(int maxCount, int count, int position);
    }

    public static void handleItemPickClick(BaseNewFragment fragment, int maxCount, int count,
                                           int position,
                                           List<String> data) {
        // A click on the add cell asks for only the remaining slots: max 9 with 3 images requests
        // 6 more; any other position previews a copy of the list starting at that image.
        if (position == count) {
            fragment.selectImage(maxCount - count);
        } else {
            MultiImagePreviewActivity.startForResult(fragment, new ArrayList<>(data), position, 9568);
        }
    }
}
