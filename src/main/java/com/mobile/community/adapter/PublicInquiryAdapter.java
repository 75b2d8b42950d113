/*
 * Lists ElectionVoteInfo entries as inquiry rows with a title, time, content, reply status, avatar
 * and image grid. getView inflates a row once, keeps its child views in a ViewHolder stored as the
 * row tag, and rebinds every field on each call. Each entry's image URLs are copied into
 * DynamicDetails.ImageUrls so DynamicDetailsImageAdapter can show them, and a tap on the grid
 * opens ImagePagerActivity at the tapped image.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.ElectionVoteImageUrl;
import com.mobile.community.bean.ElectionVoteInfo;
import com.mobile.community.bean.circle.DynamicDetails;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.LayoutInflaterGridView;
import com.mobile.community.widgets.imageview.component.ImagePagerActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublicInquiryAdapter extends BaseAdapter implements View.OnClickListener {
	private Activity mActivity;
	/**
	 * Read by position in getView; getCount returns its size.
	 */
	private List<ElectionVoteInfo> mElectionVoteInfos = null;

	public PublicInquiryAdapter(Activity mActivity, List<ElectionVoteInfo> mElectionVoteInfos) {
		this.mActivity = mActivity;
		this.mElectionVoteInfos = mElectionVoteInfos;

	}

	@Override
	public int getCount() {
		return mElectionVoteInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Child views are looked up only when a row is inflated; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_list_public_inquiry, parent, false);
			holder = new ViewHolder();

			holder.avatarIcon = (ImageView) convertView.findViewById(R.id.avatar_icon);

			holder.name = (TextView) convertView.findViewById(R.id.name);

			holder.time = (TextView) convertView.findViewById(R.id.time);

			holder.content = (TextView) convertView.findViewById(R.id.content);

			holder.style = (TextView) convertView.findViewById(R.id.style);
			holder.imageGridview = (LayoutInflaterGridView) convertView.findViewById(R.id.image_gridview);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ElectionVoteInfo item = mElectionVoteInfos.get(position);

		holder.name.setText(item.getTitle());

		try {
			// The time field is parsed as epoch milliseconds. If it is null or not numeric, the
			// exception is logged and the time text is cleared.
			Date createDate = new Date(Long.parseLong(item.getTime()));
			holder.time.setText(DateUtils.yyyymmddhhmmFormat(createDate));
		} catch (Exception e) {
			e.printStackTrace();
			holder.time.setText("");
		}

		holder.content.setText(item.getContent());

		// Style values 0 and 1 set the reply label and its color; any other value leaves what the
		// recycled row showed before.
		if (item.getStyle() == 0) {
			holder.style.setText("未回复");
			holder.style.setTextColor(ContextCompat.getColor(mActivity, R.color.c666666));
		} else if (1 == item.getStyle()) {
			holder.style.setText("已回复");
			holder.style.setTextColor(ContextCompat.getColor(mActivity, R.color.green_gj_t));
		}

		// The avatar is reloaded on every bind using square display options.
		YjlImageLoader.getInstance().displayImage(item.getIcon(), holder.avatarIcon,
				YjlImageLoaderOption.createSquareDisplayImageOptions());

		final List<ElectionVoteImageUrl> electionVoteImageUrls = item.getElectionVoteImageUrls();

		final List<DynamicDetails.ImageUrls> dynamicDetailsImage = new ArrayList<DynamicDetails.ImageUrls>();

		// One ImageUrls is built for each vote image, copying both the image URL and the temp URL;
		// an empty list gives an empty grid.
		for (ElectionVoteImageUrl itemImageUrl : electionVoteImageUrls) {
			// ImageUrls is an inner class of DynamicDetails, so a new outer instance is created to
			// build each one.
			DynamicDetails.ImageUrls imageUrls = new DynamicDetails().new ImageUrls();
			imageUrls.setImageUrl(itemImageUrl.getImageUrl());
			imageUrls.setTempUrl(itemImageUrl.getTempUrl());

			dynamicDetailsImage.add(imageUrls);
		}

		// A new image adapter and click listener replace the grid's previous ones on every bind,
		// so a recycled row never keeps the old images or the old tap target.
		DynamicDetailsImageAdapter dynamicDetailsImageAdapter = new DynamicDetailsImageAdapter(mActivity,
				dynamicDetailsImage);
		holder.imageGridview.setAdapter(dynamicDetailsImageAdapter);
		holder.imageGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the imageUrl of each entry is passed on. With images a, b and c, a tap on b
				// opens the pager at index 1 of [a, b, c], since position here is the grid
				// position.
				ArrayList<String> imageBigUrls = new ArrayList<String>();
				for (int i = 0; i < dynamicDetailsImage.size(); i++) {
					DynamicDetails.ImageUrls imageUrls = dynamicDetailsImage.get(i);
					imageBigUrls.add(imageUrls.getImageUrl());
				}
				ImagePagerActivity.startImagePagerActivity(mActivity, position, imageBigUrls);
			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views so getView does not call findViewById again on recycled rows.
	 */
	public class ViewHolder {
		private ImageView avatarIcon;
		private TextView name;
		private TextView time;
		private TextView content;
		private TextView style;
		private LayoutInflaterGridView imageGridview = null;
		private RelativeLayout parent;
	}

	@Override
	public void onClick(View v) {
	}

	public static final int ITEM_ONE = 0;

	public static final int ITEM_TWO = 1;

}
