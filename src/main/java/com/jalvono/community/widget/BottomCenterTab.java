/*
 * Shows the centre button of a bottom tab bar: a vertical layout holding an icon, a title and a
 * badge, whose content comes from the second-tab bean inside the TabBean it is given. setmTabBean
 * runs three steps in order: it picks a display mode, sets the title and hides the badge. With an
 * empty centre title, the decoded base64 icons become the background of the whole view and the
 * children are hidden. Otherwise the icons go into the icon view and the children show. While
 * isHasLine is set, dispatchDraw paints a white strip with a grey top line behind the children.
 */
package com.jalvono.community.widget;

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

import com.jalvono.community.R;
import com.jalvono.community.model.TabBean;
import com.jalvono.configurable.model.ConfigFunction;
import com.mobile.community.utils.ImageUtils;

public class BottomCenterTab extends LinearLayout {

    private String mPageCode;

    private ImageView mIconImageView;
    private TextView mTitleTextView;
    private TextView mBadgeNumTextView;

    private Paint mPaint;
    private Paint mBgPaint;

    /**
     * When true, dispatchDraw paints the white strip and divider. showCustomerTab clears it, and
     * the titled branch of useIconBase sets it again.
     */
    private boolean isHasLine = true;

    private boolean isCenterTab;

    /**
     * Null until setmTabBean. Each method that reads it checks it and its second-tab bean for
     * null, and does nothing when either is missing.
     */
    private TabBean mTabBean;

    public BottomCenterTab(Context context) {
        this(context, null);
    }

