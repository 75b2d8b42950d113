/*
 * Shows a pager over a list of picked file paths, where the user can page through them and delete
 * entries, then returns the list that remains. Callers launch it with either startForResult
 * overload, both of which do nothing for a null or empty list. The list travels in the Intent
 * under PICK_DATA and comes back under "select_result" with RESULT_OK. It is returned on back
 * press, on a tap on the title, or when the last image is deleted.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;

import java.util.ArrayList;

import me.nereo.multi_image_selector.adapter.LocalImagePagerAdapter;
import me.nereo.multi_image_selector.listener.OnPagerChangeAdapgter;
import me.nereo.multi_image_selector.view.HackyViewPager;

public class MultiImagePreviewActivity extends Activity {

    private static final String START_POSITION = "START_POSITION";

    private static final String PICK_DATA = "PICK_DATA";


    private TextView mTitleView;

    private ViewPager mViewPager;


    private ArrayList<String> mPickPhotos;


    private ImagePagerAdapter mImagePagerAdapter;

    private int mStartPosition;


    public static void startForResult(Activity activity, ArrayList<String> fileList,
                                      int start, int requestCode) {
        // A null or empty list starts nothing, so the caller gets no result for that request code.
        if (fileList == null || fileList.size() == 0) return;
        Intent data = new Intent(activity, MultiImagePreviewActivity.class);
        data.putExtra(PICK_DATA, fileList);
        data.putExtra(START_POSITION, start);
        activity.startActivityForResult(data, requestCode);
    }

    public static void startForResult(Fragment fragment, ArrayList<String> fileList,
                                      int start, int requestCode) {
        if (fileList == null || fileList.size() == 0) return;
        Intent intent = new Intent(fragment.getActivity(), MultiImagePreviewActivity.class);
        intent.putExtra(PICK_DATA, fileList);
        intent.putExtra(START_POSITION, start);
        // Starting through the fragment delivers the result to the fragment's onActivityResult
        // rather than the host activity's.
        fragment.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(R.style.NO_ACTIONBAR);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview);


        mTitleView = (TextView) findViewById(R.id.title);
        mTitleView.setOnClickListener(new View.OnClickListener() {// 回退效果
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        mPickPhotos = (ArrayList<String>) intent.getSerializableExtra(PICK_DATA);
        // Defaults to the first page when no start position was supplied.
        mStartPosition = intent.getIntExtra(START_POSITION, 0);
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        mViewPager.setOffscreenPageLimit(3);

        mImagePagerAdapter = new ImagePagerAdapter(mPickPhotos);
        mViewPager.setAdapter(mImagePagerAdapter);
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting the only remaining image empties the list and returns at once, so the
                // caller receives an empty list.
                if(mPickPhotos.size()==1){
                    mPickPhotos.clear();
                    back();
                    return;
                }
                int pos = mViewPager.getCurrentItem();
                // Removes by index (remove(int)), not by value, so duplicate paths are deleted one
                // at a time.
                mPickPhotos.remove(pos);
                // A fresh adapter rebuilds every page. The base adapter keeps the default item
                // positions, so notifying the old one would not drop the deleted page's view.
                mImagePagerAdapter = new ImagePagerAdapter(mPickPhotos);
                mViewPager.setAdapter(mImagePagerAdapter);
                // Deleting at position 2 shows position 1; deleting at 0 stays at 0, which now
                // holds the former second image.
                pos = pos>0?pos-1:0;
                mViewPager.setCurrentItem(pos);
                // Refreshed directly because setCurrentItem may not fire onPageSelected after the
                // adapter swap.
                updateTitleDiaplay();
            }
        });
        mViewPager.setOnPageChangeListener(new OnPagerChangeAdapgter(){
            @Override
            public void onPageSelected(int position) {
                updateTitleDiaplay();
            }
        });
        mViewPager.setCurrentItem(mStartPosition);
        updateTitleDiaplay();
    }

    private void updateTitleDiaplay() {
        // For example, the first of four images shows "1/4".
        setTitle((mViewPager.getCurrentItem() + 1) + "/" + mPickPhotos.size());
    }

    @Override
    public void setTitle(int titleId) {
        mTitleView.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * The list goes back under the key "select_result", not PICK_DATA.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("select_result",mPickPhotos);
        setResult(RESULT_OK,intent);
        finish();
    }


    /**
     * Items are already paths, so they are passed through unchanged.
     */
    private static class ImagePagerAdapter extends LocalImagePagerAdapter<String> {

        public ImagePagerAdapter(ArrayList<String> images) {
            super(images);
        }

        @Override
        protected String getItemPath(String item) {
            return item;
        }
    }

}
