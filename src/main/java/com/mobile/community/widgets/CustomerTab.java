/*
 * Builds one ordinary bottom-bar tab: a transparent, bottom-gravity container holding an inflated
 * tab body of fixed main_tab_group_height, with a gray divider drawn across the body's top edge.
 * setmTabBean is the main entry: it resets the body to white with its icon and title visible,
 * picks default and selected images from the bean's net fields, and then chooses one of four
 * displays (custom icon with net title, custom full background, stock icon with net title, or
 * stock icon with stock title). The badge, page code and centre flag are set separately by
 * callers.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.TabBean;
import com.mobile.community.utils.ImageUtils;

public class CustomerTab extends LinearLayout {
    private ImageView mIconImageView;
    private TextView mTitleTextView;
    private TextView mBadgeNumTextView;//显示消息数量
    private TabBean mTabBean;
    /**
     * The inflated tab body; it takes the white or custom background and holds the icon, title and
     * badge.
     */
    ViewGroup mTabLayout;
    /**
     * Never changed in this class, so the divider is always drawn.
     */
    private boolean isHasLine = true;
    private Paint mPaint;
    private String mPageCode;//当前界面的编码,方便根据编码找到管理界面消息数的位置

    private boolean isCenterTab;

    public CustomerTab(Context context) {
        this(context, null);
    }

    public CustomerTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CustomerTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initPaint();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.BOTTOM);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        // Inflated with no parent so it can be added below with an explicit height; at
        // main_tab_group_height the body fills only the bottom strip of this view, because gravity
        // is BOTTOM.
        mTabLayout = (ViewGroup) View.inflate(getContext(), R.layout.customer_tab, null);
        mIconImageView = (ImageView) mTabLayout.findViewById(R.id.main_tab_imageview);
        mTitleTextView = (TextView) mTabLayout.findViewById(R.id.main_tab_textview);
        mBadgeNumTextView = (TextView) mTabLayout.findViewById(R.id.main_tab_bage);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.main_tab_group_height)));
    }


    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.line_gray));
    }

    public TabBean getmTabBean() {
        return mTabBean;
    }

    /**
     * This getter and the next return the second-level bean's Base64 icons, or null when no bean
     * or second-level bean is set.
     */
    public String getCenterDefIconBase() {
        return mTabBean != null && mTabBean.getSecondTabBean() != null ? mTabBean.getSecondTabBean().getDefaultIcon() : null;
    }

    public String getCenterSelIconBase() {
        return mTabBean != null && mTabBean.getSecondTabBean() != null ? mTabBean.getSecondTabBean().getSelIcon() : null;
    }

    public void setmTabBean(TabBean mTabBean) {
        this.mTabBean = mTabBean;
        // The bean must be non-null: getPageCode is called on it with no check.
        setmPageCode(mTabBean.getPageCode());
        // Setting the body back to white and showing its children undoes an earlier
        // showCustomerBg; the badge is skipped so the visibility set by setBadgeNum survives.
        mTabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        for (int index = 0; index < mTabLayout.getChildCount(); index++) {
            View view = mTabLayout.getChildAt(index);
            if (view != mBadgeNumTextView) {
                view.setVisibility(View.VISIBLE);
            }
        }
        String defaultUrl = "";
        String selectUrl = "";
        // A missing image is filled from the other one: both present gives each its own, only
        // default gives default for both, only select gives select for both, and none leaves both
        // empty. So selectUrl is empty exactly when defaultUrl is.
        if (!TextUtils.isEmpty(mTabBean.getNetDefaultImg()) && !TextUtils.isEmpty(mTabBean.getNetSelectImg())) {
            defaultUrl = mTabBean.getNetDefaultImg();
            selectUrl = mTabBean.getNetSelectImg();
        } else if (!TextUtils.isEmpty(mTabBean.getNetDefaultImg()) && TextUtils.isEmpty(mTabBean.getNetSelectImg())) {
            defaultUrl = mTabBean.getNetDefaultImg();
            selectUrl = mTabBean.getNetDefaultImg();
        } else if (TextUtils.isEmpty(mTabBean.getNetDefaultImg()) && !TextUtils.isEmpty(mTabBean.getNetSelectImg())) {
            defaultUrl = mTabBean.getNetSelectImg();
            selectUrl = mTabBean.getNetSelectImg();
        }

        // With images and a net title, the images become a state-list icon under that title.
        if (!TextUtils.isEmpty(selectUrl) && !TextUtils.isEmpty(mTabBean.getNetTitle())) {
            Bitmap tabBitmap = ImageUtils.decodeBase64Pic(defaultUrl);
            Drawable tabImage = new BitmapDrawable(getResources(), tabBitmap);
            Bitmap tabSelectBitmap = ImageUtils.decodeBase64Pic(selectUrl);
            Drawable tabSelectImage = new BitmapDrawable(getResources(), tabSelectBitmap);
            showCustomerTab(tabImage, tabSelectImage);
            setTitleText(mTabBean.getNetTitle());
        } else if (!TextUtils.isEmpty(selectUrl) && TextUtils.isEmpty(mTabBean.getNetTitle())) {
            Bitmap tabBitmap = ImageUtils.decodeBase64Pic(defaultUrl);
            Drawable tabImage = new BitmapDrawable(getResources(), tabBitmap);
            Bitmap tabSelectBitmap = ImageUtils.decodeBase64Pic(selectUrl);
            Drawable tabSelectImage = new BitmapDrawable(getResources(), tabSelectBitmap);
            showCustomerBg(tabImage, tabSelectImage);
        } else if (TextUtils.isEmpty(selectUrl) && !TextUtils.isEmpty(mTabBean.getNetTitle())) {
            setIconImage(mTabBean.getDrawableId());
            setTitleText(mTabBean.getNetTitle());
        } else {
            setIconImage(mTabBean.getDrawableId());
            setTitleText(mTabBean.getTitle());
        }
    }

    public void setBadgeNum(int num) {

        // Zero or negative hides the badge; the number text is set either way.
        if (num <= 0) {
            mBadgeNumTextView.setVisibility(GONE);
        } else {
            mBadgeNumTextView.setVisibility(View.VISIBLE);
        }
        mBadgeNumTextView.setText(String.valueOf(num));
    }

    public void setIconImage(int id) {
        mIconImageView.setImageResource(id);
    }

    public void setIconDrawable(int res) {
        mIconImageView.setImageResource(res);
    }

    public void setTitleText(String title) {
        mTitleTextView.setText(title);
    }

    /**
     * 通过自定义图标展示标签
     *
     * @param normalDrawable  正常状态下的图标
     * @param selectedDrawble 选中状态下的图标
     */
    public void showCustomerTab(Drawable normalDrawable, Drawable selectedDrawble) {
        if (normalDrawable == null || selectedDrawble == null) {
            return;
        }
        // Only the icon changes; the body background and title stay as they are.
        mIconImageView.setImageDrawable(createStateListDrawable(normalDrawable, selectedDrawble));
    }

    /**
     * 通过自定义正常背景图和选中背景图展示标签
     *
     * @param normalDrawable  正常状态下的图标
     * @param selectedDrawble 选中状态下的图标
     */
    public void showCustomerBg(Drawable normalDrawable, Drawable selectedDrawble) {
        if (normalDrawable == null || selectedDrawble == null) {
            return;
        }
        // Replaces the body's background, not this view's; the children turn INVISIBLE so the body
        // keeps its size, and the next setmTabBean call shows them again.
        mTabLayout.setBackgroundDrawable(createStateListDrawable(normalDrawable, selectedDrawble));
        for (int index = 0; index < mTabLayout.getChildCount(); index++) {
            View view = mTabLayout.getChildAt(index);
            view.setVisibility(View.INVISIBLE);
        }
    }

    private StateListDrawable createStateListDrawable(Drawable focus, Drawable normal) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        // The first matching entry wins, so the second argument shows when focused, pressed or
        // selected and the first in every other state, with the empty set covering disabled views.
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, normal);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, normal);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, normal);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, focus);
        stateListDrawable.addState(new int[]{}, focus);

        return stateListDrawable;
    }

    public String getmPageCode() {
        return mPageCode;
    }

    public void setmPageCode(String mPageCode) {
        this.mPageCode = mPageCode;
    }

    public String getFunctionCode() {
        if (mTabBean == null || mTabBean.getSecondTabBean() == null) {
            // Returns an empty string, not null, when no bean or second-level bean is set.
            return "";
        }
        return mTabBean.getSecondTabBean().getFunctionCode();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The divider is drawn after the children, so it lies over them at the body's top edge; an
        // 80px view with a 50px body gets the line at y 30.
        super.dispatchDraw(canvas);
        if (isHasLine) {
            canvas.drawLine(0, getMeasuredHeight() - getResources().getDimension(R.dimen.main_tab_group_height), getMeasuredWidth(), getMeasuredHeight() - getResources().getDimension(R.dimen.main_tab_group_height), mPaint);
        }

    }

    public boolean isCenterTab() {
        return isCenterTab;
    }

    public void setIsCenterTab(boolean centerTab) {
        isCenterTab = centerTab;
    }
}
