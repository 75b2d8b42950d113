/*
 * Shows one neighborhood post by id. Both first load and refresh queue the same detail request,
 * built from the intent's type and id. onBindData then either replaces the adapter's only item
 * with the returned post or closes the screen when the result is null. The inherited
 * mNeighborhoodItem and mNeighborhoodReview hold the post and the review a reply goes to. Comment
 * clicks set these fields and focus the input, and the send button passes the typed text to
 * doCommentRequest. The fragment is registered with EventBus from onCreate to onDestroy, so reward
 * events can raise the shown post's reward count.
 */
package com.mobile.community.fragment.neighborhood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.adapter.NeighborhoodAllAdapter;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;
import com.mobile.community.bean.neighborhood.NeighborhoodReview;
import com.mobile.community.event.CancelCollectionEvent;
import com.mobile.community.event.TalentMoneyBagEvent;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class NeighborhoodSocialDetailFragment extends NeighborhoodBaseFragment {

    /**
     * Both values are read from the intent in initIntentParam and sent as searchType and id in
     * every detail request.
     */
    private String mItemType;
    private int mItemId;
    /**
     * cancelCollection acts only when this is true. It defaults to false when the extra is absent.
     */
    private boolean isMyFavorite;//是否是我的收藏

    private NeighborhoodAllAdapter mAllAdapter;
    private InputMethodManager mInputMethodManager;
    private InputEditText mInputEditText;

    public static NeighborhoodSocialDetailFragment newInstance() {
        return new NeighborhoodSocialDetailFragment();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        mItemType = IntentExtraUtils.getString(intent, "item_type");
        mItemId = IntentExtraUtils.getInt(intent, "item_id");
        isMyFavorite = intent.getBooleanExtra("is_my_favorite",false);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_neighborhood_social_detail;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout head) {
        head.setTitleText("帖子详情");
        head.hideRightImg();
        head.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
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
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        mInputEditText = (InputEditText) getView(R.id.dynamic_circle_edit_text);
        mInputEditText.setCurrentMaxCount(500);

        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Portrait clicks are turned off, and the fragment registers itself as the adapter's click
        // listener.
        mAllAdapter = new NeighborhoodAllAdapter(getActivity());
        mAllAdapter.setPortraitClickable(false);
        mListView.setAdapter(mAllAdapter);
        mAllAdapter.setOnNeighborhoodClickEventListener(this);

        getView(R.id.send_out_circle_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回复评论
                String content = mInputEditText.getText().toString();
                // Empty text sends nothing. Whitespace-only text is not empty to
                // TextUtils.isEmpty, so it is still sent.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                doCommentRequest(content);
            }
        });


        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The pressed position is not used. The adapter holds only the bound post, so the
                // dialog always acts on mNeighborhoodItem.
                NeighborhoodItem item = mNeighborhoodItem;
                // Grid shop recommend posts (type "5") get no dialog. Returning false leaves the
                // long press unconsumed.
                if (NeighborhoodUtil.isGridShopRecommend(item.getType())) {
                    return false;
                }

                showItemEventDialog(item);
                return true;
            }
        });

    }

    /**
     * Empty because onBindData calls setLoadOver(true) after the single post, so there is no
     * further page.
     */
    @Override
    public void getNextPageData(String tag, LoadingUiType uiTypr) {
    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType uiType) {
        // Refresh below sends this same request, so it reloads the post in full instead of merging
        // changes.
        addYJLGsonRequest2QueueByTag(getItemRequest(), tag, uiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onRefreshData(String tag, LoadingUiType uiType) {
        addYJLGsonRequest2QueueByTag(getItemRequest(), tag, uiType);
        startQueueRequests(true, tag);
    }



    @Override
    public void onBindData(Object obj, Object tag,boolean append) {

        // A response that arrives after the fragment has left its activity is dropped.
        if (getActivity() == null) {
            return;
        }

        // A null result is treated as a deleted post: the screen closes and a toast says the post
        // was deleted.
        if (obj == null) {
            getActivity().finish();
            toast("帖子已删除");
            return;
        }

        super.onBindData(obj, tag, append);

        if (obj instanceof NeighborhoodItem) {
            mNeighborhoodItem = (NeighborhoodItem) obj;
            // Clearing before adding keeps exactly one item in the adapter, so a refresh replaces
            // the post instead of appending a copy.
            mAllAdapter.clear();
            mAllAdapter.add(mNeighborhoodItem);
            setLoadOver(true);
        }

        // Drops any reply target left over from before the reload.
        mNeighborhoodReview = null;
    }

    @Override
    public boolean showDataEmptyUI(Object obj) {
        // Returning false keeps the empty-data view hidden. A null result is handled in onBindData
        // instead.
        return false;
    }

    @Override
    public void onNeighborhoodCommentClick(View view, NeighborhoodItem item, NeighborhoodReview review) {
        // Tapping a review makes it the reply target along with its post, and the keyboard opens
        // at once.
        mNeighborhoodItem = item;
        mNeighborhoodReview = review;
        mInputEditText.requestFocus();
        mInputMethodManager.showSoftInput(mInputEditText, 0);
    }

    @Override
    protected void cancelCollection() {
        // Outside the favorites list nothing happens. From favorites, the post is posted in a
        // CancelCollectionEvent and the screen closes.
        if(isMyFavorite){
            CancelCollectionEvent cancelCollectionEvent = new CancelCollectionEvent();
            cancelCollectionEvent.setItem(mNeighborhoodItem);
            EventBus.getDefault().post(cancelCollectionEvent);
            getActivity().finish();
        }
    }

    /**
     * Built fresh on each load from the intent values. The response's data.infos node is parsed
     * into a NeighborhoodItem and delivered to this fragment.
     */
    private YJLGsonRequest<NeighborhoodItem> getItemRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("searchType", mItemType);
        params.put("id", mItemId + "");
        YJLGsonRequest request = new YJLGsonRequest("Linli.SearchService.socialDetail",
                params, NeighborhoodItem.class, this);
        request.setParserKey("data.infos");
        return request;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lasts from onCreate to onDestroy, so reward events are received even while
        // the view is not on screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers each TalentMoneyBagEvent on the main thread. When talentId equals the
     * shown post's id and the post is a talent (type "3"), the reward count goes up by one.
     * Example: a talent post with id 42 and 5 rewards shows 6 after one event with talentId 42.
     */
    public void onEventMainThread(TalentMoneyBagEvent event){
        if(getActivity() == null){
            return;
        }

        // Events that arrive before the post has loaded are ignored, not kept for later.
        if(mNeighborhoodItem == null){
            return;
        }

        if(event.talentId == mNeighborhoodItem.getId()
                && NeighborhoodUtil.isTalent(mNeighborhoodItem.getType())){
            mNeighborhoodItem.setRewardCount(mNeighborhoodItem.getRewardCount() + 1);
            mAllAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDatesetChange() {
        mAllAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentClick(NeighborhoodItem item) {
        // A comment on the post itself clears the review, so the reply goes to the post rather
        // than to a review.
        mNeighborhoodItem = item;
        mNeighborhoodReview = null;

        // Focus and keyboard wait 600 ms here, unlike the immediate call in
        // onNeighborhoodCommentClick. The Handler binds to the calling thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputEditText.requestFocus();
                mInputMethodManager.showSoftInput(mInputEditText, 0);
            }
        },600);
    }

    @Override
    public void onCommentReplySuccess() {
        // After a reply succeeds, the input is cleared and the keyboard hidden so the next comment
        // starts fresh.
        mInputEditText.setText("");
        mInputMethodManager.hideSoftInputFromWindow(mInputEditText.getApplicationWindowToken(), 0);
    }

    @Override
    public void onDeleteItemSuccess() {
        // The deleted post was the only content, so the screen closes.
        getActivity().finish();
    }
}
