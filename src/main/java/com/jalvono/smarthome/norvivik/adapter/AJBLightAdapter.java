/*
 * Feeds a `RecyclerView` from a list of plain `Object`s. Every row is an `AJBLightHolder` built
 * with the one click listener given at construction, and the holder decides how to draw each item.
 * The list is kept by reference, so a caller that changes it through `getList()` must then call a
 * notify method.
 */
package com.jalvono.smarthome.norvivik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvono.smarthome.norvivik.viewholder.AJBLightHolder;

import java.util.List;

public class AJBLightAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Not copied. Items added or removed by the caller show up only after a notify call.
     */
    private List<Object> mList;

    private AJBLightHolder.OnLightControlClickListener mListener;

    public AJBLightAdapter(Context context, List<Object> list, AJBLightHolder.OnLightControlClickListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = list;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so `viewType` is ignored and every row gets the same holder
        // class.
        return new AJBLightHolder(mInflater, parent, mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders made by `onCreateViewHolder` reach here, so this check always passes for
        // this adapter.
        if (holder instanceof AJBLightHolder) {
            Object item = mList.get(position);
            ((AJBLightHolder) holder).bindData(item);
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    public List<Object> getList() {
        return mList;
    }

}