    public BottomCenterTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomCenterTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initPaint();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        // Inflating with this view as root attaches the layout's views as its own children, so the
        // child loops below reach them.
        View view = View.inflate(getContext(), R.layout.customer_center_tab, this);
        mIconImageView = (ImageView) view.findViewById(R.id.main_tab_center_bg);
        mTitleTextView = (TextView) view.findViewById(R.id.main_tab_center_textview);
        mBadgeNumTextView = (TextView) view.findViewById(R.id.main_tab_center_badgeview);
    }

    /**
     * A count of zero or less hides the badge. The text is written in both cases, so -3 sets "-3"
     * but stays hidden.
     */
    private void setBadgeNum(int num) {
        if (num <= 0) {
            mBadgeNumTextView.setVisibility(View.GONE);
        } else {
            mBadgeNumTextView.setVisibility(View.VISIBLE);
        }
        mBadgeNumTextView.setText(String.valueOf(num));
    }

    /**
     * 根据功能码设置消息数
     */
    public void setBadgeNum(String code, int num) {

        // Only a code equal to the bound second-tab bean's function code updates the badge; any
        // other code leaves it unchanged. TextUtils.equals treats two nulls as equal.
        if (mTabBean != null && mTabBean.getSecondTabBean() != null
                    && TextUtils.equals(code, mTabBean.getSecondTabBean().getFunctionCode())) {
            setBadgeNum(num);
            return;
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaint () {
        // The 1 px stroke width is also used in dispatchDraw to start the white strip one pixel
        // above the line.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.line_gray));
        mBgPaint = new Paint();
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    public void setIconImage(int resId) {
        mIconImageView.setImageResource(resId);
    }

    public void setTitleText(String title) {
        mTitleTextView.setText(title);
    }

    public void setTitleText() {
        if (mTabBean != null && mTabBean.getSecondTabBean() != null) {
            mTitleTextView.setText(mTabBean.getSecondTabBean().getCenterTitle());
        }
    }

    /**
     * Gives a white background and shows all children, but leaves isHasLine as it is.
     */
    public void showDefaultTab() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        int cnt = getChildCount();
        for (int i = 0; i < cnt; i++) {
            View childrenView = getChildAt(i);
            childrenView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the display mode from the centre title: empty means image only, anything else means
     * icon plus title.
     */
    public void useIconBase() {
        if (mTabBean != null && mTabBean.getSecondTabBean() != null) {
            if (TextUtils.isEmpty(mTabBean.getSecondTabBean().getCenterTitle())) {
                showCustomerTab();
            } else {
                // Undoes showCustomerTab of an earlier bean: no background image, children shown,
                // strip and divider drawn again.
                setBackgroundDrawable(null);
                int cnt = getChildCount();
                for (int i = 0; i < cnt; i++) {
                    getChildAt(i).setVisibility(View.VISIBLE);
                }
                isHasLine = true;
                showIconImages();
            }
        }

    }

    /**
     * Puts the decoded icon pair into the icon view as a state list and leaves the background
     * alone.
     */
    public void showIconImages() {
        if (mTabBean != null && mTabBean.getSecondTabBean() != null) {
            Bitmap defIcon = ImageUtils.decodeBase64Pic(getmTabBean().getSecondTabBean().getDefaultIcon());
            Drawable defDrawable = new BitmapDrawable(getResources(), defIcon);

            Bitmap selIcon = ImageUtils.decodeBase64Pic(getmTabBean().getSecondTabBean().getSelIcon());
            Drawable selDrawable = new BitmapDrawable(getResources(), selIcon);

            mIconImageView.setImageDrawable(createStateListDrawable(defDrawable, selDrawable));
        }
    }

    /**
     * 直接展示菜单图标
     */
    public void showCustomerTab() {
        // Same decoding as showIconImages, but the result becomes the background of the whole
        // view.
        if (mTabBean != null && mTabBean.getSecondTabBean() != null) {
            Bitmap defIcon = ImageUtils.decodeBase64Pic(getmTabBean().getSecondTabBean().getDefaultIcon());
            Drawable defDrawable = new BitmapDrawable(getResources(), defIcon);

            Bitmap selIcon = ImageUtils.decodeBase64Pic(getmTabBean().getSecondTabBean().getSelIcon());
            Drawable selDrawable = new BitmapDrawable(getResources(), selIcon);
            showCustomerTab(defDrawable, selDrawable);
        }
    }


    public void showCustomerTab(Drawable defDrawable, Drawable selDrawable) {
        // The overload above passes newly built BitmapDrawable objects, so this check only matters
        // for other callers.
        if (defDrawable != null && selDrawable != null) {
            setBackgroundDrawable(createStateListDrawable(defDrawable, selDrawable));
            int cnt = getChildCount();
            for (int i = 0; i < cnt; i++) {
                View childrenView = getChildAt(i);
                // INVISIBLE rather than GONE keeps the children's space in the layout while they
                // are hidden over the background image.
                childrenView.setVisibility(View.INVISIBLE);
            }
            isHasLine = false;
        }
    }

    /**
     * A StateListDrawable uses the first entry whose states all match. An enabled, selected view
     * matches state_selected first and gets selDrawable, an enabled view with no other state gets
     * defDrawable, and the empty set catches the rest, such as a disabled view.
     */
    private StateListDrawable createStateListDrawable(Drawable defDrawable, Drawable selDrawable) {
        StateListDrawable listDrawable = new StateListDrawable();
        listDrawable.addState(new int[] {android.R.attr.state_focused}, selDrawable);
        listDrawable.addState(new int[] {android.R.attr.state_pressed}, selDrawable);
        listDrawable.addState(new int[] {android.R.attr.state_selected}, selDrawable);
        listDrawable.addState(new int[] {android.R.attr.state_enabled}, defDrawable);
        listDrawable.addState(new int[] {}, defDrawable);
        return listDrawable;
    }

    public String getmPageCode() {
        return mPageCode;
    }

    public void setmPageCode(String mPageCode) {
        this.mPageCode = mPageCode;
    }

    /**
     * Runs after the view's background and before the children. The strip therefore covers the
     * bottom of the background, while icon, title and badge stay on top.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isHasLine) {
            // Example: with a height of 120 px, a strip height of 50 px and a 1 px stroke, white
            // fills y 69 to 120 and the grey line lies at y 70.
            canvas.drawRect(0, (getMeasuredHeight() - getResources().getDimension(R.dimen.main_tab_group_height)) - mPaint.getStrokeWidth(), getMeasuredWidth(), getMeasuredHeight(), mBgPaint);
            canvas.drawLine(0, getMeasuredHeight() - getResources().getDimension(R.dimen.main_tab_group_height)
                    , getMeasuredWidth(), getMeasuredHeight() - getResources().getDimension(R.dimen.main_tab_group_height), mPaint);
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

    public void setIsCenterTab(boolean isCenterTab) {
        this.isCenterTab = isCenterTab;
    }

    public TabBean getmTabBean() {
        return mTabBean;
    }

    /**
     * Each of the three calls reads mTabBean, so they must follow the assignment. The badge ends
     * hidden here, and setCenterInfo in BottomTabLayout sets the real count right after.
     */
    public void setmTabBean(TabBean mTabBean) {
        this.mTabBean = mTabBean;

        useIconBase();
        setTitleText();
        setBadgeNum(0);
    }

    public ConfigFunction getConfigFunction() {
        if (mTabBean != null && mTabBean.getSecondTabBean() != null) {
            return mTabBean.getSecondTabBean().getFunction();
        } else {
            return null;
        }
    }
}
