/*
 * Loads the units of a chosen building from the server and shows them in one list, followed by the
 * rooms in the same reply. Tapping a unit opens SelectRoomActivity with that unit's rooms; tapping
 * a room selects it for saving here. onActivityCreated reads community, group and building from
 * the arguments, sets up titles and views, and then requests findUnitsByBuildId. The list gets its
 * adapter only when the UnitRes reply arrives. Saving a room follows the same chain as the room
 * screen: user info, then ads and configuration, then either closing this activity or posting
 * "finish" and routing to the main page. Registration on EventBus from onCreate lets a "finish"
 * from a later screen close this activity.
 */
package com.mobile.community.fragment.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.community.activity.SelectRoomActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.ad.AdReq;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.address.Build;
import com.mobile.community.bean.address.Community;
import com.mobile.community.bean.address.Group;
import com.mobile.community.bean.address.Room;
import com.mobile.community.bean.address.SaveAddressReq;
import com.mobile.community.bean.address.Unit;
import com.mobile.community.bean.address.UnitRes;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.bean.config.ConfigReq;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ViewHolder;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择单元、房间
 * @类名 SelectUnitFrag.java
 */
public class SelectUnitFrag extends BaseNewFragment {

    private ListView listView;

    private Community selectedCommunity;
    private Group selectedGroup;
    private Build selectedBuild;
    private Room selectedRoom;
    /**
     * Null until the unit reply arrives. The click handler reads both its units and its rooms, so
     * its index math matches the adapter built from this same object.
     */
    private UnitRes unitRes;

    private TextView roomTextView;


    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.select_unit, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        selectedCommunity = (Community) getArguments().getSerializable("selectedCommunity");
        selectedGroup = (Group) getArguments().getSerializable("selectedGroup");
        selectedBuild = (Build) getArguments().getSerializable("selectedBuild");

        setTitleData();
        setInitViews();

