/*
 * Shows a chat screen that works either as a building group chat (when the intent's group flag is
 * 0) or as a one-to-one chat, using the room, receiver and title values read from the host
 * activity's intent. In group mode it first fetches the user's buildings, picks the first one as
 * buildingId, and only then asks for messages; in personal mode it asks for messages at once. Each
 * message response replaces the whole list and re-arms a 5-second handler that keeps fetching
 * silently in the background. Sending posts the text, then clears the input and triggers an
 * immediate silent refresh. An unread banner is derived from the server's waiting count and the
 * rows on screen.
 */
package com.mobile.community.fragment.identicalfloor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.identicalfloor.FloorGroupChatActivity;
import com.mobile.community.activity.identicalfloor.IdenticalFloorActivity;
import com.mobile.community.adapter.FloorGroupChatAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.identicalfloor.FloorGroup;
import com.mobile.community.bean.identicalfloor.FloorGroupItem;
import com.mobile.community.bean.identicalfloor.FloorList;
import com.mobile.community.bean.identicalfloor.FloorListItem;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements three listener roles: clicks on the send button and unread banner, scroll events on
 * the message list, and item picks or dismissal of the building popup.
 */
public class FloorGroupChatFragment extends BaseNewFragment implements View.OnClickListener, AbsListView.OnScrollListener, SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener {

    private ListView floorGroupChatListview = null;

    private FloorGroupChatAdapter floorGroupChatAdapter = null;

    /**
     * This same list instance is handed to the adapter, so responses must clear and refill it in
     * place rather than replace the reference.
     */
    private List<FloorGroupItem> floorGroupList = new ArrayList<FloorGroupItem>();

    private Button sendOutFloorGroupDetails = null;

    private InputEditText floorGroupEditText = null;

    /**
     * Stays null until initData2Title runs, so in group mode no message request should be built
     * before the building list has arrived.
     */
    private String buildingId = null;

    /**
     * Default title until a building is chosen; also passed on when the right header icon opens
     * IdenticalFloorActivity.
     */
    private String houseName = "同一栋楼";

    /**
     * Sent as pageSize with every message request, whether it is the first load with history or a
     * silent poll.
     */
    private static int MESSAGE_COUNT = 300;

    /**
     * True means the next list refresh jumps to the last row; cleared when the user scrolls or
     * taps the unread banner, set again when scrolling stops on the last row.
     */
    private boolean isRollBottom = true;

    /**
     * Replaced by the building-list response; the title dropdown opens only when it holds more
     * than one entry.
     */
    List<FloorListItem> floorDatas = new ArrayList<>();

    private TextView unReadView;

    /**
     * Written as a side effect of getFloorChartRequest, so whichever request was built last
     * decides whether the banner logic runs on the next message response.
     */
    private boolean showUnreadMsgView;//显示未读的标记

    private int unReadMsgCount = 0;

    /**
     * MSG_WHAT identifies the polling message on myHandler; MSG_DELAY_MILLS is the gap in
     * milliseconds between silent polls.
     */
    private static final int MSG_WHAT = 123;
    private static final int MSG_DELAY_MILLS = 5000;
    /**
     * 0 selects building group chat; any other value selects personal chat with receiverUserUid in
     * room roomsId.
     */
    private int isGroupChat;
    private String receiverUserUid;
    private String roomsId;

    public static FloorGroupChatFragment newInstance() {
        return new FloorGroupChatFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is absent, so an intent without the flag opens group mode.
        isGroupChat = IntentExtraUtils.getInt(getActivity().getIntent(), FloorGroupChatActivity.PARAM_ISGROUPCHAR, 0);
        receiverUserUid = IntentExtraUtils.getString(getActivity().getIntent(), FloorGroupChatActivity.PARAM_RECEIVERUID);
        roomsId = IntentExtraUtils.getString(getActivity().getIntent(), FloorGroupChatActivity.PARAM_ROOMID);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setInitializeView();
        // Group mode cannot ask for messages yet because buildingId is unknown; the building-list
        // response starts the first message request.
        if (isGroupChat == 0) {//0为同一栋楼群聊
            setGroupChatHeadView();
            setRequestIdenyicalFloorData();
        } else {
            //否则为个人聊天
            setPersonChatHeadView();
            addYJLGsonRequest2DefaultQueue(getFloorChartRequest(1));
            startDefaultQueueRequests(true);
        }

    }

