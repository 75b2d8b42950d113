/*
 * Renders one question entry of a list. An adapter hands each item to onBindItemData, which stores
 * it in mQuestionItem and then fills the date badge, text, image grid, staff name and a rebuilt
 * list of replies from it. That stored item is the shared state every click path reads, so delete,
 * reply and comment taps report whichever item was bound last. Clicks go to an optional
 * OnQuestionItemActionListener and are ignored when none is set.
 */
package com.mobile.community.widgets.bighoursekeeper;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.bighoursekeeper.QuestionItem;
import com.mobile.community.bean.bighoursekeeper.ReplyItem;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.NineGridImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class QuestionItemView extends FrameLayout implements YJLArrayAdapter.AdapterItemBinder<QuestionItem>, View.OnClickListener {

    private TextView mContentText;
    private TextView mDeleteText;
    private NineGridImageView mImageLayout;
    private TextView mPositionText;
    private ImageView mReplyIcon;
    private LinearLayout mReplyContainer;
    private OnQuestionItemActionListener mItemActionListener;
    private QuestionItem mQuestionItem;
    private TextView mTodayText;
    private TextView mDayText;
    private TextView mMonthText;
    /**
     * Indexed directly by Calendar.MONTH, which runs from 0 for January to 11, so the twelve
     * entries cover every value.
     */
    private static final String[] MONTHS = {
            "一月", "二月", "三月", "四月", "五月",
            "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"
    };

    public QuestionItemView(Context context) {
        this(context, null);
    }

    public QuestionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating before initViews is required, because every findViewById there searches the
        // children this call attaches to the view itself.
        inflate(context, R.layout.big_housekeeper_list_item, this);
        initViews();

    }

    public void setOnQuestionItemActionListener(OnQuestionItemActionListener listener) {
        mItemActionListener = listener;
    }

    private void initViews() {
        mContentText = (TextView) findViewById(R.id.hk_content);
        mImageLayout = (NineGridImageView) findViewById(R.id.hk_nine_grid_imageview);
        mPositionText = (TextView) findViewById(R.id.hk_position);
        mDeleteText = (TextView) findViewById(R.id.hk_delete);
        mReplyIcon = (ImageView) findViewById(R.id.hk_reply);
        mReplyContainer = (LinearLayout) findViewById(R.id.hk_comment_container);
        mTodayText = (TextView) findViewById(R.id.hk_today_text);
        mDayText = (TextView) findViewById(R.id.hk_day);
        mMonthText = (TextView) findViewById(R.id.hk_month);
        // Only the reply icon and the delete text are wired here; each reply line gets its own
        // listener in showReplies.
        mReplyIcon.setOnClickListener(this);
        mDeleteText.setOnClickListener(this);
    }


    @Override
    public void onBindItemData(View itemView, QuestionItem item, int position, YJLArrayAdapter<QuestionItem> adapter) {
        // Must be set first, because showDateTime and showReplies read mQuestionItem rather than
        // the parameter.
        mQuestionItem = item;
        showDateTime();
        mContentText.setText(mQuestionItem.getContent());
        mImageLayout.showImageList(mQuestionItem.getImages());
        mPositionText.setText(mQuestionItem.getStaffName());
        showReplies();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hk_delete) {
            if (null != mItemActionListener) {
                // The listener receives the bound item rather than the view, so the caller decides
                // what deletion means.
                mItemActionListener.onDeleteClick(mQuestionItem);
            }
        } else if (id == R.id.hk_reply) {
            if (null != mItemActionListener) {
                // The tapped icon view is handed over together with the item.
                mItemActionListener.onReplyClick(mQuestionItem, v);
            }
        }
    }

    private void showReplies() {
        LinearLayout replyContainer = mReplyContainer;
        // The view is reused for other items, so earlier reply rows are cleared here; without
        // this, replies from previously bound items would pile up.
        replyContainer.removeAllViews();
        List<ReplyItem> replies = mQuestionItem.getReplies();
        if (null != replies && replies.size() > 0) {
            replyContainer.setVisibility(View.VISIBLE);
            for (ReplyItem replyItem : replies) {
                LinearLayout divReplyItem = new LinearLayout(replyContainer.getContext());
                divReplyItem.setOrientation(LinearLayout.VERTICAL);
                TextView textView = new TextView(replyContainer.getContext());
                LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // One params object is shared by the reply text and its image grid, so both get
                // the same 5 dp top margin.
                contentParam.topMargin = DisplayUtil.dip2px(5);
                textView.setTextColor(ContextCompat.getColor(replyContainer.getContext(), R.color.gray_light));
                String prefix = "";
                String replyName = replyItem.getReplyName();
                // When getIsStaff() is 0, the line gets the reply prefix and shows
                // getReplyToName() instead of getReplyName(). For example, flag 0, reply-to name
                // "A" and content "ok" give prefix, then "A：" in the teal font, then "ok"; any
                // other flag shows the reply name with no prefix.
                if (replyItem.getIsStaff() == 0) {
                    prefix += "回复";
                    replyName = replyItem.getReplyToName();
                }
                String content = prefix + "<font color=#41B9B2>" + replyName + "：" + " </font>" + replyItem.getContent();
                textView.setText(Html.fromHtml(content));
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads mQuestionItem at tap time, so every reply row reports the question
                        // and the tapped text view, not the individual ReplyItem.
                        if (null != mItemActionListener) {
                            mItemActionListener.onCommentItemClick(mQuestionItem, v);
                        }
                    }
                });
                divReplyItem.addView(textView, contentParam);
                // The image grid is added only for a non-null, non-empty image list, so text-only
                // replies get no empty grid.
                if (replyItem.getImages() != null && replyItem.getImages().size() > 0) {
                    NineGridImageView imageView = new NineGridImageView(replyContainer.getContext());
                    imageView.showImageList(replyItem.getImages());
                    divReplyItem.addView(imageView, contentParam);
                }

                replyContainer.addView(divReplyItem, itemParam);

            }
        } else {
            // A null or empty reply list hides the container, which was already emptied above.
            replyContainer.setVisibility(GONE);
        }
    }

    private void showDateTime() {
        TextView today_text = mTodayText;
        TextView day = mDayText;
        TextView month = mMonthText;
        // d1 is the current moment; the Date constructor treats getCreateTime() as epoch
        // milliseconds.
        Date d1 = new Date();
        Date d2 = new Date(mQuestionItem.getCreateTime());
        // A creation time on the same calendar day shows only the today label. Any other day,
        // including a future one, shows the day of month and the month name instead.
        if (isSameDay(d1, d2)) {
            today_text.setVisibility(VISIBLE);
            day.setVisibility(GONE);
            month.setVisibility(GONE);
        } else {
            today_text.setVisibility(GONE);
            day.setVisibility(VISIBLE);
            month.setVisibility(VISIBLE);
            month.setText(getMonthText(mQuestionItem.getCreateTime()));
            day.setText(getDayText(mQuestionItem.getCreateTime()));
        }
    }

    private String getDayText(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(timestamp));
        // DAY_OF_MONTH is 1-based, so the fifth of a month yields "5", with no leading zero.
        return c.get(Calendar.DAY_OF_MONTH) + "";
    }

    private String getMonthText(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(timestamp));
        return MONTHS[c.get(Calendar.MONTH)];
    }

    /**
     * 判断两个时间日期是否在同一天
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // Both calendars use the default time zone, so this compares local dates. For example,
        // 23:30 and 00:10 on the next local day give false, although they are 40 minutes apart.
        // The year, month and day checks short-circuit in that order.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        boolean isSameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
        return isSameMonth && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Callbacks for the three tap targets; each receives the currently bound QuestionItem.
     */
    public interface OnQuestionItemActionListener {
        void onDeleteClick(QuestionItem item);

        void onReplyClick(QuestionItem item, View replyButton);

        void onCommentItemClick(QuestionItem item, View view);
    }
}
