/*
 * Picks images from the device's media store, shown in a three-column grid built in code with an
 * optional camera cell first. The selection lives in mResultList. Single mode finishes on the
 * first tap or photo; multi mode toggles paths up to mMaxCount and finishes from the submit button
 * above the grid. A taken photo is written to mTmpFile, whose path survives recreation through the
 * saved state, and it is added to the selection and returned at once. Every finish through
 * finishWithResult sets RESULT_OK with the paths in EXTRA_RESULT.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.community.utils.imageloader.YjlImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * 选图页：手机里的图片按时间倒序排成网格（第一格可拍照），单选时点一张即返回，
 * 多选时勾选后点“完成”；结果是路径列表 EXTRA_RESULT
 */
public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final int REQUEST_CAMERA = 100;
    private static final String KEY_TMP_FILE = "tmp_file";

    private final ArrayList<String> mImages = new ArrayList<>();
    private ArrayList<String> mResultList = new ArrayList<>();
    private int mMaxCount;
    private int mMode;
    private boolean mShowCamera;
    private File mTmpFile;
    private Button mSubmitButton;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras fall back to the same defaults MultiImageSelector uses: 9 images, multi
        // mode and the camera cell shown.
        mMaxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        mMode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        mShowCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        if (savedInstanceState != null) {
            // Restores the photo path, so onActivityResult can still find the file if the activity
            // was recreated while the camera app was open.
            String tmpPath = savedInstanceState.getString(KEY_TMP_FILE);
            if (tmpPath != null) {
                mTmpFile = new File(tmpPath);
            }
        }
        ArrayList<String> origin = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        // Preselected paths are copied, and only in multi mode; single mode starts with no
        // selection.
        if (mMode == MODE_MULTI && origin != null) {
            mResultList = new ArrayList<>(origin);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mSubmitButton = new Button(this);
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        // The submit button exists in both modes but is added to the layout only in multi mode.
        if (mMode == MODE_MULTI) {
            root.addView(mSubmitButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        // Zero height with weight 1 gives the grid all the space left below the button.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        loadImages();
        mAdapter = new ImageGridAdapter();
        grid.setAdapter(mAdapter);
        updateSubmitButton();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTmpFile != null) {
            outState.putString(KEY_TMP_FILE, mTmpFile.getAbsolutePath());
        }
    }

    private void loadImages() {
        mImages.clear();
        String[] projection = {MediaStore.Images.Media.DATA};
        // Reads only the file path column, for images with a size above zero, newest first; a null
        // cursor leaves the list empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.SIZE + ">0", null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                mImages.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
    }

    private void updateSubmitButton() {
        // With 2 of 9 chosen, the text reads 完成(2/9); the button stays disabled until something is
        // chosen.
        mSubmitButton.setText("完成(" + mResultList.size() + "/" + mMaxCount + ")");
        mSubmitButton.setEnabled(!mResultList.isEmpty());
    }

    private void onImageClick(String path) {
        // Single mode replaces any selection with this path and returns at once.
        if (mMode == MODE_SINGLE) {
            mResultList.clear();
            mResultList.add(path);
            finishWithResult();
            return;
        }
        // Tapping a chosen path unselects it. A new path is refused with a toast once mMaxCount
        // are chosen, for example the tenth with the default of 9.
        if (mResultList.contains(path)) {
            mResultList.remove(path);
        } else if (mResultList.size() >= mMaxCount) {
            Toast.makeText(this, "最多只能选" + mMaxCount + "张", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mResultList.add(path);
        }
        updateSubmitButton();
        // Refreshing the adapter redraws the dimming and check marks.
        mAdapter.notifyDataSetChanged();
    }

    private void openCamera() {
        // In multi mode a full selection blocks the camera, because the photo would be added to
        // it.
        if (mMode == MODE_MULTI && mResultList.size() >= mMaxCount) {
            Toast.makeText(this, "最多只能选" + mMaxCount + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Stops with a toast when no app can handle the capture intent.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The photo goes to the app's external pictures directory under a name made from the
        // current millisecond time; mTmpFile keeps the path for onActivityResult.
        mTmpFile = new File(dir, "multi_image_" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and any result that arrives without a pending photo file.
        if (requestCode != REQUEST_CAMERA || mTmpFile == null) {
            return;
        }
        if (resultCode == RESULT_OK && mTmpFile.exists()) {
            // Asks the media scanner to index the new photo so that it shows up in the media
            // store.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mTmpFile)));
            if (mMode == MODE_SINGLE) {
                mResultList.clear();
            }
            // In multi mode the photo is added to the existing selection; in single mode it
            // replaces it.
            mResultList.add(mTmpFile.getAbsolutePath());
            finishWithResult();
        } else if (mTmpFile.exists()) {
            // A cancelled or failed capture does not leave its file behind.
            mTmpFile.delete();
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, mResultList);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Adds one cell at position 0 when the camera is shown; getItem returns null for it,
            // and getView draws the camera cell for that null.
            return mImages.size() + (mShowCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            // When the camera cell is shown, positions shift by one: position 3 maps to mImages
            // index 2.
            return mShowCamera ? (position == 0 ? null : mImages.get(position - 1)) : mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are square, a third of the grid's width; before layout the width is 0 and the
            // height wraps its content instead.
            int size = parent.getWidth() / 3;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT));
            final String path = getItem(position);
            if (path == null) {
                TextView camera = new TextView(parent.getContext());
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.DKGRAY);
                camera.setTextColor(Color.WHITE);
                cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                    }
                });
                return cell;
            }
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            YjlImageLoader.displayFromSDCard(path, image);
            // Chosen images are dimmed to half opacity and get a check mark in the top-right
            // corner.
            if (mResultList.contains(path)) {
                image.setAlpha(0.5f);
                TextView check = new TextView(parent.getContext());
                check.setText("✓");
                check.setTextColor(Color.WHITE);
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            }
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(path);
                }
            });
            return cell;
        }
    }
}
