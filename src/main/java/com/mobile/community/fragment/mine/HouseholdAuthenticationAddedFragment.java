/*
 * Shows the rooms the signed-in user has household certifications for, and the people certified in
 * each room, as one flat list in which each room's title row is followed by its person rows. The
 * list comes from the listCertificationsInRoom request, sent when the views are set up, on
 * pull-to-refresh, and when an EventBus string event says an authentication was added or renewed.
 * onResponseSuccess rebuilds the rows, decides whether the add button shows, and picks the list or
 * the empty-tips view. A delete is confirmed in a dialog, sent with delCertifications, and then
 * applied to the local rows by delete().
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationAddPeopleActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationAddedActivity;
import com.mobile.community.adapter.ReviewAddedAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.bighoursekeeper.CetificationPersons;
import com.mobile.community.bean.bighoursekeeper.ListCertifications;
import com.mobile.community.bean.bighoursekeeper.ListCertificationsInRoom;
import com.mobile.community.bean.bighoursekeeper.ListCertificationsInRoomInfo;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.MeiTuanPullRefreshLayout;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseholdAuthenticationAddedFragment extends BaseNewFragment implements View.OnClickListener, MeiTuanPullRefreshLayout.OnRefreshListener {
    private ListView listview;
    private LinearLayout footer;
    private RelativeLayout rltTips;
    private TextView tvTips;
    private TextView tvMax;
    private TextView add;
    private MeiTuanPullRefreshLayout mPullViewMain;
    private ReviewAddedAdapter mReviewAddedAdapter;
    /**
     * Flat rows handed to the adapter: a title row (isTitle true, room name and id) followed by
     * one row per certified person of that room. It is rebuilt on each list response and trimmed
     * by delete().
     */
    private List<ListCertifications> list=new ArrayList<>();
    /**
     * Set once a list response yields at least one person row; false means the tips view is shown
     * instead of the list.
     */
    private boolean hasData=false;
    private List<ListCertificationsInRoomInfo> infos;
    private int totalPerson=0;
    private int totalCount=0;
    /**
     * Read from the fragment arguments; a room whose person count is below this still has room to
     * add someone.
     */
    int maxPreCount;
    int houseCount;
    /**
     * True when at least one room has no people or fewer than maxPreCount, which is what makes the
     * footer add button visible.
     */
    boolean hasAdd=false;
    /**
     * The yjlId of the row being deleted, kept from the dialog click until the delete response so
     * delete() can find that row.
     */
    private String id_2;

    public static HouseholdAuthenticationAddedFragment newInstance() {
        return new HouseholdAuthenticationAddedFragment();
    }

    /**
     * Toggled by the right title button and passed to the adapter with setEdit.
     */
    private boolean isEdit=false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.household_authentication_added_fragment;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText(R.string.my_rela);
        titleHeadLayout.hideRightImg();
        // The right title text starts as "edit"; onRightClickListener flips it between edit and
        // finish along with isEdit.
        titleHeadLayout.setRightAgainText(R.string.edit);
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                if(isEdit){
                    isEdit=false;
                    getTitleHeadLayout().setRightAgainText(R.string.edit);
                }else{
                    isEdit=true;
                    getTitleHeadLayout().setRightAgainText(R.string.finish);
                }
                mReviewAddedAdapter.setEdit(isEdit);
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        EventBus.getDefault().register(this);
        setInitializeView();
        // Values the host activity put in the arguments; getArguments() must be non-null here.
        totalCount=getArguments().getInt(HouseholdAuthenticationAddedActivity.TOTAL_COUNT);
        maxPreCount=getArguments().getInt(HouseholdAuthenticationAddedActivity.MAX_PRE_COUNT);
        houseCount=getArguments().getInt(HouseholdAuthenticationAddedActivity.HOUSE_COUNT);
        tvMax.setText(getString(R.string.authentication_added_people_max_count,String.valueOf(maxPreCount)));
        // The first load uses the BACKGROUND loading style; refreshes and event-driven reloads use
        // PULLUPDOWN.
        addYJLGsonRequest2QueueByTag(getRequestInfos(), "added_list", LoadingUiType.BACKGROUND);
        startQueueRequests(true, "added_list");
    }

    private void setInitializeView() {
        mPullViewMain = (MeiTuanPullRefreshLayout) getView(R.id.pull_view_main);
        listview = (ListView) getView(R.id.listview);
        rltTips= (RelativeLayout) getView(R.id.rlt_tips);
        tvTips= (TextView) getView(R.id.tv_tips);
        tvMax= (TextView) getView(R.id.tv_max);
        tvTips.setOnClickListener(this);
        getView(R.id.btn_add).setOnClickListener(this);
        // The footer holds a second add button and is attached below the rows, so its visibility
        // follows hasAdd rather than the adapter data.
        footer =(LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.item_review_added_footer, null);
        add= (TextView) footer.findViewById(R.id.btn_footer_add);
        add.setOnClickListener(this);
        listview.setDividerHeight(0);
        listview.setClipToPadding(false);
        listview.addFooterView(footer);
        mReviewAddedAdapter=new ReviewAddedAdapter(getActivity());
        listview.setAdapter(mReviewAddedAdapter);
        mPullViewMain.setOnRefreshListener(this);
        mReviewAddedAdapter.setOnDeleteListener(new ReviewAddedAdapter.OnDeleteListener() {
            @Override
            public void delete(final String uId,final int roomId) {
                showDialog("删除即代表此条住户认证失效，是否确认删除？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Built in the same "roomId_uid" form as yjlId in onResponseSuccess, so
                        // delete() can match the row once the server answers.
                        id_2=String.valueOf(roomId)+"_"+uId;
                        addYJLGsonRequest2QueueByTag(deleteRequest(uId,roomId), "delete", LoadingUiType.DIALOG_ALL);
                        startQueueRequests(true, "delete");
                    }
                });
            }
        });
    }
    //删除后更新界面
    private void delete(){
        // Drops the person row whose yjlId matches id_2; title rows have no info and are passed
        // over by the null check.
        for(int i=0;i<list.size();i++){
            if(list.get(i).getInfo()!=null&&id_2.equals(list.get(i).getInfo().getYjlId())){
                list.remove(i);
            }
        }
        // Collects the room id of every remaining title row, so each room's remaining people can
        // be counted.
        List roomIds=new ArrayList();
        for(int i=0;i<list.size();i++){
            if(list.get(i).isTitle()){
                roomIds.add(list.get(i).getRoomId());
            }
        }
         // Maps each room id to the number of person rows still pointing at it. Non-title rows are
         // read through getInfo() here, so they must carry info.
         Map<Integer,Integer> roomIdCount=new HashMap<>();
        for(int i=0;i<roomIds.size();i++){
            int num=0;
            int roomId= (int) roomIds.get(i);
            for(int k=0;k<list.size();k++){
                if(list.get(k).isTitle()){

                }else if(roomId==list.get(k).getInfo().getRoomId()){
                    num++;
                };
            }
            roomIdCount.put(roomId,num);
        }
        // Removes the title row of any room left with no people. For example, if room 12 had only
        // "12_345" and that row was deleted, its count is 0 and the "12" title goes too.
        for(Map.Entry<Integer,Integer> entry:roomIdCount.entrySet()){
            if(entry.getValue()==0){
                for(int i=0;i<list.size();i++){
                    if(list.get(i).getRoomId()==entry.getKey()){
                        list.remove(i);
                    }
                }
            }
        }
        // When no rows remain, the list gives way to the tips view and the edit text is hidden, as
        // for an empty response.
        if(list.size()==0){
            mPullViewMain.setVisibility(View.GONE);
            rltTips.setVisibility(View.VISIBLE);
            getTitleHeadLayout().hideTextRight();
        }else{
            mReviewAddedAdapter.replaceAll(list);
        }

    }

    @Override
    public void onResponseSuccess(Object result, boolean isCache, Object parsedDatasKey, Object other) {
        super.onResponseSuccess(result, isCache, parsedDatasKey, other);
        // A full list response: clears the refresh spinner and rebuilds list, totalPerson, hasData
        // and hasAdd from scratch, so a stale delete state is overwritten.
        if(result instanceof ListCertificationsInRoom){
            if(mPullViewMain!=null){
                mPullViewMain.setRefreshing(false);
            }

            ListCertificationsInRoom bean = (ListCertificationsInRoom) result;
            infos=bean.getInfos();
            totalPerson=0;
            list.clear();
            hasData=false;
            hasAdd=false;
            for(int i=0;i<bean.getInfos().size();i++){
                // Rooms with people add a title row plus one row per person; rooms with none add
                // no rows but still set hasAdd.
                if(bean.getInfos().get(i).getCetificationPersons().size()>0){
                    totalPerson=bean.getInfos().get(i).getCetificationPersons().size()+totalPerson;

                    int singleCount=0;
                    singleCount=singleCount+bean.getInfos().get(i).getCetificationPersons().size();
                    LogUtils.e("singleCount"+singleCount);
                    // Each room is counted on its own. With maxPreCount 3, a room with 2 people
                    // gives 2 < 3 and shows the add button, while a room with 3 does not.
                    if(singleCount<maxPreCount){
                        hasAdd=true;
                    }
                    boolean isTitle=false;
                    for(int k=0;k<bean.getInfos().get(i).getCetificationPersons().size();k++){
                        // The isTitle flag makes only the first person of a room emit the room's
                        // title row before the person rows.
                        if(!isTitle){
                            ListCertifications bean1=new ListCertifications();
                            bean1.setRoomName(bean.getInfos().get(i).getLateAddress());
                            bean1.setRoomId(bean.getInfos().get(i).getRoomId());
                            bean1.setTitle(true);
                            list.add(bean1);
                            isTitle=true;
                        }
                        ListCertifications bean1=new ListCertifications();
                        CetificationPersons certification=bean.getInfos().get(i).getCetificationPersons().get(k);
                        certification.setLateAddress(bean.getInfos().get(i).getLateAddress());
                        certification.setRoomId(bean.getInfos().get(i).getRoomId());
                        // yjlId is the room id and the person's uid joined with "_" as text, e.g. room 12
                        // and uid "345" give "12_345"; delete() matches rows on it.
                        certification.setYjlId(String.valueOf(certification.getRoomId())+"_"+certification.getUid());
                        bean1.setInfo(certification);
                        bean1.setTitle(false);
                        list.add(bean1);
                        hasData=true;
                    }

                }else{
                    // An empty room always leaves room to add, so the add button is shown.
                    hasAdd=true;
                }

            }
            LogUtils.e("totalPerson",totalPerson+"");
            LogUtils.e("totalCount",totalCount+"");
            // INVISIBLE rather than GONE keeps the footer's space in the layout.
            if(!hasAdd){
                add.setVisibility(View.INVISIBLE);
            }else{
                add.setVisibility(View.VISIBLE);
            }
            if(hasData){
                mReviewAddedAdapter.replaceAll(list);
                rltTips.setVisibility(View.GONE);
                mPullViewMain.setVisibility(View.VISIBLE);
            }else{
                rltTips.setVisibility(View.VISIBLE);
                mPullViewMain.setVisibility(View.GONE);
                // With no rows, the edit text is hidden because there is nothing to delete.
                getTitleHeadLayout().hideTextRight();
            }
        }
        // The delete request is queued under the tag "delete", and that tag arrives here as other.
        if("delete".equals(other)){
            // One person fewer means some room is below its limit again, so a hidden add button is
            // brought back.
            if(add!=null&&add.getVisibility()==View.INVISIBLE){
                add.setVisibility(View.VISIBLE);
            }

            // Posting the event also reaches this fragment's own onEventMainThread, which queues a
            // fresh list request; delete() updates the rows locally in the meantime.
            EventBus.getDefault().post("add_authentication_success");
            delete();
        }

    }

    @Override
    public void onResponseCodeFailure(int errorCode, String message, String errorInfo, Object from, Object other) {
        super.onResponseCodeFailure(errorCode, message, errorInfo, from, other);
    }

    @Override
    public void onResponseFailure(VolleyError error, Object other, Object from) {
        super.onResponseFailure(error, other, from);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The header add button and the footer add button open the same add-people screen.
        if (id == R.id.btn_footer_add || id == R.id.btn_add) {
            HouseholdAuthenticationAddPeopleActivity.start(getActivity());
        } else if (id == R.id.tv_tips) {
            // The tips link opens the H5 base URL joined with the zhrz_info string resource in a
            // web view with an empty title.
            String url = CommunityApplication.H5_URL+getString(R.string.zhrz_info);
            WebViewActivity.start(getActivity(),url,"");
        }
    }
    @Override
    public void onRefresh() {
        // Re-queues the same list request under the "added_list" tag with the pull-to-refresh
        // loading style; the response clears the spinner.
        addYJLGsonRequest2QueueByTag(getRequestInfos(), "added_list", LoadingUiType.PULLUPDOWN);
        startQueueRequests(true, "added_list");
    }

    private YJLGsonRequest<ListCertificationsInRoom> getRequestInfos() {
        Map<String, String> params = new HashMap<>();
        // Sent with no parameters.
        YJLGsonRequest<ListCertificationsInRoom> request = new YJLGsonRequest<>("property.residentService.listCertificationsInRoom", params,ListCertificationsInRoom.class, this);
        request.setDataParserKey();
        return request;
    }
    private YJLGsonRequest<BaseReslutRes> deleteRequest(String uId,int roomId){
        Map<String,String> params=new HashMap<>();
        params.put("uid",uId);
        params.put("roomId",roomId+"");
        YJLGsonRequest<BaseReslutRes> request=new YJLGsonRequest<BaseReslutRes>("property.residentService.delCertifications",params,BaseReslutRes.class,this);
        // Unlike the list request, this one calls updateUrl rather than setDataParserKey before it
        // is queued.
        request.updateUrl();
        return request;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContentViews so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers String posts on the main thread. Either the "added" or the
     * "renewed" event re-runs the list request, so the rows match the server after changes made on
     * other screens.
     */
    public void onEventMainThread(String temp){
        if("add_authentication_success".equals(temp)){
            addYJLGsonRequest2QueueByTag(getRequestInfos(), "added_list", LoadingUiType.PULLUPDOWN);
            startQueueRequests(true, "added_list");
        }else if("renew_authentication_success".equals(temp)){
            addYJLGsonRequest2QueueByTag(getRequestInfos(), "added_list", LoadingUiType.PULLUPDOWN);
            startQueueRequests(true, "added_list");
        }
    }
}
