/*
 * Shows a flat list of vote entries in a list view as rows of four cells, each with an image, a
 * title, a vote count and a vote button styled by the entry's style. getCount turns the entry
 * count into a row count. getView maps row p to entries 4p to 4p+3 and hides the cells past the
 * end of the list. Each filled cell's layout stores its entry index as a tag, and onClick reads
 * that tag back to open a detail screen for that entry. Entries pile up through
 * setElectionVoteImageUrls until cleanElectionVoteImageUrls empties them, and neither method calls
 * notifyDataSetChanged.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.ElectionVoteDetailInfoActivity;
import com.mobile.community.bean.ElectionVoteImageUrl;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

public class ElectionVoteImageUrlListAdapter extends BaseAdapter implements View.OnClickListener{
	private Context mContext = null;
	/**
	 * Created empty in the constructor, so the adapter never sees it as null. Entries are appended
	 * in order, so entry i lands in row i/4, cell i%4+1.
	 */
	private List<ElectionVoteImageUrl> mElectionVoteImageUrls = null;

	public ElectionVoteImageUrlListAdapter(Context context) {
		this.mContext=context;
		mElectionVoteImageUrls = new ArrayList<ElectionVoteImageUrl>();
	}
	
	/**
	 * 设置投票列表
	 * @param electionVoteImageUrls
	 */
	public void setElectionVoteImageUrls(List<ElectionVoteImageUrl> electionVoteImageUrls) {
		// Appends rather than replaces: two calls in a row show both batches, and a null argument
		// throws from addAll.
		this.mElectionVoteImageUrls.addAll(electionVoteImageUrls);
	}
	
	/**
	 * 清空数组
	 */
	public void cleanElectionVoteImageUrls() {
		// Callers use this to reset before loading a new batch, since the setter only appends.
		this.mElectionVoteImageUrls.clear();
	}
	
	
	@Override
	public int getCount() {
		if (mElectionVoteImageUrls!=null) {
			// Rounds up to whole rows of four: 8 entries give 8/4 = 2 rows, 9 give 9/4+1 = 3, and
			// 0 give 0.
			if (mElectionVoteImageUrls.size() % 4 == 0) {
				return mElectionVoteImageUrls.size()/4;
			}else {
				return mElectionVoteImageUrls.size()/4+1;
			}
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Fixed values; onClick finds entries through view tags, not through getItem or getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Holds the views of one four-cell row, one set per cell slot. It is stored as the row's tag
	 * so that reused rows skip the findViewById lookups.
	 */
	public static class ViewHolders {
		private RelativeLayout parent1;
		private ImageView image1;
		private TextView title1;
		private TextView vote1;
		private TextView count1;
		
		private RelativeLayout parent2;
		private ImageView image2;
		private TextView title2;
		private TextView vote2;
		private TextView count2;
		
		private RelativeLayout parent3;
		private ImageView image3;
		private TextView title3;
		private TextView vote3;
		private TextView count3;
		
		private RelativeLayout parent4;
		private ImageView image4;
		private TextView title4;
		private TextView vote4;
		private TextView count4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolders holders = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_election_vote_imageurl, null);
			holders = new ViewHolders();
			holders.parent1 = (RelativeLayout) convertView.findViewById(R.id.item_pllist_1);
			// The listener is attached only when a row is inflated. Which entry a click means
			// comes from the tag set on each bind, so a reused row still opens the right entry.
			holders.parent1.setOnClickListener(this);
			holders.parent2 = (RelativeLayout) convertView.findViewById(R.id.item_pllist_2);
			holders.parent2.setOnClickListener(this);
			holders.parent3 = (RelativeLayout) convertView.findViewById(R.id.item_pllist_3);
			holders.parent3.setOnClickListener(this);
			holders.parent4 = (RelativeLayout) convertView.findViewById(R.id.item_pllist_4);
			holders.parent4.setOnClickListener(this);
			holders.image1 = (ImageView) convertView.findViewById(R.id.item_image_1);
			holders.image2 = (ImageView) convertView.findViewById(R.id.item_image_2);
			holders.image3 = (ImageView) convertView.findViewById(R.id.item_image_3);
			holders.image4 = (ImageView) convertView.findViewById(R.id.item_image_4);
			
			holders.title1 = (TextView) convertView.findViewById(R.id.item_title_1);
			holders.title2 = (TextView) convertView.findViewById(R.id.item_title_2);
			holders.title3 = (TextView) convertView.findViewById(R.id.item_title_3);
			holders.title4 = (TextView) convertView.findViewById(R.id.item_title_4);
			
			holders.count1 = (TextView) convertView.findViewById(R.id.item_count_1);
			holders.count2 = (TextView) convertView.findViewById(R.id.item_count_2);
			holders.count3 = (TextView) convertView.findViewById(R.id.item_count_3);
			holders.count4 = (TextView) convertView.findViewById(R.id.item_count_4);
			
			holders.vote1 = (TextView) convertView.findViewById(R.id.item_vote_1);
			holders.vote2 = (TextView) convertView.findViewById(R.id.item_vote_2);
			holders.vote3 = (TextView) convertView.findViewById(R.id.item_vote_3);
			holders.vote4 = (TextView) convertView.findViewById(R.id.item_vote_4);
			convertView.setTag(holders);
		} else {
			holders = (ViewHolders) convertView.getTag();
			convertView.setTag(holders);
		}
		// Cell 1 is filled only if index 4p exists. For example, with 6 entries row 1 covers
		// indexes 4 and 5, so cells 1 and 2 are filled and cells 3 and 4 are hidden.
		if ((mElectionVoteImageUrls.size()-1) >= (position*4)) {
			//设置第一个条目数据
			holders.parent1.setTag(position*4);
			YjlImageLoader.getInstance().displayImage(mElectionVoteImageUrls.get(position*4).getImageUrl(), holders.image1, YjlImageLoaderOption.createSquareDisplayImageOptions());
			holders.title1.setText(mElectionVoteImageUrls.get(position*4).getTitle());
			holders.count1.setText("票数:"+mElectionVoteImageUrls.get(position*4).getCount());
			// Style 0 gives the green button with the vote prompt; any other value gives the gray
			// button with the already-voted text.
			if (mElectionVoteImageUrls.get(position*4).getStyle() == 0) {
				holders.vote1.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.green_rect_radiu_oval));
				holders.vote1.setText("投Ta一票");
			}else {
				holders.vote1.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gray_rect_radiu_oval));
				holders.vote1.setText("您已投票");
			}
			
			//设置第二个条目数据
			if ((mElectionVoteImageUrls.size()-1)>=(position*4+1)) {
				// Set back to visible because a reused row may have hidden this cell while showing
				// a shorter last row.
				holders.parent2.setVisibility(View.VISIBLE);
				holders.parent2.setTag((position*4+1));
				YjlImageLoader.getInstance().displayImage(mElectionVoteImageUrls.get(position*4+1).getImageUrl(), holders.image2, YjlImageLoaderOption.createSquareDisplayImageOptions());
				holders.title2.setText(mElectionVoteImageUrls.get(position*4+1).getTitle());
				holders.count2.setText("票数:"+mElectionVoteImageUrls.get(position*4+1).getCount());
				if (mElectionVoteImageUrls.get(position*4+1).getStyle() == 0) {
					holders.vote2.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.green_rect_radiu_oval));
					holders.vote2.setText("投Ta一票");
				}else {
					holders.vote2.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gray_rect_radiu_oval));
					holders.vote2.setText("您已投票");
				}
				
				//设置第三个条目数据
				if ((mElectionVoteImageUrls.size()-1)>=(position*4+2)) {
					holders.parent3.setVisibility(View.VISIBLE);
					holders.parent3.setTag((position*4+2));
					YjlImageLoader.getInstance().displayImage(mElectionVoteImageUrls.get(position*4+2).getImageUrl(), holders.image3, YjlImageLoaderOption.createSquareDisplayImageOptions());
					holders.title3.setText(mElectionVoteImageUrls.get(position*4+2).getTitle());
					holders.count3.setText("票数:"+mElectionVoteImageUrls.get(position*4+2).getCount());
					if (mElectionVoteImageUrls.get(position*4+2).getStyle() == 0) {
						holders.vote3.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.green_rect_radiu_oval));
						holders.vote3.setText("投Ta一票");
					}else {
						holders.vote3.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gray_rect_radiu_oval));
						holders.vote3.setText("您已投票");
					}
					
					//设置第四个条目数据
					if ((mElectionVoteImageUrls.size()-1)>=(position*4+3)) {
						holders.parent4.setVisibility(View.VISIBLE);
						holders.parent4.setTag((position*4+3));
						YjlImageLoader.getInstance().displayImage(mElectionVoteImageUrls.get(position*4+3).getImageUrl(), holders.image4, YjlImageLoaderOption.createSquareDisplayImageOptions());
						holders.title4.setText(mElectionVoteImageUrls.get(position*4+3).getTitle());
						holders.count4.setText("票数:"+mElectionVoteImageUrls.get(position*4+3).getCount());
						if (mElectionVoteImageUrls.get(position*4+3).getStyle() == 0) {
							holders.vote4.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.green_rect_radiu_oval));
							holders.vote4.setText("投Ta一票");
						}else {
							holders.vote4.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gray_rect_radiu_oval));
							holders.vote4.setText("您已投票");
						}
					}else {
						// Only the fourth index is past the end, so only the last cell is hidden.
						holders.parent4.setVisibility(View.GONE);
					}
				}else {
					// The checks are nested, so a missing third entry also hides cell 4.
					holders.parent3.setVisibility(View.GONE);
					holders.parent4.setVisibility(View.GONE);
				}
			}else {
				// Only one entry is left in this row, so cells 2 to 4 are all GONE.
				holders.parent2.setVisibility(View.GONE);
				holders.parent3.setVisibility(View.GONE);
				holders.parent4.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The adapter listens on the four cell layouts; any other view id is ignored.
		if (v.getId() != R.id.item_pllist_1 && v.getId() != R.id.item_pllist_2
				&& v.getId() != R.id.item_pllist_3 && v.getId() != R.id.item_pllist_4) {
			return;
		}
		// The tag is the list index set in getView, so get(position) returns exactly the entry
		// shown in the tapped cell.
		int position = (Integer) v.getTag();
		ElectionVoteImageUrl electionVoteImageUrl = mElectionVoteImageUrls.get(position);
		Intent intent = new Intent(mContext,ElectionVoteDetailInfoActivity.class);
		// The whole entry goes as an extra under the key electionVoteImageUrl, so
		// ElectionVoteImageUrl must be Serializable or Parcelable for putExtra to accept it.
		intent.putExtra("electionVoteImageUrl", electionVoteImageUrl);
		mContext.startActivity(intent);
	}

}
