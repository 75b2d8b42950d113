/*
 * Shows a flat list of circle posts as a grid, packing four posts into each list row. Callers fill
 * or empty the backing list through addCircleList and clearCircleList. getCount turns the post
 * count into a row count. getView maps a row position to the four list indexes starting at
 * position * 4 and fills each cell with image, title, like and review counts, time and the top and
 * wonderful badges. Each cell stores its absolute list index as its tag, and the shared onClick
 * reads that tag to open DynamicDetailsActivity for the tapped post.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.DynamicDetailsActivity;
import com.mobile.community.bean.circle.CircleItem;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is itself the click listener for all four cell containers in every row.
 */
public class CirclePLAdapter extends BaseAdapter implements View.OnClickListener{
	private Context mContext = null;
	/**
	 * Holds posts in display order and is created empty in the constructor. The row math in
	 * getCount and getView indexes straight into it.
	 */
	private List<CircleItem> circleList = null;
	
	public CirclePLAdapter(Context context) {
		mContext = context;
		circleList = new ArrayList<CircleItem>();
	}
	
	/**
	 * Appends only and does not call notifyDataSetChanged itself.
	 */
	public void addCircleList(List<CircleItem> list) {
		circleList.addAll(list);
	}
	
	public void clearCircleList() {
		circleList.clear();
	}
	
	/**
	 * Returns the same list object the adapter reads from, so changes made through it show up on
	 * the next refresh.
	 */
	public List<CircleItem> getCircleList() {
		return circleList;
	}

	@Override
	public int getCount() {
		// Rows are the ceiling of size / 4. For example, 8 posts give 8 / 4 = 2 rows, 9 posts give
		// 9 / 4 + 1 = 3 rows, and 0 posts give 0 rows.
		if (circleList != null) {
			if (circleList.size() % 4 == 0)
				return circleList.size() / 4;
			else
				return (circleList.size() / 4) + 1;
		} else {
			return 0;
		}
	}
	
