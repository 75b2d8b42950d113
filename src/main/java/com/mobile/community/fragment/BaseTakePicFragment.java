/*
 * Collects up to a configurable number of images, from an album screen or from the camera, into
 * the static list Bimp.tempSelectBitmap. A grid item click either previews a selected image or, on
 * the cell after the last one, opens SelectImagPopupWindow. Its camera and album callbacks check
 * runtime permissions, request missing ones one at a time, and retry through onPermissionsGranted.
 * takePhoto creates an empty file, keeps it in curPicFile and launches the camera with request
 * code 3. onActivityResult then registers that file with MediaStore and appends it, or deletes it
 * on cancel. curPicFile survives recreation through the saved instance state, and subclasses can
 * set isProcessOnActivityResult to false to handle results themselves.
 */
package com.mobile.community.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.jalvono.easypermission.EasyPermissions;
import com.mobile.community.activity.MobilePhoneAlbumActivity;
import com.mobile.community.activity.PreviewActivity;
import com.mobile.community.adapter.DisplaySelectedImageAdapter;
import com.mobile.community.image.selection.util.Bimp;
import com.mobile.community.image.selection.util.FileUtils;
import com.mobile.community.image.selection.util.ImageItem;
import com.mobile.community.image.selection.util.PublicWay;
import com.mobile.community.utils.AppVariantUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.SelectImagPopupWindow;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * 处理拍照的Fragment(拍照、授权、回调等)
 */
public class BaseTakePicFragment extends BaseNewFragment implements SelectImagPopupWindow.SelectImagWindowListener, AdapterView.OnItemClickListener {
    // 照相的文件 最多传递9张
    protected int maxPicNum = 9;
    /**
     * Created in onActivityCreated, so it is null before then; every use below checks for null.
     * Exposed to subclasses through getDisplaySelectedImageAdapter.
     */
    private DisplaySelectedImageAdapter displaySelectedImageAdapter;
    // 当前拍照的文件
    protected File curPicFile;
    // 为false时由子类自行处理回调结果
    protected boolean isProcessOnActivityResult = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // 不是恢复时清空已选图片
        if (savedInstanceState == null) {
            // The selection lives in a static list. It is cleared only on a fresh start, so a
            // fragment recreated after process or configuration loss keeps the images chosen
            // before.
            Bimp.tempSelectBitmap.clear();
        }

        displaySelectedImageAdapter = new DisplaySelectedImageAdapter(getActivity());
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 如果在子类处理 在此处不处理
        if (!isProcessOnActivityResult) {
            return;
        }

