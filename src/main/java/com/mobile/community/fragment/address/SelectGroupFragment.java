/*
 * Shows the groups (组团) and standalone buildings of the community passed in the
 * "selectedCommunity" argument, loaded from the server by community id into a single list with
 * groups first and buildings after. Tapping a group opens SelectLouDongActivity with the
 * community, the group and its buildings; tapping a building opens SelectUnitActivity with the
 * community and that building. The screen subscribes to EventBus and finishes its activity on
 * "finish", so a later step that posts that string closes this screen too.
 */
package com.mobile.community.fragment.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.SelectLouDongActivity;
import com.mobile.community.activity.SelectUnitActivity;
import com.mobile.community.bean.address.Build;
import com.mobile.community.bean.address.Community;
import com.mobile.community.bean.address.Group;
import com.mobile.community.bean.address.Groups;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ViewHolder;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//选择组团
public class SelectGroupFragment extends BaseNewFragment {
	private ListView listView;
	private Community selectedCommunity;
	/**
	 * Set by the Groups response; the click handler uses its two list sizes to map a row position
	 * back to a group or a building.
	 */
	private Groups groups;

	public static SelectGroupFragment newInstance() {
		return new SelectGroupFragment();
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		mContentView = inflater.inflate(R.layout.select_address_group, null, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The argument must hold a serializable Community, since the request and the title both
		// read it straight away.
		selectedCommunity = (Community) getArguments().getSerializable("selectedCommunity");
		setTitleData();
		setInitViews();
		getGroupInfos();
	}

	private void getGroupInfos() {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("communityId", selectedCommunity.getCommunityId());
		YJLGsonRequest<Groups> groupReq = new YJLGsonRequest<Groups>(
				"base.communityDetail.findGroupsByCommunityId",
				hashMap, Groups.class, this);
		groupReq.setNeedCommunityId(false);
		addYJLGsonRequest2DefaultQueue(groupReq);
		startDefaultQueueRequests(true);
	}

	private void setInitViews() {
		TextView titleTextView = (TextView) mContentView.findViewById(R.id.select_group_community_title);
		titleTextView.setText(selectedCommunity.getCommunityName());
		listView = (ListView) mContentView.findViewById(R.id.select_group_community_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: with 3 groups and 2 buildings, positions 0 to 2 open groups, position 3
				// opens building 0 and position 4 opens building 1.
				if (position < groups.getGroups().size()) {
					Group group = groups.getGroups().get(position);
					Intent selectLoudongIntent = new Intent(getActivity(), SelectLouDongActivity.class);
					selectLoudongIntent.putExtra("selectedCommunity", selectedCommunity);
					selectLoudongIntent.putExtra("selectedGroup", group);
					// The group's buildings travel with it, so the next screen does not need to
					// fetch them again.
					selectLoudongIntent.putExtra("buildList", group.getBuilds());
					getActivity().startActivity(selectLoudongIntent);
				} else {
					int index = position - groups.getGroups().size();
					Build lou = groups.getBuilds().get(index);
					Intent selectUnitIntent = new Intent(getActivity(), SelectUnitActivity.class);
					selectUnitIntent.putExtra("selectedCommunity", selectedCommunity);
					selectUnitIntent.putExtra("selectedBuild", lou);
					getActivity().startActivity(selectUnitIntent);
				}
			}
		});
	}

	/**
	 * 设置头部标题
	 */
	private void setTitleData() {
		mHeadLayout.setTitleText("小区信息");
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {

			}
		});
	}


	/**
	 * 获取网络数据
	 */
	@Override
	public void onResponseSuccess(Object method, boolean isFromCache, Object object, Object listener) {
		super.onResponseSuccess(method, isFromCache, object, listener);
		if (method instanceof Groups) {
			groups = (Groups) method;
			// Both lists are handed to the adapter directly and its row count adds their sizes, so
			// the response must supply both.
			listView.setAdapter(new GroupAdapter(getActivity(), groups.getGroups(), groups.getBuilds()));
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * "finish" is posted, for example, by SelectCommunityNew once its configuration arrives
	 * outside the register flow.
	 */
	public void onEventMainThread(String message) {
		if ("finish".equals(message)) {
			getActivity().finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	/**
	 * 地址列表adapter
	 */
	class GroupAdapter extends BaseAdapter {
		Context mContext = null;
		List<Group> groupList = new ArrayList<Group>();
		List<Build> buildList = new ArrayList<Build>();

		public GroupAdapter(Context context, List<Group> contactList, List<Build> locations) {
			this.mContext = context;
			this.groupList = contactList;
			this.buildList = locations;
		}

		@Override
		public int getCount() {
			// Rows cover both sections: every group followed by every building.
			return groupList.size() + buildList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the item; the click handler maps positions
			// on its own.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.address_item_city, parent, false);
			}
			TextView index = ViewHolder.get(convertView, R.id.tv_index);
			TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
			// The section label shows only on the first row of each section, e.g. on position 0
			// for "组团" and on position groupList.size() for "楼栋"; recycled rows hide it again.
			if (position < groupList.size()) {
				Group group = groupList.get(position);
				index.setText("组团");
				tvName.setText(group.getGroupName());
				if (position == 0)
					index.setVisibility(View.VISIBLE);
				else
					index.setVisibility(View.GONE);
			} else {
				int buildIndex = position - groupList.size();
				tvName.setText(buildList.get(buildIndex).getName());
				index.setText("楼栋");
				if (buildIndex == 0)
					index.setVisibility(View.VISIBLE);
				else
					index.setVisibility(View.GONE);
			}

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

}
