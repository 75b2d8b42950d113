/*
 * Pages recommended circles in a ViewPager, with four circles on each page. setRecommondList
 * builds every page view in advance and tags each filled slot with its circle's index in
 * recommendCircles. instantiateItem and destroyItem only attach and detach those prebuilt views. A
 * tap on a slot reaches onClick, which reads the tag, looks up the circle and opens a screen
 * chosen by the circle's ctype. getItemPosition returns POSITION_NONE so pages are recreated after
 * the list is rebuilt.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.identicalfloor.IdenticalFloorActivity;
import com.mobile.community.activity.neighborhood.NeighborhoodAllSingleActivity;
import com.mobile.community.activity.neighborhood.NeighborhoodSingleAssemblyActivity;
import com.mobile.community.bean.circle.RecommendCircle;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

public class NeighborhoodRecommendPagerAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Holds the prebuilt page views, one for each group of up to four circles, indexed by pager
     * position.
     */
    private List<View> list = null;
    private Context mContext = null;
    private List<RecommendCircle> recommendCircles = null;

    public NeighborhoodRecommendPagerAdapter(Context context) {
        super();
        this.mContext = context;
        list = new ArrayList<View>();
    }

    public void setRecommondList(List<RecommendCircle> recommondList) {
        // Old pages are discarded, and the new list is kept so onClick can resolve slot tags
        // against it.
        list.clear();
        recommendCircles = recommondList;

        // The body advances i three times and the for statement once more, so each pass uses four
        // circles. With 6 circles, page 0 holds indices 0–3 and page 1 holds 4 and 5, with slots 3
        // and 4 made invisible.
        for (int i = 0; i < recommondList.size(); i++) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.neighborhood_recommend_item, null);
            LinearLayout recommendItem1 = (LinearLayout) item.findViewById(R.id.recommend_circle_1);
            recommendItem1.setOnClickListener(this);
            // The tag is the circle's index in the whole list, not its slot number, so onClick can
            // index recommendCircles directly.
            recommendItem1.setTag(i);
            YjlImageLoader.getInstance().displayImage(recommondList.get(i).getLogoUrl(), (ImageView) item.findViewById(R.id.recommend_image_1), YjlImageLoaderOption.createSquareDisplayImageOptions());
            ((TextView) item.findViewById(R.id.recommend_text_1)).setText(recommondList.get(i).getCircleName());
            i++;

            if (i < recommondList.size()) {
                LinearLayout recommendItem2 = (LinearLayout) item.findViewById(R.id.recommend_circle_2);
                recommendItem2.setOnClickListener(this);
                recommendItem2.setTag(i);
                YjlImageLoader.getInstance().displayImage(recommondList.get(i).getLogoUrl(), (ImageView) item.findViewById(R.id.recommend_image_2), YjlImageLoaderOption.createSquareDisplayImageOptions());
                ((TextView) item.findViewById(R.id.recommend_text_2)).setText(recommondList.get(i).getCircleName());
            } else {
                // An empty slot is made INVISIBLE, which keeps its space in the row, and it gets
                // no listener or tag.
                item.findViewById(R.id.recommend_circle_2).setVisibility(View.INVISIBLE);
            }
            i++;

            if (i < recommondList.size()) {
                LinearLayout recommendItem3 = (LinearLayout) item.findViewById(R.id.recommend_circle_3);
                recommendItem3.setOnClickListener(this);
                recommendItem3.setTag(i);
                YjlImageLoader.getInstance().displayImage(recommondList.get(i).getLogoUrl(), (ImageView) item.findViewById(R.id.recommend_image_3), YjlImageLoaderOption.createSquareDisplayImageOptions());
                ((TextView) item.findViewById(R.id.recommend_text_3)).setText(recommondList.get(i).getCircleName());
            } else {
                item.findViewById(R.id.recommend_circle_3).setVisibility(View.INVISIBLE);
            }
            i++;

            if (i < recommondList.size()) {
                LinearLayout recommendItem4 = (LinearLayout) item.findViewById(R.id.recommend_circle_4);
                recommendItem4.setOnClickListener(this);
                recommendItem4.setTag(i);
                YjlImageLoader.getInstance().displayImage(recommondList.get(i).getLogoUrl(), (ImageView) item.findViewById(R.id.recommend_image_4), YjlImageLoaderOption.createSquareDisplayImageOptions());
                ((TextView) item.findViewById(R.id.recommend_text_4)).setText(recommondList.get(i).getCircleName());
            } else {
                item.findViewById(R.id.recommend_circle_4).setVisibility(View.INVISIBLE);
            }

            // Each page view is added once, after all four of its slots have been filled or
            // hidden.
            list.add(item);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as gone on a data change, so it
        // asks for the freshly built views again.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // An empty or null page list yields zero pages.
        if (list != null && list.size() > 0)
            return list.size();
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The prebuilt view is attached and also returned as the page key, which isViewFromObject
        // matches by identity.
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void onClick(View v) {
        // Only filled slots have a listener, so the tag here is always the Integer index set in
        // setRecommondList.
        int position = (Integer) v.getTag();
        RecommendCircle circle = recommendCircles.get(position);

        // ctype 1 and 7 both open the single-circle screen, passing that ctype, the current user's
        // community id and the circle's id and name. ctype 2 and 6 open their screens with no
        // circle data, and any other ctype does nothing.
        if (circle.getCtype() == 1) {
            // 单圈子
            NeighborhoodAllSingleActivity.start(v.getContext(), 1, CommunityApplication.getUserInfo().getCommunityId(), circle.getCircleId(), circle.getCircleName());
        } else if (circle.getCtype() == 2) {
            // 社区活动
            NeighborhoodSingleAssemblyActivity.start(v.getContext());
        } else if (circle.getCtype() == 6) {
            // 业主同圈
            IdenticalFloorActivity.start(v.getContext());
        } else if (circle.getCtype() == 7) {
            NeighborhoodAllSingleActivity.start(v.getContext(), 7, CommunityApplication.getUserInfo().getCommunityId(), circle.getCircleId(), circle.getCircleName());
        }
    }
}
