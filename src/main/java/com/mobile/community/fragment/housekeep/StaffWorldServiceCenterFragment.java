/*
 * Shows the services of one staff group in a grid and keeps their like counts in step with bus
 * events. When the activity is created, it sets the title bar from the fragment arguments, reads
 * groupId from the host activity's intent, wires the grid, and then queries that group's services.
 * The reply is appended to mStaffWorldServiceInfos and the grid is redrawn. Tapping a cell opens
 * the style detail screen with the item id and its grid position. While the fragment lives it is
 * registered on the default EventBus, and like events change the count of the item at a given
 * position without a new request.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.housekeep.StaffWorldStyleDetailNewActivity;
import com.mobile.community.adapter.StaffWorldServiceCenterAdapter;
import com.mobile.community.bean.activity.StaffWorldServiceInfo;
import com.mobile.community.bean.activity.StaffWorldServiceInfoRes;
import com.mobile.community.event.StaffWorldServiceCenterFragmentEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaffWorldServiceCenterFragment extends BaseNewFragment {

	/**
	 * Comes from the host intent's "groupId" extra, or -1 if absent; it must be set before
	 * setRequestData builds the body.
	 */
	private int mGroupId;
	/**
	 * Backing list for the grid adapter; positions from grid clicks and from like events both
	 * index into it.
	 */
	private List<StaffWorldServiceInfo> mStaffWorldServiceInfos = new ArrayList<StaffWorldServiceInfo>();
	private GridView mGridview;
	private StaffWorldServiceCenterAdapter mStaffWorldServiceCenterAdapter;

	public static StaffWorldServiceCenterFragment newInstance() {
		return new StaffWorldServiceCenterFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so events are handled for the fragment's
		// whole life.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		// Replaces whatever mContentView super.createView left with this layout; setInitializeView
		// later looks up the grid in it.
		mContentView = inflater.inflate(
				R.layout.staff_world_service_center_fragment, null, false);
	}

	// type 2 adds a like to the item at index, type 3 removes one
	public void onEventMainThread(StaffWorldServiceCenterFragmentEvent event) {
		// index is used directly as a position in mStaffWorldServiceInfos, so it must be valid
		// there, like the selectIndex a grid click passes on. A count of 5 becomes 6 for type 2
		// and 4 for type 3; other types change nothing.
		int index = event.getIndex();
		int type = event.getType();
		if (type == 2) {
			StaffWorldServiceInfo staffWorldServiceInfo = mStaffWorldServiceInfos
					.get(index);
			staffWorldServiceInfo.setLikeCount(staffWorldServiceInfo
					.getLikeCount() + 1);
			mStaffWorldServiceCenterAdapter.notifyDataSetChanged();
		}
		if (type == 3) {
			StaffWorldServiceInfo staffWorldServiceInfo = mStaffWorldServiceInfos
					.get(index);
			staffWorldServiceInfo.setLikeCount(staffWorldServiceInfo
					.getLikeCount() - 1);
			mStaffWorldServiceCenterAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters before the base teardown so no further events reach this fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// setInitializeView must run before setRequestData because the request body reads
		// mGroupId; with no extra, the body carries "-1".
		setHeadView();
		setInitializeView();
		addYJLGsonRequest2DefaultQueue(setRequestData());
		startDefaultQueueRequests(true);
	}

	private YJLGsonRequest<StaffWorldServiceInfoRes> setRequestData() {

		Map<String, String> body = new HashMap<String, String>();
		body.put("groupId", String.valueOf(mGroupId));
		return new YJLGsonRequest<StaffWorldServiceInfoRes>(
				"property.stewardStaffHomepageService.groupIndex", body,
				StaffWorldServiceInfoRes.class, this);
	}

	private void setInitializeView() {

		mGroupId = getActivity().getIntent().getIntExtra("groupId", -1);
		mStaffWorldServiceCenterAdapter = new StaffWorldServiceCenterAdapter(
				getActivity(), mStaffWorldServiceInfos);
		mGridview = (GridView) mContentView.findViewById(R.id.gridview);
		mGridview.setAdapter(mStaffWorldServiceCenterAdapter);
		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						StaffWorldStyleDetailNewActivity.class);
				// The id is sent as a String built by concatenation, and the grid position goes
				// along as the int extra selectIndex.
				intent.putExtra("id",
						""
								+ mStaffWorldServiceInfos.get(position).getId());
				intent.putExtra("selectIndex", position);
				startActivity(intent);
			}
		});
	}

	private void setHeadView() {
		// The title comes from the fragment arguments, not the activity intent, so the arguments
		// must carry a "title" entry.
		String title = getArguments().getString("title");

		mHeadLayout.setTitleText(title);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText("");
		mHeadLayout
				.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

					@Override
					public void onRightClickListener() {
					}

					@Override
					public void onBackClickListener() {
						getActivity().finish();
					}
				});
	}

	@Override
	public void onResponseSuccess(Object response, boolean isOk,
			Object requestTag, Object custom) {
		super.onResponseSuccess(response, isOk, requestTag, custom);
		if (response instanceof StaffWorldServiceInfoRes) {
			StaffWorldServiceInfoRes staffWorldServiceInfoRes = (StaffWorldServiceInfoRes) response;
			List<StaffWorldServiceInfo> staffWorldServiceInfos = staffWorldServiceInfoRes
					.getInfos();
			// Appends without clearing; onActivityCreated is the only place this request is
			// issued.
			mStaffWorldServiceInfos.addAll(staffWorldServiceInfos);
			mStaffWorldServiceCenterAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResponseCodeFailure(int responseCode, String errorMessage,
			String str, Object requestTag, Object custom) {
		// Failures are left to the base class; the grid keeps whatever it already shows.
		super.onResponseCodeFailure(responseCode, errorMessage, str, requestTag,
				custom);
	}

	@Override
	public void onResponseFailure(VolleyError error, Object requestTag,
			Object custom) {
		// Network errors are likewise handled only by the base class.
		super.onResponseFailure(error, requestTag, custom);
	}

}
