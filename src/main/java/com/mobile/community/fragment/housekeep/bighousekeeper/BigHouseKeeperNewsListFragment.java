/*
 * Lists new-message items, each wrapping a question, and opens the detail screen for the item that
 * is tapped. The first load and a refresh both request the whole list, and the response replaces
 * the adapter's contents. The header's right action calls the clean endpoint, and its success
 * empties the adapter. There is no paging: setLoadOver(true) is set and getNextPageData does
 * nothing. The fragment stays registered on EventBus from onCreate to onDestroy, so deletes and
 * replies made on the detail screen are applied to the listed items in place, without a reload.
 */
package com.mobile.community.fragment.housekeep.bighousekeeper;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.BigHosekeeperNewsDetailActivity;
import com.mobile.community.adapter.BigHouseKeeperNewsListAdapter;
import com.mobile.community.bean.bighoursekeeper.CleanNewMessageRes;
import com.mobile.community.bean.bighoursekeeper.NewMessageItem;
import com.mobile.community.bean.bighoursekeeper.NewMessageListRes;
import com.mobile.community.event.BigHourseQuestionDeleteEvent;
import com.mobile.community.event.QuestionReplyEvent;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BigHouseKeeperNewsListFragment extends BaseNewListViewFragment implements View.OnClickListener {

    private static final String HTTP_TAG_CLEAN_NEW_MESSAGE = "tag_clean_new_msg";
    private BigHouseKeeperNewsListAdapter mNewsListAdapter;

    public static BigHouseKeeperNewsListFragment newInstance() {
        return new BigHouseKeeperNewsListFragment();
    }

    @Override
    public void initDataOnActivityCreated() {
        setHeadView();
        // Marks loading as finished, so no next-page load is expected; getNextPageData is empty.
        setLoadOver(true);
        mNewsListAdapter = new BigHouseKeeperNewsListAdapter(getActivity());
        mListView.setAdapter(mNewsListAdapter);
        mListView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.line_gray)));
        mListView.setDividerHeight(1);
        // The fragment itself handles row taps through onItemClick.
        mListView.setOnItemClickListener(this);
    }

    private void setHeadView() {
        mHeadLayout.setTitleText("消息列表");
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        // The right text triggers cleanNewMessage through onRightClickListener.
        mHeadLayout.setRightAgainText("清空");
        mHeadLayout.setRightTextColor(ContextCompat.getColor(getContext(), R.color.green_gj_t));
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                cleanNewMessage();
            }
        });
    }

    protected void cleanNewMessage() {
        // Has its own tag, separate from the tag passed in by the list loading calls, so it can be
        // started on its own.
        addYJLGsonRequest2QueueByTag(getCleanNewMessageRequest(), HTTP_TAG_CLEAN_NEW_MESSAGE, LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, HTTP_TAG_CLEAN_NEW_MESSAGE);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void firstLoaindData(String requestTag, LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getNewMessageListRequest(), requestTag, loadingUiType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public void getNextPageData(String requestTag, LoadingUiType loadingUiType) {

    }

    @Override
    public void onRefreshData(String requestTag, LoadingUiType loadingUiType) {
        this.addYJLGsonRequest2QueueByTag(this.getNewMessageListRequest(), requestTag, loadingUiType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public void onBindData(Object result, Object append, boolean isReloadData) {
        if (result instanceof NewMessageListRes) {
            NewMessageListRes response = (NewMessageListRes) result;
            // replaceAll, not append, so a refresh shows only the latest response; isReloadData is
            // not consulted.
            mNewsListAdapter.replaceAll(response.getInfos());
        } else if (result instanceof CleanNewMessageRes) {
            // On a successful clean the local list is emptied without fetching again.
            mNewsListAdapter.clear();
        }
    }

    @Override
    public boolean showDataEmptyUI(Object result) {
        // Only a list response with null or zero infos shows the empty UI; a clean response
        // returns false here.
        if (result instanceof NewMessageListRes) {
            NewMessageListRes response = (NewMessageListRes) result;
            List<NewMessageItem> infos = response.getInfos();
            if (infos == null || infos.size() == 0) {
                return true;
            }
        }
        return false;
    }

    public YJLGsonRequest<NewMessageListRes> getNewMessageListRequest() {
        Map<String, Object> params = new HashMap<>();
        // Sent with no parameters.
        return new YJLGsonRequest<>("property.majordomoQuestion.newMessages", params, NewMessageListRes.class, this);
    }

    public YJLGsonRequest<CleanNewMessageRes> getCleanNewMessageRequest() {
        Map<String, Object> params = new HashMap<>();
        return new YJLGsonRequest<>("property.majordomoQuestion.cleanNewMessages", params, CleanNewMessageRes.class, this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views, so they are subtracted; with one header, tapping
        // position 1 reads adapter item 0.
        NewMessageItem newMessageItem = mNewsListAdapter.getItem(position - mListView.getHeaderViewsCount());
        BigHosekeeperNewsDetailActivity.start(getActivity(), newMessageItem.getQuestion());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than with the view, so events posted while the detail
        // screen is on top still arrive; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Rebuilds the adapter list without the items whose question equals the deleted one, using
     * QuestionItem.equals.
     */
    public void onEventMainThread(BigHourseQuestionDeleteEvent event) {
        if (mNewsListAdapter != null) {
            List<NewMessageItem> items = mNewsListAdapter.getData();
            List<NewMessageItem> tmp = new ArrayList<>();
            for (NewMessageItem item : items) {
                try {
                    if (item.getQuestion().equals(event.questionItem)) {
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tmp.add(item);
            }
            mNewsListAdapter.replaceAll(tmp);
        }
    }

    /**
     * Appends the new reply to every listed item whose question equals the replied one.
     */
    public void onEventMainThread(QuestionReplyEvent event) {
        if (mNewsListAdapter != null) {
            List<NewMessageItem> items = mNewsListAdapter.getData();
            for (NewMessageItem item : items) {
                try {
                    if (item.getQuestion().equals(event.questionItem)) {
                        // If the matched question's reply list is null, this throws; the catch
                        // logs it and that item gets no reply.
                        item.getQuestion().getReplies().add(event.replyItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A single refresh after the loop redraws all changed rows.
            mNewsListAdapter.notifyDataSetChanged();
        }
    }
}