	/**
	 * Counts posts, whereas getCount counts rows of up to four posts.
	 */
	public int getListSize() {
		if (circleList != null) {
			return circleList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Posts are read by index from circleList in getView and onClick, not through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// View lookups and click listeners are set up only when a row is first inflated, since
		// none of them depends on the position. Recycled rows reuse the cached holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pllist_circle, null);
			holder = new ViewHolder();
			holder.item1 = (LinearLayout) convertView.findViewById(R.id.item_pllist_1);
			holder.item2 = (LinearLayout) convertView.findViewById(R.id.item_pllist_2);
			holder.item3 = (LinearLayout) convertView.findViewById(R.id.item_pllist_3);
			holder.item4 = (LinearLayout) convertView.findViewById(R.id.item_pllist_4);
			holder.item1.setOnClickListener(this);
			holder.item2.setOnClickListener(this);
			holder.item3.setOnClickListener(this);
			holder.item4.setOnClickListener(this);
			holder.imageView1 = (ImageView) convertView.findViewById(R.id.circle_item_img_1);
			holder.imageView2 = (ImageView) convertView.findViewById(R.id.circle_item_img_2);
			holder.imageView3 = (ImageView) convertView.findViewById(R.id.circle_item_img_3);
			holder.imageView4 = (ImageView) convertView.findViewById(R.id.circle_item_img_4);
			holder.contentTv1 = (TextView) convertView.findViewById(R.id.circle_item_context_1);
			holder.contentTv2 = (TextView) convertView.findViewById(R.id.circle_item_context_2);
			holder.contentTv3 = (TextView) convertView.findViewById(R.id.circle_item_context_3);
			holder.contentTv4 = (TextView) convertView.findViewById(R.id.circle_item_context_4);
			holder.likeTv1 = (TextView) convertView.findViewById(R.id.like_text_1);
			holder.likeTv2 = (TextView) convertView.findViewById(R.id.like_text_2);
			holder.likeTv3 = (TextView) convertView.findViewById(R.id.like_text_3);
			holder.likeTv4 = (TextView) convertView.findViewById(R.id.like_text_4);
			holder.sayTv1 = (TextView) convertView.findViewById(R.id.say_text_1);
			holder.sayTv2 = (TextView) convertView.findViewById(R.id.say_text_2);
			holder.sayTv3 = (TextView) convertView.findViewById(R.id.say_text_3);
			holder.sayTv4 = (TextView) convertView.findViewById(R.id.say_text_4);
			holder.timeTv1 = (TextView) convertView.findViewById(R.id.text_time_1);
			holder.timeTv2 = (TextView) convertView.findViewById(R.id.text_time_2);
			holder.timeTv3 = (TextView) convertView.findViewById(R.id.text_time_3);
			holder.timeTv4 = (TextView) convertView.findViewById(R.id.text_time_4);
			holder.top1 = (ImageView) convertView.findViewById(R.id.circle_item_top_1);
			holder.top2 = (ImageView) convertView.findViewById(R.id.circle_item_top_2);
			holder.top3 = (ImageView) convertView.findViewById(R.id.circle_item_top_3);
			holder.top4 = (ImageView) convertView.findViewById(R.id.circle_item_top_4);
			holder.perfect1 = (ImageView) convertView.findViewById(R.id.circle_item_perfect_1);
			holder.perfect2 = (ImageView) convertView.findViewById(R.id.circle_item_perfect_2);
			holder.perfect3 = (ImageView) convertView.findViewById(R.id.circle_item_perfect_3);
			holder.perfect4 = (ImageView) convertView.findViewById(R.id.circle_item_perfect_4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// This is the list index of the first post in this row. Row 2 covers posts 8 to 11.
		int index  = position * 4;

		// Each later cell is filled only if the list reaches its index, and the remaining cells
		// are set to GONE. With 9 posts, row 2 shows post 8 in cell 1 and hides cells 2 to 4. The
		// explicit hiding matters because a recycled row may still show cells from an earlier
		// bind.
		if (circleList.size() - 1 >= index) {
			holder.item1.setVisibility(View.VISIBLE);
			// The tag is the absolute list index that onClick turns back into a post.
			holder.item1.setTag(index);
			YjlImageLoader.getInstance().displayImage(circleList.get(index).getImageUrl(), holder.imageView1, YjlImageLoaderOption.createSquareDisplayImageOptions());
			holder.contentTv1.setText(circleList.get(index).getTitle());
			holder.likeTv1.setText(circleList.get(index).getLikeCount()+"");
			holder.sayTv1.setText(circleList.get(index).getReviewCount()+"");
			holder.timeTv1.setText(circleList.get(index).getTime());
			setTopAndPerfectIcon(holder.top1, holder.perfect1, index);

			if (circleList.size() - 1 >= index + 1) {
				holder.item2.setVisibility(View.VISIBLE);
				holder.item2.setTag(index + 1);
				YjlImageLoader.getInstance().displayImage(circleList.get(index + 1).getImageUrl(), holder.imageView2, YjlImageLoaderOption.createSquareDisplayImageOptions());
				holder.contentTv2.setText(circleList.get(index + 1).getTitle());
				holder.likeTv2.setText(circleList.get(index + 1).getLikeCount()+"");
				holder.sayTv2.setText(circleList.get(index + 1).getReviewCount()+"");
				holder.timeTv2.setText(circleList.get(index + 1).getTime());
				setTopAndPerfectIcon(holder.top2, holder.perfect2, index + 1);

				if (circleList.size() - 1 >= index + 2) {
					holder.item3.setVisibility(View.VISIBLE);
					holder.item3.setTag(index + 2);
					YjlImageLoader.getInstance().displayImage(circleList.get(index + 2).getImageUrl(), holder.imageView3, YjlImageLoaderOption.createSquareDisplayImageOptions());
					holder.contentTv3.setText(circleList.get(index + 2).getTitle());
					holder.likeTv3.setText(circleList.get(index + 2).getLikeCount()+"");
					holder.sayTv3.setText(circleList.get(index + 2).getReviewCount()+"");
					holder.timeTv3.setText(circleList.get(index + 2).getTime());
					setTopAndPerfectIcon(holder.top3, holder.perfect3, index + 2);

					if (circleList.size() - 1 >= index + 3) {
						holder.item4.setVisibility(View.VISIBLE);
						holder.item4.setTag(index + 3);
						YjlImageLoader.getInstance().displayImage(circleList.get(index + 3).getImageUrl(), holder.imageView4, YjlImageLoaderOption.createSquareDisplayImageOptions());
						holder.contentTv4.setText(circleList.get(index + 3).getTitle());
						holder.likeTv4.setText(circleList.get(index + 3).getLikeCount()+"");
						holder.sayTv4.setText(circleList.get(index + 3).getReviewCount()+"");
						holder.timeTv4.setText(circleList.get(index + 3).getTime());
						setTopAndPerfectIcon(holder.top4, holder.perfect4, index + 3);
					} else {
						holder.item4.setVisibility(View.GONE);
					}
				} else {
					holder.item3.setVisibility(View.GONE);
					holder.item4.setVisibility(View.GONE);
				}
			} else {
				holder.item2.setVisibility(View.GONE);
				holder.item3.setVisibility(View.GONE);
				holder.item4.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Shows each badge only when its flag is above zero. Zero or negative hides it. Both branches
	 * set visibility so a recycled cell does not keep an old badge.
	 */
	private void setTopAndPerfectIcon(ImageView topIcon, ImageView perfectIcon, int index) {

		int topFlag = circleList.get(index).getTopFlag();
		if (topFlag > 0) {
			topIcon.setVisibility(View.VISIBLE);
		} else {
			topIcon.setVisibility(View.GONE);
		}

		int perfectFlag = circleList.get(index).getWonderfulFlag();
		if (perfectFlag > 0) {
			perfectIcon.setVisibility(View.VISIBLE);
		} else {
			perfectIcon.setVisibility(View.GONE);
		}

	}

	/**
	 * Caches the views of the four cells, numbered 1 to 4 to match cell order in a row.
	 */
	public static class ViewHolder {
		private	LinearLayout item1, item2, item3, item4;
		private ImageView imageView1, imageView2, imageView3, imageView4;
		private ImageView top1, top2, top3, top4;
		private ImageView perfect1, perfect2, perfect3, perfect4;
		private TextView contentTv1, contentTv2, contentTv3, contentTv4;
		private TextView likeTv1, likeTv2, likeTv3, likeTv4;
		private TextView sayTv1, sayTv2, sayTv3, sayTv4;
		private TextView timeTv1, timeTv2, timeTv3, timeTv4;
	}

	@Override
	public void onClick(View v) {
		// Only the four cell containers are registered with this listener; the id check filters to
		// them.
		if (v.getId() == R.id.item_pllist_1 || v.getId() == R.id.item_pllist_2
				|| v.getId() == R.id.item_pllist_3 || v.getId() == R.id.item_pllist_4) {
			// Unboxes the Integer index stored by getView. The same index goes out as
			// selectItemIndex, alongside the post's topicId.
			int position = (int) v.getTag();
			Intent intent = new Intent(mContext, DynamicDetailsActivity.class);
			intent.putExtra("topicId", circleList.get(position).getTopicId());
			intent.putExtra("selectItemIndex", position);
			mContext.startActivity(intent);
		}
	}

}
