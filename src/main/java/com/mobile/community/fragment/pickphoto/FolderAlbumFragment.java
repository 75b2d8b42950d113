/*
 * Shows the album folders in a grid backed by FolderAdapter, under a header whose only working
 * control is a right-side close text that finishes the hosting activity. The grid and header are
 * set up once the activity exists, using the view inflated in createView.
 */
package com.mobile.community.fragment.pickphoto;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.GridView;

import com.jalvono.base.R;
import com.mobile.community.adapter.FolderAdapter;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.TitleHeadLayout;

public class FolderAlbumFragment extends BaseNewFragment {

    private FolderAdapter folderAdapter;
    private Context mContext;

    public static FolderAlbumFragment newInstance() {
        return new FolderAlbumFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.plugin_camera_image_file, null, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
    }

    private void setInitializeView() {
        // The grid is found in mContentView, the view inflated in createView, which must have run
        // before this.
        GridView gridView = (GridView) mContentView.findViewById(R.id.folder_album_gridview);
        folderAdapter = new FolderAdapter(getActivity());
        gridView.setAdapter(folderAdapter);

    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.photo);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        // The left icon is hidden and the back callback is empty, so the right-side close text is
        // the only exit this header offers.
        mHeadLayout.hideLeftImg();
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText(R.string.tv_close);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onRightClickListener() {
                // Close finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }

            @Override
            public void onBackClickListener() {
            }
        });
    }
}