    //设置个人聊天
    private void setPersonChatHeadView() {
        String roomName = getActivity().getIntent().getStringExtra(FloorGroupChatActivity.PARAM_ROOMNAME);
        String nickName = getActivity().getIntent().getStringExtra(FloorGroupChatActivity.PARAM_NICKNAME);
        // Title is the room name immediately followed by the nickname, with no separator.
        StringBuffer stringBuffer = new StringBuffer().append(roomName).append(nickName);
        mHeadLayout.setTitleText(stringBuffer.toString());
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        // Personal chat has no right-hand action, so its right-click callback is left empty.
        mHeadLayout.hideRighLayout();
//设置监听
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
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.floor_group_chat_fragment, null, false);
    }

    /*定时发送请求*/
    private void sendFloorGroupSilence(int needGetHis) {
        // Polls go under the "silence" tag with LoadingUiType.SILENCE, keeping them apart from the
        // default queue and the "send" queue.
        addYJLGsonRequest2QueueByTag(getFloorChartRequest(needGetHis), "silence", LoadingUiType.SILENCE);
        startQueueRequests(false, "silence");
    }


    /**
     * 同一栋楼的消息列表
     */
    private YJLGsonRequest<FloorGroup> getFloorChartRequest(int needGetHis) {
        // Parameters sit in a TreeMap, so they are held in key order; group mode adds buildingId,
        // personal mode adds uid and roomId.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("isGroupChat", isGroupChat);
        params.put("needGetHis", needGetHis);
        params.put("pageSize", MESSAGE_COUNT);
        if (isGroupChat == 0) {
            params.put("buildingId", buildingId);
        } else {
            params.put("uid", receiverUserUid);
            params.put("roomId", roomsId);
        }
        // History loads (needGetHis 1) enable the unread banner; polls (0) switch it off so
        // background refreshes never pop it up.
        showUnreadMsgView = needGetHis == 1;
        YJLGsonRequest<FloorGroup> request = new YJLGsonRequest<FloorGroup>("Linli.buCriChatRoomService.getChatContent", params, FloorGroup.class, this);
        request.setParserKey("data");
        return request;
    }

    /**
     * 发送消息.
     */
    private void sendChatFloorGroup(String sendContent) {
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("isGroupChat", isGroupChat);
        params.put("sendContent", sendContent);
        if (isGroupChat == 0) {
            params.put("buildingId", buildingId);
        } else {
            params.put("roomId", roomsId);
            params.put("receiverId", receiverUserUid);
        }
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>("Linli.buCriChatRoomService.sendChatContent", params, BaseReslutRes.class, this);
        // The reply is parsed from data.infos into BaseReslutRes, which onResponseSuccess treats
        // as a successful send.
        request.setParserKey("data.infos");
        addYJLGsonRequest2QueueByTag(request, "send", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "send");
    }

    private void setInitializeView() {
        // The banner starts hidden; it is shown only by processUnreadMsgView, which also stores
        // the count in its tag.
        unReadView = (TextView) getView(R.id.floor_group_unread_view);
        unReadView.setOnClickListener(this);
        unReadView.setVisibility(View.GONE);
        floorGroupChatListview = (ListView) mContentView.findViewById(R.id.floor_group_chat_listview);
        floorGroupChatListview.setOnScrollListener(this);
        floorGroupChatAdapter = new FloorGroupChatAdapter(getActivity(), floorGroupList);
        floorGroupChatListview.setAdapter(floorGroupChatAdapter);
        sendOutFloorGroupDetails = (Button) mContentView.findViewById(R.id.send_out_circle_details);
        sendOutFloorGroupDetails.setOnClickListener(this);
        floorGroupEditText = (InputEditText) mContentView.findViewById(R.id.floor_group_edit_text);
        // Caps the input at 500 characters through the custom InputEditText.
        floorGroupEditText.setCurrentMaxCount(500);
    }

    private void setGroupChatHeadView() {
        mHeadLayout.setTitleText(houseName);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setRightImageResource(R.drawable.loudong_icon_selector);
        //设置监听
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                IdenticalFloorActivity.start(getActivity(), buildingId, houseName);
            }
        });

        mHeadLayout.setmCenterTitleClickListerner(new TitleHeadLayout.OnTitleHeadCenterItemClickListener() {
            @Override
            public void onTileClickListener() {
                // With zero or one building there is nothing to switch to, so the title tap is
                // ignored.
                if (floorDatas == null || floorDatas.size() <= 1) return;
                List<String> datalists = new ArrayList<>();
                for (FloorListItem bean : floorDatas) {
                    datalists.add(bean.getName());
                }
                SelectMyOwnCommunityPop mPop = new SelectMyOwnCommunityPop(getActivity(), datalists);
                mPop.setmPopItemClickListener(FloorGroupChatFragment.this);
                mPop.showAsDropDown(mHeadLayout);
                mPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                // Arrow points up while the popup is open; onCommunityPopDismiss turns it back
                // down and removes the overlay.
                mHeadLayout.setTitleRightImageRes(R.drawable.fresh_list_up_icon);
//                显示遮罩层
                if (bgView != null) {
                    ((ViewGroup) mContentView).removeView(bgView);
                }
                // Any earlier overlay is removed first so at most one 60% black layer covers the
                // content while the popup shows.
                bgView = new View(getActivity());
                bgView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
                bgView.setAlpha(0.6f);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                bgView.setLayoutParams(layoutParams);
                ((ViewGroup) mContentView).addView(bgView);
            }
        });
    }

    View bgView;

    @Override
    public void onResponseSuccess(Object response, boolean isCacheOperation, Object paserkey, Object requestTag) {
        super.onResponseSuccess(response, isCacheOperation, paserkey, requestTag);
        if (response instanceof FloorList) {
            floorDatas = ((FloorList) response).getInfos();
            if (floorDatas.size() > 0) {
                for (int i = 0; i < floorDatas.size(); i++) {
                    // Each building's floor list is reversed in place before anything else reads
                    // it.
                    Collections.reverse(floorDatas.get(i).getFloors());
                }
                // The first building becomes the default, setting buildingId before the message
                // request below is built.
                initData2Title(floorDatas.get(0));
                if (floorDatas.size() > 1) {
                    mHeadLayout.setTitleRightImageRes(R.drawable.fresh_list_down_icon);
                }
                // Built with needGetHis 1, so this first page includes history and enables the
                // unread banner.
                addRequst2RunningQueue(getFloorChartRequest(1));
            } else {
                // No buildings: the loading manager registered for this request's tag shows the
                // empty view, and the title falls back to the default text with no arrow.
                RequestUiManager requestUiManager = getRequestUiManager(String.valueOf(requestTag));
                if (requestUiManager != null) {
                    LoadingManager loadingManager = requestUiManager.getLoadingManager();
                    if (loadingManager != null) {
                        loadingManager.showEmptyDataView(mRootViewRelative, getSpecialEmpetyData(response), getParms());
                    }
                }
                mHeadLayout.setTitleText("同一栋楼");
                mHeadLayout.setTitleRightImageRes(-1);
            }
        } else if (response instanceof FloorGroup) {
            FloorGroup floorGroup = (FloorGroup) response;
            if (floorGroup.getInfos() != null && floorGroup.getInfos().size() > 0) {
                // The server's order is reversed in place, then the whole list is replaced, not
                // appended, on every response.
                Collections.reverse(floorGroup.getInfos());
                floorGroupList.clear();
                floorGroupList.addAll(floorGroup.getInfos());
                floorGroupChatAdapter.notifyDataSetChanged();
                if (isRollBottom) {
                    floorGroupChatListview.setSelection(floorGroupList.size() - 1);
                }
                if (showUnreadMsgView)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            processUnreadMsgView(floorGroup.getWaitReadCount());
                        }
                    }, 200L);
            }
            // Runs even when the page is empty, so polling keeps going as long as message
            // responses arrive.
            startDelayRequstMsgs();
        } else if (response instanceof BaseReslutRes) {
            // After a successful send the input is cleared and a silent poll without history shows
            // the new message.
            floorGroupEditText.setText("");
            sendFloorGroupSilence(0);
        }
    }


    private void startDelayRequstMsgs() {
        // Removing any pending poll first keeps exactly one MSG_WHAT message queued.
        stopDelayRequestMsgs();
        myHandler.sendEmptyMessageDelayed(MSG_WHAT, MSG_DELAY_MILLS);
    }

    /**
     * Each MSG_WHAT fires a silent fetch and re-arms itself 5 seconds later, so polling continues
     * until stopDelayRequestMsgs removes the pending message.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == MSG_WHAT)
            {
                sendFloorGroupSilence(0);
                startDelayRequstMsgs();
            }
        }
    };

    private void stopDelayRequestMsgs() {
        myHandler.removeMessages(MSG_WHAT);
        myHandler.removeCallbacks(null);
    }

    private void initData2Title(FloorListItem data) {
        mHeadLayout.setTitleText(data.getName());
        // The numeric id is stored as text; every later group-mode request sends this value as
        // buildingId.
        buildingId = String.valueOf(data.getId());
        houseName = data.getName();
    }

    void processUnreadMsgView(int waitReadCount) {
        LogUtils.e("dbg getLastVisiblePosition() " + floorGroupChatListview.getLastVisiblePosition() +
                " getFirstVisiblePosition() " + floorGroupChatListview.getFirstVisiblePosition());
        // Example: first visible 10, last visible 17 gives 7; with waitReadCount 20 the banner
        // shows 20 − 7 − 1 = 12, since eight rows are actually on screen.
        int showingCount = (floorGroupChatListview.getLastVisiblePosition() - floorGroupChatListview.getFirstVisiblePosition());
        LogUtils.d("showingCount " + showingCount);
        unReadMsgCount = waitReadCount - showingCount - 1;
        LogUtils.d("unReadMsgCount " + unReadMsgCount);
        // The raw waiting count is kept in the tag for the click and scroll handlers below.
        unReadView.setTag(waitReadCount);
        if (unReadMsgCount > 0) {
            unReadView.setVisibility(View.VISIBLE);
            unReadView.setText("" + unReadMsgCount + "条未读消息");
        } else {
            unReadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_out_circle_details) {
            String inputText = floorGroupEditText.getText().toString().trim();
            if (!inputText.equals("") && inputText.length() > 0) {
                sendChatFloorGroup(inputText);
            } else {
                toast("请输入要发送的消息.");
            }
        } else if (v.getId() == R.id.floor_group_unread_view) {
            // The banner is only visible after processUnreadMsgView has set the tag, so the cast
            // sees a value here.
            int unreadCount = (Integer) v.getTag();
            unReadView.setVisibility(View.GONE);
            // Example: 50 rows and 12 unread give position 38, the oldest unread row, because the
            // list runs oldest first after the reverse.
            int position = floorGroupChatAdapter.getCount() - unreadCount;
            LogUtils.e("dbg pos " + position);
            if (position > 0 && position < floorGroupChatAdapter.getCount()) {//保证是数列范围内的
                floorGroupChatListview.smoothScrollToPosition(position);
            }
            isRollBottom = false;//刷新后不再自动滚动到底部
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopDelayRequestMsgs();
        myHandler = null;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtils.e("dbg visibleItemCount " + visibleItemCount);
        if (unReadView != null) {
            Integer tagCount = (Integer) unReadView.getTag();
            if (tagCount != null) {
                // Example: 50 rows with tag 12 hides the banner once row 38, the first unread one,
                // reaches the top.
                if (firstVisibleItem == (totalItemCount - tagCount)) {
                    unReadView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setRequestIdenyicalFloorData() {
        // Sent with no parameters and without the community id.
        YJLGsonRequest<FloorList> request = new YJLGsonRequest<FloorList>("Linli.buCriChatRoomService.indexBuildingInfo",
                null, FloorList.class, this);
        request.setParserKey("data");
        request.setNeedCommunityId(false);
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Scrolling that stops on the last row turns auto-scroll back on; any other scroll
            // state turns it off.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                isRollBottom = true;
            }
        } else {
            isRollBottom = false;
        }

        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            if (unReadView != null && unReadView.isShown()) {
            }
        }

    }

    /**
     * 切换小区事件
     *
     * @param postion
     */
    @Override
    public void onPopCommunityItemClickListener(int postion) {
        // Switching building updates buildingId and the title, stops polling, then loads that
        // building's history; polling restarts when the response arrives.
        initData2Title(floorDatas.get(postion));
        stopDelayRequestMsgs();
        setDefaultQueueBgLoadingManager();
        addYJLGsonRequest2DefaultQueue(getFloorChartRequest(1));
        startDefaultQueueRequests(true);
    }

    @Override
    public void onCommunityPopDismiss() {
        // Restores the down arrow and removes the dimming overlay added when the popup opened.
        mHeadLayout.setTitleRightImageRes(R.drawable.fresh_list_down_icon);
        if (bgView != null) {
            ((ViewGroup) mContentView).removeView(bgView);
        }
    }


}
