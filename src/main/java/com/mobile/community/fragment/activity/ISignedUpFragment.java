/*
 * Runs the sign-up form for one activity. It reads the apply rule, the activity id and the title
 * from the hosting activity's intent, and shows only the fields whose rule flag equals 1. On
 * submit it checks that each required field is filled, builds a parameter map and queues a submit
 * request; onClick then starts the queue with a loading dialog. A successful response shows the
 * server message, sets RESULT_OK and closes the hosting activity. The gender radio group writes
 * into signedUpSex, which stays -1 until a button is chosen, then holds 1 for male or 0 for
 * female.
 */
package com.mobile.community.fragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.activity.ActivityDetail;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;

/**
 * 活动报名页面
 * 
 */
public class ISignedUpFragment extends BaseNewFragment implements View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {

  /**
   * 报名标题
   */
  private TextView theRegistrationName;

  /**
   * 姓名输入框
   */
  private EditText signedUpName;

  /**
   * 姓名字段 是否必填
   */
  private TextView signedUpNameB;

  /**
   * 年龄输入框
   */
  private EditText signedUpAge;
  /**
   * 年龄汉字字段
   */
  private TextView signedUpAgeT;

  /**
   * 手机输入框
   */
  private EditText signedUpobilePhone;

  /**
   * 手机字段 是否必填
   */
  private TextView signedUpMobilePhoneB;

  /**
   * 身份证 输入框
   */
  private EditText signedUpId;

  /**
   * 身份证字段 是否必填
   */
  private TextView signedUpIdB;

  /**
   * 房号 输入框
   */
  private EditText signedUpRoomNumber;

  /**
   * 房号字段 是否必填
   */
  private TextView signedUpRoomNumberB;

  /**
   * 性别单选按钮
   */
  private RadioGroup signdUpRadioGroup;

  /**
   * 保存性别
   */
  private int signedUpSex = -1;

  /**
   * 按钮
   */
  private Button singnedSubmit;

  /**
   * 活动id
   */
  private int activityId = -1;

  /**
   * 规则
   */
  private ActivityDetail.ApplyRule applyRule = null;

  /**
   * 线性开布局
   */
  private LinearLayout singedLinearLayout = null;

  /**
   * Read from the intent "activityTitle" extra and shown as the form heading. It is null if the
   * extra is absent.
   */
  private String activityTitle = null;


  public static ISignedUpFragment newInstance() {
    return new ISignedUpFragment();
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }


