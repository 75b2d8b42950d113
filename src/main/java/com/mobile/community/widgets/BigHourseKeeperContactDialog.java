/*
 * Shows a dialog offering two contacts, each with a circular portrait and a position label, built
 * from the first two entries of the given list. Tapping either contact opens the posting screen
 * with that contact's staff id and position plus the room id given to the constructor, and then
 * dismisses the dialog. Callers construct the dialog and then call show.
 */
package com.mobile.community.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.BigHosekeeperPostingActivity;
import com.mobile.community.bean.bighoursekeeper.CommunityItem;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.List;

public class BigHourseKeeperContactDialog implements View.OnClickListener {

    private Dialog mDialog;

    private String roomId;

    private View mPerson1;
    private View mPerson2;
    private ImageView mIcon1;
    private ImageView mIcon2;
    private TextView mName1;
    private TextView mName2;

    private CommunityItem mData1;
    private CommunityItem mData2;

    public BigHourseKeeperContactDialog(Context context, List<CommunityItem> datas, String roomId) {
        mDialog = ResultDialog.createDialog(context, R.layout.big_housekeeper_select_contractor);
        this.roomId = roomId;

        mIcon1 = (ImageView) mDialog.findViewById(R.id.icon_1);
        mIcon2 = (ImageView) mDialog.findViewById(R.id.icon_2);

        mName1 = (TextView) mDialog.findViewById(R.id.name_1);
        mName2 = (TextView) mDialog.findViewById(R.id.name_2);

        mPerson1 = mDialog.findViewById(R.id.person_1);
        mPerson2 = mDialog.findViewById(R.id.person_2);

        // get throws for a list with fewer than two items, so callers must pass at least two; any
        // further entries are ignored.
        mData1 = datas.get(0);
        mData2 = datas.get(1);

        mPerson1.setOnClickListener(this);
        mPerson2.setOnClickListener(this);

        YjlImageLoader.getInstance().displayImage(mData1.getPortrait(), mIcon1, YjlImageLoaderOption.createCirclePortraitDisplayImageOptions());
        YjlImageLoader.getInstance().displayImage(mData2.getPortrait(), mIcon2, YjlImageLoaderOption.createCirclePortraitDisplayImageOptions());

        // Each label shows the contact's position, not a name.
        mName1.setText(mData1.getPosition());
        mName2.setText(mData2.getPosition());
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.person_1) {
            // The activity is started from the dialog's own context, and the dialog is dismissed
            // after the start call returns.
            BigHosekeeperPostingActivity.start(mDialog.getContext(), mData1.getStaffId(), mData1.getPosition(), roomId);
            mDialog.dismiss();
        } else if (viewId == R.id.person_2) {
            BigHosekeeperPostingActivity.start(mDialog.getContext(), mData2.getStaffId(), mData2.getPosition(), roomId);
            mDialog.dismiss();
        }
    }
}
