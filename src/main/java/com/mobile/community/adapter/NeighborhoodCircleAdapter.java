/*
 * Lists circles with logo, name, description and member count, plus a follow/unfollow button that
 * is shown only outside the "my_circle" mode. Tapping the button sends a joinOutCircle request
 * whose callbacks forward to this adapter's own listener methods. On success the row's join flag
 * is flipped, the list redrawn, a broadcast sent with the row index and the server message
 * toasted. The row index travels through the button's tag and through positionWhetherAttention,
 * which each request's success callback sets again before handing off.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.circle.NeighborhoodCircle;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.fragment.circle.NeighborhoodCircleFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子列表页对应的adapter
 */
public class NeighborhoodCircleAdapter extends BaseAdapter implements View.OnClickListener,
		YJLGsonRequest.ResponseCallbackListener {
	private Activity mActivity = null;
	/**
	 * Held as passed in, not copied; getCount calls size() on it, so it must not be null.
	 */
	private List<NeighborhoodCircle> mNCircleList = null;
	/**
	 * Compared with "my_circle" and "all_circles"; equals is called on it, so it must not be null.
	 */
	private String mMode;
	/**
	 * Row whose follow state is being changed. It stays -1 until the first click. Each request
	 * sets it to its own row just before its response is handled.
	 */
	private int positionWhetherAttention = -1;

	public NeighborhoodCircleAdapter(Activity activity, String mode, List<NeighborhoodCircle> nCircleList) {
		this.mActivity = activity;
		this.mMode = mode;
		this.mNCircleList = nCircleList;
	}

	@Override
	public int getCount() {
		return mNCircleList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row index itself rather than the circle at that row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.neighborhood_circle_item,
					parent, false);
			holder = new ViewHolder();
			holder.neighborhoodCircleIcon = (ImageView) convertView.findViewById(R.id.neighborhood_circle_icon);
			holder.neighborhoodCircleTitle = (TextView) convertView.findViewById(R.id.neighborhood_circle_title);
			holder.neighborhoodCircleContent = (TextView) convertView.findViewById(R.id.neighborhood_circle_content);
			holder.neighborhoodCircleMembersNumber = (TextView) convertView.findViewById(R.id.neighborhood_circle_members_number);
			holder.deleteCircleDelete = (ImageView) convertView.findViewById(R.id.delete_circle_delete);
			// "我的圈子"中隐藏"关注/取消关注"按钮
			if (mMode.equals("my_circle")) {
				holder.deleteCircleDelete.setVisibility(View.GONE);
			} else {
				holder.deleteCircleDelete.setVisibility(View.VISIBLE);
				// One listener serves all rows; onClick tells the button apart by its view id and
				// the row by its tag.
				holder.deleteCircleDelete.setOnClickListener(this);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NeighborhoodCircle neighborhoodCircle = mNCircleList.get(position);
		// Set on every bind, so a recycled button always reports the row it currently shows.
		holder.deleteCircleDelete.setTag(position);
		if (neighborhoodCircle != null && holder != null) {
			// The delete drawable appears only in "all_circles" mode for a joined circle (flag 1);
			// every other case gets the follow drawable.
			if (mMode.equals("all_circles") && neighborhoodCircle.getJoinFlag() == 1) {
				holder.deleteCircleDelete.setImageResource(R.drawable.delete_circle_bg);
			} else {
				holder.deleteCircleDelete.setImageResource(R.drawable.neighborhood_pay_attention_to_bg);
			}
			holder.neighborhoodCircleTitle.setText(neighborhoodCircle.getCircleName());
			holder.neighborhoodCircleContent.setText(neighborhoodCircle.getDescription());
			// Joining with an empty string turns the count into text before it reaches setText.
			holder.neighborhoodCircleMembersNumber.setText(neighborhoodCircle.getPeopleCount() + "");
			YjlImageLoader.getInstance().displayImage(neighborhoodCircle.getLogoUrl(), holder.neighborhoodCircleIcon,
					YjlImageLoaderOption.createSquareDisplayImageOptions());
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.delete_circle_delete) {
			// 关注/取消关注
			if (NetworkUtils.networkIsAvailable(mActivity)) {
                // The row index comes from the tag set in getView.
                final int position = (Integer) v.getTag();
				NeighborhoodCircle nCircle = mNCircleList.get(position);
                positionWhetherAttention = position;
                // A flag of 0 sends type 1; any other flag sends type 2, so flag 1 gives 2.
                int type = nCircle.getJoinFlag() == 0 ? 1 : 2;
                Map<String, String> mMap = new HashMap<String, String>();
                // The community id is a fixed value here, not taken from the circle.
                mMap.put("communityId", "1");
                mMap.put("type", type + "");
                mMap.put("circleId", nCircle.getCircleId() + "");
                YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>("Linli.CircleService.joinOutCircle", mMap, BaseReslutRes.class, new YJLGsonRequest.ResponseCallbackListener() {
                    @Override
                    public void onResponseCodeFailure(int errCode, String errDesc, String requestKey, Object extra, Object extra2) {
                        NeighborhoodCircleAdapter.this.onResponseCodeFailure(errCode, errDesc, requestKey, extra, extra2);
                    }

                    @Override
                    public void onResponseSuccess(Object response, boolean hasParser, Object requestKey, Object extra) {
                        // Without this, a click on another row before this response arrives would
                        // make this response flip that other row.
                        positionWhetherAttention = position;
                        NeighborhoodCircleAdapter.this.onResponseSuccess(response, hasParser, requestKey, extra);
                    }

                    @Override
                    public void onResponseFailure(VolleyError error, Object requestKey, Object extra) {
                        NeighborhoodCircleAdapter.this.onResponseFailure(error, requestKey, extra);
                    }

                    @Override
                    public void onResponseFunctionPoint(ConfigFunction config, Object requestKey, Object extra) {
                        NeighborhoodCircleAdapter.this.onResponseFunctionPoint(config, requestKey, extra);
                    }
                });
				request.setParserKey("");
				request.sendRequest();
			} else {
				ToastUtils.showNormalToast(mActivity.getApplicationContext(), R.string.network_anomaly);
			}
		}
	}

	@Override
	public void onResponseCodeFailure(int errCode, String errDesc, String requestKey, Object extra, Object extra2) {

	}

	@Override
	public void onResponseSuccess(Object response, boolean hasParser, Object requestKey, Object extra) {
        // Only responses whose key contains the join/leave method name are handled here.
        if (String.valueOf(requestKey).contains("Linli.CircleService.joinOutCircle")) {
        	BaseReslutRes res = (BaseReslutRes)response;
            // Flips the flag: 0 becomes 1, and any other value (such as 1) becomes 0, matching the
            // request type chosen from the same flag before the call.
            mNCircleList.get(positionWhetherAttention).setJoinFlag(mNCircleList.get(positionWhetherAttention).getJoinFlag() == 0 ? 1 : 0);
            notifyDataSetChanged();
            // Receivers listening for this action learn which row changed so they can update their
            // own copy.
            Intent it = new Intent(NeighborhoodCircleFragment.ATTENTION_UPDATE);
            it.putExtra("positionWhetherAttention", positionWhetherAttention);
            mActivity.sendBroadcast(it);
            // Shows the message returned by the server.
            ToastUtils.showNormalToast(mActivity.getApplicationContext(), res.getMsg_cn());
        }
	}

	@Override
	public void onResponseFailure(VolleyError error, Object requestKey, Object extra) {

	}

	@Override
	public void onResponseFunctionPoint(ConfigFunction config, Object requestKey, Object extra) {

	}

	public static class ViewHolder{
		private ImageView neighborhoodCircleIcon;
		private TextView neighborhoodCircleTitle;
		private TextView neighborhoodCircleContent;
		private TextView neighborhoodCircleMembersNumber;
		private ImageView deleteCircleDelete;
	}

}
