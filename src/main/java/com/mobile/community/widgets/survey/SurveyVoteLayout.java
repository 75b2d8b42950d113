/*
 * Builds a survey's option list, one SurveyVoteItemView per option, and tracks the user's current
 * selection. setSurvey hides the layout before the start time, labels the survey single- or
 * multi-choice by its optional count, resets the selection and rebuilds the rows, registering
 * itself as each row's check listener. onSurveyOptionCheckChange keeps mSelectedOptions and
 * mSelectedViews in step, and getSelectedOptions gives the option list to the header's vote
 * button.
 */
package com.mobile.community.widgets.survey;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.survey.Survey;
import com.mobile.community.bean.survey.SurveyOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 调查的投票布局，投票结果布局，投票时布局
 *
 */

public class SurveyVoteLayout extends FrameLayout implements SurveyVoteItemView.OnSurveyOptionCheckChangeListener {
    private TextView mTypeText;
    private TextView mPersonText;
    private LinearLayout mItemsContainer;
    private Survey mSurvey;

    /**
     * Parallel lists: entry i of each belongs to the same checked row.
     */
    private List<SurveyOption> mSelectedOptions = new ArrayList<>();
    private List<CompoundButton> mSelectedViews = new ArrayList<>();

    public SurveyVoteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.survey_vote_layout,this);
        initViews();

    }

    public SurveyVoteLayout(Context context) {
        this(context,null);
    }

    public SurveyVoteLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void initViews(){
        mTypeText = (TextView) findViewById(R.id.survey_vote_layout_type_text);
        mPersonText = (TextView) findViewById(R.id.survey_vote_layout_person_text);
        mItemsContainer = (LinearLayout) findViewById(R.id.survey_vote_layout_items);
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
    }



    public Survey getSurvey() {
        return mSurvey;
    }

    public void setSurvey(Survey survey) {
        mSurvey = survey;

        long surveyTime = mSurvey.getCurrentTime();
        long startTime = mSurvey.getStartTime();

        // Hidden before the start. The header's countdown makes it visible when the start time
        // passes.
        if(surveyTime<startTime){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
        }

        // An optional count of 1 means single choice. Any other value is labeled multi-choice.
        if(mSurvey.getOptionalCount()==1){
            mTypeText.setText("匿名投票(单选)");
        }else{
            mTypeText.setText("匿名投票(多选)");
        }

        // The old selection is dropped because its rows are removed below.
        mSelectedViews.clear();
        mSelectedOptions.clear();
        mPersonText.setText(String.format("%d人参与投票",mSurvey.getVoteCount()));
        List<SurveyOption> options = mSurvey.getOptions();

        mItemsContainer.removeAllViews();
        for(int index=0;index<options.size();index++){
            SurveyVoteItemView itemView = new SurveyVoteItemView(getContext());
            itemView.setSurvey(mSurvey,index);
            itemView.setChangeListener(this);
            mItemsContainer.addView(itemView);
        }

    }


    @Override
    public void onSurveyOptionCheckChange(CompoundButton buttonView, SurveyOption option, boolean checked) {
        // For a single choice, a new check replaces the old one. The old entry is removed from
        // both lists before setChecked(false), so the unchecked callback that call triggers finds
        // nothing left to remove. The new option is added only afterwards. With an optional count
        // of zero or less, a check is not recorded at all.
        if(checked){
            if(mSurvey.getOptionalCount()==1){
                //单选
                if(mSelectedOptions.size()==1){
                    CompoundButton view = mSelectedViews.remove(0);
                    mSelectedOptions.remove(0);
                    view.setChecked(false);
                    mSelectedViews.add(buttonView);
                    mSelectedOptions.add(option);

                }else{
                    mSelectedViews.add(buttonView);
                    mSelectedOptions.add(option);
                }


            }else if(mSurvey.getOptionalCount()>1){
                // Checks beyond the limit are undone. For example, with a limit of 2 and two
                // options chosen, a third check is reverted, and its unchecked callback removes
                // nothing because that option was never added.
                if(mSelectedOptions.size()<mSurvey.getOptionalCount()){
                    mSelectedViews.add(buttonView);
                    mSelectedOptions.add(option);
                }else{
                    buttonView.setChecked(false);
                }

            }

        }else{
            // Removes by object from both lists, so unchecking an option that is not in the lists
            // leaves them unchanged.
            mSelectedOptions.remove(option);
            mSelectedViews.remove(buttonView);
        }
    }



    public List<SurveyOption> getSelectedOptions(){
        // Returns the live list, so it keeps changing as the user checks and unchecks rows.
        return mSelectedOptions;
    }
}
