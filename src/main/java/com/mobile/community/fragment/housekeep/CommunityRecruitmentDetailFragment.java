/*
 * Shows one recruitment entry passed in by the host activity and lets the user start signing up
 * for it. After the activity is created, the header is set up first. The views are then bound from
 * the RecruitmentInfo read from the activity's intent, and the entry's sign-up flag enables or
 * disables the button. Pressing the button opens the sign-up screen for a result, passing the
 * stored id. A successful result closes the host activity.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.CommunityRecruitmentDetailActivity;
import com.mobile.community.activity.housekeep.IWantSignUpActivity;
import com.mobile.community.bean.activity.RecruitmentInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.TitleHeadLayout;

public class CommunityRecruitmentDetailFragment extends BaseNewFragment implements View.OnClickListener {

    private TextView mTime;
    private TextView mContent;
    private TextView mTitle;
    private Button mSignUpBtn;
    /**
     * Kept from the bound RecruitmentInfo so onClick can pass it to the sign-up screen under the
     * "id" extra.
     */
    private String mRecruitmentId;
    private ImageView iconImageView;
    private TextView nameTextView;


    public static CommunityRecruitmentDetailFragment newInstance(){
        return new CommunityRecruitmentDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void createView(LayoutInflater layoutInflater) {
        super.createView(layoutInflater);
        setNeedHead(true);
        // Inflated without a parent; every findViewById call in setInitializeView searches this
        // mContentView.
        mContentView = layoutInflater.inflate(R.layout.community_recruitment_detail_fragment,null,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
    }

    private void setInitializeView(){
        mTime = (TextView) mContentView.findViewById(R.id.time);
        mContent = (TextView) mContentView.findViewById(R.id.content);
        mTitle = (TextView) mContentView.findViewById(R.id.title);
        mSignUpBtn = (Button) mContentView.findViewById(R.id.sign_up_btn);
        iconImageView = (ImageView) getView(R.id.housekeeper_report_detail_icon);
        nameTextView = (TextView) getView(R.id.housekeeper_report_detail_name);
        Intent intent = getActivity().getIntent();
        // Requires that the host activity was started with a RecruitmentInfo under PARAM_INFO; if
        // none is there, recruitmentInfo is null and the getter calls below throw a
        // NullPointerException.
        RecruitmentInfo recruitmentInfo  = (RecruitmentInfo) intent.getSerializableExtra(CommunityRecruitmentDetailActivity.PARAM_INFO);
        long time = recruitmentInfo.getCreateTime();
        String title = recruitmentInfo.getTitle();
        String content = recruitmentInfo.getContent();
        mRecruitmentId = recruitmentInfo.getId();
        // A flag of 0 means the user may still sign up, so the button is active with the sign-up
        // label. Any other value shows the already-signed-up label and disables the button, so
        // onClick cannot fire.
        if(recruitmentInfo.getCanSignUp() == 0){
            mSignUpBtn.setEnabled(true);
            mSignUpBtn.setText("我要报名");
        }else {
            mSignUpBtn.setText("您已报名");
            mSignUpBtn.setEnabled(false);
        }
        mTime.setText(DateUtils.formatTimelineTime(time));
        mTitle.setText(title);
        mContent.setText(content);
        YjlImageLoader.getInstance().displayImage(recruitmentInfo.getPortrait(),iconImageView,YjlImageLoaderOption.createSqurePortraitDisplayImageOptions());
        nameTextView.setText(recruitmentInfo.getNickname());
        mSignUpBtn.setOnClickListener(this);
    }

    private void setHeadView(){
        mHeadLayout.setTitleText(R.string.community_recruitment_detail);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        // Right text is set empty, so the header offers no right-hand action; onRightClickListener
        // below does nothing to match.
        mHeadLayout.setRightAgainText("");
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK and 325 is the request code used in onClick, so this screen
        // closes only when the sign-up screen reports success. Cancelled or other results leave it
        // open.
        if(-1 == resultCode){
            if(325 == requestCode){
                getActivity().finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_up_btn) {
            Intent intent = new Intent(getActivity(), IWantSignUpActivity.class);
            intent.putExtra("id",mRecruitmentId);
            // Started through the fragment so the result returns to this fragment's
            // onActivityResult with request code 325.
            startActivityForResult(intent,325);
        }
    }

}
