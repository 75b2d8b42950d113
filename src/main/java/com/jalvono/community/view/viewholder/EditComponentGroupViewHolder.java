/*
 * Row holder for a group in an expandable, draggable list: it inflates item_edit_component_group
 * and, on each bind, puts the group's name into nameTxt. Expanding and dragging come from
 * BaseExpandableDraggableViewHolder, since this class overrides only onBindData.
 */
package com.jalvono.community.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.community.R;
import com.jalvono.community.databinding.ItemEditComponentGroupBinding;
import com.jalvono.community.model.EditFunctionGroup;
import com.jalvono.library.view.viewholder.BaseExpandableDraggableViewHolder;
import com.jalvono.utils.StringUtils;

public class EditComponentGroupViewHolder extends BaseExpandableDraggableViewHolder<EditFunctionGroup, ItemEditComponentGroupBinding> {

    public EditComponentGroupViewHolder(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        super(context, layoutInflater, R.layout.item_edit_component_group, parent);
    }

    @Override
    public void onBindData(EditFunctionGroup data, int position) {
        mBinding.nameTxt.setText(StringUtils.convertNullString(data.getName()));
    }
}
