package com.mobile.community.widgets.extabview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选栏：一排标题按钮，点一个在下方展开它对应的筛选 view（同一时刻只展开一个），
 * 再点或 onPressBack() 收起
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

    private List<ToggleButton> mToggleButtons = new ArrayList<ToggleButton>();
    private List<RelativeLayout> mViewArray = new ArrayList<RelativeLayout>();
    private ToggleButton mSelectedButton;
    private int mSelectPosition = -1;
    private PopupWindow mPopupWindow;

    public ExpandTabView(Context context) {
        this(context, null);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 标题与筛选 view 按下标一一对应
     */
    public void setValue(List<String> textArray, List<View> viewArray) {
        removeAllViews();
        mToggleButtons.clear();
        mViewArray.clear();
        for (int i = 0; i < viewArray.size(); i++) {
            final RelativeLayout container = new RelativeLayout(getContext());
            container.setBackgroundColor(0x80000000);
            container.addView(viewArray.get(i), new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPressBack();
                }
            });
            mViewArray.add(container);

            ToggleButton button = new ToggleButton(getContext());
            String text = i < textArray.size() ? textArray.get(i) : "";
            button.setText(text);
            button.setTextOn(text);
            button.setTextOff(text);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundColor(Color.WHITE);
            button.setTag(i);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToggleButton clicked = (ToggleButton) v;
                    if (mSelectedButton != null && mSelectedButton != clicked) {
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                            hideView();
                        }
                        mSelectedButton.setChecked(false);
                    }
                    mSelectedButton = clicked;
                    mSelectPosition = (Integer) clicked.getTag();
                    startAnimation();
                }
            });
            addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mToggleButtons.add(button);
        }
    }

    private void startAnimation() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mViewArray.get(mSelectPosition),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setOnDismissListener(this);
        }
        if (mSelectedButton.isChecked()) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow.setContentView(mViewArray.get(mSelectPosition));
            showPopup(mSelectPosition);
            mPopupWindow.showAsDropDown(this, 0, 0);
        } else if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            hideView();
        }
    }

    private void showPopup(int position) {
        View child = mViewArray.get(position).getChildAt(0);
        if (child instanceof ViewBaseAction) {
            ((ViewBaseAction) child).show();
        }
    }

    private void hideView() {
        if (mSelectPosition >= 0 && mSelectPosition < mViewArray.size()) {
            View child = mViewArray.get(mSelectPosition).getChildAt(0);
            if (child instanceof ViewBaseAction) {
                ((ViewBaseAction) child).hide();
            }
        }
    }

    /**
     * 收起展开的筛选 view
     *
     * @return 原本有展开的为 true
     */
    public boolean onPressBack() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            hideView();
            if (mSelectedButton != null) {
                mSelectedButton.setChecked(false);
            }
            return true;
        }
        return false;
    }

    public String getTitle(int position) {
        if (position < mToggleButtons.size() && mToggleButtons.get(position).getText() != null) {
            return mToggleButtons.get(position).getText().toString();
        }
        return "";
    }

    public void setTitle(String title, int position) {
        if (position < mToggleButtons.size()) {
            ToggleButton button = mToggleButtons.get(position);
            button.setText(title);
            button.setTextOn(title);
            button.setTextOff(title);
        }
    }

    @Override
    public void onDismiss() {
        if (mSelectedButton != null) {
            mSelectedButton.setChecked(false);
        }
    }
}
