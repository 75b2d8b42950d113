/*
 * Inflates coupons_item into itself and binds one PeripheryPreferentialItem at a time into image,
 * name, amount, validity and claim progress views, so one instance can be rebound as list rows
 * change. The view is its own click listener for the claim button and forwards taps, with the item
 * last bound, to an OnCouponsItemViewClickListener. A second setCouponsData overload converts a
 * PeripheryDiscountDetailsItem, hides the claim button and then runs the same binding. The
 * button's current visibility decides whether binding updates its text, background and listener.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.ppreferential.PeripheryPreferentialItem;
import com.mobile.community.bean.talent.PeripheryDiscountDetailsItem;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.MoneyUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 优惠券列表布局
 */
public class CouponsItemView extends FrameLayout implements View.OnClickListener {
    ImageView mImageView;
    TextArcProgress mArcProgress;
    TextView mNameView;
    TextView mAmountDescView;
    TextView mValidTimeView;
    Button mReceiveBtn;
    private PeripheryPreferentialItem mCouponsItem;

    private OnCouponsItemViewClickListener mOnCouponsItemViewClickListener;

    /**
     * The display options and the wan_bi drawable are built once per view and reused on every bind
     * rather than per item.
     */
    private DisplayImageOptions mImageOptions = YjlImageLoaderOption.createSquareDisplayImageOptions();
    private Drawable mDrawableLeft;

    public void setOnCouponsItemViewClickListener(OnCouponsItemViewClickListener onCouponsItemViewClickListener) {
        mOnCouponsItemViewClickListener = onCouponsItemViewClickListener;
    }

    public CouponsItemView(Context context) {
        this(context, null);
    }

    public CouponsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every construction path inflates, loads the
     * drawable and finds views, in that order; the layout must be inflated before initViews can
     * find its children.
     */
    public CouponsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.coupons_item, this);
        mDrawableLeft = EditUtil.getTextViewDrawable(context, R.drawable.wan_bi_icon);
        initViews();
    }

    private void initViews() {
        mImageView = (ImageView) findViewById(R.id.coupons_item_image);
        mNameView = (TextView) findViewById(R.id.coupons_item_name);
        mAmountDescView = (TextView) findViewById(R.id.coupons_item_amount_desc);
        mArcProgress = (TextArcProgress) findViewById(R.id.coupons_item_progress);
        mReceiveBtn = (Button) findViewById(R.id.coupons_item_btn);
        mValidTimeView = (TextView) findViewById(R.id.coupons_item_valid_time_desc);
        mReceiveBtn.setOnClickListener(this);
    }

    /**
     * couponsItem must be non-null. Rebinding replaces mCouponsItem, so a reused view reports the
     * item it shows now.
     */
    public void setCouponsData(PeripheryPreferentialItem couponsItem) {
        mCouponsItem = couponsItem;
        mArcProgress.setMax(couponsItem.getQuantity());
        mArcProgress.setProgress(couponsItem.getUseQuantity());
        mArcProgress.setText(String.format("已领\n%d", couponsItem.getUseQuantity()));

        YjlImageLoader.getInstance().displayImage(couponsItem.getSellerImage(), mImageView, mImageOptions);
        // The seller name is appended in parentheses only when present. For example, batch "A" and
        // seller "B" give "A(B)", while an empty or null seller gives "A".
        if (TextUtils.isEmpty(couponsItem.getSellerName())) {
            mNameView.setText(couponsItem.getBatchName());
        } else {
            mNameView.setText(String.format("%s(%s)", couponsItem.getBatchName(), couponsItem.getSellerName()));
        }
        if(1==couponsItem.getWanCurrencyUser()){
            mNameView.setCompoundDrawables(mDrawableLeft, null, null, null);
        }
        else {
            mNameView.setCompoundDrawables( null, null, null,null);
        }
        // Only a visible button is restyled. Once hidden, it keeps its previous text, background
        // and listener, and this method never shows it again, so callers reusing the view must
        // call setReceiveBtnVisibility(VISIBLE) themselves.
        if(mReceiveBtn.getVisibility()==VISIBLE) {
            // Status 0 greys the button and drops the listener. Any other status restores the
            // green look and reattaches this view, undoing an earlier grey state on a reused view.
            if (couponsItem.getReceiveStatus() == 0) {
                mReceiveBtn.setText("抢光啦");
                mReceiveBtn.setBackgroundResource(R.drawable.gray_rect_radiu_search_periphery);
                mReceiveBtn.setOnClickListener(null);
            } else {
                mReceiveBtn.setBackgroundResource(R.drawable.green_rect_radiu_selector);
                mReceiveBtn.setText("立即领取");
                mReceiveBtn.setOnClickListener(this);
            }
        }
        // 判断是否是抵用券 还是 现金券
        String descStr;
        String amountStr;

        if (couponsItem.getCouponsType() == 2) { // 现金券
            amountStr = MoneyUtils.pennyToString(couponsItem.getBalance());
            descStr = "元现金券";
        } else { // 抵用券
            amountStr = MoneyUtils.pennyToString(couponsItem.getBalance());
            descStr = String.format("元满%s可用", MoneyUtils.pennyToString(couponsItem.getLimitUseBalance()));
        }
        // The spans match the header's amount text: only the leading amount characters are
        // enlarged 1.5 times and coloured, and the suffix keeps the default style.
        SpannableString spannableString = new SpannableString(amountStr + descStr);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, amountStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.main_blue)), 0, amountStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mAmountDescView.setText(spannableString);
        // Both ends go through DateUtils.yyyymmddByDot and are joined with "-" after the "有效日期:"
        // label.
        mValidTimeView.setText("有效日期:" + DateUtils.yyyymmddByDot(couponsItem.getValidDateFrom()) + "-" + DateUtils.yyyymmddByDot(couponsItem.getValidDateTo()));
    }

    /**
     * The button is hidden before delegating, so the visibility check in the other overload skips
     * all button setup for this data source.
     */
    public void setCouponsData(PeripheryDiscountDetailsItem peripheryDiscountDetailsItem) {
        PeripheryPreferentialItem couponsItem = peripheryDiscountDetailsItem.to();
        setReceiveBtnVisibility(GONE);
        setCouponsData(couponsItem);
    }

    /**
     * The claim button is the only view this class wires to itself; the id check keeps any other
     * caller from firing the callback. Before the first bind, mCouponsItem is null and that null
     * is passed on.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.coupons_item_btn) {
            if (mOnCouponsItemViewClickListener != null) {
                mOnCouponsItemViewClickListener.onCouponsReceiveClick(mCouponsItem);
            }
        }

    }

    /**
     * This also decides whether later binds restyle the button, since they only touch it while it
     * is VISIBLE.
     */
    public void setReceiveBtnVisibility(int visibility) {
        mReceiveBtn.setVisibility(visibility);
    }

    /**
     * 优惠券操作
     */
    public interface OnCouponsItemViewClickListener {
        /**
         * 点击优惠券领取按钮
         *
         * @param couponsItem
         */
        void onCouponsReceiveClick(PeripheryPreferentialItem couponsItem);
    }
}
