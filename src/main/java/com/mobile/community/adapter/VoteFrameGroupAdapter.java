/*
 * Shows one checkbox per vote option, numbered from 1, and keeps a single choice in a static field
 * that all instances share. A tap stores the row's position and redraws the list, so the box that
 * was checked before is unchecked. Boxes can only be tapped while the enable flag is 1, and
 * callers read the choice through getTemp.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.jalvono.base.R;
import com.mobile.community.bean.VoteInfos;

import java.util.List;

/**
 * 议事投票选项列表：投票启用（enableVoteFlag 为 1）时可单选一项，所选下标放在静态的 temp 中，
 * 由详情页提交投票时通过 getTemp() 读取。type 标明来源页（"is_issue" 或 "get_set_issue"）。
 */
public class VoteFrameGroupAdapter extends BaseAdapter {

    /**
     * -1 means nothing is chosen. The field is static, so it belongs to the class and not to one
     * list.
     */
    private static int temp = -1;

    private LayoutInflater mInflater;
    private List<VoteInfos> mVoteInfos;
    private int mEnableVoteFlag;
    private String mType;

    public VoteFrameGroupAdapter(Context context, List<VoteInfos> voteInfos, int enableVoteFlag, String type) {
        mInflater = LayoutInflater.from(context);
        mVoteInfos = voteInfos;
        mEnableVoteFlag = enableVoteFlag;
        mType = type;
        // Each new adapter clears the choice, so a choice made in an earlier list does not carry
        // over.
        temp = -1;
    }

    public static int getTemp() {
        return temp;
    }

    /**
     * 投票后传 0：选项不可再选
     */
    public void isSureVote(int enableVoteFlag) {
        mEnableVoteFlag = enableVoteFlag;
    }

    @Override
    public int getCount() {
        return mVoteInfos == null ? 0 : mVoteInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mVoteInfos.get(position);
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
        option.setText(String.valueOf(position + 1));
        option.setChecked(position == temp);
        // Any flag other than 1 disables the box, but its checked state still shows the stored
        // choice.
        option.setEnabled(mEnableVoteFlag == 1);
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