        // Sent after setInitViews, so listView already exists when the reply sets its adapter.
        getUnitsInfo();
    }

    private void getUnitsInfo() {
        //小区详情
        Map<String,Object> dataParams = new HashMap<>();
        // selectedBuild is used here without a null check, so the building argument is required.
        dataParams.put("buildId", selectedBuild.getId());
        // The method name and a parameter map are passed directly, unlike the save request, which
        // uses a request bean.
        YJLGsonRequest<UnitRes> request = new YJLGsonRequest<UnitRes>("base.communityDetail.findUnitsByBuildId", dataParams, UnitRes.class, this);
        request.setNeedCommunityId(false);
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(true);
    }

    private void setInitViews() {
        TextView communityTitle = (TextView) mContentView.findViewById(R.id.select_unit_community_title);//小区名
        TextView groupTitle = (TextView) mContentView.findViewById(R.id.select_unit_group_title);//期
        ImageView arrow2 = (ImageView) mContentView.findViewById(R.id.select_unit_arrow2);
        TextView loudongTitle = (TextView) mContentView.findViewById(R.id.select_unit_loudong_title);//楼栋
        roomTextView = (TextView) mContentView.findViewById(R.id.select_unit_title);//房间
        if (selectedCommunity!=null) {
            communityTitle.setText(selectedCommunity.getCommunityName());
        }
        if (selectedGroup==null) {
            groupTitle.setVisibility(View.GONE);
            arrow2.setVisibility(View.GONE);
        }else {
            groupTitle.setText(selectedGroup.getGroupName());
        }
        if (selectedBuild!=null) {
            loudongTitle.setText(selectedBuild.getName());
        }

        listView = (ListView) mContentView.findViewById(R.id.select_unit_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions cover the units first and then the rooms, matching the adapter. With 3
                // units and 4 rooms, positions 0 to 2 open a unit and positions 3 to 6 select
                // rooms 0 to 3.
                if(position < unitRes.getUnits().size()) {
                    List<Room> rooms = unitRes.getUnits().get(position).getRooms();
                    Intent intent = new Intent(getActivity(), SelectRoomActivity.class);
                    intent.putExtra("selectedCommunity", selectedCommunity);
                    intent.putExtra("selectedGroup", selectedGroup);
                    intent.putExtra("selectedBuild", selectedBuild);
                    intent.putExtra("selectedUnit", unitRes.getUnits().get(position));
                    // The cast only succeeds if the unit's room list really is an ArrayList, the
                    // type the room screen's fragment casts its roomList argument to.
                    intent.putExtra("roomList", (ArrayList<Room>) rooms);
                    getActivity().startActivity(intent);
                } else {
                    // For example, with 3 units, position 5 gives mPosition 2, the third room in
                    // the reply.
                    int mPosition = position - unitRes.getUnits().size();
                    selectedRoom = unitRes.getRooms().get(mPosition);
                    roomTextView.setText(selectedRoom.getName());

                    // The save label appears once a room is chosen. Tapping a unit instead leaves
                    // selectedRoom unchanged.
                    mHeadLayout.setRightAgainText("保存");
                }
            }
        });

    }

    /**
     * Builds the same request as the room screen's save, except that the chosen group's id is
     * added when a group exists; the other ids come from the Room.
     */
    private void saveAddress(Room selectedRoom) {
        if(selectedRoom==null) return;

        setDefaultQueueDialogLoadingManager();
        SaveAddressReq req = new SaveAddressReq();
        req.setCommunityId(selectedRoom.getCommunityId());
        if (selectedGroup!=null){
            req.setGroupId(selectedGroup.getId());
        }
        req.setBuildId(selectedRoom.getBuildId());
        req.setBuildUnitId(selectedRoom.getBuildUnitId());
        req.setRoomId(selectedRoom.getId());
        YJLGsonRequest<UserInfo> request;
        request = new YJLGsonRequest<UserInfo>(req.getMethodFromChild(), req, UserInfo.class, this);
        request.setNeedCommunityId(false);
        addYJLGsonRequest2DefaultQueue(request);
        // Starts the queue; the later ad and configuration requests are added by getConfigInfo
        // without a new start call.
        startDefaultQueueRequests(true);
    }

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
                saveAddress(selectedRoom);
            }
        });
    }

    @Override
    public void onResponseSuccess(Object response, boolean isCache, Object t, Object content) {
        super.onResponseSuccess(response, isCache, t, content);

        // The unit reply only fills the list, and a new adapter is built from each reply that
        // arrives.
        if(response instanceof UnitRes) {
            unitRes = (UnitRes) response;
            listView.setAdapter(new RoomAdapter(getActivity(), unitRes.getUnits(),unitRes.getRooms()));
        }else if (response instanceof UserInfo) {
            CommunityApplication.setUserInfo((UserInfo) response);
            // Stores the user returned by the save, then queues the ad and configuration requests.
            getConfigInfo();//拉取配置信息
        }else if (response instanceof ConfigAppRes) {
            CommunityApplication.setConfigApp(((ConfigAppRes) response).getConfApp());
            // If the over-time flag is set, it is cleared and only this activity closes. Otherwise
            // this fragment unregisters first, so it does not receive its own "finish" post. The
            // post then closes the other registered selection screens, the app routes to
            // /main/main, and this activity closes.
            if(CommunityApplication.getApplication().isOverTime()) {
                CommunityApplication.getApplication().setOverTime(false);
                getActivity().finish();
            }else {
                //通知finish
                EventBus.getDefault().unregister(this);
                EventBus.getDefault().post("finish");
                //跳转到Main主页
                ARouter.getInstance()
                        .build("/main/main")
                        .navigation(getActivity());
                getActivity().finish();
            }
        }else if(response instanceof AdRes){
            // Ad data is only stored; leaving the screen depends on the ConfigAppRes reply alone.
            CommunityApplication.setAdInfo((AdRes)response);
        }
    }

    /**
     * Queues an ad request and a configuration request, both with community id 1. The stored
     * versionNo is sent only when a configuration is already held.
     */
    private void getConfigInfo(){
        AdReq req=new AdReq();
        req.setCommunityId(1);
        addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<>(req.getMethod(),req, AdRes.class,this));

        ConfigReq configReq=new ConfigReq();
        configReq.setMethod("base.confAppService.findCommunityAppConf");
        configReq.setCommunityId(1);
        if (CommunityApplication.getConfigApp()!=null){
            configReq.setVersionNo(CommunityApplication.getConfigApp().getVersionNo());
        }
        YJLGsonRequest<ConfigAppRes> yjlGsonRequest=new YJLGsonRequest<>(configReq.getMethod(),configReq, ConfigAppRes.class,this);
        yjlGsonRequest.setParserKey("data");
        addYJLGsonRequest2DefaultQueue(yjlGsonRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops holding this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A "finish" posted from another screen arrives here on the main thread and closes this
     * activity; other strings are ignored.
     */
    public void onEventMainThread(String msg) {
        if ("finish".equals(msg)) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from creation, so a "finish" posted by a later screen in the flow reaches
        // this one.
        EventBus.getDefault().register(this);
    }

    public static Fragment newInstance() {
        return new SelectUnitFrag();
    }

    /**
     * Lists units and then rooms as one sequence. getItem returns the position itself rather than
     * an element, and item ids are positions too.
     */
    class RoomAdapter extends BaseAdapter {

        Context mContext;

        List<Unit> unitList = new ArrayList<Unit>();
        List<Room> roomList = new ArrayList<Room>();


        public RoomAdapter(Context context, List<Unit> unitList,List<Room> roomList) {
            mContext = context;
            this.unitList = unitList;
            this.roomList = roomList;
        }

        @Override
        public int getCount() {
            // Both lists from the reply are used without null checks, so UnitRes must supply two
            // lists, either of which may be empty.
            return unitList.size()+roomList.size();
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
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.address_item_city, parent,
                        false);
            }

            TextView tvIndex = (TextView) ViewHolder.get(convertView,
                    R.id.tv_index);
            TextView tvName = (TextView) ViewHolder.get(convertView,
                    R.id.tv_name);
            // The section label is set on every row but shown only on the first row of each
            // section. Hiding it elsewhere matters because a recycled row may still show a label
            // from an earlier position.
            if (position<unitList.size()) {
                Unit unit = unitList.get(position);
                tvIndex.setText("单元");
                if (position == 0) {
                    tvIndex.setVisibility(View.VISIBLE);
                } else {
                    tvIndex.setVisibility(View.GONE);
                }
                tvName.setText(unit.getName());
            }else {
                // With 2 units, position 2 maps to room 0, the first room row, so its label is
                // shown.
                int mPosition = position-unitList.size();
                Room room = roomList.get(mPosition);
                tvName.setText(room.getName());
                tvIndex.setText("房号");
                if (mPosition == 0) {
                    tvIndex.setVisibility(View.VISIBLE);
                } else {
                    tvIndex.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

    }


}