        // Request code 1 is the album screen started in onPicClick, and 3 is the camera started in
        // takePhoto. Any other code is ignored here.
        switch (requestCode) {
            // 从相册中选择
            case 1:
                // Nothing is added to the selection here; a successful album result only refreshes
                // the adapter.
                if (resultCode == Activity.RESULT_OK) {
                    if (displaySelectedImageAdapter != null) {
                        displaySelectedImageAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // 照相
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // 当前没有拍照
                    if (curPicFile == null) {
                        // curPicFile can be null when no photo was started. Nothing is added in
                        // that case.
                        return;
                    }
                    // The photo is registered with the media store before the capacity check. A
                    // photo taken while the selection is full is still saved and registered, just
                    // not added.
                    updateSystemPictureDB(curPicFile.getAbsolutePath());
                    // For example, with maxPicNum 9 and 9 images already selected, the check fails
                    // and the new photo is not appended.
                    if (Bimp.tempSelectBitmap.size() < maxPicNum) {
                        ImageItem takePhoto = new ImageItem();
                        takePhoto.setImagePath(curPicFile.getAbsolutePath());
                        Bimp.tempSelectBitmap.add(takePhoto);
                        if (displaySelectedImageAdapter != null) {
                            displaySelectedImageAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Any result other than RESULT_OK removes the empty file that takePhoto
                    // created before launching the camera.
                    deleteUnusePicFile();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除无用的文件
     */
    protected void deleteUnusePicFile() {
        if (curPicFile != null) {
            File file = new File(curPicFile.getAbsolutePath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 设置图片可选择的个数
     */
    public void setMaxPicNum(int maxPicNum) {
        // Besides the field, the two static limits are updated too. onCreate resets those statics
        // to 9, so this must be called after onCreate for them to keep the new value.
        this.maxPicNum = maxPicNum;
        PublicWay.num = maxPicNum;
        Bimp.max = maxPicNum;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (displaySelectedImageAdapter != null) {
            displaySelectedImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the shared static limits each time the fragment is created, whatever maxPicNum a
        // previous screen set.
        PublicWay.num = 9;
        Bimp.max = 9;
        if (savedInstanceState != null) {
            // Restores the path written by onSaveInstanceState, so a camera result delivered after
            // the fragment is recreated still finds the file.
            String savedPicPath = savedInstanceState.getString("curPicFile");
            if (savedPicPath != null) {
                curPicFile = new File(savedPicPath);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (curPicFile != null) {
            outState.putString("curPicFile", curPicFile.getAbsolutePath());
        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared static image state before the base class is torn down.
        Bimp.clearPicturesAndBitmap();
        super.onDestroy();
    }

    /**
     * 显示 图片 菜单
     */
    protected void showPicPopWindow() {
        // 强制隐藏键盘
        hideSoftInput();
        SelectImagPopupWindow menuWindow = new SelectImagPopupWindow(getActivity());
        menuWindow.setOnSelectImagWindowListener(this);
        menuWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // 显示窗口
        menuWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
        // Dims the screen while the popup is shown; onPopWindowDismiss undoes it with lightOn.
        lightOff();
    }

    /**
     * 请求照相权限
     */
    @Override
    public void onCamerClick(SelectImagPopupWindow window) {
        // Both permissions are needed before the camera starts. They are requested one per call,
        // camera first (code 5), then storage (code 4). Each grant re-enters this method through
        // onPermissionsGranted until both are held and takePhoto runs.
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            takePhoto();
        } else {
            if (!EasyPermissions.hasPermissions(mActivity, perms[0])) {
                EasyPermissions.requestPermissions(this, 5, perms[0]);
            } else if (!EasyPermissions.hasPermissions(mActivity, perms[1])) {
                EasyPermissions.requestPermissions(this, 4, perms[1]);

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 强制隐藏键盘
        hideSoftInput();
        // A position equal to the selection size is the cell just past the last selected image,
        // which opens the add-picture menu; any smaller position previews that image.
        if (position == Bimp.tempSelectBitmap.size()) {
            showPicPopWindow();
        } else {
            Intent intent = new Intent(getActivity(), PreviewActivity.class);
            // The index is passed twice, as a string under "position" and as an int under "ID".
            intent.putExtra("position", "" + position);
            intent.putExtra("ID", position);
            startActivity(intent);
        }
    }

    /**
     * 请求相册权限
     */
    @Override
    public void onPicClick(SelectImagPopupWindow window) {
        if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(getActivity(), MobilePhoneAlbumActivity.class);
            // Request code 1 routes the album result to the first case of onActivityResult.
            startActivityForResult(intent, 1);
        } else {
            EasyPermissions.requestPermissions(this, 6,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPopWindowDismiss(SelectImagPopupWindow window) {
        lightOn();
    }

    @Override
    public void onCancelClick(SelectImagPopupWindow window) {

    }

    /**
     * 处理照相
     */
    public final void takePhoto() {
        // 判断SD卡是否存在
        if (FileUtils.isSDExist()) {
            // 拍照...
            String fileName = FileUtils.SD_PATH;
            File picDir = new File(fileName);
            if (!picDir.exists()) {
                picDir.mkdir();
            }

            // The file is named after the current time in milliseconds, for example
            // 1500000000000.jpg. Any existing file of that name is deleted first so a fresh empty
            // one is created.
            String curTime = String.valueOf(System.currentTimeMillis());
            // 当前文件
            curPicFile = new File(fileName, curTime + ".jpg");
            // 删除同名文件
            curPicFile.delete();

            // 文件不存在
            if (!curPicFile.exists()) {
                try {
                    curPicFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure curPicFile stays set, but the camera is not launched.
                    ToastUtils.showShortToast(getActivity(), "保存相片到SD卡失败");
                    return;
                }
            }

            // 保存打开相机程序的意图
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 拍照后的存储路径
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                // Up to Android 6.0 a plain file Uri is passed. Newer releases reject file Uris
                // shared with other apps, so the else branch hands out a FileProvider content Uri
                // instead.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(curPicFile));
            } else {//适配7.0系统的拍照需要
                // The FileProvider authority comes from one of two string resources, chosen by
                // AppVariantUtils; it must match the provider declared for the app.
                String authority = AppVariantUtils.getFitStringFromRes(R.string.ygj_file_provider,
                        R.string.ysh_file_provider);
                Uri imageUri = FileProvider.getUriForFile(getActivity(), authority, curPicFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            }

            // Request code 3 routes the camera result to the second case of onActivityResult.
            startActivityForResult(intent, 3);
        } else {
            ToastUtils.showShortToast(getActivity(), "没有检测到SD卡");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Codes match the requests above: 6 is read storage for the album, 5 is camera, and 4 is
        // write storage. The click handlers are called with a null window and re-check every
        // permission they need.
        switch (requestCode) {
            case 6:// 访问存储
                onPicClick(null);
                break;
            case 5://摄像头
                onCamerClick(null);
                break;
            case 4:
                onCamerClick(null);
                break;
            default:
                break;
        }
    }

    public DisplaySelectedImageAdapter getDisplaySelectedImageAdapter() {
        return displaySelectedImageAdapter;
    }

    /**
     * 让Gallery上能马上看到该图片
     */
    protected void updateSystemPictureDB(String photoPath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, photoPath);
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "save image " + photoPath);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        Date date = new Date();
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, date.getTime());
        // DATE_TAKEN is stored in milliseconds and DATE_MODIFIED in seconds, as MediaStore
        // expects. For example, 1500000000123 ms gives 1500000000 s.
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, date.getTime() / 1000);
        // Requires the fragment to be attached, since getActivity supplies the ContentResolver.
        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
