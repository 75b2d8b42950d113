/*
 * Runs one group chat room. It reads the user id, room id, room name and nickname from the
 * launching intent, loads up to 200 messages, and then repeats the same load every five seconds
 * from a Timer. Sending posts the message; on success it clears the input and reloads the messages
 * without a dialog. The newsIsSend flag is shared by sending and loading: while a send is in
 * flight, further sends and polling loads are skipped, and every success or failure callback
 * clears it. A scroll listener decides whether a refreshed list jumps to its last row.
 */
package com.mobile.community.fragment.identicalfloor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.adapter.IndividualChatAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.identicalfloor.FloorGroup;
import com.mobile.community.bean.identicalfloor.FloorGroupItem;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * 单独群聊 Fragment
 */
public class IndividualChatFragment extends BaseNewFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener, AbsListView.OnScrollListener{

    private ListView individualChatListview = null;
    private IndividualChatAdapter individualChatAdapter = null;

    /**
     * Backing list handed to the adapter and refilled in place on each load.
     */
    private List<FloorGroupItem> individualChatList = new ArrayList<FloorGroupItem>();

    private Button sendOutFloorGroupDetails = null;
    private InputEditText individualChatEditText = null;

    private String userUid = null;
    private String roomsId;
    private String mRoomsName = null;
    private String nickName = null;
    /**
     * True from the moment a send is queued until its success, code failure or failure callback;
     * while it is set, both sendFloorGroup and sendChatFloorGroup do nothing.
     */
    private boolean newsIsSend = false;
    /**
     * Starts true so the first load scrolls to the last row; the scroll listener then tracks
     * whether the user rests at the bottom.
     */
    private boolean isRollBottom = true;
    private TaskFloorGroupMonitor taskFloorGroupM = null ;
    /**
     * Created with the fragment and cancelled in onDestroy; a cancelled java.util.Timer cannot
     * schedule tasks again.
     */
    Timer timerFloorGroupMonitor=new Timer();

