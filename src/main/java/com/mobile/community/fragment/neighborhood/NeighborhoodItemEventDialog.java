/*
 * Action dialog for one neighborhood post with three choices: copy the text, collect or uncollect,
 * and report. Each show() builds a new dialog and wires its buttons, and every button dismisses
 * the dialog before acting. Copy and report are handled here; the collection action is passed on
 * to the listener set through the chained setter.
 */
package com.mobile.community.fragment.neighborhood;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.neighborhood.NeighborhoodReportActivity;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.ResultDialog;

/**
 * 描述：信息事件提示框
 */
public class NeighborhoodItemEventDialog {

    /**
     * Built anew by every show() call; it is null until show() first runs.
     */
    private Dialog mDialog;
    private Activity mActivity;
    private NeighborhoodItem mNeighborhoodItem;
    private OnNeighborhoodItemEventListener mOnNeighborhoodItemEventListener;

    public NeighborhoodItemEventDialog(Activity activity, NeighborhoodItem neighborhoodItem) {
        mActivity = activity;
        mNeighborhoodItem = neighborhoodItem;
    }

    public void show() {
        mDialog = ResultDialog.createDialog(mActivity, R.layout.neighborhood_item_event);
        TextView eventCopyView = (TextView) mDialog.findViewById(R.id.event_copy);
        TextView eventCollectionView = (TextView) mDialog.findViewById(R.id.event_collection);
        TextView eventReportView = (TextView) mDialog.findViewById(R.id.event_report);

        // A collectFlag of 1 gives the cancel label and any other value gives the collect label;
        // the listener receives the item either way.
        eventCollectionView.setText(mNeighborhoodItem.getCollectFlag() == 1 ? "取消收藏" : "收藏");

        eventCopyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The dialog closes even when there is no text to copy, and in that case nothing
                // is placed on the clipboard.
                if (TextUtils.isEmpty(mNeighborhoodItem.getContent())) {
                    return;
                }
                AndroidUtils.copyToClipboard(mActivity, mNeighborhoodItem.getContent(), "内容已复制到剪切板");
            }
        });

        eventCollectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The listener is read at click time, so it can be set after show(); with no
                // listener, the tap only closes the dialog.
                if (mOnNeighborhoodItemEventListener != null) {
                    mOnNeighborhoodItemEventListener.onCollectionEventClick(mNeighborhoodItem);
                }
            }
        });

        eventReportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The report screen identifies the post by its type and id.
                NeighborhoodReportActivity.start(mActivity, mNeighborhoodItem.getType(), mNeighborhoodItem.getId());
            }
        });
        mDialog.show();
    }

    /**
     * Returns this so the setter can be chained, for example with show().
     */
    public NeighborhoodItemEventDialog setOnNeighborhoodItemEventListener(OnNeighborhoodItemEventListener onNeighborhoodItemEventListener) {
        mOnNeighborhoodItemEventListener = onNeighborhoodItemEventListener;
        return this;
    }

    public interface OnNeighborhoodItemEventListener {
        public void onCollectionEventClick(NeighborhoodItem neighborhoodItem);
    }
}
