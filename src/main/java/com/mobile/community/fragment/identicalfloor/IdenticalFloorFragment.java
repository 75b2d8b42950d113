/*
 * Shows the residents' view of one building. It reads the building id and name from the launching
 * intent and picks a day or night theme from the current hour. It then loads a list of buildings
 * with their floors. When that list arrives, the entry whose id matches the intent's building id
 * fills the floor list and header, and only then is the barrage request for that building sent, so
 * the two requests run in that order. Each barrage response replaces any earlier barrage view in
 * the frame layout, and that view's handler is cleaned up when the fragment is destroyed.
 */
package com.mobile.community.fragment.identicalfloor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.identicalfloor.IdenticalFloorActivity;
import com.mobile.community.adapter.IdenticalFloorAdapter;
import com.mobile.community.bean.identicalfloor.FloorList;
import com.mobile.community.bean.identicalfloor.FloorListItem;
import com.mobile.community.bean.identicalfloor.Floors;
import com.mobile.community.bean.identicalfloor.IndexBarrage;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.FloorBarrageView;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

/**
 * 同一栋楼 Fragment
 */
public class IdenticalFloorFragment extends BaseNewFragment implements AdapterView.OnItemClickListener ,View.OnClickListener,PopupWindow.OnDismissListener{

    /**
     * One row per floor, with a roof header view (building name and roof image) added in
     * setInitializeView.
     */
    private ListView identicalFlootListview = null;
    private IdenticalFloorAdapter identicalFloorAdapter = null;

    private FrameLayout identicalFloorFrameLayout = null;
    /**
     * Null until the first barrage response; afterwards it holds the view currently attached to
     * identicalFloorFrameLayout.
     */
    private FloorBarrageView barrageView = null;

    private TextView floorDefauHouseName = null;
    private ImageView floorDefauHouseImage = null;

    /**
     * Backing list handed to the adapter; responses clear and refill this same instance and then
     * notify the adapter, so the field must keep pointing to the list the adapter holds.
     */
    private List<Floors> floorsItem = new ArrayList<Floors>();

    /** 判断白天黑夜 */
    private int isDayRoNight = -1;

    private ImageView treeImage = null;
    private ImageView treeImageTwo = null;

    private LinearLayout dayLive = null;
    private LinearLayout nightLive = null;

    /**
     * Compared as text against each building id in the floor list response; if the extra is
     * missing, this stays null, String.valueOf turns it into "null", and no building matches.
     */
    private String buildingId = null;

    private RelativeLayout rootHead = null;

    public static IdenticalFloorFragment newInstance() {
        return new IdenticalFloorFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here, before any request is made, because the floor list response needs it to pick
        // the building to show.
        buildingId = getActivity().getIntent().getStringExtra(IdenticalFloorActivity.PARAM_BUILDID);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.identical_floor_fragment,null,false);

