/*
 * Binds each step of a repair report's progress timeline into a row, choosing the layout from the
 * step's service state. State 1 draws a first node with only a lower blue connector. States 2 and
 * 3 show a contact title, and a tap on "name phone" passes that phone to the listener. State 4
 * shows the bottom area with an optional review button that calls onAppriseClick. Rows are
 * recycled, so each branch sets the visibility of the views it uses. A state outside 1 to 4 only
 * gets its time and content, and other views keep the previous binding.
 */
package com.mobile.community.adapter.report;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.report.ReportForRepairsDetailInfo;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.StringUtils;

public class ReportDetailAdapter extends YJLArrayAdapter<ReportForRepairsDetailInfo.StepDetail> {
    /**
     * Receives clicks from every row. It may be null, and each click handler checks it before
     * calling it.
     */
    private OnReportDetailClickListener mOnReportDetailClickListener;

    /**
     * The row's phone title calls onPhoneClick with that step's phone, and the state 4 review
     * button calls onAppriseClick.
     */
    public interface OnReportDetailClickListener {
         void onPhoneClick(String phone);
         void onAppriseClick();
    }

    public ReportDetailAdapter(Context context, OnReportDetailClickListener onReportDetailClickListener) {
        // The base adapter is given null as its initial data and inflates
        // item_report_for_repair_detail for every row.
        super(context, null, R.layout.item_report_for_repair_detail);
        mOnReportDetailClickListener = onReportDetailClickListener;
    }