  @Override
  protected void createView(LayoutInflater inflater) {
    super.createView(inflater);
    setNeedHead(true);
    // Assigned after super.createView, so this layout is the view that every later findViewById
    // call searches.
    mContentView = inflater.inflate(R.layout.signed_up_fragment, null, false);
  }


  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setHeadView();
    setInitializeView();
  }


  private void setInitializeView() {
    // The input comes from the hosting activity's intent rather than the fragment arguments,
    // because newInstance passes no arguments.
    Intent intent = getActivity().getIntent();
    applyRule = (ActivityDetail.ApplyRule) intent.getParcelableExtra("applyRule");
    // The id falls back to -1 when the extra is absent. That value is still sent as "-1" on
    // submit.
    activityId = intent.getIntExtra("activityId", -1);
    activityTitle = intent.getStringExtra("activityTitle");
    theRegistrationName = (TextView) mContentView.findViewById(R.id.the_registration_name);
    signedUpName = (EditText) mContentView.findViewById(R.id.signed_up_name);
    signedUpNameB = (TextView) mContentView.findViewById(R.id.signed_up_name_b);
    signedUpAge = (EditText) mContentView.findViewById(R.id.signed_up_age);
    signedUpAgeT = (TextView) mContentView.findViewById(R.id.signed_up_age_t);
    signedUpobilePhone = (EditText) mContentView.findViewById(R.id.signed_up_mobile_phone);
    signedUpMobilePhoneB = (TextView) mContentView.findViewById(R.id.signed_up_mobile_phone_b);
    signedUpId = (EditText) mContentView.findViewById(R.id.signed_up_id);
    signedUpIdB = (TextView) mContentView.findViewById(R.id.signed_up_id_b);
    singedLinearLayout = (LinearLayout) mContentView.findViewById(R.id.singed_linear_layout);
    signedUpRoomNumber = (EditText) mContentView.findViewById(R.id.signed_up_room_number);
    signedUpRoomNumberB = (TextView) mContentView.findViewById(R.id.signed_up_room_number_b);
    signdUpRadioGroup = (RadioGroup) mContentView.findViewById(R.id.signd_up_radio_group);
    signdUpRadioGroup.setOnCheckedChangeListener(this);
    singnedSubmit = (Button) mContentView.findViewById(R.id.singned_submit);

    // 设置报名标题
    theRegistrationName.setText(activityTitle);

    // 注册按钮点击事件
    singnedSubmit.setOnClickListener(this);
    // Without a rule, every field keeps its layout visibility, and setRequestData also skips all
    // of its required-field checks.
    if (applyRule == null) {
      return;
    }
    // Each field and its label are shown only when the flag is exactly 1. Any other value hides
    // them.
    if (applyRule.getRequiredName() == 1) {
      signedUpName.setVisibility(View.VISIBLE);
      signedUpNameB.setVisibility(View.VISIBLE);
    } else {
      signedUpName.setVisibility(View.GONE);
      signedUpNameB.setVisibility(View.GONE);
    }
    // 年龄
    if (applyRule.getRequiredAge() == 1) {
      signedUpAge.setVisibility(View.VISIBLE);
      signedUpAgeT.setVisibility(View.VISIBLE);
    } else {
      signedUpAge.setVisibility(View.GONE);
      signedUpAgeT.setVisibility(View.GONE);
    }
    // 手机
    if (applyRule.getRequiredPhone() == 1) {

      signedUpobilePhone.setVisibility(View.VISIBLE);
      signedUpMobilePhoneB.setVisibility(View.VISIBLE);
    } else {
      signedUpobilePhone.setVisibility(View.GONE);
      signedUpMobilePhoneB.setVisibility(View.GONE);
    }
    // 身份证
    if (applyRule.getRequiredIdcard() == 1) {
      signedUpId.setVisibility(View.VISIBLE);
      signedUpIdB.setVisibility(View.VISIBLE);
    } else {
      signedUpId.setVisibility(View.GONE);
      signedUpIdB.setVisibility(View.GONE);
    }
    // 房号
    if (applyRule.getRequiredRomno() == 1) {
      signedUpRoomNumber.setVisibility(View.VISIBLE);
      signedUpRoomNumberB.setVisibility(View.VISIBLE);
    } else {
      signedUpRoomNumber.setVisibility(View.GONE);
      signedUpRoomNumberB.setVisibility(View.GONE);
    }
    // 性别
    if (applyRule.getRequiredSex() == 1) {
      signdUpRadioGroup.setVisibility(View.VISIBLE);
    } else {
      signdUpRadioGroup.setVisibility(View.GONE);
    }
    // 年龄和性别都不需要时隐藏该行
    if (applyRule.getRequiredAge() == 0 && applyRule.getRequiredSex() == 0) {
      // The shared age and gender row is hidden only when both flags are exactly 0.
      singedLinearLayout.setVisibility(View.GONE);
    } else {
      singedLinearLayout.setVisibility(View.VISIBLE);
    }


  }


  private void setHeadView() {
    mHeadLayout.setTitleText(R.string.the_registration);
    mHeadLayout.setHeadBackgroundResource(R.color.white);
    mHeadLayout.hideRightImg();
    // The right-hand text is cleared and the image hidden, so the title bar offers no right-hand
    // action.
    mHeadLayout.setRightAgainText("");
    mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

      @Override
      public void onBackClickListener() {
        getActivity().finish();
      }


      @Override
      public void onRightClickListener() {}
    });

  }


  private void setRequestData() {
    // Without a network, the toast is shown and nothing is added to the queue.
    if (NetworkUtils.networkIsAvailable(getActivity())) {
      String mRealName = signedUpName.getText().toString();
      String mAge = signedUpAge.getText().toString();
      // When age is not required, an empty age is turned into "0" before the checks run and
      // before it is sent.
      if ("".equals(mAge) && (applyRule == null || applyRule.getRequiredAge() != 1)) {
        mAge = "0";
      }
      String mMobilePhone = signedUpobilePhone.getText().toString();
      String mIDcard = signedUpId.getText().toString();
      String mFlatNumber = signedUpRoomNumber.getText().toString();

      // The checks run in a fixed order: name, age, phone, ID card, room, gender. The first one
      // that fails shows its message and returns, so each tap reports at most one missing field.
      if (applyRule != null) {
        // 姓名
        if ((applyRule.getRequiredName() == 1 && mRealName.equals(""))
            || (applyRule.getRequiredName() == 1 && mRealName.equals(null))) {
          toast("姓名必填,不能为空");
          return;
        }
        // 年龄
        if ((applyRule.getRequiredAge() == 1 && mAge.equals(""))
            || (applyRule.getRequiredAge() == 1 && mAge.equals(null))) {
          toast("年龄必填,不能为空");
          return;
        }
        // 手机
        if ((applyRule.getRequiredPhone() == 1 && mMobilePhone.equals(""))
            || (applyRule.getRequiredPhone() == 1 && mMobilePhone.equals(null))) {
          toast("手机必填,不能为空");
          return;
        }
        // 身份证
        if ((applyRule.getRequiredIdcard() == 1 && mIDcard.equals(""))
            || (applyRule.getRequiredIdcard() == 1 && mIDcard.equals(null))) {
          toast("身份证必填,不能为空");
          return;
        }
        // 房号
        if ((applyRule.getRequiredRomno() == 1 && mFlatNumber.equals(""))
            || (applyRule.getRequiredRomno() == 1 && mFlatNumber.equals(null))) {
          toast("房号必填,不能为空");
          return;
        }
        // 性别
        if ((applyRule.getRequiredSex() == 1 && signedUpSex == -1)
            || (applyRule.getRequiredSex() == 1 && signedUpSex == -1)) {
          toast("性别必填,不能为空");
          return;
        }

      }
      // Every field is sent, hidden or not. Hidden fields send whatever text they hold, and gender
      // sends "-1" when unset.
      HashMap<String, String> paramMap = new HashMap<String, String>();
      paramMap.put("activityId", "" + activityId);
      paramMap.put("username", mRealName);
      paramMap.put("sex", String.valueOf(signedUpSex));
      paramMap.put("age", mAge);
      paramMap.put("phone", mMobilePhone);
      paramMap.put("idCard", mIDcard);
      paramMap.put("romno", mFlatNumber);

      YJLGsonRequest<BaseReslutRes> mSubmitRequest =
          new YJLGsonRequest<BaseReslutRes>("Linli.ActiveApplyService.submitApply", paramMap,
              BaseReslutRes.class, this);
      mSubmitRequest.setParserKey("");
      // Adding the request only queues it; it is not sent until onClick starts the default queue.
      addYJLGsonRequest2DefaultQueue(mSubmitRequest);
    } else {
      toast(R.string.network_anomaly);
    }

  }

  @Override
  public void onClick(View mView) {
    // 立即报名
    if (mView.getId() == R.id.singned_submit) {
      // setRequestData may return without queuing anything (no network, or a required field is
      // empty). The dialog setup and the queue start below still run afterwards.
      setRequestData();
      setDefaultQueueDialogLoadingManager();
      startDefaultQueueRequests(true);
    }
  }


  /**
   * This override does not call super, so a failed submit shows nothing from this class, and the
   * form stays open for another try.
   */
  @Override
  public void onResponseFailure(VolleyError mVolleyError, Object tag, Object flag) {


  }


  @Override
  public void onResponseSuccess(Object object, boolean isHitCache, Object tag, Object flag) {
    super.onResponseSuccess(object, isHitCache, tag, flag);
    // RESULT_OK lets an activity that was started for a result tell a successful sign-up apart
    // from a back press, which leaves the result unset.
    if (object instanceof BaseReslutRes) {
      toast(((BaseReslutRes) object).getMsg_cn());
      getActivity().setResult(Activity.RESULT_OK);
      getActivity().finish();
      
    }
  }


  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // The group's current checked id matches checkedId here. An id other than the two buttons,
    // such as -1 after clearCheck, leaves the earlier gender value unchanged.
    int radioButtonId = group.getCheckedRadioButtonId();
    // 根据选中的按钮记录性别
    if (radioButtonId == R.id.signd_up_radio_male_button) {
      signedUpSex = 1;
    } else if (radioButtonId == R.id.signd_up_radio_female_button) {
      signedUpSex = 0;
    }

  }


}
