/*
 * Settings row built from a data-bound layout holding an icon, a title, tips text, an arrow, a
 * separator line and a switch. init inflates the layout into this LinearLayout, keeps the
 * generated binding, and sets each child's content and visibility from XML attributes. The static
 * adapters let data binding set and read the title, tips text and switch state, and attach a
 * listener to the switch. They reach the children through the same binding object.
 */
package com.jalvono.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.jalvono.library.R;
import com.jalvono.library.databinding.ViewSettingBinding;

/**
 * 自定义设置项控件
 */
public class SettingView extends LinearLayout {

    /**
     * Created in init before attributes are read; every binding adapter below depends on it.
     */
    private ViewSettingBinding mBinding;

    public SettingView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public SettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SettingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // attachToRoot true adds the inflated views as children of this layout.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_setting, this, true);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SettingView);
        Drawable iconDrawable = ta.getDrawable(R.styleable.SettingView_svIconSrc);
        if (iconDrawable != null) {
            mBinding.iconImg.setImageDrawable(iconDrawable);
        }
        // Defaults when attributes are absent: icon, arrow and line visible, tips and switch
        // hidden, switch unchecked.
        mBinding.iconImg.setVisibility(ta.getBoolean(R.styleable.SettingView_svIconVisible, true) ? VISIBLE : GONE);

        // A missing title attribute yields null, which leaves the title empty.
        mBinding.titleTxt.setText(ta.getString(R.styleable.SettingView_svTitle));
        String tips = ta.getString(R.styleable.SettingView_svTipsTxt);
        if (!TextUtils.isEmpty(tips)) {
            mBinding.tipsTxt.setText(tips);
        }
        mBinding.tipsTxt.setVisibility(ta.getBoolean(R.styleable.SettingView_svTipsVisible, false) ? VISIBLE : GONE);
        // The tips colour falls back to the text_hint_color resource.
        mBinding.tipsTxt.setTextColor(ta.getColor(R.styleable.SettingView_svTipsColor, getResources().getColor(R.color.text_hint_color)));


        mBinding.iconArrow.setVisibility(ta.getBoolean(R.styleable.SettingView_svArrowVisible, true) ? VISIBLE : GONE);

        Drawable arrowDrawable = ta.getDrawable(R.styleable.SettingView_svArrowSrc);
        if (arrowDrawable != null) {
            mBinding.iconArrow.setImageDrawable(arrowDrawable);
        }

        mBinding.line.setVisibility(ta.getBoolean(R.styleable.SettingView_svLineVisible, true) ? VISIBLE : GONE);
        mBinding.switchBtn.setVisibility(ta.getBoolean(R.styleable.SettingView_svSwitchVisible, false) ? VISIBLE : GONE);
        mBinding.switchBtn.setChecked(ta.getBoolean(R.styleable.SettingView_svSwitchChecked, false));
        ta.recycle();
    }

    @BindingAdapter(requireAll = false, value = "svTipsTxt")
    public static void setTipsTxt(SettingView sv, String tips) {
        // A null binding value is ignored, so the previous tips text stays.
        if (tips == null) {
            return;
        }

        sv.mBinding.tipsTxt.setText(tips);
    }

    @InverseBindingAdapter(attribute = "svTitle")
    public static String getTitleTxt(SettingView sv) {
        return sv.mBinding.titleTxt.getText().toString();
    }

    @BindingAdapter(requireAll = false, value = "svTitle")
    public static void setTitleTxt(SettingView sv, String title) {
        // Same null rule as for tips: a null title leaves the current text.
        if (title == null) {
            return;
        }

        sv.mBinding.titleTxt.setText(title);
    }

    @InverseBindingAdapter(attribute = "svTipsTxt")
    public static String getTipsTxt(SettingView sv) {
        return sv.mBinding.tipsTxt.getText().toString();
    }

    @BindingAdapter(requireAll = false, value = "svSwitchChecked")
    public static void setChecked(SettingView sv, boolean checked) {
        // CompoundButton.setChecked calls the switch's listener only when the state actually
        // changes.
        sv.mBinding.switchBtn.setChecked(checked);
    }

    @InverseBindingAdapter(attribute = "svSwitchChecked")
    public static boolean getChecked(SettingView sv) {
        return sv.mBinding.switchBtn.isChecked();
    }

    @BindingAdapter(requireAll = false, value = "svOnCheckedChange")
    public static void setOnCheckedChangeListener(SettingView sv, CompoundButton.OnCheckedChangeListener listener) {
        // Replaces any listener set earlier; null removes it.
        sv.mBinding.switchBtn.setOnCheckedChangeListener(listener);
    }
}
