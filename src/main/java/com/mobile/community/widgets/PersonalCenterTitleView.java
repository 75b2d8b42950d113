/*
 * Builds a personal center title bar whose background, side icons and title text fade together
 * under one alpha value, and forwards taps on its two side areas to a listener. Each constructor
 * calls init, which inflates the layout into this view, looks up the children, starts both side
 * icons in their light state and wires the clicks. setTitleLayoutAlpha takes a value from 0 to 255
 * and applies it to all four parts at once.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;

/**
 * 个人中心顶部 title布局
 */
public class PersonalCenterTitleView extends LinearLayout implements View.OnClickListener {
    private View leftLayout;
    private View rightLayout;
    private LinearLayout titleBgLayout;
    private TextView titleTextView;
    private Context mContext;
    private OnPersonalTitleListener mOnPersonalTitleListener;

    // 左边深色和浅色的图片
    private ImageView mIvLeftDark;
    private ImageView mIvLeftNormal;
    // 右边深色和浅色的图片
    private ImageView mIvRightDark;
    private ImageView mIvRightNormal;
    private TextView mTvNoRead;

    public interface OnPersonalTitleListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }

    public PersonalCenterTitleView(Context context) {
        super(context);
        init(context);
    }

    public PersonalCenterTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PersonalCenterTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The three steps must run in this order, because initViews and setListener use the views that
     * findViews looks up.
     */
    private void init(Context context) {
        mContext = context;
        findViews();
        initViews();
        setListener();
    }

    private void findViews() {
        // Passing this as the root attaches the inflated layout to this view, so headerView is
        // this view itself and the lookups search its new children.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.personal_center_title_layout, this);
        titleBgLayout = (LinearLayout) headerView.findViewById(R.id.personal_title_bg);
        leftLayout = headerView.findViewById(R.id.personal_title_fl_left_layout);
        rightLayout = headerView.findViewById(R.id.personal_title_fl_right_layout);
        titleTextView = (TextView) headerView.findViewById(R.id.personal_title_tv_title);
        mIvLeftDark = (ImageView) headerView.findViewById(R.id.personal_title_iv_left_dark);
        mIvLeftNormal = (ImageView) headerView.findViewById(R.id.personal_title_iv_left_normal);
        mIvRightDark = (ImageView) headerView.findViewById(R.id.personal_title_iv_right_dark);
        mIvRightNormal = (ImageView) headerView.findViewById(R.id.personal_title_iv_right_normal);
        mTvNoRead = (TextView) headerView.findViewById(R.id.personal_title_tv_no_read);
    }

    /**
     * Dark alpha 0 gives the light icons 255, so the bar starts in its light look; the background
     * and title keep whatever the layout defines.
     */
    private void initViews() {
        // 默认全透明
        setTitleLeftDarkAlpha(0);
        setTitleRightDarkAlpha(0);
    }

    private void setListener() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    public void setOnPersonalTitleListener(OnPersonalTitleListener listener) {
        mOnPersonalTitleListener = listener;
    }

    /**
     * 设置标题内容
     *
     * @param title
     */
    public void setTitleText(String title) {
        titleTextView.setText(title);
    }

    /**
     * 设置未读消息计数
     *
     * @param count
     */
    public void setNoReadCount(int count) {
        // The number is written even when the badge is about to be hidden; a count of 0 or below
        // hides it.
        mTvNoRead.setText(count + "");
        if (count <= 0) {
            mTvNoRead.setVisibility(GONE);
        } else {
            mTvNoRead.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置整个布局背景透明度（0-255，值越小越透明）
     *
     * @param alpha
     */
    public void setTitleLayoutAlpha(int alpha) {
        // One value drives all four parts together: at 255 the bar shows a full background, dark
        // icons and a solid title, and at 0 only the light icons remain.
        setTitleBgAlpha(alpha);
        setTitleLeftDarkAlpha(alpha);
        setTitleRightDarkAlpha(alpha);
        setTitleTextAlpha(alpha);
    }

    /**
     * 设置整个布局背景透明度（0-255，值越小越透明）
     *
     * @param alpha
     */
    public void setTitleBgAlpha(int alpha) {
        titleBgLayout.getBackground().setAlpha(alpha);
    }

    /**
     * 设置标题 左边深色图片的透明度（0-255，值越小越透明）
     *
     * @param alpha
     */
    public void setTitleLeftDarkAlpha(int alpha) {
        // The dark and light images are cross-faded so their alphas always add up to 255, e.g. 100
        // gives dark 100 and light 155. Versions before Jelly Bean lack setImageAlpha and use the
        // older setAlpha(int).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mIvLeftDark.setImageAlpha(alpha);
            mIvLeftNormal.setImageAlpha(255 - alpha);
        } else {
            mIvLeftDark.setAlpha(alpha);
            mIvLeftNormal.setAlpha(255 - alpha);
        }
    }

    /**
     * 设置标题 右边深色图片的透明度（0-255，值越小越透明）
     *
     * @param alpha
     */
    public void setTitleRightDarkAlpha(int alpha) {
        // Same cross-fade as the left side.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mIvRightDark.setImageAlpha(alpha);
            mIvRightNormal.setImageAlpha(255 - alpha);
        } else {
            mIvRightDark.setAlpha(alpha);
            mIvRightNormal.setAlpha(255 - alpha);
        }

    }

    /**
     * 设置标题中间文字的透明度
     *
     * @param alpha
     */
    public void setTitleTextAlpha(int alpha) {
        // The 0–255 scale is turned into the 0–1 float that View.setAlpha expects, e.g. 128 gives
        // about 0.5.
        titleTextView.setAlpha((float) alpha / 255f);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.personal_title_fl_left_layout) {
            // Without a listener the tap is ignored.
            if (mOnPersonalTitleListener != null) {
                mOnPersonalTitleListener.onLeftClick(v);
            }
        } else if (id == R.id.personal_title_fl_right_layout) {
            if (mOnPersonalTitleListener != null) {
                mOnPersonalTitleListener.onRightClick(v);
            }
        }
    }
}
