/*
 * Binds collected activity ideas into a timeline list whose long remarks can fold to two lines.
 * bindItemData fills each row and hides the date when the previous item was sent on the same
 * calendar day. It also alternates row backgrounds and measures the remark with a StaticLayout at
 * a fixed width to decide whether an expand arrow is needed. The expand state lives on each
 * ActivitiesIdea. onClick, together with currentClickPosition, changes it and calls
 * notifyDataSetChanged so rows rebind with new max lines. Like taps go to an outside listener set
 * through setLikedListener.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.collectionactivities.ActivitiesIdea;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CircleImageView;

public class CollectionActivitiesAdapter extends YJLArrayAdapter<ActivitiesIdea> implements View.OnClickListener {
    private static final int CONTENT_MAX_LINE = 2;

    private View.OnClickListener likedListener;
    /**
     * Holds the index of the last expand-arrow tap, or -1 before any tap.
     */
    private int currentClickPosition = -1;
    /**
     * Sets the width used to measure remarks: screen width minus 58dp minus the width of a month
     * label at 11sp. Line counts agree with what is drawn only while this matches the content
     * TextView's real width.
     */
    private int targetWidth;
    /**
     * One paint object is shared by every getLineCount call, which sets its text size before each
     * measurement.
     */
    private final TextPaint textPaint;
    /**
     * Holds the remark text size in pixels, converted from 12sp.
     */
    private final int textSize;

    public CollectionActivitiesAdapter(Context context) {
        super(context, null, R.layout.item_list_collection_activities);
        targetWidth = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 58) - (int)getTextWidth(context,"02月",11);
        textPaint =  new TextPaint();
        textSize = DisplayUtil.sp2px(context,12);
    }

    @Override
    public void bindItemData(View parent, final ActivitiesIdea data, ViewHolder vh) {
        int position = vh.getPosition();
        vh.setText(R.id.tv_item_title, data.getName());
        vh.setText(R.id.tv_item_address, "期望地点:" + data.getLocationName());
        vh.setText(R.id.tv_item_service_type, data.getActivityTypeName());
        vh.setText(R.id.tv_item_like_count, String.valueOf(data.getLikeCount()));
        vh.setText(R.id.tv_item_like_count, String.valueOf(data.getLikeCount()));
        TextView tvContent = (TextView) vh.getView(R.id.tv_item_content);
        tvContent.setText(data.getRemark());
        ImageView ivExpand = (ImageView) vh.getView(R.id.iv_expand_text);
        LinearLayout rlLayout = (LinearLayout) vh.getView(R.id.ll_item_root);

        TextView tvMonth = (TextView) vh.getView(R.id.tv_item_month);
        TextView tvDay  = (TextView) vh.getView(R.id.tv_item_day);
        ImageView ivlike = (ImageView) vh.getView(R.id.iv_item_like);
        if(data.getLikeFlag() == 1) {
            ivlike.setImageResource(R.drawable.ic_have_thumb_up);
        } else {
            ivlike.setImageResource(R.drawable.ic_no_thumb_up);
        }
        long sendTime = data.getSendTime();
        tvMonth.setText(DateUtils.formatToString(sendTime,"MM月"));
        tvDay.setText(DateUtils.formatToString(sendTime,"dd日"));
        // The first row shows the timeline dot without the connecting line, and every later row
        // shows the line without the dot.
        if (position == 0) {
            setVisibility(tvMonth, tvDay,View.VISIBLE);
            setLineDotVisibility(vh,true,false);
        } else {
            // 与上一条同一天时隐藏日期
            long beforeSend = getItem(vh.getPosition() - 1).getSendTime();
            // Compares whole-day strings, so two sends at different hours on the same day hide the
            // second one's date. INVISIBLE keeps the date's space so the columns stay aligned.
            String beforeStr = DateUtils.formatToString(beforeSend, "yyyyMMdd");
            String thisStr = DateUtils.formatToString(sendTime, "yyyyMMdd");
            if (thisStr.equals(beforeStr)) {
                setVisibility(tvMonth, tvDay, View.INVISIBLE);
            } else {
                setVisibility(tvMonth, tvDay, View.VISIBLE);
            }
            setLineDotVisibility(vh,false,true);
        }
        // Even rows are white and odd rows use the card color, so rows alternate.
        if(position % 2 == 0) {
            rlLayout.setBackgroundColor(getColorRes(R.color.white));
        } else {
            rlLayout.setBackgroundColor(getColorRes(R.color.home_card_def));
        }

        // The first row binds its portrait into a different avatar view from all later rows.
        CircleImageView avatarView = position == 0 ? (CircleImageView)vh.getView(R.id.iv_item_avatar) :(CircleImageView) vh.getView(R.id.iv_item_avatar2);
        YjlImageLoader.getInstance().displayImage(data.getPortrait(),avatarView, YjlImageLoaderOption.createCirclePortraitDisplayImageOptions());

        // The position tag is what onClick reads back. The like icon gets its tag and listener
        // only when a like listener has been set.
        ivExpand.setTag(position);
        ivExpand.setOnClickListener(this);
        if(likedListener != null) {
            ivlike.setTag(position);
            ivlike.setOnClickListener(likedListener);
        }

        // At 3 or more measured lines the arrow shows and the remark folds to CONTENT_MAX_LINE
        // lines unless expanded. Shorter remarks hide the arrow with INVISIBLE, which keeps its
        // space.
        if (getLineCount(data.getRemark(), textPaint, textSize, targetWidth) >= 3) {
            ivExpand.setVisibility(View.VISIBLE);
            if (data.isContentTextExpand()) {
                ivExpand.setImageResource(R.drawable.arrow_up);
                tvContent.setMaxLines(Integer.MAX_VALUE);
            } else {
                ivExpand.setImageResource(R.drawable.arrow_down);
                tvContent.setMaxLines(CONTENT_MAX_LINE);
            }
            if (currentClickPosition != -1)
                tvContent.requestLayout();
        } else {
            //不需要展开
            ivExpand.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Wraps the text at the given width with normal alignment, no extra spacing and font padding
     * included, then returns the number of wrapped lines. It changes the text size of the paint
     * passed in.
     */
    private static int getLineCount(CharSequence ctext, TextPaint paint, float textSize, float bodyWidth) {
        paint.setTextSize(textSize);
        StaticLayout lay = new StaticLayout(ctext, paint, (int) bodyWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);
        return lay.getLineCount();
    }
    @Override
    public void onClick(View v) {
        // With no earlier tap, or a tap on the same item, the item's state is toggled. A tap on a
        // different item collapses the earlier one and expands the new one. For example, after
        // expanding item 3, tapping item 5 collapses 3 and expands 5, and tapping 5 again folds
        // it.
        if (v.getId() == R.id.iv_expand_text) {
            // Reads back the Integer position set as the tag in bindItemData.
            Integer cPos = Integer.valueOf(v.getTag().toString());
            if (currentClickPosition != cPos && currentClickPosition != -1) {
                setStateAndNotify(currentClickPosition, false, false);
                currentClickPosition = cPos;
                setStateAndNotify(currentClickPosition, true, false);
            } else {
                currentClickPosition = cPos;
                setStateAndNotify(currentClickPosition, true, true);
            }
        }
    }

    /**
     * Either flips the stored expand flag or sets it outright, then refreshes the whole list. A
     * switch between items therefore triggers two refreshes.
     */
    private void setStateAndNotify(int currentClickPosition, boolean isExpand, boolean isNeedReverse) {
        ActivitiesIdea data = getItem(currentClickPosition);
        if (isNeedReverse) {
            boolean isExpandT = data.isContentTextExpand();
            data.setContentTextExpand(!isExpandT);
        } else {
            data.setContentTextExpand(isExpand);
        }
        notifyDataSetChanged();
    }


    private void setLineDotVisibility(ViewHolder vh,boolean dotVisible,boolean lineVisible) {
        vh.setVisibility(R.id.rl_item_line_dot,dotVisible);
        vh.setVisibility(R.id.rl_item_line_dot_line,lineVisible);
    }
    private void setVisibility(TextView month, TextView day,int visibility) {
        month.setVisibility(visibility);
        day.setVisibility(visibility);
    }

    private int getColorRes(int id) {
        return getContext().getResources().getColor(id);
    }

    public void setLikedListener(View.OnClickListener likedListener) {
        this.likedListener = likedListener;
    }

    /**
     * 获取字符串的宽度
     *
     * @param context
     * @param text
     * @param textSize
     * @return
     */
    public  float getTextWidth(Context context, String text, int textSize) {
        // Converts sp to pixels before measuring, so the result is in pixels like the other terms
        // of targetWidth.
        TextPaint paint = new TextPaint();
        paint.setTextSize(DisplayUtil.sp2px(context, textSize));
        return paint.measureText(text);
    }
}
