/*
 * Custom title bar that inflates a data-bound layout into itself and configures it once from XML
 * attributes: status bar spacer, background, title and subtitle, title images, left and right
 * areas and bottom line. Every constructor funnels into init, which must run before any setter
 * because each one goes through mBinding. The setters change text, visibility, click handling and
 * background alpha at runtime. The viewModel attribute is two-way bindable: the binding adapter
 * stores the model on the inner binding, and the inverse adapter reads it back from there.
 */
package com.jalvono.library.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingMethod;
import android.databinding.InverseBindingMethods;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvono.library.R;
import com.jalvono.library.databinding.ViewTitleBarBinding;
import com.jalvono.library.viewmodel.TitleBarViewModel;

/**
 * Names getViewModel as the inverse method, so layouts can bind viewModel with two-way syntax.
 */
@InverseBindingMethods(value = {
        @InverseBindingMethod(type = TitleBar.class, attribute = "viewModel",
                method = "getViewModel")
})
/**
 * 通用标题栏
 *
 */
public class TitleBar extends RelativeLayout {

    // Binding for the inflated view_title_bar layout; assigned in init and used by every setter
    // and both binding adapters.
    private ViewTitleBarBinding mBinding;

    public TitleBar(@NonNull Context context) {
        super(context);
        // A view built in code has no XML attributes, so init gets null and every attribute falls
        // back to its default.
        init(context, null);
    }

