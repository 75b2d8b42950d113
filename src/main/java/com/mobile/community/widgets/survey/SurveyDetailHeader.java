/*
 * Shows a survey's detail header (title, content, images, vote and reply counts, the option layout
 * and a vote button) and runs a live countdown to the vote's start or end. setSurvey fills the
 * views from the Survey, cancels any running timer, starts a new one measured from the survey's
 * own current time, then sets the button state. When the pre-start countdown finishes, its
 * onFinish moves mCurrentTime to the start time, starts the end countdown and reveals the vote
 * layout. When the end countdown finishes, the button switches to the ended state. A button click
 * hands the options selected in SurveyVoteLayout to an OnVoteClickListener, and detaching from the
 * window cancels the timer.
 */
package com.mobile.community.widgets.survey;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.survey.Survey;
import com.mobile.community.bean.survey.SurveyOption;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.NineGridImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 *
 * 投票详情HeaderView
 */

public class SurveyDetailHeader extends FrameLayout implements View.OnClickListener{

    ImageView mTopIcon;
    TextView mTitle;
    TextView mContent;
    TextView mTime;
    TextView mPerson;
    TextView mComment;
    NineGridImageView mImageLayout;
    TextView mSurveyRangeTime;
    SurveyVoteLayout mSurveyVoteLayout;
    Button mVoteBtn;
    TextView mLineComment;

    private Survey mSurvey;
    private CountDownTimer mTimer;
    /**
     * The clock that the timers and button state compare against. It is taken from the survey
     * rather than the device, and is advanced to the start or end time when a countdown finishes.
     */
    private long mCurrentTime;

    private static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Pads to at least two digits for timerFormat, so 5 prints as "05".
     */
    private static DecimalFormat sDecimalFormat = new DecimalFormat("00");

    private OnVoteClickListener mVoteClickListener;

    public SurveyDetailHeader(Context context) {
        this(context,null);
    }

