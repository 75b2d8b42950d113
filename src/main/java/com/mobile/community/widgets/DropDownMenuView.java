/*
 * Builds a pop-up menu under an anchor view: addMenuItem appends styled rows, separated by thin
 * lines, to a container inside one inflated root layout, and show wraps that root in a new
 * PopupWindow below the anchor. Each row reads its style from the current MenuViewStyle when it is
 * added, so setmMenuViewStyle has to come before the rows; after that it only re-applies the
 * container background. Clicking a row closes the popup and then runs that row's listener.
 */
package com.mobile.community.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.utils.DisplayUtil;

public class DropDownMenuView implements View.OnTouchListener {

    private LinearLayout mItemContainer;
    private PopupWindow mPopupWindow;
    private View mRootLayout;
    private LayoutInflater mInflater;
    private Activity mActivity;
    private View mAnchorView;

    MenuViewStyle mMenuViewStyle;
    /**
     * In dp; used for the separators' side margins and for the popup's upward offset.
     */
    private static final int LEFT_RIGHT_MARGIN = 10;

    public DropDownMenuView(Activity activity, View anchorView) {
        this.mActivity = activity;
        this.mInflater = activity.getLayoutInflater();
        this.mAnchorView = anchorView;

        mRootLayout = mInflater.inflate(R.layout.drop_down_menu_layout, null);
        mItemContainer = (LinearLayout) mRootLayout.findViewById(R.id.menu_item_container);
        mItemContainer.removeAllViews();
        mMenuViewStyle = MenuViewStyle.generateDefaultStyle();

        initUIRes();
    }

    private void initUIRes() {
        mItemContainer.setBackgroundResource(mMenuViewStyle.getRootLayoutBackgroud());

    }

    public void addMenuItem(int drawable, String title, View.OnClickListener l) {
        addMenuItem(drawable, title, 0, l);
    }

    /**
     * 设置该悬浮框的样式
     *
     * @param menuViewStyle
     */
    public void setmMenuViewStyle(MenuViewStyle menuViewStyle) {
        mMenuViewStyle = menuViewStyle;
        initUIRes();
    }

    public void addMenuItem(int drawable, String title, int rightDraw, View.OnClickListener l) {
        View.OnClickListener listener = l;

        // A separator goes before every row except the first, so n rows give n-1 lines; three rows
        // leave five children.
        if (mItemContainer.getChildCount() > 0) {
            View view = new View(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = DisplayUtil.dip2px(LEFT_RIGHT_MARGIN);
            params.rightMargin = DisplayUtil.dip2px(LEFT_RIGHT_MARGIN);
            view.setBackgroundColor(ContextCompat.getColor(mActivity, mMenuViewStyle.getLineColor()));
            mItemContainer.addView(view, params);
        }

        LinearLayout itemNode = (LinearLayout) mInflater.inflate(R.layout.drop_down_menu_item, mItemContainer, false);
        // Style values are read now, so later style changes do not reach rows already added.
        itemNode.setBackgroundResource(mMenuViewStyle.getMenuItemSelector());
        itemNode.setGravity(mMenuViewStyle.getMenuItemGravity());
        ImageView icon = (ImageView) itemNode.findViewById(R.id.menu_icon);
        TextView text = (TextView) itemNode.findViewById(R.id.menu_text);
        text.setTextColor(ContextCompat.getColor(mActivity, mMenuViewStyle.getMenuTextColor()));
        ImageView rightIcon = (ImageView) itemNode.findViewById(R.id.menu_right_icon);
        // An id of zero or less hides that image.
        if (drawable <= 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
        }
        if (rightDraw <= 0) {
            rightIcon.setVisibility(View.GONE);
        } else {
            rightIcon.setVisibility(View.VISIBLE);
        }
        icon.setImageResource(drawable);
        rightIcon.setImageResource(rightDraw);
        text.setText(title);
        mItemContainer.addView(itemNode);
        itemNode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mPopupWindow is set only by show, which must run before a row can be clicked;
                // the popup closes before the listener runs.
                mPopupWindow.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        // Each call creates a new window around the same root layout and stores it for the row
        // clicks to dismiss.
        mPopupWindow = new PopupWindow(mRootLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background plus focusability lets touches outside and the back key close the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.getContentView().setOnTouchListener(this);
        // The negative y offset raises the popup by 10dp, so it overlaps the anchor's bottom edge.
        mPopupWindow.showAsDropDown(mAnchorView, 0, -DisplayUtil.dip2px(LEFT_RIGHT_MARGIN));
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so touches on the content are not consumed here and reach the rows.
        return false;
    }
}
