/*
 * Fills RecordListAdapter rows from RecruitmentInfo. The portrait loads into the icon, the title
 * joins nickname and title with two spaces, and the creation time is formatted.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.community.bean.activity.RecruitmentInfo;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;

import java.util.List;

/**
 * 社区招募列表：发布人头像、昵称、标题、内容和发布时间。
 */
public class CommunityRecruitmentAdapter extends RecordListAdapter<RecruitmentInfo> {

    public CommunityRecruitmentAdapter(Context context, List<RecruitmentInfo> list) {
        super(context, list);
    }

    @Override
    protected void bindRecord(RecruitmentInfo item, int position, ImageView icon, TextView title, TextView content,
            TextView time) {
        icon.setVisibility(View.VISIBLE);
        YjlImageLoader.getInstance().displayImage(item.getPortrait(), icon);
        // For example, nickname "A" and title "B" show as "A  B".
        title.setText(item.getNickname() + "  " + item.getTitle());
        content.setText(item.getContent());
        // The pattern gives year-month-day and 24-hour hour:minute, with seconds dropped.
        time.setText(DateUtils.formatToString(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
    }
}
