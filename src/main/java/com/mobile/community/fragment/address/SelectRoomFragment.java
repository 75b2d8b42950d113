/*
 * Lists the rooms of a chosen unit, lets the user pick one and saves it as the user's address. It
 * then refreshes user, ad and app-configuration data before leaving the selection flow. Community,
 * group, building, unit and room list arrive as fragment arguments and fill the breadcrumb titles.
 * Tapping a room stores it and shows the save label in the header, and the header's right action
 * sends the save request. Every reply comes back through onResponseSuccess, which acts by type. A
 * UserInfo triggers getConfigInfo, and a ConfigAppRes either just closes this activity or posts
 * "finish" to the registered selection screens and routes to /main/main.
 */
package com.mobile.community.fragment.address;

import android.content.Context;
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
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.ad.AdReq;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.address.Build;
import com.mobile.community.bean.address.Community;
import com.mobile.community.bean.address.Group;
import com.mobile.community.bean.address.Room;
import com.mobile.community.bean.address.SaveAddressReq;
import com.mobile.community.bean.address.Unit;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.bean.config.ConfigReq;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ViewHolder;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择房间
 * @类名 SelectRoomFragment.java
 */
public class SelectRoomFragment extends BaseNewFragment  {

    private ListView listView;
    private Community selectedCommunity;
    private Group selectedGroup;
    private Build selectedBuild;
    private Unit selectedUnit;
    /**
     * Null until a row is tapped. saveAddress returns without sending anything while it is null,
     * so pressing save before choosing does nothing.
     */
    private Room selectedRoom;

    private TextView roomTextView;

