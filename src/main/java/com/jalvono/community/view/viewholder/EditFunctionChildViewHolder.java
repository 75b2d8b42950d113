/*
 * Binds one editable function entry: it loads the icon, shows the headline and applies an optional
 * text colour taken from the function's headline style. onBindData also records which views act as
 * container, drag handle and corner marker. getContainerView and getDragHandle return those
 * fields, so they reflect the views stored by the latest bind. The title's original colour is
 * captured once and reused whenever an entry has no colour of its own, so a recycled holder does
 * not keep an earlier entry's colour.
 */
package com.jalvono.community.view.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvono.community.R;
import com.jalvono.community.databinding.ItemEditFunctionChildBinding;
import com.jalvono.community.model.EditFunctionChild;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.imageload.ImageLoader;
import com.jalvono.library.view.viewholder.BaseExpandableDraggableViewHolder;
import com.jalvono.utils.StringUtils;

public class EditFunctionChildViewHolder extends BaseExpandableDraggableViewHolder<EditFunctionChild, ItemEditFunctionChildBinding> {

    /**
     * Title colour read from the view before this class ever overrides it, kept for the holder's
     * lifetime.
     */
    private ColorStateList mDefaultTextColor;

    public EditFunctionChildViewHolder(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        super(context, layoutInflater, R.layout.item_edit_function_child, parent);
    }

    @Override
    public void onBindData(EditFunctionChild data, int position) {
        ConfigFunction configFunction = data.getConfigFunction();
        ImageLoader.getInstance().loadImage(mBinding.homeEightIv, configFunction.getIconUrl());
        mBinding.homeEightTitle.setText(StringUtils.convertNullString(configFunction.getHeadline()));
        fillTextColorToView(mBinding.homeEightTitle, configFunction.getHeadlineStyle());
        mContainer = mBinding.container;
        mDragHandle = mBinding.container;
        mCornerView = mBinding.homeEightIvCorner;
    }

    @Override
    @NonNull
    public View getContainerView() {
        return mContainer;
    }

    @Override
    public View getDragHandle() {
        return mDragHandle;
    }

    /**
     * 设置字体颜色
     *
     * @param fontColor 颜色字符串，如：#ffffff
     */
    protected void fillTextColorToView(TextView textView, String fontColor) {
        // Captured only on the first call, before any setTextColor here, so it holds the layout's
        // own colour.
        if (mDefaultTextColor == null) {
            mDefaultTextColor = textView.getTextColors();
        }
        // Null or empty restores the layout's default color.
        if (TextUtils.isEmpty(fontColor)) {
            textView.setTextColor(mDefaultTextColor);
            return;
        }
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse; the
        // exception is only printed and the view keeps its current colour.
        try {
            textView.setTextColor(Color.parseColor(fontColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