        // Computed once when the view is created, so the theme does not change while the screen
        // stays open across 6:00 or 18:00.
        isDayRoNight = isDayRoNight();


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        // Views and the adapter must exist before the floor request starts, because its response
        // writes into floorDefauHouseName, floorsItem and the adapter.
        setInitializeView();
        setRequestIdenyicalFloorData();

    }

    /**
     * 请求同一楼栋弹幕数据
     */
    private void setRequestData(String buildingId){
        TreeMap<String,Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("buildingId",buildingId);
        // Asks for up to 200 barrage entries for this building in one page.
        treeMap.put("pageSize", 200);

        YJLGsonRequest<IndexBarrage> request = new YJLGsonRequest<IndexBarrage>("Linli.buCriChatRoomService.indexBarrage", treeMap, IndexBarrage.class, this);
        request.setParserKey("data");
        addYJLGsonRequest2DefaultQueue(request);
        // false here and true for the floor list request, so only the first load shows the loading
        // dialog.
        startDefaultQueueRequests(false);
    }

    /**
     * 请求同一楼栋数据
     */
    private void setRequestIdenyicalFloorData(){
        // Sends no parameters; the response carries a list of buildings, and the one to show is
        // picked on the client by buildingId.
        YJLGsonRequest<FloorList> request = new YJLGsonRequest<FloorList>("Linli.buCriChatRoomService.indexBuildingInfo", null, FloorList.class, this);
        request.setParserKey("data");
        request.setNeedCommunityId(false);
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(true);
    }

    /**
     * 初始化View
     */
    private void setInitializeView(){
        treeImage = (ImageView) mContentView.findViewById(R.id.tree_image);
        treeImageTwo = (ImageView) mContentView.findViewById(R.id.tree_image_two);

        dayLive = (LinearLayout) mContentView.findViewById(R.id.day_live);
        nightLive = (LinearLayout) mContentView.findViewById(R.id.night_live);

        identicalFloorFrameLayout = (FrameLayout) mContentView.findViewById(R.id.identical_floor_frame_layout);

        identicalFlootListview = (ListView) mContentView.findViewById(R.id.identical_floot_listview);

        // Header holding the building name and roof image; it scrolls with the floors as the first
        // row of the list.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.floor_default_height, null);
        floorDefauHouseName = (TextView) view.findViewById(R.id.floor_defau_house_name);
        floorDefauHouseImage = (ImageView) view.findViewById(R.id.floor_defau_house_image);
        identicalFlootListview.addHeaderView(view);

        // The adapter gets the theme flag and the header's name TextView along with the shared
        // floor list.
        identicalFloorAdapter = new IdenticalFloorAdapter(getActivity(),floorsItem,isDayRoNight,floorDefauHouseName);
        identicalFlootListview.setAdapter(identicalFloorAdapter);
        // 0 means day (hours 6 through 17); any other value, including -1, selects the night
        // resources and shows nightLive instead of dayLive.
        if(isDayRoNight == 0){
            floorDefauHouseName.setBackgroundResource(R.drawable.building_day_name_bg);
            floorDefauHouseImage.setBackgroundResource(R.drawable.roof_top_day);
            identicalFloorFrameLayout.setBackgroundResource(R.drawable.identical_floor_bg);
            treeImage.setImageResource(R.drawable.tree_day_left_icon);
            treeImageTwo.setImageResource(R.drawable.tree_day_right_icon);
            dayLive.setVisibility(View.VISIBLE);
            nightLive.setVisibility(View.GONE);
        }else{
            floorDefauHouseName.setBackgroundResource(R.drawable.building_night_name_bg);
            floorDefauHouseImage.setBackgroundResource(R.drawable.roof_top_night);
            identicalFloorFrameLayout.setBackgroundResource(R.drawable.identical_floor_bg_night);
            treeImage.setImageResource(R.drawable.tree_night_left_icon);
            treeImageTwo.setImageResource(R.drawable.tree_night_right_icon);
            dayLive.setVisibility(View.GONE);
            nightLive.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化HeadView
     */
    private void setHeadView(){
        String buildingName = getActivity().getIntent().getStringExtra(IdenticalFloorActivity.PARAM_BUILDNAME);

        // Falls back to the default title string when the intent has no building name or an empty
        // one.
        String title = TextUtils.isEmpty(buildingName) ? getActivity().getResources().getString(R.string.identical_floor_title) :buildingName;

        mHeadLayout.setTitleText(title);
        mHeadLayout.setRightImageResource(R.drawable.group_chat_icon);
        mHeadLayout.setRightAgainText(R.string.identical_floor_group_chat);
        mHeadLayout.setRightTextColor(getResources().getColorStateList(R.color.black));
        // Both header buttons finish the activity.
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onResponseSuccess(Object result, boolean cache, Object resultCode, Object runnable) {
        super.onResponseSuccess(result, cache, resultCode, runnable);
        // Barrage branch: a new FloorBarrageView is built for each response after the previous one
        // is removed, so at most one barrage view sits in the frame layout.
        if(result instanceof IndexBarrage ){
            if(barrageView != null){
                identicalFloorFrameLayout.removeView(barrageView);
            }
            IndexBarrage indexBarrage = (IndexBarrage) result;
            barrageView = new FloorBarrageView(getActivity());
            // Full width, with a fixed height taken from the floor_barrage_height dimension.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.floor_barrage_height));
            barrageView.setLayoutParams(params);
            barrageView.setFloorBarrageData(indexBarrage.getInfos());
            identicalFloorFrameLayout.addView(barrageView);

        }else if(result instanceof FloorList){
            FloorList identicalFloor = (FloorList) result;
            List<FloorListItem> floorListItems = identicalFloor.getInfos();
            if(floorListItems.size() > 0){
                // Every building's floor list is reversed in place before matching, so the adapter
                // shows floors in the opposite of the server's order.
                for (int i = 0; i < floorListItems.size(); i++) {
                    Collections.reverse(floorListItems.get(i).getFloors());
                }
                for (FloorListItem floorListItem : floorListItems){
                    // Ids are compared as strings because buildingId is a String extra, e.g. id 12
                    // matches the extra "12"; the first match returns at once, so later entries
                    // are never examined.
                    if(TextUtils.equals(String.valueOf(floorListItem.getId()),String.valueOf(buildingId))){
                        //设置head
                        mHeadLayout.setTitleText(floorListItem.getName());
                        //设置最上面
                        floorDefauHouseName.setText(floorListItem.getName());

                        floorsItem.clear();
                        floorsItem.addAll(floorListItem.getFloors());
                        identicalFloorAdapter.notifyDataSetChanged();
                        identicalFloorAdapter.setBuildingId(floorListItem.getId());
                        // The barrage is requested only after a match; if the list is non-empty
                        // but nothing matches, the screen stays unchanged and no barrage request
                        // is sent.
                        setRequestData(buildingId);
                        return;

                    }
                }

            }else{
                // An empty building list shows the empty-data view through the RequestUiManager
                // tied to this request and resets the title; if that manager or its LoadingManager
                // is missing, the case is only logged.
                RequestUiManager rManager =getRequestUiManager(String.valueOf(runnable));
                if(rManager != null){
                    LoadingManager loadingManager=  rManager.getLoadingManager();
                    if(loadingManager != null){
                        loadingManager.showEmptyDataView(mRootViewRelative,getSpecialEmpetyData(result),getParms());
                    }else{
                        LogUtils.d("loadingManager is null cann't show emptyUI");
                    }
                }else{
                    LogUtils.d("requestUiManager is null cann't show emptyUI");
                }

                mHeadLayout.setTitleText("同一栋楼");
            }
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object resultCode, Object runnable) {
        super.onResponseFailure(error, resultCode, runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(barrageView != null){
            // Stops the barrage view's handler so it does not keep posting work after the fragment
            // is gone.
            barrageView.cleanHandler();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 判断白天黑夜
     */
    private int isDayRoNight(){
        // The hour is formatted as "HH" in the device's default time zone: 17:59 gives 17 and
        // returns 0 (day), 18:00 gives 18 and returns 1, and 05:30 gives 5 and returns 1 (night).
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String nowTime = sdf.format(new Date(time));
        int hours = Integer.parseInt(nowTime);
        if(hours >= 6 && hours < 18){
            return 0;
        }else{
            return 1;
        }

    }

    @Override
    public void onClick(View v) {
        // Both the left and right buttons finish the activity.
        if(v.getId() == R.id.btn_left){
            getActivity().finish();
        }else if(v.getId() == R.id.btn_right){
            getActivity().finish();
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // Changes the alpha of the activity's whole window, not of a single view.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // Restores full window opacity when a popup that uses this fragment as its dismiss
        // listener closes.
        backgroundAlpha(1f);
    }
}
