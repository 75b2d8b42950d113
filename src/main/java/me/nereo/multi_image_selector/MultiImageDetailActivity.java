/*
 * Shows a full-screen pager over a list of images, where a checkbox toggles whether the current
 * image is picked, and returns the picks to the caller. Input does not come through the Intent but
 * through the static mIntentMap, which the caller fills before launch. onCreate reads that map, or
 * first refills it from the saved Bundle, and then clears it. Picks are tracked twice: mPickPhotos
 * holds paths and mSelectedImage holds Image objects, and the checkbox and complete handlers
 * update both. Back press and the complete button both end in selectAndSend and differ only in the
 * "send" flag.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.adapter.LocalImagePagerAdapter;
import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_selector.listener.OnPagerChangeAdapgter;
import me.nereo.multi_image_selector.view.HackyViewPager;

public class MultiImageDetailActivity extends Activity {

    public static final String PICK_DATA = "PICK_DATA";
    public static final String ALL_DATA = "ALL_DATA";
    public static final String PICK_IMAGE = "PICK_IMAGE";

    public static final String SEND = "send";
    public static final String PHOTO_BEGIN = "PHOTO_BEGIN";
    public static final String EXTRA_MAX = "EXTRA_MAX";
    public static final String FOLDER_NAME = "FOLDER_NAME";

    /**
     * Static hand-off map read once in onCreate and then emptied, so it must be refilled before
     * every launch. Being static, it lives as long as the process, not the activity.
     */
    public static Map<String, Object> mIntentMap = new HashMap<>();

    private TextView mTitleView;

    private ViewPager mViewPager;

    private CheckBox mCheckBox;
    private Button mCompleteBtn;

    private ArrayList<String> mPickPhotos;
    private ArrayList<Image> mAllPhotos;
    private ArrayList<Image> mSelectedImage;

    private ImagePagerAdapter mImagePagerAdapter;
    private int mMaxPick;

    private String mFolderName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate for it to apply to the window.
        setTheme(R.style.NO_ACTIONBAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);

        // Must run before updateDataPickCount and setTitle below, because both use the views it
        // looks up.
        initTitleBar();

        // On recreation the map is empty after the earlier clear, so the saved values are put back
        // and the reads below work the same as on a first launch.
        if (savedInstanceState != null) {
            mIntentMap.put(PICK_DATA, savedInstanceState.getSerializable(PICK_DATA));
            mIntentMap.put(ALL_DATA, savedInstanceState.getSerializable(ALL_DATA));
            mIntentMap.put(PICK_IMAGE, savedInstanceState.getSerializable(PICK_IMAGE));
            mIntentMap.put(PHOTO_BEGIN, savedInstanceState.getInt(PHOTO_BEGIN));
            mIntentMap.put(EXTRA_MAX, savedInstanceState.getInt(EXTRA_MAX));
            mIntentMap.put(FOLDER_NAME, savedInstanceState.getString(FOLDER_NAME));
        }

        mPickPhotos = (ArrayList<String>) mIntentMap.get(PICK_DATA);
        mAllPhotos = (ArrayList<Image>) mIntentMap.get(ALL_DATA);
        mSelectedImage = (ArrayList<Image>) mIntentMap.get(PICK_IMAGE);
        // Falls back to page 0 when the caller gave no start position.
        int start = mIntentMap.get(PHOTO_BEGIN) != null ? (int) mIntentMap.get(PHOTO_BEGIN) : 0;
        // Defaults to a limit of one pick when EXTRA_MAX is absent.
        mMaxPick=1;
        if(mIntentMap.get(EXTRA_MAX)!=null){
            mMaxPick= (int) mIntentMap.get(EXTRA_MAX);
        }
        mFolderName =(String)mIntentMap.get(FOLDER_NAME);
        // Clearing the map does not affect the fields, which still refer to the same list objects
        // that were in it.
        mIntentMap.clear();
        setTitle(mFolderName);
        mCheckBox = (CheckBox) findViewById(R.id.checkbox);
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        mViewPager.setOffscreenPageLimit(3);
        mImagePagerAdapter = new ImagePagerAdapter(mAllPhotos);
        mViewPager.setAdapter(mImagePagerAdapter);
        // Each page change re-syncs the checkbox and the position title to the new page.
        mViewPager.setOnPageChangeListener(new OnPagerChangeAdapgter(){
            @Override
            public void onPageSelected(int position) {
                updateDisplay_2(position);
            }
        });
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Android toggles a CheckBox before calling onClick, so isChecked here is the
                // state the user just asked for.
                int pos = mViewPager.getCurrentItem();
                String path = getImagePath(pos);
                CheckBox checkBox = (CheckBox) v;
                if(checkBox.isChecked()){
                    // With mMaxPick 3 and three paths already picked, checking a fourth reverts
                    // the box and shows a toast with "3", leaving both lists unchanged.
                    if(mPickPhotos.size()>=mMaxPick){
                        checkBox.setChecked(false);
                        String text = String.format("最多只能选择%d张",mMaxPick);
                        ToastUtils.showNormalToast(MultiImageDetailActivity.this,text);
                        return;
                    }
                    addPicked(path);
                }else{
                    removePicked(path);
                }
                // select toggles membership rather than following the checkbox, so this relies on
                // the Image being in mSelectedImage exactly when its path was in mPickPhotos
                // before the click.
                select(mAllPhotos.get(pos));
                updateDataPickCount();
            }
        });
        updateDataPickCount();
        // The explicit updateDisplay_2 covers the case where setCurrentItem fires no page-change
        // callback, as with start 0 on a fresh pager.
        mViewPager.setCurrentItem(start);
        updateDisplay_2(start);
        mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If nothing is selected, completing picks the image on screen, so a send always
                // carries at least one image.
                if(mSelectedImage.size()==0){
                    Image image =  mAllPhotos.get(mViewPager.getCurrentItem());
                    addPicked(image.path);
                    select(image);
                }
                selectAndSend(true);
            }
        });
    }

    private void initTitleBar() {
        mCompleteBtn = (Button) findViewById(R.id.complete);
        mTitleView = (TextView) findViewById(R.id.title);
        mTitleView.setOnClickListener(new View.OnClickListener() {// 回退效果
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Toggles: adds the image if absent and removes it if present, using the Image's equals.
     */
    private void select(Image image){
        if(mSelectedImage.contains(image)){
            mSelectedImage.remove(image);
        }else{
            mSelectedImage.add(image);
        }
    }

    @Override
    public void onBackPressed() {
        // Back still returns RESULT_OK with the current picks, marked with send=false.
        selectAndSend(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(PICK_DATA, mPickPhotos);
        outState.putSerializable(ALL_DATA, mAllPhotos);
        outState.putSerializable(PICK_IMAGE, mSelectedImage);
        // The current page is saved as PHOTO_BEGIN so a restored activity reopens on the same
        // image.
        outState.putInt(PHOTO_BEGIN, mViewPager.getCurrentItem());
        outState.putInt(EXTRA_MAX, mMaxPick);
        outState.putString(FOLDER_NAME, mFolderName);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns both pick lists and the flag; the full image list is not sent back.
     */
    private void selectAndSend(boolean send) {
        Intent data = new Intent();
        data.putExtra(PICK_DATA, mPickPhotos);
        data.putExtra(PICK_IMAGE,mSelectedImage);
        data.putExtra(SEND, send);
        setResult(RESULT_OK, data);
        finish();
    }

    private void updateDataPickCount() {
        int size = mPickPhotos.size();
        if (size > 0) {
            // For example, 2 picks with a limit of 9 shows "完成(2/9)".
            mCompleteBtn.setText(String.format("完成(%d/%d)", size, mMaxPick));
        } else {
            mCompleteBtn.setText("完成");
        }
    }

    private void addPicked(String path) {
        // Skips duplicates, so each path appears at most once.
        if (!isPicked(path)) {
            mPickPhotos.add(path);
        }
    }

    private void removePicked(String path) {
        mPickPhotos.remove(path);
    }

    private boolean isPicked(String path) {
        return mPickPhotos.contains(path);
    }

    private void updateDisplay_2(int position) {
        String imagePath = getImagePath(position);
        mCheckBox.setChecked(isPicked(imagePath));
        // Shows the 1-based position, for example "   1/12" for position 0 of 12 images.
        setTitle("   " + (position + 1) + "/" + mAllPhotos.size());
    }

    @Override
    public void setTitle(int titleId) {
        // Both setTitle overloads write to mTitleView instead of the window title.
        mTitleView.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    private String getImagePath(int position) {
        return mAllPhotos.get(position).path;
    }

    /**
     * Adapts Image items by handing their path to the shared loader.
     */
    private static class ImagePagerAdapter extends LocalImagePagerAdapter<Image> {

        public ImagePagerAdapter(ArrayList<Image> images) {
            super(images);
        }

        @Override
        protected String getItemPath(Image item) {
            return item.path;
        }
    }
}
