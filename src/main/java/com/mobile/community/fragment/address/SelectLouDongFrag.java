/*
 * Shows the buildings of a chosen community and group as a list, and opens SelectUnitActivity when
 * one is tapped, passing the community, group and tapped building on to it. The community, group
 * and building list come from the fragment's arguments in onActivityCreated, so a caller must
 * store all three under the keys read there before the fragment is attached. The fragment
 * registers with the default EventBus in onCreate and unregisters in onDestroy. While registered,
 * a posted String "finish" closes the hosting activity, which lets a later screen of the selection
 * flow close this one too.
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
import com.mobile.community.activity.SelectUnitActivity;
import com.mobile.community.bean.address.Build;
import com.mobile.community.bean.address.Community;
import com.mobile.community.bean.address.Group;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.ViewHolder;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择楼栋
 * @类名 SelectLouDongFrag.java
 */
public class SelectLouDongFrag extends BaseNewFragment {

    private ListView listView;
    private Community selectedCommunity;
    private Group selectedGroup;
    /**
     * Replaced in setInitViews by the list from the arguments. The adapter and the click handler
     * both read this same list, so a clicked position matches an index here.
     */
    private List<Build> buildList = new ArrayList<Build>();

    public static SelectLouDongFrag newInstance() {
        return new SelectLouDongFrag();
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.select_loudong, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // newInstance sets no arguments, so the caller has to attach a Bundle first; otherwise
        // getArguments() returns null and this line throws.
        selectedCommunity = (Community) getArguments().getSerializable("selectedCommunity");
        selectedGroup = (Group) getArguments().getSerializable("selectedGroup");

        // Both calls read the fields assigned just above, so those assignments must come first.
        setTitleData();
        setInitViews();
    }

    private void setInitViews() {
        TextView communityTitle = (TextView) mContentView.findViewById(R.id.select_loudong_community_title);
        // The community and group are used without null checks, so this screen needs both
        // arguments.
        communityTitle.setText(selectedCommunity.getCommunityName());

        TextView groupTitle = (TextView) mContentView.findViewById(R.id.select_loudong_group_title);
        groupTitle.setText(selectedGroup.getGroupName());

        listView = (ListView) mContentView.findViewById(R.id.select_loudong_group_listview);

        // The Serializable is cast to ArrayList, so the argument must have been stored as an
        // ArrayList of Build.
        buildList = (ArrayList<Build>) getArguments().getSerializable("buildList");
        listView.setAdapter(new LouDoaAdapter(getActivity(), buildList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes buildList directly because the adapter shows that list in
                // order, with no header rows.
                Build build = buildList.get(position);
                Intent intent = new Intent(getActivity(), SelectUnitActivity.class);
                // Both the building id and the whole Build go forward, together with the community
                // and group picked earlier, so each step carries everything chosen so far.
                intent.putExtra("buildId", build.getId());
                intent.putExtra("selectedCommunity", selectedCommunity);
                intent.putExtra("selectedGroup", selectedGroup);

                intent.putExtra("selectedBuild", build);
                // This activity stays open behind the next one; it closes through the "finish"
                // event or the back button.
                getActivity().startActivity(intent);
            }
        });
    }

    private void setTitleData() {
        mHeadLayout.setTitleText("选择小区");
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onBackClickListener() {
                // Back finishes the whole hosting activity rather than popping only this fragment.
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops holding this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers posted Strings here on the main thread; any message other than "finish" is
     * ignored.
     */
    public void onEventMainThread(String msg) {
        if ("finish".equals(msg)) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any views exist, so a "finish" can be handled from creation
        // until onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Shows each Build's name in a select_address_item row; item ids are just positions.
     */
    class LouDoaAdapter extends BaseAdapter {

        Context mContext;

        List<Build> builds = new ArrayList<Build>();

        public LouDoaAdapter(Context context, List<Build> s) {
            mContext = context;
            // Keeps the caller's list reference, so the adapter and buildList in the fragment are
            // the same object.
            builds = s;
        }

        @Override
        public int getCount() {
            return builds.size();
        }

        @Override
        public Object getItem(int position) {
            return builds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused as it is; a row is inflated only when none is given.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.select_address_item, parent,
                        false);
            }

            TextView tvName = (TextView) ViewHolder.get(convertView,
                    R.id.select_address_item_title);
            Build build = builds.get(position);
            // A null entry leaves whatever text the recycled row already had.
            if (build != null) {
                tvName.setText(build.getName());
            }
            return convertView;
        }

    }


}
