/*
 * Builds the invite-neighbours screen. It reads the room name, building name and building id from
 * the launching intent and requests share data together with the user's community name. The
 * returned neighbours are shown in a grid, and the returned room text is shown in a label. The
 * response is kept in invitationNeighbor, and the invite button shares its content, image and H5
 * link only after that response has arrived.
 */
package com.mobile.community.fragment.identicalfloor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.adapter.InvitationAdapter;
import com.mobile.community.bean.identicalfloor.InvitationNeighbor;
import com.mobile.community.bean.identicalfloor.InvitationNeighborItem;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 邀请邻居 Fragment
 */
public class InvitationNeighborFragment extends BaseNewFragment implements View.OnClickListener{

    private GridView invitationGridview = null;
    private InvitationAdapter invitationAdapter = null;

    private RelativeLayout inviteNeighborsBtn = null;
    /**
     * Backing list handed to the grid adapter and refilled in place.
     */
    private List<InvitationNeighborItem> neighborsList = new ArrayList<InvitationNeighborItem>();
    private String buildingName;
    /**
     * -1 when the intent has no "buildingId" extra; sent to the server as "buildId".
     */
    private int buildingId;
    private String roomName;
    private TextView residentialQuartersFloor;
    /**
     * Null until the goShare response arrives; onClick checks it before sharing.
     */
    private InvitationNeighbor invitationNeighbor;

    public static InvitationNeighborFragment newInstance() {
        return new InvitationNeighborFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.invitation_neighbor_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        // setInitializeView fills roomName, buildingName and buildingId, which sendInvitation
        // reads, so it must run first.
        setInitializeView();
        sendInvitation();//请求分享的图片、标题等
    }

    /**
     * 发出邀请的请求
     */
    private void sendInvitation() {
        // Any exception while building or queuing the request, for example from the user info
        // lookup, is printed and no request is sent.
        try {
            TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
            treeMap.put("communityName", CommunityApplication.getUserInfo().getCommunityName());
            treeMap.put("buildId", buildingId);
            treeMap.put("buildingName", buildingName);
            treeMap.put("roomName", roomName);

            YJLGsonRequest<InvitationNeighbor> request = new YJLGsonRequest<InvitationNeighbor>("Linli.buCriChatRoomService.goShare", treeMap, InvitationNeighbor.class, this);
            // The result is parsed from the "data.infos" node of the response.
            request.setParserKey("data.infos");
            addYJLGsonRequest2DefaultQueue(request);
            startDefaultQueueRequests(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    private void setInitializeView() {
        invitationGridview = (GridView) mContentView.findViewById(R.id.invitation_gridview);
        invitationAdapter = new InvitationAdapter(getActivity(), neighborsList);
        invitationGridview.setAdapter(invitationAdapter);

        // Read here, after the grid is set up and before sendInvitation runs.
        roomName = getActivity().getIntent().getStringExtra("roomName");
        buildingName = getActivity().getIntent().getStringExtra("buildingName");
        buildingId = getActivity().getIntent().getIntExtra("buildingId", -1);

        residentialQuartersFloor = (TextView) mContentView.findViewById(R.id.residential_quarters_floor);

        inviteNeighborsBtn = (RelativeLayout) mContentView.findViewById(R.id.invite_neighbors_btn);
        inviteNeighborsBtn.setOnClickListener(this);
    }

    /**
     * 设置Head
     */
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.invite_neighbors);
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
        if (result instanceof InvitationNeighbor) {
            invitationNeighbor = (InvitationNeighbor) result;
            // Neighbours are replaced only when the response has at least one, so an empty list
            // keeps the previous grid; the room text is updated either way.
            if(invitationNeighbor.getNeighbors() != null && invitationNeighbor.getNeighbors().size() >0){
                neighborsList.clear();
                neighborsList.addAll(invitationNeighbor.getNeighbors());
                invitationAdapter.notifyDataSetChanged();
            }
            residentialQuartersFloor.setText(invitationNeighbor.getRoomStr());
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object resultCode, Object runnable) {
        super.onResponseFailure(error, resultCode, runnable);
    }

    @Override
    public void onClick(View v) {
        // 分享数据未返回前不能分享
        if(v.getId() == R.id.invite_neighbors_btn && invitationNeighbor != null){
            // Passes the share content as both the second and third arguments and null as the
            // fourth, followed by the image URL, the H5 URL and 0.
            postShare("邀请邻居", invitationNeighbor.getShareContent(), invitationNeighbor.getShareContent(), null, invitationNeighbor.getShareImgUrl(), invitationNeighbor.getShareH5Url(),0);
        }
    }
}
