/*
 * Lists member cards in MemberCardReceiveView rows that are built in code rather than inflated
 * from a layout. The adapter registers itself as the receive-click listener of each row and passes
 * clicks on to an outside listener, which may be unset. set(old, new) lets a caller swap one card
 * in place.
 */
package com.mobile.community.adapter.membercard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.widgets.membercard.MemberCardReceiveView;

public class MemberCardReceivedMoreAdapter extends YJLArrayAdapter<MemberCard> implements MemberCardReceiveView.OnMemberCardReceiveClickListener {
    public MemberCardReceiveView.OnMemberCardReceiveClickListener mReceiveClickListener;

    public void setOnMemberCardReceiveClickListener(MemberCardReceiveView.OnMemberCardReceiveClickListener listener){
        mReceiveClickListener = listener;
    }

    public MemberCardReceivedMoreAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(LayoutInflater inflater, int position, ViewGroup parent) {
        MemberCardReceiveView view = new MemberCardReceiveView(parent.getContext());

        return view;
    }

    @Override
    public void bindItemData(View view, MemberCard data, ViewHolder holder) {
        MemberCardReceiveView item = (MemberCardReceiveView)view;

        // The listener and card are set on every bind, so a reused view always reports the card it
        // currently shows.
        item.setOnMemberCardReceiveClickListener(this);
        item.setMemberCard(data);
    }

    /**
     * 用 newItem 替换列表中的 oldItem；oldItem 不在列表中时不变
     */
    public void set(MemberCard oldItem, MemberCard newItem) {
        // indexOf uses MemberCard.equals and finds only the first match. Without an equals
        // override in MemberCard, only the same instance matches.
        int index = mDataList.indexOf(oldItem);
        if (index >= 0) {
            set(index, newItem);
        }
    }

    @Override
    public void onMemberCardReceiveClick(MemberCard data) {
        // Clicks that arrive before any listener is set are dropped.
        if(mReceiveClickListener != null) {
            mReceiveClickListener.onMemberCardReceiveClick(data);
        }
    }
}
