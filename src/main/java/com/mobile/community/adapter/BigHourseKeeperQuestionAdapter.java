/*
 * Lists question items as QuestionItemView rows that are built in code rather than inflated from a
 * layout. afterAutoBindData gives every bound row the adapter's current action listener. A
 * listener set with setItemActionListener therefore reaches a row only the next time that row is
 * bound.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.community.bean.bighoursekeeper.QuestionItem;
import com.mobile.community.widgets.bighoursekeeper.QuestionItemView;

public class BigHourseKeeperQuestionAdapter extends YJLArrayAdapter<QuestionItem> {

    private QuestionItemView.OnQuestionItemActionListener mItemActionListener;

    public BigHourseKeeperQuestionAdapter(Context context) {
        super(context);
    }


    @Override
    protected View newView(LayoutInflater inflater, int position, ViewGroup parent) {
        // The row is built with the adapter's context; the inflater and parent are not used.
        return new QuestionItemView(getContext());
    }

    @Override
    protected void afterAutoBindData(View view, int position) {
        QuestionItemView questionItemView = (QuestionItemView) view;
        // The listener may be null here if none was set, and it is reassigned on every bind.
        questionItemView.setOnQuestionItemActionListener(mItemActionListener);
    }

    public void setItemActionListener(QuestionItemView.OnQuestionItemActionListener itemActionListener) {
        this.mItemActionListener = itemActionListener;
    }

    public QuestionItemView.OnQuestionItemActionListener getItemActionListener() {
        return mItemActionListener;
    }
}
