/*
 * Binds a group header in an editable function list and drives two hints from its adapter
 * position. The header at position 0 shows a button whose label and tips line follow the static
 * EditFunctionAdapter.sEditMode flag; tapping the button calls the registered
 * OnEditCompleteClickListener. A shared-preferences flag, "EditVisible", is cleared when position
 * 0 is bound and set by the first header in positions 1 to 8 bound after that. That header alone
 * shows tipTxt until position 0 is bound again.
 */
package com.jalvono.community.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.community.R;
import com.jalvono.community.databinding.ItemEditFunctionGroupBinding;
import com.jalvono.community.model.EditFunctionGroup;
import com.jalvono.community.view.adapter.EditFunctionAdapter;
import com.jalvono.library.view.viewholder.BaseExpandableDraggableViewHolder;
import com.jalvono.utils.StringUtils;

public class EditFunctionGroupViewHolder extends BaseExpandableDraggableViewHolder<EditFunctionGroup, ItemEditFunctionGroupBinding> {

    /**
     * May be null, in which case clicks on optBtn do nothing.
     */
    private OnEditCompleteClickListener mOnEditCompleteClickListener;

    public void setOnEditCompleteClickListener(OnEditCompleteClickListener onEditCompleteClickListener) {
        mOnEditCompleteClickListener = onEditCompleteClickListener;
    }

    public EditFunctionGroupViewHolder(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        super(context, layoutInflater, R.layout.item_edit_function_group, parent);
    }

    @Override
    public void onBindData(EditFunctionGroup data, int position) {
        mBinding.nameTxt.setText(StringUtils.convertNullString(data.getName()));
        // Uses the holder's current adapter position, not the position argument. For a holder not
        // attached to an adapter this is RecyclerView.NO_POSITION (-1), which falls into both else
        // branches and hides the tip, the button and the tips line.
        int myPosition = getAdapterPosition();
        boolean visibility = CacheManager.getInstance().getBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "EditVisible");
        // Example: binding position 0 clears the flag; position 1 then finds it false, sets it
        // true and shows tipTxt; position 2 finds it true and hides tipTxt.
        if(myPosition > 0 && myPosition <= 8){
            if(!visibility){
                CacheManager.getInstance().putBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "EditVisible", true);
                mBinding.tipTxt.setVisibility(View.VISIBLE);
            } else {
                mBinding.tipTxt.setVisibility(View.GONE);
            }
        } else {
            mBinding.tipTxt.setVisibility(View.GONE);
        }

        if (myPosition == 0) {
            mBinding.optBtn.setVisibility(View.VISIBLE);
            // sEditMode is static, so every holder reads the same mode; a row must be rebound
            // before its label follows a change.
            if (EditFunctionAdapter.sEditMode) {
                mBinding.tipsTxt.setVisibility(View.VISIBLE);
                mBinding.optBtn.setText(R.string.complete);
            } else {
                mBinding.tipsTxt.setVisibility(View.GONE);
                mBinding.optBtn.setText(R.string.edit);
            }
            CacheManager.getInstance().putBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "EditVisible", false);
        } else {
            mBinding.tipsTxt.setVisibility(View.GONE);
            mBinding.optBtn.setVisibility(View.GONE);
        }
        // A new listener is set on each bind. It reads the field at click time, so a listener
        // registered after binding still receives the click.
        mBinding.optBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnEditCompleteClickListener != null) {
                    mOnEditCompleteClickListener.onEditCompleteClick();
                }
            }
        });
    }

    public static interface OnEditCompleteClickListener {
        public void onEditCompleteClick();
    }
}
