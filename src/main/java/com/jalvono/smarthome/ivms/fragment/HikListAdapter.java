/*
 * Binds camera entries to rows of item_hik_ipc, showing each name, an online or offline icon
 * chosen from its status, and a marker on the selected entry. setSelected lets at most one entry
 * carry the selected flag and then redraws the list.
 */
package com.jalvono.smarthome.ivms.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.ivms.HikIpcPowers;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.utils.StringUtils;

/**
 * 描述:智能监控Adapter
 */
public class HikListAdapter extends YJLArrayAdapter<HikIpcPowers.HikIpc> {
    public HikListAdapter(Context mContext) {
        super(mContext, null, R.layout.item_hik_ipc);
    }

    @Override
    public void bindItemData(View convertView, HikIpcPowers.HikIpc item, ViewHolder viewHolder) {
        TextView nameTxt= (TextView) viewHolder.getView(R.id.ipc_name_txt);
        nameTxt.setText(StringUtils.toStringNull(item.getEquipmentName()));

        ImageView statusImg= (ImageView) viewHolder.getView(R.id.ipc_status_img);

        // Only status 0 shows the offline icon; any other value, including a negative one, shows
        // the online icon.
        if(item.getEquipmentStatus()==0){
            statusImg.setImageResource(R.drawable.ic_hik_ipc_offline);
        }else{
            statusImg.setImageResource(R.drawable.ic_hik_ipc_online);
        }

        View selected = viewHolder.getView(R.id.select_img);

        // Both branches set visibility because rows are recycled, so a marker left over from
        // another item must be hidden.
        if(item.isSelected()){
            selected.setVisibility(View.VISIBLE);
        }else {
            selected.setVisibility(View.GONE);
        }
    }

    /**
     * An index outside 0 to getCount()-1 clears every flag, so nothing shows as selected.
     */
    public void setSelected(int selectIndex){
        for(int i=0;i<getCount();i++){
            HikIpcPowers.HikIpc ipc=getItem(i);
            if(i==selectIndex){
                ipc.setSelected(true);
            }else{
                ipc.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