    public static IndividualChatFragment newInstance() {
        return new IndividualChatFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setInitializeView reads the intent extras that setHeadView and sendFloorGroup use, so it
        // must run first.
        setInitializeView();
        setHeadView();
        sendFloorGroup(true);
        //开启群聊信息监控
        taskFloorGroupM = new TaskFloorGroupMonitor();
        // First poll after 5000 ms, then every 5000 ms; the task runs on the Timer's own thread.
        timerFloorGroupMonitor.schedule(taskFloorGroupM, 5000, 5000);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.individual_chat_fragment,null,false);
    }

    /**
     * 请求同楼用户群聊
     */
    private void sendFloorGroup(boolean isShowLoadingDialog){
        // Loads are skipped while a send is pending; polling picks up again on the next tick.
        if(!newsIsSend){
            TreeMap<String,Object> treeMap = new TreeMap<String, Object>();
            treeMap.put("uid",userUid);
            treeMap.put("roomId",roomsId);
            treeMap.put("isGroupChat",1);
            // Asks for group messages (isGroupChat 1) in this room, up to 200 in one page.
            treeMap.put("pageSize", 200);

            YJLGsonRequest<FloorGroup> request = new YJLGsonRequest<FloorGroup>("Linli.buCriChatRoomService.getChatContent", treeMap, FloorGroup.class, this);
            request.setParserKey("data");
            addYJLGsonRequest2DefaultQueue(request);
            startDefaultQueueRequests(isShowLoadingDialog);
        }
    }

    /**
     * 发送群聊信息
     */
    private void sendChatFloorGroup(String sendContent){
        if(!newsIsSend){
            // Set before the request is queued, so repeated taps cannot queue a second send.
            newsIsSend = true;
            TreeMap<String,Object> treeMap = new TreeMap<String, Object>();
            treeMap.put("isGroupChat",1);
            treeMap.put("sendContent",sendContent);
            treeMap.put("roomId",roomsId);
            // The receiver is the same user id read from the intent extra "userUid".
            treeMap.put("receiverId",userUid);

            YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>("Linli.buCriChatRoomService.sendChatContent", treeMap, BaseReslutRes.class, this);
            request.setParserKey("data.infos");
            addYJLGsonRequest2DefaultQueue(request);
            setDefaultQueueDialogLoadingManager();
            startDefaultQueueRequests(true);
        }
    }

    /**
     * 初始化控件
     */
    private void setInitializeView(){
        // Extras are read by these exact keys; any that are missing stay null and are sent or
        // shown as null.
        userUid = getActivity().getIntent().getStringExtra("userUid");
        roomsId = getActivity().getIntent().getStringExtra("roomsId");
        mRoomsName = getActivity().getIntent().getStringExtra("mRoomsName");
        nickName = getActivity().getIntent().getStringExtra("nickName");

        individualChatListview = (ListView) mContentView.findViewById(R.id.floor_group_chat_listview);
        individualChatListview.setOnScrollListener(this);
        individualChatAdapter = new IndividualChatAdapter(getActivity(),individualChatList);
        individualChatListview.setAdapter(individualChatAdapter);

        sendOutFloorGroupDetails = (Button) mContentView.findViewById(R.id.send_out_circle_details);
        sendOutFloorGroupDetails.setOnClickListener(this);

        individualChatEditText = (InputEditText) mContentView.findViewById(R.id.floor_group_edit_text);
        //设置输入限制的最大字数
        individualChatEditText.setCurrentMaxCount(500);
    }

    /**
     * 设置Head
     */
    private void setHeadView(){
        mHeadLayout.setTitleText(mRoomsName + " " +nickName);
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

    @Override
    public void onResponseSuccess(Object result, boolean cache, Object resultCode, Object runnable) {
        super.onResponseSuccess(result, cache, resultCode, runnable);
        // A load result replaces the whole list; a null or empty result leaves the previous
        // messages on screen.
        if(result instanceof FloorGroup){
            FloorGroup floorGroup = (FloorGroup) result;
            if(floorGroup.getInfos() != null && floorGroup.getInfos().size() >0){
                individualChatList.clear();
                // Reversed in place before display, so rows appear in the opposite of the server's
                // order.
                Collections.reverse(floorGroup.getInfos());
                individualChatList.addAll(floorGroup.getInfos());
                individualChatAdapter.notifyDataSetChanged();
                // Jumps to the last row only when the user was last seen idle at the bottom, so
                // polling does not pull a reader away from older messages.
                if(isRollBottom){
                    individualChatListview.setSelection(individualChatList.size()-1);
                }

            }
        }
        // Send confirmation: clear the input and release the send lock before reloading, because
        // sendFloorGroup does nothing while newsIsSend is still true.
        if(result instanceof BaseReslutRes){
            individualChatEditText.setText("");
            newsIsSend = false;
            sendFloorGroup(false);
        }
    }

    @Override
    public void onResponseCodeFailure(int errorCode, String httpCode, String errorMsg, Object result, Object resultCode) {
        super.onResponseCodeFailure(errorCode, httpCode, errorMsg, result, resultCode);
        // Releases the send lock so the user can try again after a server-side error.
        newsIsSend = false;
    }

    @Override
    public void onResponseFailure(VolleyError error, Object resultCode, Object runnable) {
        super.onResponseFailure(error, resultCode, runnable);
        // Releases the send lock after a network failure as well.
        newsIsSend = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.send_out_circle_details){
            String sendContent =individualChatEditText.getText().toString();
            // Only non-empty text is sent; text made only of spaces still counts as non-empty
            // here.
            if(!sendContent.equals("") && sendContent.length() > 0){
                sendChatFloorGroup(sendContent);
            }else{
                toast("请输入要发送的消息.");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling so no more loads are queued after the fragment is destroyed.
        if(timerFloorGroupMonitor != null){
            timerFloorGroupMonitor.cancel();
        }
        if(taskFloorGroupM != null){
            taskFloorGroupM.cancel();
        }
    }

    /**
     * 群聊检测任务群聊 与群聊信息
     */
    private class TaskFloorGroupMonitor extends TimerTask {

        @Override
        public void run() {
            // Reuses the load request without a loading dialog.
            sendFloorGroup(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //AbsListView滚动到底部
        if(scrollState == SCROLL_STATE_IDLE){
            // At rest with the last row visible sets the flag, e.g. 20 rows with last visible
            // position 19 gives true.
            if(view.getLastVisiblePosition() == view.getCount()-1){
                //listView滚动到了底部

                isRollBottom = true;

            }
        }else{
            // Any scrolling clears the flag; coming to rest above the bottom leaves it false.
            isRollBottom = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
