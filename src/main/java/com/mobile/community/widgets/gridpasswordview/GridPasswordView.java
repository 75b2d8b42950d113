package com.mobile.community.widgets.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 格子密码输入框：6 个格子显示已输入的密码（默认显示为圆点），输入由一个透明输入框接收；
 * 每次改变回调 onChanged，输满时再回调 onMaxLength
 */
public class GridPasswordView extends FrameLayout implements PasswordView {

    private static final int PASSWORD_LENGTH = 6;
    private static final String PASSWORD_TRANSFORMATION = "●";

    public interface OnPasswordChangedListener {
        void onChanged(String psw);

        void onMaxLength(String psw);
    }

    private EditText mInputView;
    private TextView[] mCells = new TextView[PASSWORD_LENGTH];
    private boolean mPasswordVisibility;
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInputView = new EditText(context);
        mInputView.setCursorVisible(false);
        mInputView.setTextColor(Color.TRANSPARENT);
        mInputView.setBackgroundColor(Color.TRANSPARENT);
        mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        addView(mInputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout cells = new LinearLayout(context);
        cells.setOrientation(LinearLayout.HORIZONTAL);
        cells.setBackgroundColor(Color.parseColor("#CCCCCC"));
        int divider = Util.dp2px(context, 1);
        cells.setPadding(divider, divider, divider, divider);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setBackgroundColor(Color.WHITE);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(20);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Util.dp2px(context, 44), 1);
            if (i > 0) {
                params.leftMargin = divider;
            }
            cells.addView(cell, params);
            mCells[i] = cell;
        }
        addView(cells, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPasswordType(PasswordType.NUMBER);
        mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                refreshCells(psw);
                if (mListener != null) {
                    mListener.onChanged(psw);
                    if (psw.length() == PASSWORD_LENGTH) {
                        mListener.onMaxLength(psw);
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                forceInputViewGetFocus();
            }
        });
    }

    private void forceInputViewGetFocus() {
        mInputView.setFocusable(true);
        mInputView.setFocusableInTouchMode(true);
        mInputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mInputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void refreshCells(String psw) {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            if (i < psw.length()) {
                mCells[i].setText(mPasswordVisibility ? String.valueOf(psw.charAt(i)) : PASSWORD_TRANSFORMATION);
            } else {
                mCells[i].setText("");
            }
        }
    }

    @Override
    public void setPassword(String password) {
        mInputView.setText(password);
    }

    @Override
    public String getPassWord() {
        return mInputView.getText().toString();
    }

    @Override
    public void clearPassword() {
        mInputView.setText("");
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!mPasswordVisibility);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        mPasswordVisibility = visible;
        refreshCells(getPassWord());
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        int inputType;
        switch (passwordType) {
            case TEXT:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case TEXTVISIBLE:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case TEXTWEB:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                break;
            default:
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;
        }
        mInputView.setInputType(inputType);
    }
}
