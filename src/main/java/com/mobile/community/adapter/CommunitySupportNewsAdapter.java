/*
 * Fills rows of a community support news list with each item's title, content and creation time.
 * The row layout is inflated only when no view is offered for reuse, and children are found
 * through ViewHolder.get. getItem returns null, so items are reached only through the list the
 * adapter holds. setSupportNews replaces that list.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.business.CommunitySupportNews;
import com.mobile.community.utils.ViewHolder;

import java.util.List;

/***
 * 社区支持资讯适配器类
 */
public class CommunitySupportNewsAdapter extends BaseAdapter {

    private List<CommunitySupportNews> supportNews;
    private Activity mContext=null;

    public CommunitySupportNewsAdapter(Activity context, List<CommunitySupportNews> supportNews) {
        this.mContext=context;
        this.supportNews = supportNews;
    }

    @Override
    public int getCount() {
        return supportNews.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null argument is ignored and the current list stays, so getCount keeps working. The
     * ListView shows the new data only after notifyDataSetChanged is called.
     */
    public void setSupportNews(List<CommunitySupportNews> supportNews) {
        if(supportNews!=null){
            this.supportNews=supportNews;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_community_support_news, null);
        }
        CommunitySupportNews news = supportNews.get(position);
        TextView title = ViewHolder.get(convertView, R.id.communiti_support_news_title);
        title.setText(news.getTitle());

        TextView content = ViewHolder.get(convertView, R.id.communiti_support_news_content);
        content.setText(news.getContent());

        TextView time = ViewHolder.get(convertView, R.id.communiti_support_news_time);
        // All three texts are written on every bind, so a recycled row shows only the current
        // item.
        time.setText(news.getCreateTime());
        return convertView;
    }
}
