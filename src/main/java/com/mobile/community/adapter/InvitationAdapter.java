/*
 * Shows a short preview list of neighbours in a list of InvitationNeighborItem entries, at most
 * three rows however long the list is. Each row shows the neighbour's portrait, nickname and room
 * name, with row views recycled through a ViewHolder kept in the view tag.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.identicalfloor.InvitationNeighborItem;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.List;

public class InvitationAdapter extends BaseAdapter {
    /**
     * Must be non-null; getCount reads its size directly.
     */
    private List<InvitationNeighborItem> neighborsList = null;
    private Activity mActivity;

    public InvitationAdapter(Activity context, List<InvitationNeighborItem> chatlList) {
        this.mActivity = context;
        this.neighborsList = chatlList;
    }

    @Override
    public int getCount() {
        // Caps the rows at three: a list of five yields 3, a list of two yields 2, so only the
        // first three entries are ever bound.
        if (neighborsList.size() > 3) {
            return 3;
        }
        return neighborsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the neighbour item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The first call for a row inflates it and caches its three child views in the tag;
        // recycled rows skip the lookups.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.invitation_item, parent, false);
            holder = new ViewHolder();
            holder.invitationItemImage = (ImageView) convertView.findViewById(R.id.invitation_item_image);
            holder.invitationItemRoom = (TextView) convertView.findViewById(R.id.invitation_item_room);
            holder.invitationItemName = (TextView) convertView.findViewById(R.id.invitation_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InvitationNeighborItem invitationNeighborItem = neighborsList.get(position);

        // The portrait is loaded with the square portrait options used elsewhere for avatars.
        YjlImageLoader.getInstance().displayImage(invitationNeighborItem.getPortrait(), holder
                .invitationItemImage, YjlImageLoaderOption.createSqurePortraitDisplayImageOptions());

        holder.invitationItemName.setText(invitationNeighborItem.getNickName());
        holder.invitationItemRoom.setText(invitationNeighborItem.getRoomName());

        return convertView;
    }

    public static class ViewHolder {
        private ImageView invitationItemImage;
        private TextView invitationItemRoom;
        private TextView invitationItemName;
    }
}
