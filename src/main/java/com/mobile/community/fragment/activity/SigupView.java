/*
 * A sign-up form that shows only the field groups an ApplyRule flags with 1. Callers set the rule
 * with setApplyRule, then call checkData, which returns the first missing or invalid field's
 * message, or "" when all pass. getSignUpPerson then builds the data to submit. Sex is picked
 * through two text views that act as a radio pair: a click records the chosen view's id in
 * selectedSexId and swaps their left drawables.
 */
package com.mobile.community.fragment.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.ActivityDetail;
import com.mobile.community.bean.activity.SignUpPerson;
import com.mobile.community.bean.activity.SignUpedPerson;
import com.mobile.community.utils.StringUtils;

/**
 * 报名
 *
 */
public class SigupView extends LinearLayout implements View.OnClickListener {

    private LinearLayout phoneLayout;
    private LinearLayout nameLayout;
    private LinearLayout idLayout;
    private LinearLayout ageLayout;
    private LinearLayout roomLayout;
    private LinearLayout remarkLayout;

    private EditText phoneEditText = null;
    private EditText nameEditText = null;
    private LinearLayout sexRadioLayout = null;
    private EditText idEditText = null;
    private EditText ageEditText = null;
    private EditText roomEditText = null;
    private EditText remarkEditText = null;
  

    private ActivityDetail.ApplyRule applyRule;
    private TextView maleTextView;
    private TextView femaleTextView;
    /**
     * Id of the chosen sex view, or -1 while nothing is chosen.
     */
    private int selectedSexId=-1;

    public SigupView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflated into this view itself, so the lookups below find children of this layout.
        View view = inflate(getContext(), R.layout.activity_signed_up_item, this);

        phoneLayout = (LinearLayout) view.findViewById(R.id.activity_phone_layout);
        nameLayout = (LinearLayout) view.findViewById(R.id.activity_name_layout);
        sexRadioLayout = (LinearLayout) view.findViewById(R.id.activity_sex_layout);
        idLayout = (LinearLayout) view.findViewById(R.id.activity_id_layout);
        ageLayout = (LinearLayout) view.findViewById(R.id.activity_age_layout);
        roomLayout = (LinearLayout) view.findViewById(R.id.activity_room_layout);
        remarkLayout = (LinearLayout) view.findViewById(R.id.activity_remark_layout);

        phoneEditText = (EditText) view.findViewById(R.id.activity_phone_ed);
        nameEditText = (EditText) view.findViewById(R.id.activity_name_ed);
        idEditText = (EditText) view.findViewById(R.id.activity_id_ed);
        ageEditText = (EditText) view.findViewById(R.id.activity_age_ed);
        roomEditText = (EditText) view.findViewById(R.id.activity_room_ed);
        remarkEditText = (EditText) view.findViewById(R.id.activity_remark_ed);
        maleTextView= (TextView) view.findViewById(R.id.activity_sex_male);
        femaleTextView= (TextView) view.findViewById(R.id.activity_sex_female);

