/*
 * Shows a grid of device photos grouped into album buckets and lets the user toggle photos into
 * the shared static selection list Bimp.tempSelectBitmap, capped at PublicWay.num.
 * onActivityCreated builds everything in a fixed order: first the AlbumHelper and the starting
 * bucket, then the folder popup that needs them, then the bottom bar views, listeners and labels.
 * Tapping a folder in the popup calls back into selected, which swaps the grid's data. The
 * bottom-left label opens that popup and the bottom-right one opens PreviewActivity. The header
 * and preview counts are rebuilt after every toggle and on resume, and an UpdateImageSetEvent
 * posted on the EventBus redraws the grid.
 */
package com.mobile.community.fragment.pickphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalvono.base.R;
import com.mobile.community.activity.PreviewActivity;
import com.mobile.community.adapter.ShowFolderAllPhotoAdapter;
import com.mobile.community.event.UpdateImageSetEvent;
import com.mobile.community.fragment.BaseFragment;
import com.mobile.community.image.selection.util.AlbumHelper;
import com.mobile.community.image.selection.util.Bimp;
import com.mobile.community.image.selection.util.ImageBucket;
import com.mobile.community.image.selection.util.ImageItem;
import com.mobile.community.image.selection.util.PublicWay;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.widgets.TitleHeadLayout;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MobilePhoneAlbumFragment extends BaseFragment implements
        View.OnClickListener , ListImageDirPopupWindow.OnImageDirSelected{

    public static List<ImageBucket> contentList;
    /**
     * GridView
     */
    private GridView photoGridview;
    /**
     * PopupWindow
     */
    private ListImageDirPopupWindow mListImageDirPopupWindow;

    /**
     * 左下角 TextView
     */
    private TextView mChooseDir;
    /**
     * 右下角 TextView
     */
    private TextView mPrevieView;

    /**
     * 图片适配器
     */
    private ShowFolderAllPhotoAdapter gridImageAdapter;
    private AlbumHelper helper;
    private List<ImageItem> dataList;
    /**
     * The bucket whose images fill the grid; dataList is always set to its imageList at the same
     * moment, so adapter positions index straight into it.
     */
    private ImageBucket currentImageBucket;
    private TextView tvNoContent;


    public static MobilePhoneAlbumFragment newInstance(){
        return new MobilePhoneAlbumFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // UpdateImageSetEvent for the fragment's whole life, including while the preview screen is
        // on top.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        this.setNeedHead(true);
        mContentView = inflater.inflate(R.layout.plugin_camera_album, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        // Must run before initListDirPopupWindw, which reads helper and currentImageBucket created
        // here, and before initListener, which attaches to gridImageAdapter.
        setInitializeView();
        initListDirPopupWindw();
        // Finds the two bottom labels; initListener and initDatas call methods on them, so this
        // has to come before both.
        initView();
        initListener();
        initDatas();

        isShowOkBt();
    }

    private void initView() {
        mChooseDir = (TextView) mContentView.findViewById(R.id.id_choose_dir);

        mPrevieView = (TextView) mContentView.findViewById(R.id.id_total_count);
    }
    /**
     * 初始化展示文件夹的popupWindow
     */
    private void initListDirPopupWindw() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int mScreenHeight = outMetrics.heightPixels;
        // The popup spans the full width and 70% of the screen height, e.g. 1344 pixels on a
        // 1920-pixel screen, and is given every bucket plus the current one.
        mListImageDirPopupWindow = new ListImageDirPopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (mScreenHeight * 0.7),
                helper.getImagesBucketList(true), LayoutInflater.from(
                getActivity()).inflate(R.layout.list_dir, null),currentImageBucket);
        // Undoes the dimming applied in onClick, so the window returns to full brightness however
        // the popup closes, including the dismiss in selected.
        mListImageDirPopupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        // 恢复背景亮度
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getActivity().getWindow().setAttributes(lp);
                    }
                });
        // The bucket the user taps is delivered to selected on this fragment.
        mListImageDirPopupWindow
                .setOnImageDirSelected(this);
    }

    private void setInitializeView() {
        helper = new AlbumHelper(getActivity());
        // Starts on the bucket returned by getAllImageBucket(true), and the adapter shares that
        // bucket's list.
        currentImageBucket = helper.getAllImageBucket(true);

        dataList = currentImageBucket.imageList;

        photoGridview = (GridView) mContentView.findViewById(R.id.photo_gridview);
        // Pauses image loading while the grid is scrolled or flung and resumes it when scrolling
        // stops.
        photoGridview.setOnScrollListener(new PauseOnScrollListener(YjlImageLoader.getInstance(),
                true, true));
        gridImageAdapter = new ShowFolderAllPhotoAdapter(getActivity(), dataList);
        photoGridview.setAdapter(gridImageAdapter);

        tvNoContent = (TextView) mContentView.findViewById(R.id.tv_no_content);
        // tvNoContent is shown in place of the grid whenever the adapter has no items.
        photoGridview.setEmptyView(tvNoContent);

    }

    private void initDatas() {
        // Shows the bucket name bottom-left and the selected count bottom-right, e.g. "预览(3)" with
        // three photos chosen; selected calls this again after a folder change.
        mChooseDir.setText(currentImageBucket.bucketName);
        mPrevieView.setText("预览(" + Bimp.tempSelectBitmap.size() + ")");
    }

    private void setHeadView(){
        mHeadLayout.setTitleText(R.string.personal_posting_photo);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        // The initial header text uses a literal 0; reSetPickNumber replaces it with the real
        // count in onResume.
        mHeadLayout.setRightAgainText("完成(0/" + PublicWay.num + ")");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // Back leaves without setting a result.
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                // The right header button returns RESULT_OK with an empty intent; the chosen
                // photos stay in the static Bimp.tempSelectBitmap, not in the intent.
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_choose_dir){
            // The current bucket is passed again before each show, since selected may have changed
            // it since the last one.
            mListImageDirPopupWindow.setSelectedImageBucket(currentImageBucket);
            // 设置背景颜色变暗
            mListImageDirPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
            View parent = mContentView.findViewById(R.id.id_bottom_ly);
            mListImageDirPopupWindow.showAsDropDown(parent, 0, 0);//对齐
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            // Dims the window to 60% while the popup is open; the dismiss listener restores it to
            // 1.0.
            lp.alpha = 0.6f;
            getActivity().getWindow().setAttributes(lp);
        } else if (v.getId() == R.id.id_total_count){
            // Preview opens only when at least one photo is selected, starting at position "0",
            // which PreviewLocalPictureFragment parses as an int.
            if (Bimp.tempSelectBitmap.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("position", "0");
                intent.setClass(getActivity(), PreviewActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ok_button){
            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    private void initListener() {

        gridImageAdapter.setOnItemClickListener(new ShowFolderAllPhotoAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(ToggleButton toggleButton, int position,
                                    boolean isChecked, Button chooseBt) {
                if (isChecked) {// 选择图片
                    // The cap is checked before adding: with PublicWay.num at 9 and 9 already
                    // selected, the tap is undone by unchecking the toggle and hiding chooseBt,
                    // and a toast is shown.
                    if ((Bimp.tempSelectBitmap.size() >= PublicWay.num)) {// 只能选择指定数量的图片
                        // 选择后更新ToggleButton状态
                        toggleButton.setChecked(false);
                        chooseBt.setVisibility(View.GONE);
                        ToastUtils.showNormalToast(getActivity(), R.string.only_choose_num);
                        return;
                    }

                    // Items with an empty path get a toast and are not added to the selection.
                    if (TextUtils.isEmpty(dataList.get(position).getImagePath())){
                        ToastUtils.showShortToast(getActivity(),"请选择有效图片");
                        return;
                    }

                    chooseBt.setVisibility(View.VISIBLE);
                    // position comes from the adapter, which shares dataList, so it indexes the
                    // same list the grid displays.
                    Bimp.tempSelectBitmap.add(dataList.get(position));
                    reSetPickNumber();
                } else {
                    // 删除
                    removeImageItem(dataList.get(position));
                    chooseBt.setVisibility(View.GONE);
                    reSetPickNumber();
                }

                isShowOkBt();
            }
        });
        mChooseDir.setOnClickListener(this);
        mPrevieView.setOnClickListener(this);
    }

    /**
     * Returns true as soon as a selected item has the same path as temp, else false; it only reads
     * the selection and never changes it.
     */
    private boolean removeOneData(ImageItem temp) {
        int i = 0;
        for (; i < Bimp.tempSelectBitmap.size(); i++) {
            if (Bimp.tempSelectBitmap.get(i).getImagePath()
                    .equals(temp.getImagePath())) {
                return true;
            }
        }
        return false;
    }

    private void removeImageItem(ImageItem temp) {
        // Scans for the first entry with the same path and removes only that one; if none matches,
        // the selection is left unchanged.
        int k = -1;
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            if (Bimp.tempSelectBitmap.get(i).getImagePath()
                    .equals(temp.getImagePath())) {
                k = i;
                break;
            }
        }
        if (k != -1) {
            Bimp.tempSelectBitmap.remove(k);
        }
    }
    public void isShowOkBt() {
        Bimp.tempSelectBitmap.size();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes both counters on return, since the preview screen can delete photos from the
        // shared selection while this fragment is paused.
        reSetPickNumber();
    }

    /**
     * EventBus calls this on the main thread for each UpdateImageSetEvent, such as the one the
     * preview posts after a delete, so the grid can redraw its check marks.
     */
    public void onEventMainThread(UpdateImageSetEvent event) {
        gridImageAdapter.notifyDataSetChanged();
    }

    private void reSetPickNumber() {
        // Builds the header text as the finish string followed by "(selected/limit)", e.g. "(2/9)"
        // with two of nine chosen, and mirrors the count in the preview label.
        mHeadLayout.setRightAgainText(getResources().getText(R.string.finish) + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");

        mPrevieView.setText("预览(" + Bimp.tempSelectBitmap.size() + ")");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void selected(ImageBucket bucket) {
        // Called by the popup with the tapped bucket. Pointing dataList and the adapter at its
        // imageList keeps click positions and shown items in step. The labels are then refreshed
        // and the popup is closed, which also restores brightness.
        currentImageBucket = bucket;
        dataList = currentImageBucket.imageList;
        gridImageAdapter.setDataList(dataList);
        gridImageAdapter.notifyDataSetChanged();
        initDatas();
        mListImageDirPopupWindow.dismiss();
    }
}