    /**
     * The same list object the adapter shows, so a click position indexes it directly.
     */
    private List<Room> roomList;

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.select_room, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Every argument except the room list is null-checked in setInitViews before use, so those
        // may be absent.
        selectedCommunity = (Community) getArguments().getSerializable("selectedCommunity");
        selectedGroup = (Group) getArguments().getSerializable("selectedGroup");
        selectedBuild = (Build) getArguments().getSerializable("selectedBuild");
        selectedUnit = (Unit) getArguments().getSerializable("selectedUnit");
        // Must have been stored as an ArrayList of Room to pass this cast; the adapter and the
        // click handler call methods on it without a null check.
        roomList = (ArrayList<Room>) getArguments().getSerializable("roomList");
        setTitleData();
        setInitViews();
    }

    private void setInitViews() {
        TextView communityTitle = (TextView) mContentView.findViewById(R.id.select_room_community_title);//小区名
        TextView groupTitle = (TextView) mContentView.findViewById(R.id.select_room_group_title);//期
        ImageView arrow2 = (ImageView) mContentView.findViewById(R.id.select_room_arrow2);
        TextView loudongTitle = (TextView) mContentView.findViewById(R.id.select_room_loudong_title);//楼栋
        TextView unitTitle = (TextView) mContentView.findViewById(R.id.select_room_unit_title);//单元
        roomTextView = (TextView) mContentView.findViewById(R.id.select_room_title);//房间
        if (selectedCommunity!=null) {
            communityTitle.setText(selectedCommunity.getCommunityName());
        }
        // Without a group, both the group title and the arrow before it are hidden, so the
        // breadcrumb goes straight from community to building.
        if (selectedGroup==null) {
            groupTitle.setVisibility(View.GONE);
            arrow2.setVisibility(View.GONE);
        }else {
            groupTitle.setText(selectedGroup.getGroupName());
        }
        if (selectedBuild!=null) {
            loudongTitle.setText(selectedBuild.getName());
        }
        if (selectedUnit!=null) {
            unitTitle.setText(selectedUnit.getName());
        }

        listView = (ListView) mContentView.findViewById(R.id.select_room_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping only selects a room; nothing is sent until the header's right action is
                // pressed.
                selectedRoom = roomList.get(position);
                roomTextView.setText(selectedRoom.getName());

                // The save label appears after the first choice. Later taps replace selectedRoom
                // and the shown name, and the label stays.
                mHeadLayout.setRightAgainText("保存");
            }
        });
        listView.setAdapter(new RoomAdapter(getActivity(), roomList));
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
                // Passes the field's current value, which is still null if no room was tapped.
                saveAddress(selectedRoom);
            }
        });
    }



    /**
     * The request is built from the ids stored on the Room itself, not from the community,
     * building or unit objects. No group id is set here.
     */
    private void saveAddress(Room selectedRoom) {
        if(selectedRoom==null) return;

        setDefaultQueueDialogLoadingManager();
        SaveAddressReq req = new SaveAddressReq();
        req.setCommunityId(selectedRoom.getCommunityId());
        req.setBuildId(selectedRoom.getBuildId());
        req.setBuildUnitId(selectedRoom.getBuildUnitId());
        req.setRoomId(selectedRoom.getId());
        YJLGsonRequest<UserInfo> request;//选取地址完成 获取我的个人信息接口
        // The reply is parsed as UserInfo and comes back to onResponseSuccess, because this
        // fragment is passed as the listener.
        request = new YJLGsonRequest<UserInfo>(req.getMethodFromChild(), req, UserInfo.class, this);
        request.setNeedCommunityId(false);
        addYJLGsonRequest2DefaultQueue(request);
        // Only this method starts the queue. getConfigInfo, reached from the reply, adds two
        // requests without calling startDefaultQueueRequests itself.
        startDefaultQueueRequests(true);
    }

    @Override
    public void onResponseSuccess(Object response, boolean isCache, Object t, Object content) {
        // The base handler runs first for every reply; the branches below then act on the parsed
        // type.
        super.onResponseSuccess(response, isCache, t, content);

        if (response instanceof UserInfo) {
            // Stores the user returned by the save before asking for ads and configuration.
            CommunityApplication.setUserInfo((UserInfo) response);
            getConfigInfo();//拉取配置信息
        }else if (response instanceof ConfigAppRes) {
            CommunityApplication.setConfigApp(((ConfigAppRes) response).getConfApp());
            // If the application's over-time flag is set, this activity closes and the flag is
            // cleared. Otherwise "finish" is posted so the registered building and unit screens
            // close their activities, then the app routes to /main/main and this activity closes
            // too. This fragment is not registered itself, so it does not receive that post.
            if(CommunityApplication.getApplication().isOverTime()) {
                getActivity().finish();
                CommunityApplication.getApplication().setOverTime(false);
            }else {
                //通知finish
                EventBus.getDefault().post("finish");
                //跳转到Main主页
                ARouter.getInstance()
                        .build("/main/main")
                        .navigation(getActivity());
                getActivity().finish();
            }
        }else if(response instanceof AdRes){
            // Ad data is only stored. The exit above depends on the ConfigAppRes reply alone,
            // whether or not this one has arrived.
            CommunityApplication.setAdInfo((AdRes)response);
        }
    }

    /**
     * Queues an ad request and a configuration request, both with community id 1.
     */
    private void getConfigInfo(){
        AdReq req=new AdReq();
        req.setCommunityId(1);
        addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<>(req.getMethod(),req, AdRes.class,this));

        ConfigReq configReq=new ConfigReq();
        configReq.setMethod("base.confAppService.findCommunityAppConf");
        configReq.setCommunityId(1);
        // The stored configuration's versionNo is sent when one exists; when none is stored, the
        // field is left unset.
        if (CommunityApplication.getConfigApp()!=null){
            configReq.setVersionNo(CommunityApplication.getConfigApp().getVersionNo());
        }
        YJLGsonRequest<ConfigAppRes> yjlGsonRequest=new YJLGsonRequest<>(configReq.getMethod(),configReq, ConfigAppRes.class,this);
        yjlGsonRequest.setParserKey("data");
        addYJLGsonRequest2DefaultQueue(yjlGsonRequest);
    }


    /**
     * Creates the fragment with no arguments, so the caller must set the Bundle read in
     * onActivityCreated.
     */
    public static Fragment newInstance() {
        return new SelectRoomFragment();
    }


    /**
     * Shows each Room's name in a select_address_item row; item ids are positions.
     */
    class RoomAdapter extends BaseAdapter {

        Context mContext;

        List<Room> rooms = new ArrayList<Room>();

        public RoomAdapter(Context context, List<Room> roomList) {
            mContext = context;
            // Keeps the fragment's roomList reference, so adapter positions and click positions
            // refer to the same list.
            rooms = roomList;
        }

        @Override
        public int getCount() {
            return rooms.size();
        }

        @Override
        public Object getItem(int position) {
            return rooms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.select_address_item, parent,
                        false);
            }

            TextView title = (TextView) ViewHolder.get(convertView,
                    R.id.select_address_item_title);
            Room room = rooms.get(position);
            // A null room leaves the recycled row's earlier text in place.
            if (room != null) {
                title.setText(room.getName());
            }
            return convertView;
        }

    }

}
