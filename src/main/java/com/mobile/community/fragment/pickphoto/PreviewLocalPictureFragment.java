/*
 * Shows the photos in the shared selection Bimp.tempSelectBitmap as full-screen zoomable pages and
 * lets the user delete the one on screen. setInitializeView reads the starting page from the
 * "position" string extra, builds one PhotoView per selected item in selection order and hands
 * that list to the pager adapter. The page listener keeps location on the page shown. The delete
 * button removes that index from both the selection and the page list and posts
 * UpdateImageSetEvent so the album grid redraws. Deleting the last remaining photo clears the
 * selection and closes the screen.
 */
package com.mobile.community.fragment.pickphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.PreviewPageAdapter;
import com.mobile.community.event.UpdateImageSetEvent;
import com.mobile.community.fragment.BaseFragment;
import com.mobile.community.image.selection.util.Bimp;
import com.mobile.community.image.selection.zoom.PhotoView;
import com.mobile.community.image.selection.zoom.ViewPagerFixed;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册选取图片后的预览功能
 */
public class PreviewLocalPictureFragment extends BaseFragment implements View.OnClickListener {

    private ViewPagerFixed imageViewPager;
    private int position;
    private TextView positionTextView;
    private PreviewPageAdapter previewPageAdapter;
    /**
     * Index of the page on screen, updated by onPageSelected; delete uses it for both listViews
     * and Bimp.tempSelectBitmap, which are built in the same order.
     */
    private int location = 0;

    /**
     * One page view per selected item, created by the first initListViews call; it stays null when
     * nothing is selected, which the delete handler checks.
     */
    private ArrayList<View> listViews = null;

    public List<String> drr = new ArrayList<String>();
    public List<String> del = new ArrayList<String>();

    private ImageView previewBackBtn = null;
    private Button previewDelBtn = null;
    private TextView previewImageIndexTv = null;

    public static PreviewLocalPictureFragment newInstance(){
        return new PreviewLocalPictureFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(false);
        mContentView = inflater.inflate(R.layout.plugin_camera_gallery, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setInitializeView();
    }

    private void setInitializeView() {
        Intent intent = getActivity().getIntent();
        try {
            // The extra arrives as a string, e.g. "1" opens the second page; a missing or
            // non-numeric value throws and falls back to the first page.
            position = Integer.parseInt(intent.getStringExtra("position"));
        } catch (Exception e) {
            position = 0;
            e.printStackTrace();
        }

        previewBackBtn = (ImageView) mContentView.findViewById(R.id.preview_back_btn);
        previewBackBtn.setOnClickListener(this);

        previewDelBtn = (Button) mContentView.findViewById(R.id.preview_del_btn);
        previewDelBtn.setOnClickListener(this);

        previewImageIndexTv = (TextView) mContentView.findViewById(R.id.preview_image_index_tv);

        imageViewPager = (ViewPagerFixed) mContentView.findViewById(R.id.image_view_pager);
        imageViewPager.setOnPageChangeListener(pageChangeListener);

        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            // Items with a non-empty image key go through the image loader with square display
            // options; the rest are read from their path as local files on the SD card.
            if (!TextUtils.isEmpty(Bimp.tempSelectBitmap.get(i).getImageKey())){
                initListViews(Bimp.tempSelectBitmap.get(i).getImagePath(),false);
            } else {
                initListViews(Bimp.tempSelectBitmap.get(i).getImagePath(),true);
            }
        }

        previewPageAdapter = new PreviewPageAdapter(listViews);
        imageViewPager.setAdapter(previewPageAdapter);
        imageViewPager.setCurrentItem(position);

        // The counter is one-based: starting at position 1 with 3 selected shows "2/3".
        previewImageIndexTv.setText((position + 1) + "/" + Bimp.tempSelectBitmap.size());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.preview_back_btn) {
            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else if (v.getId() == R.id.preview_del_btn) {
            if (listViews == null) {
                return;
            }
            // With one page left, the selection is emptied and Bimp.max reset to 0 before the
            // event is posted, so the grid redraws without the photo, and then the screen closes.
            if (listViews.size() == 1) {
                String imagePath = Bimp.tempSelectBitmap.get(0).getImagePath();
                Bimp.tempSelectBitmap.clear();
                Bimp.max = 0;
                EventBus.getDefault().post(new UpdateImageSetEvent(imagePath));

                imageViewPager.removeAllViews();
                listViews.remove(location);

                previewImageIndexTv.setText( location + "/" + Bimp.tempSelectBitmap.size());
                getActivity().finish();
            } else {
                // Otherwise the item at location is dropped from the selection, Bimp.max goes down
                // by one and the event carries the removed path; the same index is then removed
                // from listViews so pages and selection stay aligned.
                String imagePath = Bimp.tempSelectBitmap.get(location).getImagePath();
                Bimp.tempSelectBitmap.remove(location);
                Bimp.max--;
                EventBus.getDefault().post(new UpdateImageSetEvent(imagePath));
                imageViewPager.removeAllViews();
                listViews.remove(location);
                // The adapter gets the shortened list and is told to refresh, then the counter is
                // redrawn against the new size, e.g. deleting page 2 of 3 leaves "2/2".
                previewPageAdapter.setListViews(listViews);
                previewPageAdapter.notifyDataSetChanged();
                previewImageIndexTv.setText((location + 1) + "/" + Bimp.tempSelectBitmap.size());
            }

        }
    }

    private void initListViews(String path,boolean isLocalFile) {
        if (listViews == null) {
            listViews = new ArrayList<View>();
        }
        PhotoView img = new PhotoView(getActivity());
        // Opaque black background behind each page.
        img.setBackgroundColor(0xff000000);
        if (isLocalFile){
            YjlImageLoader.displayFromSDCard(path, img);
        } else {
            YjlImageLoader.getInstance().displayImage(path,img,YjlImageLoaderOption.createSquareDisplayImageOptions());
        }
        img.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listViews.add(img);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // index is zero-based, so the counter adds one.
        public void onPageSelected(int index) {
            location = index;
            previewImageIndexTv.setText((location + 1) + "/" + Bimp.tempSelectBitmap.size());
        }

        @Override
        public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

}
