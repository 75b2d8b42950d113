/*
 * Binds one draggable child item in component editing. It loads the function's icon, sets the
 * headline with null turned into a string, and colors the headline from the function's style. It
 * then points the base class's container, drag-handle and corner-view fields at this row's views.
 * getContainerView and getDragHandle return those fields, so they point to this row's views only
 * after onBindData has run.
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
import com.jalvono.community.databinding.ItemEditComponentChildBinding;
import com.jalvono.community.model.EditFunctionChild;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.imageload.ImageLoader;
import com.jalvono.library.view.viewholder.BaseExpandableDraggableViewHolder;
import com.jalvono.utils.StringUtils;

/**
 * 组件编辑-坚向业务ViewHolder
 *
 */

public class EditComponentChildViewHolder
    extends BaseExpandableDraggableViewHolder<EditFunctionChild, ItemEditComponentChildBinding> {

  private ColorStateList mDefaultTextColor;

  public EditComponentChildViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
    super(context, inflater, R.layout.item_edit_component_child, parent);
  }

  @Override public void onBindData(EditFunctionChild functionGroup, int position) {
    ConfigFunction configFunction = functionGroup.getConfigFunction();
    ImageLoader.getInstance()
        .loadImage(mBinding.homeEightIv, configFunction.getIconUrl());
    mBinding.homeEightTitle.setText(StringUtils.convertNullString(configFunction.getHeadline()));
    fillTextColorToView(mBinding.homeEightTitle,
        configFunction.getHeadlineStyle());
    mContainer = mBinding.container;
    mDragHandle = mBinding.container;
    mCornerView = mBinding.homeEightIvCorner;
  }

  @NonNull @Override public View getContainerView() {
    return mContainer;
  }

  @Override public View getDragHandle() {
    return mDragHandle;
  }

  /**
   * An empty color restores the layout's own color. An unparsable string is logged and leaves
   * the color unchanged.
   */
  protected void fillTextColorToView(TextView textView, String color) {
    // Captured on the first call, before this holder's view has had a custom color, so it holds
    // the layout's colors. For example, row A sets "#FF0000", the holder is recycled for row B
    // with an empty style, and B gets the cached layout color back instead of red.
    if (mDefaultTextColor == null) {
      mDefaultTextColor = textView.getTextColors();
    }
    if (TextUtils.isEmpty(color)) {
      textView.setTextColor(mDefaultTextColor);
      return;
    }
    try {
      textView.setTextColor(Color.parseColor(color));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
