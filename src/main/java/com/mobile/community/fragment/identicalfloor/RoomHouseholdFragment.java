/*
 * Shows the households on one floor as a list. setInitializeView reads the uids, room id and room
 * name from the hosting activity's intent and binds an adapter to a list the fragment owns.
 * setHeadView then titles the header with that room name. setRequestData sends the uids to the
 * roomDetail service. onResponseSuccess swaps the returned infos into the same list and refreshes
 * the adapter. The reads must run before the header and the request, since both use the values
 * read.
 */
package com.mobile.community.fragment.identicalfloor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.adapter.RoomHouseholdAdapter;
import com.mobile.community.bean.identicalfloor.RoomHouseInfos;
import com.mobile.community.bean.identicalfloor.RoomHousehold;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 同一楼层所在户列表
 */
public class RoomHouseholdFragment extends BaseNewFragment implements
		AdapterView.OnItemClickListener {
	
    private ListView roomHouseholdListview = null;	//同一楼层listview
    private RoomHouseholdAdapter roomHouseholdAdapter = null;
    /**
     * Shared by reference with roomHouseholdAdapter, so refilling this same instance is enough for
     * the list to show new rows without a new adapter.
     */
    private List<RoomHouseInfos> roomHouseInfos = new ArrayList<RoomHouseInfos>(); //所在楼层数据
    /**
     * Null until setInitializeView reads the "certificateUids" extra; sent unchanged as the "uids"
     * parameter.
     */
    private ArrayList<String> certificateUids = null;	//所在户
    
    private String roomsId; //户ID
    private String roomsName; //户名

    public static RoomHouseholdFragment newInstance() {
        return new RoomHouseholdFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // Stored in mContentView, which setInitializeView later searches for the list view.
        mContentView = inflater.inflate(R.layout.room_household_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs first because setHeadView needs roomsName and setRequestData needs certificateUids,
        // both filled here.
        setInitializeView();
        setHeadView();
        setRequestData();
    }
    
    private void setRequestData(){
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("uids", certificateUids);
        YJLGsonRequest<RoomHousehold> g = new YJLGsonRequest<RoomHousehold>("Linli.buCriChatRoomService.roomDetail",
                treeMap,RoomHousehold.class , this);
        // The RoomHousehold result is parsed from the response's "data" key.
        g.setParserKey("data");
        addYJLGsonRequest2DefaultQueue(g);
        startDefaultQueueRequests(true);
    }
    
    
    private void setInitializeView(){
        certificateUids = getActivity().getIntent().getStringArrayListExtra("certificateUids");
        roomsId = getActivity().getIntent().getStringExtra("roomsId");
        roomsName = getActivity().getIntent().getStringExtra("roomsName");
        roomHouseholdListview = (ListView) mContentView.findViewById(R.id.room_household_listview);
        roomHouseholdAdapter = new RoomHouseholdAdapter(getActivity(), roomHouseInfos, roomsId, roomsName);
        roomHouseholdListview.setAdapter(roomHouseholdAdapter);
        
    }
    
    private void setHeadView(){
        mHeadLayout.setTitleText(roomsName);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            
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
    public void onResponseSuccess(Object data, boolean isUseCacheData,
            Object tag, Object extraData) {
        super.onResponseSuccess(data, isUseCacheData, tag, extraData);
        // Responses of any other type are passed to the superclass and otherwise ignored.
        if(data instanceof RoomHousehold){
            RoomHousehold household = (RoomHousehold) data;
            // Cleared before adding, so a repeated response replaces the rows instead of appending
            // duplicates.
            roomHouseInfos.clear();
            roomHouseInfos.addAll(household.getInfos());
            roomHouseholdAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onResponseFailure(VolleyError error, Object tag, Object extraData) {
        super.onResponseFailure(error, tag, extraData);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        
    }
}
