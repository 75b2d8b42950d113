/*
 * Shows vote rows as checkboxes labelled from a fixed three-entry option table, and can compute
 * the share of records that chose the first option. In selectable mode a row's label index is its
 * own position; in record mode it is the record's voteResult minus 1. The chosen row is kept in a
 * static field that all instances share and is read through getTemp.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.VoteRecordInfo;

import java.util.List;

/**
 * 管家支持度调查的投票行：mode -1 时三行可单选（所选下标放在静态 temp，提交时 voteResult = temp + 1），
 * mode 1 时是已投票的记录，只读。
 */
public class VoteFrameGroupSupportSurveyAdapter extends BaseAdapter {

    private static final String[] OPTIONS = {"支持", "中立", "不支持"};
    private static int temp = -1;

    private LayoutInflater mInflater;
    private List<VoteRecordInfo> mVoteRecordInfos;
    private int mMode;

    public VoteFrameGroupSupportSurveyAdapter(Context context, List<VoteRecordInfo> voteRecordInfos, int mode) {
        mInflater = LayoutInflater.from(context);
        mVoteRecordInfos = voteRecordInfos;
        mMode = mode;
        // A new adapter resets the shared choice to -1.
        temp = -1;
    }

    public static int getTemp() {
        return temp;
    }

    /**
     * 支持率（0–100）：记录中选“支持”（voteResult 1）的占比。
     */
    public int getSupportProgress() {
        int supported = 0;
        for (VoteRecordInfo record : mVoteRecordInfos) {
            if (record.getVoteResult() == 1) {
                supported++;
            }
        }
        // Integer division rounds down: 2 supporters out of 3 records gives 200 / 3 = 66. An empty
        // list gives 0 instead of dividing by zero.
        return getCount() == 0 ? 0 : supported * 100 / getCount();
    }

    @Override
    public int getCount() {
        return mVoteRecordInfos == null ? 0 : mVoteRecordInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mVoteRecordInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_vote_option_lscreens, parent, false);
        }
        CheckBox option = (CheckBox) convertView.findViewById(R.id.vote_option_check);
        // 已投票的记录显示其所选项
        int index = mMode == 1 ? mVoteRecordInfos.get(position).getVoteResult() - 1 : position;
        // An index past the table falls back to the number index + 1; for example, voteResult 5
        // gives index 4, which shows "5".
        option.setText(index < OPTIONS.length ? OPTIONS[index] : String.valueOf(index + 1));
        option.setChecked(position == temp);
        // Only mode -1 enables the boxes; any other mode is read-only.
        option.setEnabled(mMode == -1);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                temp = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