    @Override
    public void bindItemData(View view, final ReportForRepairsDetailInfo.StepDetail data, ViewHolder holder) {
        // The base binding runs first, and everything below overwrites the holder's views for this
        // step.
        super.bindItemData(view, data, holder);
        // Time and content are set before the state switch, so even an unknown state shows them.
        holder.setText(R.id.time_txt, DateUtils.yyyymmddhhmmFormat(data.getTime()));
        holder.setText(R.id.content_txt, StringUtils.toStringNull(data.getContent()));

        // First node: the top connector is INVISIBLE rather than GONE, so it keeps its space and
        // the dot lines up with later rows, while the blue bottom line leads into the next step.
        if (1 == data.getServiceState()) {
            holder.setVisibility(R.id.ll_bottom, View.GONE);
            holder.setText(R.id.status_txt, data.getServiceStutas());
            holder.setVisibility(R.id.status_txt, View.VISIBLE);
            holder.setVisibility(R.id.bottom_line, View.VISIBLE);
            holder.setVisibility(R.id.top_line, View.INVISIBLE);
            holder.setVisibility(R.id.review_btn, View.GONE);
            holder.setVisibility(R.id.title_txt, View.GONE);
            holder.getView(R.id.bottom_line).setBackgroundColor(getContext().getResources().getColor(R.color.main_blue));
            holder.setImageResource(R.id.status_img, R.drawable.shape_circle_blue2);
            holder.setVisibility(R.id.status_img, View.VISIBLE);
        } else if (2 == data.getServiceState()) {
            holder.setVisibility(R.id.ll_bottom, View.GONE);
            holder.setVisibility(R.id.top_line, View.VISIBLE);
            holder.setVisibility(R.id.bottom_line, View.VISIBLE);
            holder.setVisibility(R.id.review_btn, View.GONE);

            // For a step flagged isSecond, the status label is hidden here and the dot is hidden
            // further down, so only the title and content show.
            if (data.isSecond()) {
                holder.setVisibility(R.id.status_txt, View.GONE);
            } else {
                holder.setVisibility(R.id.status_txt, View.VISIBLE);
                holder.setText(R.id.status_txt, data.getServiceStutas());
                if (data.isLineGray()) {
                    // A gray timeline also grays the status label, to match the divider-colored
                    // connectors set below.
                    holder.setTextColor(R.id.status_txt, getContext().getResources().getColor(R.color.gray_lightest));
                }
            }

            holder.setVisibility(R.id.title_txt, View.VISIBLE);

            final String phone = data.getPhone();
            // Only when both name and phone are non-empty does the title become the colored,
            // tappable "name phone" text.
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(data.getName())) {
                String titleStr = data.getName() + " " + phone;
                // The span starts one past the name to skip the space. For name "Wang" and phone
                // "12345", the title is "Wang 12345", start is 5 and the span covers 5 to 10,
                // which is exactly the phone digits.
                int start = data.getName().length() + 1;
                int len = phone.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(titleStr);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), R.color.orange_white_text));
                // EXCLUSIVE_INCLUSIVE means text later appended after the phone would also take
                // the orange color, but text inserted before it would not.
                builder.setSpan(redSpan, start, start + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.setText(R.id.title_txt, builder);
                // The listener captures this step's final phone, so each row reports its own
                // number.
                holder.setOnClickListener(R.id.title_txt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnReportDetailClickListener != null){
                            mOnReportDetailClickListener.onPhoneClick(phone);
                        }
                    }
                });
            } else {
                holder.setText(R.id.title_txt, StringUtils.toStringNull(data.getName()));
                // The listener is cleared so that a recycled row without a phone does not keep
                // dialing the number bound earlier.
                holder.getView(R.id.title_txt).setOnClickListener(null);
            }

            holder.setText(R.id.content_txt, StringUtils.toStringNull(data.getContent()));
            // Gray uses the divider color and the gray dot, otherwise both connectors and the dot
            // are blue. In both cases the dot shows only when isSecond is false.
            if (data.isLineGray()) {
                holder.getView(R.id.top_line).setBackgroundColor(getContext().getResources().getColor(R.color.divider));
                holder.getView(R.id.bottom_line).setBackgroundColor(getContext().getResources().getColor(R.color.divider));
                holder.setImageResource(R.id.status_img, R.drawable.shape_circle_gray1);
                holder.setVisibility(R.id.status_img, !data.isSecond());
            } else {
                holder.getView(R.id.top_line).setBackgroundColor(getContext().getResources().getColor(R.color.main_blue));
                holder.getView(R.id.bottom_line).setBackgroundColor(getContext().getResources().getColor(R.color.main_blue));
                holder.setImageResource(R.id.status_img, R.drawable.shape_circle_blue2);
                holder.setVisibility(R.id.status_img, !data.isSecond());
            }
        } else if (3 == data.getServiceState()) {
            // This branch matches state 2, except that the title condition is written in the
            // negated order.
            holder.setVisibility(R.id.ll_bottom, View.GONE);
            holder.setVisibility(R.id.top_line, View.VISIBLE);
            holder.setVisibility(R.id.bottom_line, View.VISIBLE);
            holder.setVisibility(R.id.review_btn, View.GONE);

            if (data.isSecond()) {
                holder.setVisibility(R.id.status_txt, View.GONE);
            } else {
                holder.setVisibility(R.id.status_txt, View.VISIBLE);
                holder.setText(R.id.status_txt, data.getServiceStutas());
                if (data.isLineGray()) {
                    holder.setTextColor(R.id.status_txt, getContext().getResources().getColor(R.color.gray_lightest));
                }
            }

            holder.setVisibility(R.id.title_txt, View.VISIBLE);
            final String phone = data.getPhone();
            // As in state 2, the span is used only when both phone and name are non-empty.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(data.getName())) {
                holder.setText(R.id.title_txt, StringUtils.toStringNull(data.getName()));
                holder.getView(R.id.title_txt).setOnClickListener(null);
            } else {
                String titleStr = data.getName() + " " + phone;
                int start = data.getName().length() + 1;
                int len = phone.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(titleStr);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.orange_white_text));
                builder.setSpan(redSpan, start, start + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.setText(R.id.title_txt, builder);
                holder.setOnClickListener(R.id.title_txt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnReportDetailClickListener != null){
                            mOnReportDetailClickListener.onPhoneClick(phone);
                        }
                    }
                });
            }

            holder.setText(R.id.content_txt, StringUtils.toStringNull(data.getContent()));
            if (data.isLineGray()) {
                holder.getView(R.id.top_line).setBackgroundColor(getContext().getResources().getColor(R.color.divider));
                holder.getView(R.id.bottom_line).setBackgroundColor(getContext().getResources().getColor(R.color.divider));
                holder.setImageResource(R.id.status_img, R.drawable.shape_circle_gray1);
                holder.setVisibility(R.id.status_img, !data.isSecond());
            } else {
                holder.getView(R.id.top_line).setBackgroundColor(getContext().getResources().getColor(R.color.main_blue));
                holder.getView(R.id.bottom_line).setBackgroundColor(getContext().getResources().getColor(R.color.main_blue));
                holder.setImageResource(R.id.status_img, R.drawable.shape_circle_blue2);
                holder.setVisibility(R.id.status_img, !data.isSecond());
            }
        } else if (4 == data.getServiceState()) {
            // Final state: the bottom area is shown and the title is hidden, and whether there is
            // a review button or a lower connector depends on the step's flags.
            holder.setVisibility(R.id.ll_bottom, View.VISIBLE);
            holder.setText(R.id.status_txt, data.getServiceStutas());
            holder.setVisibility(R.id.status_txt, View.VISIBLE);
            if (data.isLineGray()) {
                holder.setTextColor(R.id.status_txt, getContext().getResources().getColor(R.color.gray_lightest));
            }
            holder.setVisibility(R.id.status_img, View.VISIBLE);
            holder.setVisibility(R.id.title_txt, View.GONE);
            holder.setVisibility(R.id.top_line, View.VISIBLE);
            // The review button appears only when isDisplayAppraise is true. The bottom line
            // follows isDisplayDivider, so the last step can end the timeline.
            holder.setVisibility(R.id.review_btn, data.isDisplayAppraise() ? View.VISIBLE : View.GONE);
            holder.setVisibility(R.id.bottom_line, data.isDisplayDivider());

            // The handler is attached even when the button is GONE, but it can only fire while the
            // button is visible.
            holder.setOnClickListener(R.id.review_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnReportDetailClickListener != null){
                        mOnReportDetailClickListener.onAppriseClick();
                    }
                }
            });

            // These are the same gray or blue colors as the other states, but the dot stays
            // visible here whatever isSecond is.
            if (data.isLineGray()) {
                holder.getView(R.id.top_line).setBackgroundColor(getContext().getResources().getColor(R.color.divider));
                holder.getView(R.id.bottom_line).setBackgroundColor(getContext().getResources().getColor(R.color.divider));
                holder.setImageResource(R.id.status_img, R.drawable.shape_circle_gray1);
            } else {
                holder.getView(R.id.top_line).setBackgroundColor(getContext().getResources().getColor(R.color.main_blue));
                holder.getView(R.id.bottom_line).setBackgroundColor(getContext().getResources().getColor(R.color.main_blue));
                holder.setImageResource(R.id.status_img, R.drawable.shape_circle_blue2);
            }
        }
    }
}
