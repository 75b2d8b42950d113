/*
 * One option row of a survey. While the user can still vote, it shows a checkbox with the option
 * label. Once the user has voted or the status is 2, it shows the option's vote count, an integer
 * percentage and a percent bar. setSurvey(survey, index) must come before any check change,
 * because onCheckedChanged looks the option up by mOptionIndex in mSurvey's options and reports it
 * to the listener, which SurveyVoteLayout uses to track the selection.
 */
package com.mobile.community.widgets.survey;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.survey.Survey;
import com.mobile.community.bean.survey.SurveyOption;
import com.mobile.community.widgets.PercentView;

/**
 * 投票选项View 未投票显示一个Checkbox，已投票显示进度条
 *
 */

public class SurveyVoteItemView extends FrameLayout implements CompoundButton.OnCheckedChangeListener{

    private PercentView mPercentView;

    private TextView mVoteText;

    private View mVoteResultLayout;

    private View mCheckBoxLayout;

    private CheckBox mCheckBox;

    private TextView mVotePersons;

    private TextView mPercentText;

    private Survey mSurvey;
    /**
     * Position of this row's option in mSurvey.getOptions(). Every option lookup goes through it.
     */
    private int mOptionIndex;

    private OnSurveyOptionCheckChangeListener mChangeListener;

    public SurveyVoteItemView(Context context) {
        this(context, null);
    }

    public SurveyVoteItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurveyVoteItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context,R.layout.survey_vote_item,this);
        initViews();
    }

    private void initViews(){
        mVoteText = (TextView) findViewById(R.id.survey_vote_item_text);
        mPercentView = (PercentView) findViewById(R.id.survey_vote_item_percent);
        mVoteResultLayout = findViewById(R.id.survey_vote_item_result_layout);
        mCheckBoxLayout = findViewById(R.id.survey_vote_item_check_layout);
        mCheckBox = (CheckBox) findViewById(R.id.survey_vote_item_checkbox);
        mVotePersons = (TextView) findViewById(R.id.survey_vote_item_person);
        mPercentText = (TextView) findViewById(R.id.survey_vote_item_text_percent);
        mCheckBox.setOnCheckedChangeListener(this);
    }

    public void setPercent(float percent){
        mPercentView.setPercent(percent);
    }

    public void setVoteText(String text){
        mVoteText.setText(text);
    }

    public static interface OnSurveyOptionCheckChangeListener{
        void onSurveyOptionCheckChange(CompoundButton buttonView, SurveyOption option, boolean checked);
    }

    public void setChangeListener(OnSurveyOptionCheckChangeListener listener){
        mChangeListener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(mChangeListener!=null){
            mChangeListener.onSurveyOptionCheckChange(buttonView, mSurvey.getOptions().get(mOptionIndex), isChecked);
        }
    }

    public Survey getSurvey() {
        return mSurvey;
    }

    public void setSurvey(Survey survey,int index) {
        mSurvey = survey;
        mOptionIndex = index;

        // Results replace the checkbox when the user has already voted or the status equals 2.
        if(mSurvey.getIsAlreadyVote()==1 || mSurvey.getStatus()==2){
            //展示投票结果
            mCheckBoxLayout.setVisibility(GONE);
            mVoteResultLayout.setVisibility(VISIBLE);
            updateVoteResult();
        }else{
            //展示Checkbox
            SurveyOption surveyOption = mSurvey.getOptions().get(mOptionIndex);
            mVoteText.setText(surveyOption.getOptionLabel());
            // Keeps the bar empty while the checkbox is shown.
            mPercentView.setPercent(0);
            mCheckBoxLayout.setVisibility(VISIBLE);
            mVoteResultLayout.setVisibility(GONE);
        }

    }

    private void updateVoteResult(){
        SurveyOption surveyOption = mSurvey.getOptions().get(mOptionIndex);
        mVoteText.setText(surveyOption.getOptionLabel());
        // Both percentages divide by the survey's total vote count.
        int totalVotePersons = mSurvey.getVoteCount();
        mVotePersons.setText(String.format("%d人",surveyOption.getVoteCount()));
        mPercentText.setText(getVotePercentText(surveyOption.getVoteCount(),totalVotePersons));
        mPercentView.setPercent(getVotePercent(surveyOption.getVoteCount(),totalVotePersons));
    }

    private String getVotePercentText(int votePersons,int totalVotePersons){
        if(totalVotePersons<=0){
            return "0%";
        }
        // Integer division truncates, so 1 of 3 votes gives 100 / 3 = 33, shown as "33%". A total
        // of zero or less returns "0%" above instead of dividing.
        return votePersons*100/totalVotePersons+"%";
    }

    private float getVotePercent(int votePersons,int totalVotePersons){
        if(totalVotePersons<=0){
            return 0f;
        }
        // A fraction rather than a percentage; 1 of 3 votes gives about 0.333 for the bar.
        return votePersons*1.0f/totalVotePersons;
    }
}