        // Both options share this view's onClick, which tells them apart by view id.
        maleTextView.setOnClickListener(this);
        femaleTextView.setOnClickListener(this);

    }

    /**
     * A null rule is still stored, but visibility is left unchanged. For age, id card, name,
     * phone, room and sex, a flag of exactly 1 shows the group and any other value hides it. The
     * remark group is never toggled.
     */
    public void setApplyRule(ActivityDetail.ApplyRule applyRule) {
        this.applyRule = applyRule;
        if (applyRule == null) {
            return;
        }

        if (applyRule.getRequiredAge() == 1) {
            ageLayout.setVisibility(View.VISIBLE);
        } else {
            ageLayout.setVisibility(View.GONE);
        }
        if (applyRule.getRequiredIdcard() == 1) {
            idLayout.setVisibility(View.VISIBLE);
        } else {
            idLayout.setVisibility(View.GONE);
        }
        if (applyRule.getRequiredName() == 1) {
            nameLayout.setVisibility(View.VISIBLE);
        } else {
            nameLayout.setVisibility(View.GONE);
        }
        if (applyRule.getRequiredPhone() == 1) {
            phoneLayout.setVisibility(View.VISIBLE);
        } else {
            phoneLayout.setVisibility(View.GONE);
        }
        if (applyRule.getRequiredRomno() == 1) {
            roomLayout.setVisibility(View.VISIBLE);
        } else {
            roomLayout.setVisibility(View.GONE);
        }
        if (applyRule.getRequiredSex() == 1) {
            sexRadioLayout.setVisibility(View.VISIBLE);
        } else {
            sexRadioLayout.setVisibility(View.GONE);
        }
    }

    public void setSignUpedPerson(SignUpedPerson signUpedPerson) {
    }

    private SignUpedPerson signUpedPerson;

    /**
     * Needs a non-null applyRule, because every check reads it. Checks run in a fixed order (name,
     * sex, age, phone, room, id card) and return at the first failure, so one problem is reported
     * at a time. Input is trimmed, so text that is only spaces counts as empty.
     */
    public String checkData() {
        if (applyRule.getRequiredName() == 1 && TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            return "请输入姓名";
        }
        if (applyRule.getRequiredSex() == 1 && selectedSexId == -1) {
            return "请选择性别";
        }
        if (applyRule.getRequiredAge() == 1 && TextUtils.isEmpty(ageEditText.getText().toString().trim())) {
            return "请输入年龄";
        }
        if (applyRule.getRequiredPhone() == 1 && TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {
            return "请输入手机号";
        }
        if (applyRule.getRequiredRomno() == 1 && TextUtils.isEmpty(roomEditText.getText().toString().trim())) {
            return "请输入房号";
        }
        // The id card must be present and also pass StringUtils.isIDCard; each case has its own
        // message.
        if (applyRule.getRequiredIdcard() == 1) {
            String idCard = idEditText.getText().toString().trim();
            if (TextUtils.isEmpty(idCard)) {
                return "请输入身份证号";
            } else if (!StringUtils.isIDCard(idCard)) {
                return "请输入正确身份证号";
            }
        }
        return "";
    }

    /**
     * Also needs applyRule set. Only fields the rule requires are copied, and the rest keep
     * SignUpPerson's defaults. The remark is always copied.
     */
    public SignUpPerson getSignUpPerson() {
        SignUpPerson signUpPerson = new SignUpPerson();
        if (applyRule.getRequiredPhone() == 1) {
        	signUpPerson.setPhone(phoneEditText.getText().toString().trim());
        }
        if (applyRule.getRequiredName() == 1) {
        	signUpPerson.setUsername(nameEditText.getText().toString().trim());
        }
        if (applyRule.getRequiredSex() == 1) {
            // Male maps to 1 and anything else to 0, including the unchosen -1, which checkData
            // rejects when sex is required.
            if(selectedSexId==R.id.activity_sex_male){
            	signUpPerson.setSex(1);
            }else{
            	signUpPerson.setSex(0);
            }
        }
        if (applyRule.getRequiredIdcard() == 1) {
            signUpPerson.setIdCard(idEditText.getText().toString().trim());
        }
        if (applyRule.getRequiredAge() == 1) {
        	// The age text becomes a number through StringUtils.paserStr2Int. checkData only tests
        	// that the text is not empty.
        	signUpPerson.setAge(StringUtils.paserStr2Int(ageEditText.getText().toString().trim()));
        }
        if (applyRule.getRequiredRomno() == 1) {
            signUpPerson.setRomno(roomEditText.getText().toString().trim());
        }
        signUpPerson.setRemk(remarkEditText.getText().toString().trim());
      
        return signUpPerson;
    }

   

    private void unenableAllViews() {
        phoneEditText.setEnabled(false);
        nameEditText.setEnabled(false);
        sexRadioLayout.setEnabled(false);
        idEditText.setEnabled(false);
        ageEditText.setEnabled(false);
        roomEditText.setEnabled(false);
        remarkEditText.setEnabled(false);
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.activity_sex_female) {//女
			selectSexView(R.id.activity_sex_female);
		} else if (id == R.id.activity_sex_male) {//男
			selectSexView(R.id.activity_sex_male);
		}
	}

	/**
	 * 选择性别时，显示选中的性别项
	 *
	 * @param selectSexId
	 *            选中的性别控件id
	 */
	private void selectSexView(int selectSexId) {
		// Both options are reset to the plain radio drawable first, then only the chosen one gets
		// the pressed drawable, so exactly one shows as selected after any click.
		selectedSexId = selectSexId;// 记录选择的性别控件id
		Drawable leftDrawable = getResources().getDrawable(
				R.drawable.radio_family_button);
		maleTextView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable,
				null, null, null);
		femaleTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
				R.drawable.radio_family_button), null, null, null);
		if (R.id.activity_sex_female == selectSexId) {
			Drawable selectLeftDrawable = getResources().getDrawable(
					R.drawable.radio_family_button_down);
			femaleTextView.setCompoundDrawablesWithIntrinsicBounds(selectLeftDrawable,
					null, null, null);
		} else {
			Drawable selectLeftDrawable = getResources().getDrawable(
					R.drawable.radio_family_button_down);
			maleTextView.setCompoundDrawablesWithIntrinsicBounds(selectLeftDrawable,
					null, null, null);
		}
	}
}
