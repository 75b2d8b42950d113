/*
 * Binds a two-group expandable, draggable list where group 0 and group 1 trade function children
 * through a corner button on each child. Holders are created from the shared context and inflater.
 * Binding picks the corner icon by group and wires a click that moves the child into the opposite
 * group and redraws the list. Dragging is allowed for every child in any group.
 */
package com.jalvono.community.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.community.R;
import com.jalvono.community.model.EditFunctionChild;
import com.jalvono.community.model.EditFunctionGroup;
import com.jalvono.community.view.viewholder.EditComponentChildViewHolder;
import com.jalvono.community.view.viewholder.EditComponentGroupViewHolder;
import com.jalvono.library.view.adapter.BaseExpandableDraggableAdapter;

public class EditComponentAdapter extends BaseExpandableDraggableAdapter<EditFunctionGroup, EditFunctionChild,
        EditComponentGroupViewHolder, EditComponentChildViewHolder> {

    public EditComponentAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean onCheckChildCanStartDrag(@NonNull EditComponentChildViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        // Always true, so any child can start a drag; no handle area is checked against x and y.
        return true;
    }

    @NonNull
    @Override
    public EditComponentGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new EditComponentGroupViewHolder(mContext,mInflater,parent);
    }

    @NonNull
    @Override
    public EditComponentChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new EditComponentChildViewHolder(mContext,mInflater,parent);
    }

    @Override
    public void onBindChildViewHolder(@NonNull EditComponentChildViewHolder holder, final int groupPosition, final int childPosition, int viewType) {
        EditFunctionChild child = getProvider().getChildItem(groupPosition, childPosition);
        holder.onBindData(child, childPosition);
        // Holders without a corner view get no move button.
        if (holder.getCornerView() != null){
            // the corner button moves the item to the end of the other group
            if (groupPosition == 0){
                holder.getCornerView().setImageResource(R.drawable.ic_edit_func_delete);
                holder.getCornerView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The target index is the current size of group 1, so with four items
                        // there the moved child lands at index 4.
                        onMoveChildItem(0,childPosition,1,getProvider().getChildCount(1));
                        // childPosition was captured at bind time, so the full redraw rebinds
                        // every row and gives each corner listener its new position after the
                        // move.
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.getCornerView().setImageResource(R.drawable.ic_edit_func_add);
                holder.getCornerView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMoveChildItem(1,childPosition,0,getProvider().getChildCount(0));
                        notifyDataSetChanged();
                    }
                });
            }
        }

    }



}
