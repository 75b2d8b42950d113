/*
 * Shows every photo of one folder in a grid and toggles them into the shared selection
 * Bimp.tempSelectBitmap, capped at PublicWay.num. The grid is fed by the static dataList, so it
 * shows whatever that list holds when the view is built. A broadcast with action
 * "data.broadcast.action" redraws the grid. After each toggle, isShowOkBt recomputes the finish
 * button text and the enabled look of the preview and finish buttons. Finishing returns RESULT_OK
 * with an empty intent, cancelling clears the selection first, and back reopens the folder list
 * activity.
 */
package com.mobile.community.fragment.pickphoto;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import com.jalvono.base.R;
import com.mobile.community.activity.FolderAlbumActivity;
import com.mobile.community.activity.PreviewActivity;
import com.mobile.community.adapter.ShowFolderAllPhotoAdapter;
import com.mobile.community.fragment.BaseFragment;
import com.mobile.community.image.selection.util.Bimp;
import com.mobile.community.image.selection.util.ImageItem;
import com.mobile.community.image.selection.util.PublicWay;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.widgets.TitleHeadLayout;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class ShowFolderAllPhotoFragment extends BaseFragment
        implements View.OnClickListener {


    /**
     * Static, so it is shared by every instance and outlives the fragment; the adapter is built
     * over this same list, so positions from item clicks index into it.
     */
    public static ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();
    private ProgressBar progressBar;
    private ShowFolderAllPhotoAdapter gridImageAdapter;
    private GridView gridView;
    private Button okButton, preview;

    public static ShowFolderAllPhotoFragment newInstance(){
        return new ShowFolderAllPhotoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("data.broadcast.action");
        // The receiver is registered on the host activity here and unregistered in onDestroy, so
        // grid refreshes arrive only between those two calls.
        getActivity().registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        this.setNeedHead(true);
        mContentView = inflater.inflate(R.layout.plugin_camera_show_all_photo, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
    }

    private void setInitializeView() {
        preview = (Button) mContentView.findViewById(R.id.preview);
        okButton = (Button) mContentView.findViewById(R.id.ok_button);
        // The intent must carry folderName: a missing extra gives null, and length() then throws.
        String folderName = getActivity().getIntent()
                .getStringExtra("folderName");
        // Names longer than 8 characters keep their first 9 characters plus "...", so a
        // 12-character name becomes 9 characters and an ellipsis.
        if (folderName.length() > 8) {
            folderName = folderName.substring(0, 9) + "...";
        }

        preview.setOnClickListener(this);
        okButton.setOnClickListener(this);

        progressBar = (ProgressBar)mContentView.findViewById(R.id.showallphoto_progressbar);
        progressBar.setVisibility(View.GONE);

        gridView = (GridView) mContentView
                .findViewById(R.id.photo_gridview);
        // Pauses image loading while the grid scrolls or flings.
        gridView.setOnScrollListener(new PauseOnScrollListener(YjlImageLoader.getInstance(),true,true));
        gridImageAdapter = new ShowFolderAllPhotoAdapter(getActivity(), dataList);
        gridView.setAdapter(gridImageAdapter);
        // Sets the buttons' text and state from the current selection, which may already hold
        // photos chosen on another screen.
        isShowOkBt();
        initListener();
    }

    private void initListener() {

        gridImageAdapter
                .setOnItemClickListener(new ShowFolderAllPhotoAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(ToggleButton toggleButton,
                                            int position, boolean isChecked, Button chooseBt) {
                        // Only checking is capped: at the limit, e.g. 9 of 9, the toggle is
                        // reverted, chooseBt hidden and a toast shown, while unchecking always
                        // goes through.
                        if ((Bimp.tempSelectBitmap.size() >= PublicWay.num)
                                && isChecked) {
                            chooseBt.setVisibility(View.GONE);
                            toggleButton.setChecked(false);
                            ToastUtils.showNormalToast(getActivity(), R.string.only_choose_num);
                            return;
                        }
                        if (isChecked) {
                            chooseBt.setVisibility(View.VISIBLE);
                            // Adds the item from dataList at the clicked position and shows
                            // "(count/limit)" after the finish text.
                            Bimp.tempSelectBitmap.add(dataList.get(position));
                            okButton.setText(getResources().getText(R.string.finish)
                                    + "(" + Bimp.tempSelectBitmap.size()
                                    + "/" + PublicWay.num + ")");
                        } else {
                            chooseBt.setVisibility(View.GONE);
                            // Removal here uses List.remove(Object), so it relies on ImageItem
                            // equality, unlike the path comparison in the album grid.
                            Bimp.tempSelectBitmap.remove(dataList.get(position));
                            okButton.setText(getResources().getText(R.string.finish)
                                    + "(" + Bimp.tempSelectBitmap.size()
                                    + "/" + PublicWay.num + ")");
                        }

                        isShowOkBt();
                    }
                });

    }


    private void setHeadView(){
        mHeadLayout.setTitleText(R.string.personal_posting_photo);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText(R.string.camera_cancel);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // Back opens the folder list activity and closes this screen.
                Intent intent = new Intent();
                intent.setClass(getActivity(), FolderAlbumActivity.class);
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                // Cancel empties the shared selection before returning RESULT_OK, so the list is
                // empty when the caller resumes.
                Bimp.tempSelectBitmap.clear();
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.preview) {
            // Preview opens only when something is selected, starting at position "1", which the
            // preview screen parses as the second page.
            if (Bimp.tempSelectBitmap.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("position", "1");
                intent.setClass(getActivity(), PreviewActivity.class);
                getActivity().startActivity(intent);
            }
        } else if (v.getId() == R.id.ok_button) {
            Intent intent = new Intent();
            // Finishing returns RESULT_OK with an empty intent; the chosen photos stay in the
            // static selection.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    public void isShowOkBt() {
        // With at least one photo selected, both buttons become pressed, clickable and white; with
        // none, they become unpressed, non-clickable and grey. Both branches set the same
        // "(count/limit)" finish text.
        if (Bimp.tempSelectBitmap.size() > 0) {
            okButton.setText(getResources().getText(R.string.finish)
                    + "(" + Bimp.tempSelectBitmap.size() + "/"
                    + PublicWay.num + ")");
            preview.setPressed(true);
            okButton.setPressed(true);
            preview.setClickable(true);
            okButton.setClickable(true);
            okButton.setTextColor(Color.WHITE);
            preview.setTextColor(Color.WHITE);
        } else {
            okButton.setText(getResources().getText(R.string.finish)
                    + "(" + Bimp.tempSelectBitmap.size() + "/"
                    + PublicWay.num + ")");
            preview.setPressed(false);
            preview.setClickable(false);
            okButton.setPressed(false);
            okButton.setClickable(false);
            okButton.setTextColor(Color.parseColor("#E1E0DE"));
            preview.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }

    /**
     * Any broadcast with the registered action just redraws the grid from dataList, picking up
     * changes made elsewhere to that list or to the selection.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            gridImageAdapter.notifyDataSetChanged();
        }
    };

}
