/*
 * Binds housekeeper news messages into big_housekeeper_news_list_item rows. Each row shows the
 * sender portrait in a circle, the staff name, the content and a time label. When a message refers
 * to a question, the row also shows either the question's text or, if it has images, a square
 * thumbnail from the first image's temporary URL.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.ImageBean;
import com.mobile.community.bean.bighoursekeeper.NewMessageItem;
import com.mobile.community.bean.bighoursekeeper.QuestionItem;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.Date;
import java.util.List;

public class BigHouseKeeperNewsListAdapter extends YJLArrayAdapter<NewMessageItem> {

    public BigHouseKeeperNewsListAdapter(Context context) {
        // Starts with no data and uses this item layout for every row.
        super(context, null, R.layout.big_housekeeper_news_list_item);
    }

    @Override
    public void bindItemData(View v, NewMessageItem mo, YJLArrayAdapter.ViewHolder viewHolder) {
        ImageView picView = (ImageView) viewHolder.getView(R.id.big_housekeeper_news_pic);
        TextView nameTv = (TextView) viewHolder.getView(R.id.big_housekeeper_news_name);
        TextView contentTv = (TextView) viewHolder.getView(R.id.big_housekeeper_news_content);
        TextView timeTv = (TextView) viewHolder.getView(R.id.big_housekeeper_news_time);
        TextView titleTv = (TextView) viewHolder.getView(R.id.big_housekeeper_news_title);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.big_housekeeper_news_image);
        YjlImageLoader.getInstance().displayImage(mo.getPortrait(), picView, YjlImageLoaderOption.createCircleDisplayImageOptions());
        nameTv.setText(mo.getStaffName());
        contentTv.setText(mo.getContent());
        // The label formats a Date built from the current time minus creatTime, so the shown value
        // depends on when the row is bound.
        timeTv.setText(DateUtils.format(new Date(System.currentTimeMillis() - mo.getCreatTime())));
        // Both optional views are hidden first so a recycled row never shows the previous item's
        // title or image; the branches below turn on at most one of them.
        titleTv.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        QuestionItem questionItem = mo.getQuestion();
        if (questionItem != null) {
            List<ImageBean> imageBeans = questionItem.getImages();
            // Text and image are exclusive: a null or empty image list shows the question text,
            // otherwise only the first image is loaded and no title is shown.
            if (imageBeans == null || imageBeans.size() == 0) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(questionItem.getContent());
            } else {
                imageView.setVisibility(View.VISIBLE);
                YjlImageLoader.getInstance().displayImage(
                        imageBeans.get(0).getTempUrl(),
                        imageView,
                        YjlImageLoaderOption.createSquareDisplayImageOptions()
                );
            }
        } else {
            titleTv.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
    }
}
