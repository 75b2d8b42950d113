/*
 * Lists product reviews. Each review shows an avatar, the phone value as the name, the text, a
 * formatted time, a read-only star rating, an optional row of image thumbnails and the first
 * merchant reply. The list is passed to the constructor and kept by reference, so each bind shows
 * whatever that list holds at that moment. getView builds or reuses a holder and rebinds every
 * part. Thumbnails are rebuilt on each bind and open ImagePagerActivity at the tapped image.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.AnsweredReviews;
import com.mobile.community.bean.CommodityComment;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.image.Utils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.imageview.component.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 *
 */
public class CommodityDetailsEvaluationAdapter extends BaseAdapter{

    private Activity mActivity;
    private List<CommodityComment> mCommodityCommentList;

    public CommodityDetailsEvaluationAdapter(Activity activity, List<CommodityComment> commodityCommentList) {
        mActivity = activity;
        mCommodityCommentList = commodityCommentList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (mCommodityCommentList == null)
            return 0;
        return mCommodityCommentList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the comment object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches each row's views so they are looked up once per inflated row.
     */
    public static class ViewHolder {
        private ImageView dynamicDetailsIcon = null;
        private TextView dynamicDetailsName = null;
        private TextView dynamicDetailsTime = null;
        private TextView dynamicDetailsContent = null;
        private RatingBar ratingBar;
        private TextView merchantDynamicDetailsContent;
        private LinearLayout lltImg;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Passing the parent with false gives the row correct layout params without attaching
            // it yet.
            convertView = mActivity.getLayoutInflater().inflate(R.layout.commodity_details_evaluation_item, parent, false);
            holder = new ViewHolder();
            holder.dynamicDetailsIcon = (ImageView) convertView.findViewById(R.id.dynamic_details_icon);
            holder.dynamicDetailsName = (TextView) convertView.findViewById(R.id.dynamic_details_name);
            holder.dynamicDetailsContent = (TextView) convertView.findViewById(R.id.dynamic_details_content);
            holder.dynamicDetailsTime = (TextView) convertView.findViewById(R.id.dynamic_details_time);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            holder.merchantDynamicDetailsContent= (TextView) convertView.findViewById(R.id.merchant_dynamic_details_content);
            holder.lltImg= (LinearLayout) convertView.findViewById(R.id.llt_img);
            // Indicator mode makes the stars display-only, so users cannot change a rating.
            holder.ratingBar.setIsIndicator(true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommodityComment commodityComment = mCommodityCommentList.get(position);
        if (commodityComment != null) {
            YjlImageLoader.getInstance().displayImage(commodityComment.getPortrait(), holder.dynamicDetailsIcon, YjlImageLoaderOption.createSquareDisplayImageOptions());
            holder.dynamicDetailsName.setText(commodityComment.getPhone());
            holder.dynamicDetailsContent.setText(commodityComment.getContent());
            // Formats the creation time as year-month-day hour:minute.
            holder.dynamicDetailsTime.setText(Utils.longConversionDate(commodityComment.getCreateTime(), "yyyy-MM-dd HH:mm"));
            holder.ratingBar.setRating(commodityComment.getStar());


            if (!CollectionUtils.isNullOrEmpty(commodityComment.getImages())) {
                // Old thumbnails are removed first because a recycled row may still hold another
                // review's images.
                holder.lltImg.removeAllViews();
                holder.lltImg.setVisibility(View.VISIBLE);
                // Each thumbnail is a square one fifth of the screen width, for example 216px on a
                // 1080px screen, with a 10dp right margin. One params object is shared by all
                // thumbnails.
                int wh = DisplayUtil.getScreenWidth(mActivity) / 5;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, wh);
                params.setMargins(0, 0, DisplayUtil.dip2px(10), 0);
                for (int i = 0; i < commodityComment.getImages().size(); i++) {
                    ImageView imageView = new ImageView(mActivity);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(params);
                    YjlImageLoader.getInstance().displayImage(commodityComment.getImages().get(i), imageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
                    // The loop index is copied for the click listener, which opens the pager at
                    // this image with a copy of the URL list.
                    final int index = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImagePagerActivity.startImagePagerActivity(view.getContext(), index, new ArrayList<>(commodityComment.getImages()));
                        }
                    });
                    holder.lltImg.addView(imageView);
                }
            } else {
                holder.lltImg.setVisibility(View.GONE);
            }

            // An empty reply list hides the reply line; otherwise only the first reply is shown.
            if (commodityComment.getAnsweredReviews().size() == 0) {
                holder.merchantDynamicDetailsContent.setVisibility(View.GONE);
            }else{
                holder.merchantDynamicDetailsContent.setVisibility(View.VISIBLE);
                String contentStr = "小雅回复："+((AnsweredReviews) commodityComment.getAnsweredReviews().get(0)).getContent();
                SpannableStringBuilder spanColor = new SpannableStringBuilder(contentStr);
                // Colors characters 0 to 5 black, which is the length of the reply prefix. The
                // reply text after it keeps the TextView's own color.
                spanColor.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.black)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.merchantDynamicDetailsContent.setText(spanColor);
            }
        }

        return convertView;
    }
}
