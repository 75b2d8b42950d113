/*
 * Draws one regular tab of the bottom bar: a transparent, bottom-aligned vertical layout holding a
 * white row of fixed height with an icon, a title and a badge. setmTabBean records the bean's page
 * code and picks what to show from the network icons and title it carries. It falls back to a
 * drawable resource and the local title. A state list switches an icon pair to its second image
 * when the tab is pressed, focused or selected. After the children are drawn, dispatchDraw adds a
 * grey line at the top of the row. The second-tab bean values it exposes let BottomTabLayout fill
 * the centre tab.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.community.R;
import com.jalvono.community.model.TabBean;
import com.mobile.community.utils.ImageUtils;

public class BottomTab extends LinearLayout {

    private String mPageCode;

    private ImageView mIconImageView;
    private TextView mTitleTextView;
    private TextView mBadgeNumTextView;
    /**
     * Inflated without a parent and then added with an explicit height, so the row's height comes
     * from main_tab_group_height rather than from the layout file's root.
     */
    ViewGroup mTabLayout;


    private Paint mPaint;

    private boolean isHasLine = true;

    private boolean isCenterTab;

    private TabBean mTabBean;

    public BottomTab(Context context) {
        this(context, null);
    }

    public BottomTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initPaint();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.BOTTOM);
        // Fills the parent until BottomTabLayout replaces these params with a fixed width.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Keeps the space above the white row see-through.
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

        mTabLayout = (ViewGroup) View.inflate(getContext(), R.layout.customer_tab, null);
        mIconImageView = (ImageView) mTabLayout.findViewById(R.id.main_tab_imageview);
        mTitleTextView = (TextView) mTabLayout.findViewById(R.id.main_tab_textview);
        mBadgeNumTextView = (TextView) mTabLayout.findViewById(R.id.main_tab_bage);

        // The bottom gravity set above places the row at the bottom. dispatchDraw uses the same
        // dimension, so its line falls on the row's top edge.
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.main_tab_group_height)));
    }

    /**
     * 初始化画笔
     */
    private void initPaint () {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.line_gray));
    }

    public TabBean getmTabBean() {
        return mTabBean;
    }

    public String getCenterDefIconBase() {
        if (mTabBean != null && mTabBean.getSecondTabBean() != null) {
            return mTabBean.getSecondTabBean().getDefaultIcon();
        } else {
            return null;
        }
    }

    public String getCenterSelIconBase() {
        if (mTabBean != null && mTabBean.getSecondTabBean() != null) {
            return mTabBean.getSecondTabBean().getSelIcon();
        } else {
            return null;
        }
    }

    /**
     * tabBean is dereferenced at once, so it must not be null. The page code is stored first
     * because clicks and lookups in BottomTabLayout match on it.
     */
    public void setmTabBean(TabBean tabBean) {
        this.mTabBean = tabBean;
        setmPageCode(tabBean.getPageCode());
        mTabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        String defImg = "";
        String selImg = "";
        // When only one network icon is given, it serves as both the default and the selected
        // image. With neither, both stay empty.
        if (!TextUtils.isEmpty(tabBean.getNetDefaultImg()) && !TextUtils.isEmpty(tabBean.getNetSelectImg())) {//选择图标 && 默认图标
            defImg = tabBean.getNetDefaultImg();
            selImg = tabBean.getNetSelectImg();
        } else if (!TextUtils.isEmpty(tabBean.getNetDefaultImg()) && TextUtils.isEmpty(tabBean.getNetSelectImg())) {//只有默认图标
            defImg = tabBean.getNetDefaultImg();
            selImg = tabBean.getNetDefaultImg();
        } else if (TextUtils.isEmpty(tabBean.getNetDefaultImg()) && !TextUtils.isEmpty(tabBean.getNetSelectImg())) {//只有选择图标
            defImg = tabBean.getNetSelectImg();
            selImg = tabBean.getNetSelectImg();
        }


        // selImg is non-empty only when defImg is too, so checking it alone is enough. Icons with
        // a title give a state-list icon and the network title. Icons without a title turn the
        // whole row into the image. A title without icons uses the drawable resource with the
        // network title. Neither falls back to the drawable resource and the local title.
        if (!TextUtils.isEmpty(selImg) && !TextUtils.isEmpty(tabBean.getNetTitle())) {
            Bitmap defIcon = ImageUtils.decodeBase64Pic(defImg);
            Drawable defDrawable = new BitmapDrawable(getResources(), defIcon);

            Bitmap selIcon = ImageUtils.decodeBase64Pic(selImg);
            Drawable selDrawable = new BitmapDrawable(getResources(), selIcon);
            showCustomerTab(defDrawable, selDrawable);
            setTitleText(tabBean.getNetTitle());
        } else if (!TextUtils.isEmpty(selImg) && TextUtils.isEmpty(tabBean.getNetTitle())) {
            Bitmap defIcon = ImageUtils.decodeBase64Pic(defImg);
            Drawable defDrawable = new BitmapDrawable(getResources(), defIcon);

            Bitmap selIcon = ImageUtils.decodeBase64Pic(selImg);
            Drawable selDrawable = new BitmapDrawable(getResources(), selIcon);

            // No title is set here, since showCustomerBg hides every child of the row.
            showCustomerBg(defDrawable, selDrawable);
        } else if (TextUtils.isEmpty(selImg) && !TextUtils.isEmpty(tabBean.getNetTitle())){
            setIconImage(tabBean.getDrawableId());
            setTitleText(tabBean.getNetTitle());
        } else {
            setIconImage(tabBean.getDrawableId());
            setTitleText(tabBean.getTitle());
        }
    }

    /**
     * 设置消息数
     */
    public void setBadgeNum(int num) {
        // A count of zero or less hides the badge, though the text is still written.
        if (num <= 0) {
            mBadgeNumTextView.setVisibility(View.GONE);
        } else {
            mBadgeNumTextView.setVisibility(View.VISIBLE);
        }
        mBadgeNumTextView.setText(String.valueOf(num));
    }

    public void setIconImage(int resId) {
        mIconImageView.setImageResource(resId);
    }

    /**
     * Same effect as setIconImage.
     */
    public void setIconDrawable(int resId) {
        mIconImageView.setImageResource(resId);
    }

    public void setTitleText(String title) {
        mTitleTextView.setText(title);
    }

    /**
     * Only the icon changes; the row background and the children's visibility stay as they are.
     */
    public void showCustomerTab(Drawable defDrawable, Drawable selDrawable) {
        if (defDrawable != null && selDrawable != null) {
            mIconImageView.setImageDrawable(createStateListDrawable(defDrawable, selDrawable));
        }
    }

    public void showCustomerBg(Drawable defDrawable, Drawable selDrawable) {
        if (defDrawable != null && selDrawable != null) {
            // INVISIBLE keeps the children's space, so the row keeps its layout while the image
            // shows in their place.
            mTabLayout.setBackgroundDrawable(createStateListDrawable(defDrawable, selDrawable));
            int cnt = mTabLayout.getChildCount();
            for (int i = 0; i < cnt; i++) {
                View childrenView = mTabLayout.getChildAt(i);
                childrenView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Entries are matched in order. Pressed, focused or selected pick selDrawable before the
     * enabled entry is reached, and the empty catch-all gives defDrawable.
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
     * Returns an empty string rather than null. BottomTabLayout uses the result as a badge-map
     * key.
     */
    public String getFunctionCode() {
        if (mTabBean != null && mTabBean.getSecondTabBean() != null) {
            return mTabBean.getSecondTabBean().getFunctionCode();
        } else {
            return "";
        }


    }

    /**
     * super runs first, so the line is drawn over the children. Example: a tab 120 px tall with a
     * 50 px row puts the line at y 70, the row's top edge.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // isHasLine is never cleared in this class, so the line is always drawn.
        if (isHasLine) {
            canvas.drawLine(0, getMeasuredHeight() - getResources().getDimension(R.dimen.main_tab_group_height)
                    , getMeasuredWidth(), getMeasuredHeight() - getResources().getDimension(R.dimen.main_tab_group_height), mPaint);
        }
    }

    public boolean isCenterTab() {
        return isCenterTab;
    }

    public void setIsCenterTab(boolean isCenterTab) {
        this.isCenterTab = isCenterTab;
    }
}
