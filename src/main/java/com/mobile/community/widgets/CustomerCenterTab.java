/*
 * Shows the raised centre tab of a bottom tab bar from a TabBean's second-level data, in one of
 * two modes. setmTabBean stores the bean and drives the rest: useIconBase picks icon mode (a
 * state-list icon under the centre title) when that title is present, or background mode (a
 * state-list background with the children hidden) when it is empty; the title and a hidden badge
 * follow. The isHasLine flag is cleared by background mode and set again by icon mode, and it
 * decides whether dispatchDraw paints a white bottom strip and a gray divider under the children.
 * Every method that reads the bean stops early when the bean or its second-level bean is null.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.TabBean;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.utils.ImageUtils;

public class CustomerCenterTab extends LinearLayout {
    private ImageView mIconImageView;
    private TextView mTitleTextView;
    private TextView mBadgeNumTextView;//显示消息数量
    private TabBean mTabBean;
    /**
     * True while the white strip and divider are drawn; showCustomerTab(Drawable, Drawable) clears
     * it and the icon branch of useIconBase sets it again.
     */
    private boolean isHasLine = true;
    /**
     * mPaint draws the 1px gray divider, and mBgPaint fills the white strip under it.
     */
    private Paint mPaint;
    private Paint mBgPaint;
    private String mPageCode;//当前界面的编码,方便根据编码找到管理界面消息数的位置

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean isCenterTab;

    public CustomerCenterTab(Context context) {
        this(context, null);
    }

    public CustomerCenterTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CustomerCenterTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initPaint();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this view as the parent makes the layout's views children of this
        // LinearLayout and returns this view, so the lookups below search this tab.
        View view = View.inflate(getContext(), R.layout.customer_center_tab, this);
        mIconImageView = (ImageView) view.findViewById(R.id.main_tab_center_bg);
        mTitleTextView = (TextView) view.findViewById(R.id.main_tab_center_textview);
        mBadgeNumTextView = (TextView) view.findViewById(R.id.main_tab_center_badgeview);

    }

    private void setBadgeNum(int num) {

        // Zero or negative hides the badge; the text is set either way, so num 0 leaves a hidden
        // "0".
        if (num <= 0) {
            mBadgeNumTextView.setVisibility(View.GONE);
        } else {
            mBadgeNumTextView.setVisibility(View.VISIBLE);
        }
        mBadgeNumTextView.setText(String.valueOf(num));
    }

    public void setBadgeNum(String functionCode, int num) {
        if (mTabBean == null || mTabBean.getSecondTabBean() == null) {
            return;
        }
        // Only a count for this tab's own function code reaches the badge, so the same call can go
        // to every tab and only the matching one changes.
        if (TextUtils.equals(functionCode, mTabBean.getSecondTabBean().getFunctionCode())) {
            setBadgeNum(num);
        }
    }


    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.line_gray));
        mBgPaint = new Paint();
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    public void setIconImage(int id) {
        mIconImageView.setImageResource(id);
    }

    public void setTitleText(String title) {
        mTitleTextView.setText(title);
    }

    public void setTitleText() {
        if (mTabBean == null || mTabBean.getSecondTabBean() == null) {
            return;
        }
        mTitleTextView.setText(mTabBean.getSecondTabBean().getCenterTitle());
    }


    /**
     * 展示默认标签状态
     */
    public void showDefaultTab() {
        // Resets to a plain white background and shows every child; isHasLine is left alone, so a
        // tab left in background mode keeps its strip and divider switched off.
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        for (int index = 0; index < getChildCount(); index++) {
            View view = getChildAt(index);
            view.setVisibility(View.VISIBLE);
        }
    }


    public void useIconBase() {
        if (mTabBean == null || mTabBean.getSecondTabBean() == null) {
            return;
        }
        // An empty centre title selects background mode; any non-empty title selects icon mode.
        if (TextUtils.isEmpty(mTabBean.getSecondTabBean().getCenterTitle())) {
            showCustomerTab();
        } else {
            // Undoes showCustomerTab of an earlier bean: no background image, children shown,
            // strip and divider drawn again.
            setBackgroundDrawable(null);
            for (int index = 0; index < getChildCount(); index++) {
                getChildAt(index).setVisibility(View.VISIBLE);
            }
            isHasLine = true;
            showIconImages();
        }

    }

    public void showIconImages() {
        if (mTabBean == null || mTabBean.getSecondTabBean() == null) {
            return;
        }
        // The bean's icons are Base64 strings; the default icon becomes the unselected state and
        // the sel icon the selected state.
        Bitmap tabBitmap = ImageUtils.decodeBase64Pic(getmTabBean().getSecondTabBean().getDefaultIcon());
        Drawable tabImage = new BitmapDrawable(getResources(), tabBitmap);
        Bitmap tabSelectBitmap = ImageUtils.decodeBase64Pic(getmTabBean().getSecondTabBean().getSelIcon());
        Drawable tabSelectImage = new BitmapDrawable(getResources(), tabSelectBitmap);
        mIconImageView.setImageDrawable(createStateListDrawable(tabImage, tabSelectImage));
    }

    /**
     * 展示自定义的标签
     */
    public void showCustomerTab() {
        if (mTabBean == null || mTabBean.getSecondTabBean() == null) {
            return;
        }
        Bitmap tabBitmap = ImageUtils.decodeBase64Pic(getmTabBean().getSecondTabBean().getDefaultIcon());
        Drawable tabImage = new BitmapDrawable(getResources(), tabBitmap);
        Bitmap tabSelectBitmap = ImageUtils.decodeBase64Pic(getmTabBean().getSecondTabBean().getSelIcon());
        Drawable tabSelectImage = new BitmapDrawable(getResources(), tabSelectBitmap);
        // Both wrappers come from new, so they are never null and the overload's null guard never
        // stops this path.
        showCustomerTab(tabImage, tabSelectImage);
    }

    /**
     * 自定义背景图、选中图片展示标签
     *
     * @param backgroud         背景图
     * @param selectBackgrouond 选中图片
     */
    public void showCustomerTab(Drawable backgroud, Drawable selectBackgrouond) {
        if (backgroud == null || selectBackgrouond == null) {
            return;
        }
        // The state list replaces the whole tab background; children go INVISIBLE rather than
        // GONE, so they keep their layout space.
        setBackgroundDrawable(createStateListDrawable(backgroud, selectBackgrouond));
        for (int index = 0; index < getChildCount(); index++) {
            View view = getChildAt(index);
            view.setVisibility(View.INVISIBLE);
        }
        // Turns off the strip and divider so dispatchDraw does not paint over the background
        // image.
        isHasLine = false;
    }


    private StateListDrawable createStateListDrawable(Drawable focus, Drawable normal) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        // StateListDrawable uses the first entry whose states match, so the focused, pressed and
        // selected entries must come before enabled; the second argument then shows in those
        // states and the first otherwise, with the empty set covering disabled views.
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

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isHasLine) {
            // The white rect starts one stroke width above the divider and runs to the bottom:
            // with a measured height of 80px and main_tab_group_height of 50px it covers y 29 to
            // 80, and the gray line sits at y 30. Drawing before super.dispatchDraw keeps the
            // children painted over both.
            canvas.drawRect(0, getMeasuredHeight() - getResources().getDimension(R.dimen.main_tab_group_height) - mPaint.getStrokeWidth(), getMeasuredWidth(), getMeasuredHeight(), mBgPaint);
            canvas.drawLine(0, getMeasuredHeight() - getResources().getDimension(R.dimen.main_tab_group_height), getMeasuredWidth(), getMeasuredHeight() - getResources().getDimension(R.dimen.main_tab_group_height), mPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    public boolean isCenterTab() {
        return isCenterTab;
    }

    public void setIsCenterTab(boolean centerTab) {
        isCenterTab = centerTab;
    }

    public TabBean getmTabBean() {
        return mTabBean;
    }

    public void setmTabBean(TabBean mTabBean) {
        this.mTabBean = mTabBean;
        // The bean must be stored first because useIconBase and setTitleText read the field;
        // setBadgeNum(0) then hides any badge left from an earlier bean.
        useIconBase();
        setTitleText();
        setBadgeNum(0);
    }

    public ConfigFunction getConfigFunction() {
        if (mTabBean == null || mTabBean.getSecondTabBean() == null) {
            // Null when no bean or second-level bean is set.
            return null;
        }
        return mTabBean.getSecondTabBean().getFunction();
    }
}