    public SurveyDetailHeader(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SurveyDetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.survey_item_detail,this);
        initViews();
    }


    private void initViews(){
        mTopIcon = (ImageView) findViewById(R.id.survey_top);
        mTitle = (TextView) findViewById(R.id.survey_title);
        mContent = (TextView) findViewById(R.id.survey_content);
        mTime =(TextView)findViewById(R.id.survey_time);
        mPerson = (TextView) findViewById(R.id.survey_persons);
        mComment = (TextView) findViewById(R.id.survey_comments);
        mImageLayout = (NineGridImageView) findViewById(R.id.survey_image_layout);
        mSurveyRangeTime = (TextView) findViewById(R.id.survey_range_time);
        mSurveyVoteLayout = (SurveyVoteLayout) findViewById(R.id.survey_vote_layout);
        mVoteBtn = (Button) findViewById(R.id.survey_btn_vote);
        mLineComment = (TextView) findViewById(R.id.survey_line_comments);

        mVoteBtn.setOnClickListener(this);
    }

    public void setVoteClickListener(OnVoteClickListener listener){
        mVoteClickListener = listener;
    }

    public Survey getSurvey() {
        return mSurvey;
    }

    public void setSurvey(Survey survey) {
        mSurvey = survey;
        // Must be set before the timer and button logic below, since both read mCurrentTime.
        mCurrentTime = mSurvey.getCurrentTime();

        // Stops the countdown of a previous survey so two timers never write the same range text.
        cancelTimer();

        mTitle.setText(mSurvey.getTitle());
        mContent.setText(mSurvey.getContent());
        mImageLayout.showImageList(mSurvey.getImages());
        mTopIcon.setVisibility(mSurvey.getStick()==1?VISIBLE:GONE);
        mPerson.setText(String.valueOf(mSurvey.getVoteCount()));
        mComment.setText(String.valueOf(mSurvey.getReplyCount()));
        mTime.setText(sDateFormat.format(survey.getCreateTime()));
        mLineComment.setText(String.format("评论(%d)",mSurvey.getReplyCount()));
        // The vote layout rebuilds its option rows and clears any earlier selection.
        mSurveyVoteLayout.setSurvey(getSurvey());

        setUpLeftTimeTimer();

        setVoteBtnState();
    }

    /**
     * Before the start, it counts down to startTime with isVoteStart false. Between start and end,
     * it counts down to endTime with true. At or after the end, no timer starts. For example,
     * current 1000 and start 5000 give a 4000 ms countdown. The range text is made visible here,
     * and setVoteBtnState hides it again in the ended case.
     */
    private void setUpLeftTimeTimer(){
        mSurveyRangeTime.setVisibility(VISIBLE);
        long startTime = mSurvey.getStartTime();
        long currentTime = mCurrentTime;
        long endTime = mSurvey.getEndTime();

        if(currentTime<startTime){
            mTimer = new VoteCountdownTimer(startTime - currentTime,false);
            mTimer.start();
        }else if(currentTime<endTime){
            mTimer = new VoteCountdownTimer(endTime-currentTime,true);
            mTimer.start();
        }


    }

    /**
     * Uses the same three comparisons as the timer: not started (disabled, shows the start month,
     * day and time), open (enabled unless already voted, in which case it is disabled with gray
     * text), and ended (disabled, countdown text hidden).
     */
    private void setVoteBtnState(){
        long startTime = mSurvey.getStartTime();
        long currentTime = mCurrentTime;
        long endTime = mSurvey.getEndTime();

        if(currentTime<startTime){
            mVoteBtn.setBackgroundResource(R.drawable.green_rect_radiu);
            mVoteBtn.setEnabled(false);
            mVoteBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mVoteBtn.setText("投票将于"+new SimpleDateFormat("MM月dd日HH:mm").format(startTime)+"开始");
        }else if(currentTime<endTime){
            mVoteBtn.setBackgroundResource(R.drawable.green_gray_selector);
            // Enabled first, then overridden below by the already-voted check.
            mVoteBtn.setEnabled(true);

            if(mSurvey.getIsAlreadyVote()==1){
                mVoteBtn.setEnabled(false);
                mVoteBtn.setText("您已投票");
                mVoteBtn.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_lightest));
            }else{
                mVoteBtn.setEnabled(true);
                mVoteBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mVoteBtn.setText("投票");
            }


        }else{
            mVoteBtn.setBackgroundResource(R.drawable.green_gray_selector);
            mVoteBtn.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_lightest));

            mVoteBtn.setEnabled(false);
            mVoteBtn.setText("投票已结束");
            mSurveyRangeTime.setVisibility(GONE);

        }


    }

    @Override
    public void onClick(View v){
        if(mVoteClickListener!=null){
            // With no listener set, a click does nothing. With an empty selection, a toast asks
            // the user to choose an option and the listener is not called.
            List<SurveyOption> selectedOptions = mSurveyVoteLayout.getSelectedOptions();
            if(selectedOptions.size()>0){
                // The listener receives the layout's own selection list, not a copy.
                mVoteClickListener.onVoteClick(mSurveyVoteLayout.getSelectedOptions());
            }else{
                ToastUtils.showShortToast(getContext(),"你还没有选中任何选项");
            }
        }
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        // Stops the countdown so it no longer updates views after the header leaves the window.
        cancelTimer();
    }

    private void cancelTimer(){
        if(mTimer!=null){
            mTimer.cancel();
            mTimer=null;
        }
    }

    /**
     * Ticks once per second. isVoteStart tells whether it counts to the end (true) or to the start
     * (false).
     */
    private class VoteCountdownTimer extends CountDownTimer{

        private final boolean isVoteStart;

        /**
         * @param millisInFuture
         *            距离倒计时结束的剩余毫秒数
         * @param isVoteStart
         *            投票是否已经开始
         */
        public VoteCountdownTimer(long millisInFuture,boolean isVoteStart) {
            super(millisInFuture,1000);
            this.isVoteStart = isVoteStart;
        }

        @Override
        public void onFinish() {
            // Moves the clock to the boundary just reached so the next checks see the new phase.
            // For example, after the pre-start countdown mCurrentTime equals startTime, which is
            // not less than startTime, so setUpLeftTimeTimer starts the end countdown.
            mCurrentTime = isVoteStart ? mSurvey.getEndTime() : mSurvey.getStartTime();
            if(!isVoteStart){
                // Clears mTimer, which still points at this finished timer, before a new one
                // replaces it.
                cancelTimer();
                setUpLeftTimeTimer();
                // The vote layout hides itself before the start time, so it is shown here once
                // voting opens.
                mSurveyVoteLayout.setVisibility(VISIBLE);
            }
            setVoteBtnState();
        }

        @Override
        public void onTick(long millisUntilFinished) {

                if(isVoteStart){
                    mSurveyRangeTime.setText(String.format("距离投票结束还有 %s",timerFormat(millisUntilFinished)));
                }else{
                    mSurveyRangeTime.setText(String.format("距离投票开始还有 %s",timerFormat(millisUntilFinished)));
                }


        }
    }

    /**
     * 毫秒转化为时:分:秒
     */
    private static String timerFormat(long ms) {
        // 小时
        int hour = (int) (ms / (1000 * 60 * 60));
        // Minutes come from what is left after whole hours. For example, 3725000 ms gives hour 1,
        // minute (3725000 - 3600000) / 60000 = 2, and second (3725000 % 60000) / 1000 = 5, which
        // prints "01:02:05". Hours of 100 or more print in full.
        int minute = (int) ((ms - hour * 1000L * 60 * 60) / (1000 * 60));
        int second = (int) ((ms % (1000 * 60)) / 1000);

        StringBuilder sb = new StringBuilder();
        sb.append(sDecimalFormat.format(hour));
        sb.append(":");
        sb.append(sDecimalFormat.format(minute));
        sb.append(":");
        sb.append(sDecimalFormat.format(second));

        return sb.toString();
    }

    /**
     * Receives the selected options when the vote button is pressed with at least one option
     * chosen.
     */
    public static interface OnVoteClickListener{
        void onVoteClick(List<SurveyOption> selectedOptions);
    }
}
