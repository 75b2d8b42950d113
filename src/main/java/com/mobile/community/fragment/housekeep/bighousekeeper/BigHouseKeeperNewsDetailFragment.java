/*
 * Shows one question taken from the hosting activity's intent and lets the user reply to it or
 * delete it. createView reads the question and inflates the layout. onActivityCreated then fetches
 * the input method service, sets up the header, finds the views and binds the question to
 * QuestionItemView, in that order. Reply and delete requests go into the queue under separate
 * tags, and onResponseSuccess tells them apart by the result's type. A reply is appended to the
 * shared mQuestionItem and announced with QuestionReplyEvent; a delete posts
 * BigHourseQuestionDeleteEvent and closes the activity, so EventBus subscribers such as the
 * message list can update their own items.
 */
package com.mobile.community.fragment.housekeep.bighousekeeper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.jalvono.base.R;
import com.mobile.community.bean.bighoursekeeper.DeleteQuestionRes;
import com.mobile.community.bean.bighoursekeeper.QuestionItem;
import com.mobile.community.bean.bighoursekeeper.ReplyItem;
import com.mobile.community.bean.bighoursekeeper.ReplyRes;
import com.mobile.community.event.BigHourseQuestionDeleteEvent;
import com.mobile.community.event.QuestionReplyEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.bighoursekeeper.QuestionItemView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BigHouseKeeperNewsDetailFragment extends BaseNewFragment implements View.OnClickListener, QuestionItemView.OnQuestionItemActionListener {

    /**
     * Separate tags let a reply and a delete be queued and started independently with
     * startQueueRequests.
     */
    private static final String HTTP_TAG_REPLY = "tag_reply";
    private static final String HTTP_TAG_DELETE = "tag_delete";

    private Button sendOutDynamicDetails;
    private InputEditText replyCommentEditText;
    private InputMethodManager mMInputMethodManager;
    private QuestionItemView mQuestionItemView;
    /**
     * The question on screen; successful replies are appended to its reply list in place, and this
     * same object is carried in both posted events.
     */
    private QuestionItem mQuestionItem;

    public static BigHouseKeeperNewsDetailFragment newInstance() {
        return new BigHouseKeeperNewsDetailFragment();
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // The key must match the extra put by whatever starts the hosting activity.
        mQuestionItem = (QuestionItem) getActivity().getIntent().getSerializableExtra("question_item");
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.big_hk_message_detail_fragment, null);
        super.createView(inflater);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetched before initViews so the reply and comment callbacks can raise the keyboard on
        // replyCommentEditText.
        mMInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        setHeadView();
        initViews();
        // Runs last because it needs mQuestionItemView, which initViews assigns.
        showQuestionData();
    }

    private void showQuestionData() {
        // Binds the item at position 0 with a null last argument; it is called again after each
        // successful reply so the new reply is drawn.
        mQuestionItemView.onBindItemData(mQuestionItemView, mQuestionItem, 0, null);
    }

    private void initViews() {

        mQuestionItemView = (QuestionItemView) mContentView.findViewById(R.id.question_item_view);
        sendOutDynamicDetails = (Button) mContentView.findViewById(R.id.send_out_circle_details);
        replyCommentEditText = (InputEditText) mContentView.findViewById(R.id.dynamic_circle_edit_text);
        // Replies are capped at 500 characters.
        replyCommentEditText.setCurrentMaxCount(500);
        sendOutDynamicDetails.setOnClickListener(this);


        // Reply, delete and comment actions from the item view come back to this fragment's
        // callbacks.
        mQuestionItemView.setOnQuestionItemActionListener(this);
    }

    private void setHeadView() {
        mHeadLayout.setTitleText("详情");
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        // An empty right text, matching the empty onRightClickListener below, so the header offers
        // no right action.
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setRightTextColor(ContextCompat.getColor(getContext(), R.color.green_gj_t));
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


    /**
     * The delete confirmation dialog; onDeleteClick dismisses any earlier one first so only one is
     * shown at a time.
     */
    private Dialog mDialog;

    @Override
    public void onResponseSuccess(Object result, boolean isCache, Object tag, Object append) {
        if (result instanceof ReplyRes) {
            // The input is cleared only on success, so text typed before a failed send stays in
            // the box.
            replyCommentEditText.setText("");
            ReplyRes replyRes = (ReplyRes) result;
            if (mQuestionItem != null) {
                List<ReplyItem> replies = mQuestionItem.getReplies();
                // Questions with no replies yet may have a null list, so one is created and stored
                // first; the first reply then gives a list of size one.
                if (replies == null) {
                    replies = new ArrayList<>();
                    mQuestionItem.setReplies(replies);
                }
                replies.add(replyRes.getInfos());

                showQuestionData();

                // The event carries both the question and the new reply so listeners can append
                // the same reply to their own copy.
                EventBus.getDefault().post(new QuestionReplyEvent(mQuestionItem, replyRes.getInfos()));
            }
        } else if (result instanceof DeleteQuestionRes) {
            Activity activity = getActivity();
            if (activity != null) {
                // Posted before finish so the list screen removes the question while this screen
                // closes.
                EventBus.getDefault().post(new BigHourseQuestionDeleteEvent(mQuestionItem));
                activity.finish();
            }
        }
    }


    public YJLGsonRequest<ReplyRes> getReplyRequest(int questionId, String content) {
        Map<String, Object> params = new HashMap<>();
        // The id goes out as a string, e.g. 42 becomes "42".
        params.put("questionId", "" + questionId);
        params.put("content", content);
        return new YJLGsonRequest<>("property.majordomoQuestion.reply", params, ReplyRes.class, this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.send_out_circle_details) {
            sendReply();
        }
    }

    public YJLGsonRequest<DeleteQuestionRes> getDeleteRequest(int questionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("questionId", "" + questionId);
        return new YJLGsonRequest<>("property.majordomoQuestion.delete", params, DeleteQuestionRes.class, this);
    }

    private void sendReply() {
        String sendOutContent = replyCommentEditText.getText().toString();
        // Whitespace-only input is rejected, yet the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(sendOutContent.trim())) {
            ToastUtils.showShortToast(getActivity(), R.string.big_hours_empty_content_tip);
            return;
        }
        // Queued under the reply tag with the DIALOGTOAST loading style; the next line starts only
        // requests with that tag.
        addYJLGsonRequest2QueueByTag(getReplyRequest(mQuestionItem.getQuestionId(), sendOutContent), HTTP_TAG_REPLY, LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, HTTP_TAG_REPLY);
    }


    @Override
    public void onReplyClick(QuestionItem data, View view) {
        // SHOW_IMPLICIT only asks for the keyboard on the reply box; it does not move focus there
        // itself.
        mMInputMethodManager.showSoftInput(replyCommentEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onDeleteClick(final QuestionItem data) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // The click listener runs on confirmation and deletes the question handed in by the item
        // view, not mQuestionItem.
        mDialog = ResultDialog.createTitleMsgDialog(getActivity(), "提示", "确定要删除此问题吗？", "确认", "取消", Boolean.valueOf(true), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addYJLGsonRequest2QueueByTag(getDeleteRequest(data.getQuestionId()), HTTP_TAG_DELETE, LoadingUiType.DIALOGTOAST);
                startQueueRequests(true, HTTP_TAG_DELETE);
                // The dialog closes after the delete is queued; the result arrives later in
                // onResponseSuccess.
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    public void onCommentItemClick(QuestionItem data, View view) {
        mMInputMethodManager.showSoftInput(replyCommentEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