    public TitleBar(@NonNull Context context,
                    @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleBar(@NonNull Context context,
                    @NonNull AttributeSet attrs,
                    @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    // The four-argument superclass constructor exists only from API 21, which TargetApi marks.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TitleBar(@NonNull Context context,
                    @NonNull AttributeSet attrs,
                    @AttrRes int defStyleAttr,
                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public void init(@NonNull Context context,
                     @NonNull AttributeSet attrs) {
        // Inflated with attachToRoot true, so the layout's views end up inside this
        // RelativeLayout.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_title_bar,
                this, true);
        // The array is recycled at the end of init, so every attribute read has to happen before
        // that.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar);

        // The status bar spacer is hidden unless tb_has_statusbar is true.
        boolean hasStatus = attributes.getBoolean(R.styleable.TitleBar_tb_has_statusbar, false);
        mBinding.viewStatus.setVisibility(hasStatus ? VISIBLE : GONE);

        Drawable background = attributes.getDrawable(R.styleable.TitleBar_tb_background);
        // The drawable is applied before the color, so a non-white tb_background_color replaces
        // it.
        if (background != null)
            mBinding.getRoot().setBackgroundDrawable(background);

        // bg color
        int defaultBgColor = getContext().getResources().getColor(R.color.white);
        // A color is applied only when it differs from white, so tb_background plus
        // tb_background_color set to white keeps the drawable.
        int bgColor = attributes.getColor(R.styleable.TitleBar_tb_background_color, defaultBgColor);
        if (bgColor != defaultBgColor)
            mBinding.getRoot().setBackgroundColor(bgColor);

        // bg alpha
        int bgAlpha = attributes.getInt(R.styleable.TitleBar_tb_background_alpha, 0xff);
        // 255 means leave the background as it is; any other value, such as 128 for roughly half
        // transparency, applies to whichever background is in place at this point.
        if (bgAlpha != 0xff)
            mBinding.getRoot().getBackground().setAlpha(bgAlpha);

        // Black is the fallback color for the title, subtitle, left and right texts.
        int defaultTxtColor = getContext().getResources().getColor(android.R.color.black);

        // title
        mBinding.titleTxt.setText(attributes.getString(R.styleable.TitleBar_tb_title));
        mBinding.titleTxt.setTextColor(attributes.getColor(R.styleable.TitleBar_tb_title_color, defaultTxtColor));
        // The title shows by default; the subtitle on the next lines is hidden by default.
        mBinding.titleTxt.setVisibility(attributes.getBoolean(R.styleable.TitleBar_tb_title_visible, true) ? VISIBLE : GONE);

        // sub title
        mBinding.subTitleTxt.setText(attributes.getString(R.styleable.TitleBar_tb_sub_title));
        mBinding.subTitleTxt.setTextColor(attributes.getColor(R.styleable.TitleBar_tb_sub_title_color, defaultTxtColor));
        mBinding.subTitleTxt.setVisibility(attributes.getBoolean(R.styleable.TitleBar_tb_sub_title_visible, false) ? VISIBLE : GONE);

        // title img
        mBinding.titleImg.setVisibility(attributes.getBoolean(R.styleable.TitleBar_tb_title_img_visible, false) ? View.VISIBLE : View.GONE);
        Drawable titleImgSrc = attributes.getDrawable(R.styleable.TitleBar_tb_title_img_src);
        // Falls back to the launcher icon even while the image is hidden, so making it visible
        // later still shows a picture.
        if (titleImgSrc == null)
            titleImgSrc = getContext().getResources().getDrawable(R.drawable.ic_launcher);
        mBinding.titleImg.setImageDrawable(titleImgSrc);

        // title tips img
        mBinding.titleTipsImg.setVisibility(attributes.getBoolean(R.styleable.TitleBar_tb_title_tips_img_visible, false) ? View.VISIBLE : View.GONE);
        Drawable titleTipsImgSrc = attributes.getDrawable(R.styleable.TitleBar_tb_title_tips_img_src);
        if (titleTipsImgSrc == null)
            titleTipsImgSrc = getContext().getResources().getDrawable(R.drawable.ic_white_arrow_down);
        mBinding.titleTipsImg.setImageDrawable(titleTipsImgSrc);

        // left
        mBinding.leftLayout.setVisibility(attributes.getBoolean(R.styleable.TitleBar_tb_left_visible, true) ? VISIBLE : INVISIBLE);
        // The left area above is hidden with INVISIBLE rather than GONE, so it keeps its space;
        // setLeftVisibility follows the same rule.
        mBinding.txtLeft.setText(attributes.getString(R.styleable.TitleBar_tb_left_text));
        mBinding.txtLeft.setTextColor(attributes.getColor(R.styleable.TitleBar_tb_left_text_color, defaultTxtColor));
        Drawable leftImgSrc = attributes.getDrawable(R.styleable.TitleBar_tb_left_image);
        // Without tb_left_image the back button uses the green back selector.
        if (leftImgSrc == null)
            leftImgSrc = getContext().getResources().getDrawable(R.drawable.title_back_green_selector);
        mBinding.imgLeft.setImageDrawable(leftImgSrc);
        // imgLeft has its own visibility switch, so the left area can show text without the back
        // icon.
        mBinding.imgLeft.setVisibility(attributes.getBoolean(R.styleable.TitleBar_tb_back_visible, true) ? View.VISIBLE : View.GONE);
        int leftMargin = attributes.getDimensionPixelSize(R.styleable.TitleBar_tb_left_margin, 0);
        // Zero means unset. The cast requires leftLayout to sit in a ConstraintLayout parent, or a
        // ClassCastException is thrown.
        if (leftMargin != 0) {
            ConstraintLayout.LayoutParams leftLayoutParams = (ConstraintLayout.LayoutParams) mBinding.leftLayout.getLayoutParams();
            leftLayoutParams.leftMargin = leftMargin;
            mBinding.leftLayout.setLayoutParams(leftLayoutParams);
        }

        // right
        mBinding.rightLayout.setVisibility(attributes.getBoolean(R.styleable.TitleBar_tb_right_visible, false) ? VISIBLE : INVISIBLE);
        mBinding.rightTxt.setText(attributes.getString(R.styleable.TitleBar_tb_right_text));
        mBinding.rightTxt.setTextColor(attributes.getColor(R.styleable.TitleBar_tb_right_text_color, defaultTxtColor));
        // The right image has no fallback; without tb_right_image it stays empty.
        mBinding.rightImg.setImageDrawable(attributes.getDrawable(R.styleable.TitleBar_tb_right_image));
        int rightMargin = attributes.getDimensionPixelSize(R.styleable.TitleBar_tb_right_margin, 0);
        // Same rule as the left margin, applied as a right margin on rightLayout.
        if (rightMargin != 0) {
            ConstraintLayout.LayoutParams rightImgParams = (ConstraintLayout.LayoutParams) mBinding.rightLayout.getLayoutParams();
            rightImgParams.rightMargin = rightMargin;
            mBinding.rightLayout.setLayoutParams(rightImgParams);
        }

        // The bottom divider shows unless tb_bottom_line_visible is false.
        mBinding.line.setVisibility(attributes.getBoolean(R.styleable.TitleBar_tb_bottom_line_visible, true) ? View.VISIBLE : View.GONE);

        attributes.recycle();
    }

    // Overrides the title set from tb_title in init.
    public void setTitleTxt(String titleTxt) {
        mBinding.titleTxt.setText(titleTxt);
    }

    public void setRightTxt(String rightTxt) {
        mBinding.rightTxt.setText(rightTxt);
    }

    public void setOnRightClickListener(View.OnClickListener onClickListener) {
        // The listener goes on the right container itself, not on its text or image view.
        mBinding.rightLayout.setOnClickListener(onClickListener);
    }

    public void setLeftVisibility(boolean visible) {
        mBinding.leftLayout.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setBackgroundAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // Same effect as tb_background_alpha, applied to whatever background the root holds now.
        mBinding.getRoot().getBackground().setAlpha(alpha);
    }

    // requireAll is false, so data binding calls this whenever a layout sets viewModel; the model
    // is handed to the inner binding so its expressions update.
    @BindingAdapter(value = {"viewModel"}, requireAll = false)
    public static void setViewModel(TitleBar titleBar, TitleBarViewModel viewModel) {
        titleBar.mBinding.setViewModel(viewModel);
    }

    @InverseBindingAdapter(attribute = "viewModel")
    public static TitleBarViewModel getViewModel(TitleBar titleBar) {
        // Returns the model last stored by setViewModel.
        return titleBar.mBinding.getViewModel();
    }
}
